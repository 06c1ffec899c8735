/*
 * First registration step, where the user enters a mobile number, asks for a verification code and
 * moves on with both. Sending the code checks the number first, then calls the API with this
 * activity as the callback. The reply arrives in onResponce keyed by request path, and only a zero
 * result code starts the 60-second countdown on the send-code view. The next button checks that
 * both fields are non-empty and passes mobile and code in a bundle to RegisterTwoActivity.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.TimeCount;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.ClearEditText;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;

/**
 * 注册
 */
public class RegisterOneActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.txtMobile)
    ClearEditText txtMobile;
    @Bind(R.id.txtCode)
    ClearEditText txtCode;
    @Bind(R.id.txtSendCode)
    TextView txtSendCode;
    TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Created after ButterKnife.bind so txtSendCode is already set: 60000 ms in total, ticking
        // every 1000 ms.
        time = new TimeCount(60000, 1000, txtSendCode);

    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.txtSendCode)
    public void txtSendCode() {
        String mobile = txtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mContext, "手机号码为空");
        } else if (!StringUtils.isMobileNO(mobile)) {
            ToastUtils.showToast(mContext, "手机号码不合法");
        } else {
            // Passes this activity as the response callback, and the TypeToken tells the client to
            // parse the reply as a plain ResultDO.
            ApiClient.getApiService().setCode(mobile, String.valueOf(1), this, new TypeToken<ResultDO>() {
            }.getType());
        }
    }

    /**
     * 下一步
     */
    @OnClick(R.id.btn_next)
    public void onClick() {
        String mobile = txtMobile.getText().toString();
        String code = txtCode.getText().toString();

        // The checks run in order, so only the first empty field is reported; for example, with
        // both fields empty only the mobile message shows.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mContext, "手机号码不能为空");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(mContext, "验证码不能为空");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("mobile", mobile);
            bundle.putString("code", code);
            openActivity(RegisterTwoActivity.class, bundle);
        }
    }

    @Override
    public void onResponce(String key, Object obj) {
        switch (key) {
            // Only the send-code reply is handled here; any other key falls through and is
            // ignored.
            case "/mobi/member/sendActiveCode":

                ResultDO resultDO = (ResultDO) obj;
                // Zero means success. Only then does the countdown start; a non-zero code shows
                // the server's message instead.
                if (resultDO.getCode() == 0) {
                    ToastUtils.showToast(mContext, "短信也发至您的手机上，注意查收");
                    time.start();
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }

                break;
        }
    }

    @Override
    public void onFailure() {

    }
}
