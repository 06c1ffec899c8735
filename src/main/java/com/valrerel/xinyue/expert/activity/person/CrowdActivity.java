/*
 * Edits the expert's crowd text. onCreate fills the field from the cached expert record. onClick
 * rejects empty input with a toast; otherwise it shows a loading dialog and sends updateExpert.
 * The reply lands in onResponce, which closes the dialog. On code 0 it copies the saved text into
 * the cached record, posts an event and closes the screen. onFailure only closes the dialog.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiExpertResult;

public class CrowdActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.txtBackground)
    EditText txtBackground;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    TextView right;
    int expertId;
    String crowd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        ButterKnife.bind(this);
        title.setText("面向对象");
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
       expertId= BaseApplication.getInstance().getMobiExpertResult().getId();
        txtBackground.setText(BaseApplication.getInstance().getMobiExpertResult().getCrowd());
    }

    @OnClick(R.id.right)
    public void onClick() {
        crowd=txtBackground.getText().toString();
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so a blank field
        // sends nothing. Input made only of spaces still passes.
        if (TextUtils.isEmpty(crowd)){
            ToastUtils.showToast(mContext,"请输入面向对象");
        }else {
            showLoadingDialog();
            // Only the sixth argument carries a value, the crowd text; every other field is passed
            // as an empty string.
            ApiClient.getApiService().updateExpert(String.valueOf(expertId),"","",
                    "","",crowd,"","",this,
                    new TypeToken<ResultDO>(){
                    }.getType());
                    }
    }

    @Override
    public void onResponce(String key, Object result) {
        dissMissDialog();
        switch (key) {
            case "/mobi/test/updateExpert":
                ResultDO resultDO=(ResultDO)result;
                if (resultDO.getCode()==0){
                    ToastUtils.showToast(mContext,"面向对象修改成功");
                    // The cache is updated from the crowd field captured at click time, so it
                    // matches exactly what was sent.
                    BaseApplication.getInstance().getMobiExpertResult().setCrowd(crowd);
                    EventBus.getDefault().post(new MobiExpertResult());
                    finish();
                }else {
                    ToastUtils.showToast(mContext,resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
