/*
 * Lets the expert edit the introduction text held on the application-wide expert record and save
 * it to the server. onCreate fills the edit box from that shared record and turns the right-hand
 * title button into the confirm action. onClick checks the text and sends updateExpert, with this
 * activity as the callback. On success, onResponce copies the text into the shared record, posts
 * an event and closes the screen.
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

public class IntroductionActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.txtBackground)
    EditText txtBackground;
    @Bind(R.id.right)
    TextView right;
    /**
     * Id of the shared expert record, read once in onCreate and sent as a string with the update.
     */
    int expertId;

    /**
     * Text sent in the last request, kept so that the success callback stores exactly what was
     * submitted.
     */
    String introduction;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background);
        ButterKnife.bind(this);
        title.setText("个人介绍");
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
        expertId = BaseApplication.getInstance().getMobiExpertResult().getId();
        txtBackground.setText(BaseApplication.getInstance().getMobiExpertResult().getIntroduction());
    }
    @OnClick(R.id.right)
    public void onClick() {
        introduction = txtBackground.getText().toString();
        // Null or zero-length text only shows a toast and makes no request; text made only of
        // spaces is not empty and is sent.
        if (TextUtils.isEmpty(introduction)) {
            ToastUtils.showToast(mContext,"请输入个人介绍");
        }else {
            showLoadingDialog();
            // Only the introduction argument carries a value; every other field is passed as an
            // empty string.
            ApiClient.getApiService().updateExpert(String.valueOf(expertId),"","",introduction,"","","","",this,new TypeToken<ResultDO>(){}.getType());
        }
    }

    @Override
    public void onResponce(String interfaceCode, Object baseRequest) {
        // Dismissed first, so the loading dialog opened in onClick closes whatever the outcome.
        dissMissDialog();
        switch (interfaceCode) {
            case "/mobi/test/updateExpert":
                ResultDO resultDO = (ResultDO) baseRequest;
                if (resultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext,"个人介绍修改成功");
                    // The posted MobiExpertResult is a new, empty object that carries no data, so
                    // the new text can only be reached through the shared record updated here.
                    BaseApplication.getInstance().getMobiExpertResult().setIntroduction(introduction);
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
