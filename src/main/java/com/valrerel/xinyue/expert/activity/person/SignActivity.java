/*
 * Lets the signed-in expert edit a signature text and save it to the server. onCreate fills the
 * box from the application-wide expert profile, and the header confirm view triggers onClick,
 * which validates the text and sends the update. onResponce then applies the saved value to the
 * shared profile and closes the screen. The sign field carries the submitted text from onClick to
 * onResponce.
 */
package com.valrerel.xinyue.expert.activity.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.event.EventBus;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.ClearEditText;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiExpertResult;

public class SignActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.txtSign)
    ClearEditText txtSign;
    @Bind(R.id.right)
    TextView right;

    /**
     * Id of the expert being edited, read once from the shared profile in onCreate.
     */
    int expertId;
    /**
     * Kept so that onResponce writes back exactly the text that was sent, even if the box is
     * edited while the request runs.
     */
    String sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        title.setText("签名");
        right.setVisibility(View.VISIBLE);
        right.setText("确定");
        expertId=BaseApplication.getInstance().getMobiExpertResult().getId();
        // Because the box is prefilled, saving without edits resends the current signature.
        txtSign.setText(BaseApplication.getInstance().getMobiExpertResult().getSign());
    }

    @OnClick(R.id.right)
    public void onClick() {
        sign=txtSign.getText().toString();

        // An empty box only shows a prompt and no request is sent; whitespace-only text is not
        // empty, so it is sent.
        if(TextUtils.isEmpty(sign)){
            ToastUtils.showToast(mContext,"请输入签名");
        }else {
            showLoadingDialog();
            // The signature goes in the third argument and the other profile fields are passed
            // empty; the answer arrives in onResponce, tagged with the endpoint path.
            ApiClient.getApiService().updateExpert(String.valueOf(expertId),
                    "",
                    sign,
                    "",
                    "",
                    "",
                    "",
                    "",
                    this, new TypeToken<ResultDO>() {
                    }.getType());
        }
    }

    @Override
    public void onResponce(String kind, Object response) {
        // The loading dialog opened in onClick is closed first, whatever the result.
        dissMissDialog();
        switch (kind) {
            case "/mobi/test/updateExpert":
                ResultDO resultDO = (ResultDO) response;
                // Code 0 means success; any other code shows the server's message and keeps the
                // screen open for another try.
                if (resultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext,"签名修改成功");
                    BaseApplication.getInstance().getMobiExpertResult().setSign(sign);
                    BaseApplication.getInstance().getMobiExpertResult().getSign();
                    // An empty profile event is posted so that other registered screens can
                    // refresh from the updated shared profile.
                    EventBus.getDefault().post(new MobiExpertResult());
                    finish();
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
    }
}
