/*
 * First step of password recovery: the user enters a mobile number, asks for an SMS code, then
 * enters the code and moves on to ForgetTwoActivity with both values. txtSendCode checks the
 * number and calls the API's setCode. The reply arrives through onResponce, which on code 0 starts
 * the countdown on the send-code label and names the stored mobile in a toast. next checks only
 * that both fields are non-empty before passing mobile and code on in a Bundle.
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

public class ForgetActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {

    @Bind(R.id.txtMobile)
    ClearEditText txtMobile;
    @Bind(R.id.txtCode)
    ClearEditText txtCode;
    @Bind(R.id.txtSendCode)
    TextView txtSendCode;

    TimeCount time;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the registration layout, which must contain txtMobile, txtCode, txtSendCode and
        // btn_next, or the binder's required lookups fail.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Built from 60000, 1000 and the send-code label, and started only in onResponce after a
        // successful send.
        time = new TimeCount(60000, 1000, txtSendCode);
    }

    @OnClick(R.id.txtSendCode)
    void txtSendCode() {
        // Kept in a field so onResponce can put the number into its success toast.
        mobile = txtMobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mContext, "请填上手机号");
        } else if (!StringUtils.isMobileNO(mobile)) {
            ToastUtils.showToast(mContext, "手机号码不合法");
        } else {
            // Passes "3" as the second argument; the TypeToken tells the client to parse the reply
            // as a plain ResultDO, which comes back through onResponce under
            // "/mobi/member/sendActiveCode".
            ApiClient.getApiService().setCode(mobile, String.valueOf(3), this, new TypeToken<ResultDO>() {
            }.getType());
        }
    }

    @OnClick(R.id.btn_next)
    void next() {
        // Only emptiness is checked here, not the mobile format that txtSendCode checks.
        if (TextUtils.isEmpty(txtMobile.getText().toString())) {
            ToastUtils.showToast(mContext, "请填上手机号码");
        } else if (TextUtils.isEmpty(txtCode.getText().toString())) {
            ToastUtils.showToast(mContext, "请填上验证码");
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("mobile",txtMobile.getText().toString());
            bundle.putString("code", txtCode.getText().toString());
            openActivity(ForgetTwoActivity.class,bundle);
        }
    }

    @Override
    public void onResponce(String method, Object response) {
        switch (method) {
            case "/mobi/member/sendActiveCode":
                // The cast matches the TypeToken<ResultDO> given in txtSendCode.
                ResultDO resultDO = (ResultDO) response;
                // A code of 0 counts as sent; any other code shows the server's message and leaves
                // the countdown stopped, so the label stays usable.
                if (resultDO.getCode() == 0) {
                    time.start();
                    ToastUtils.showToast(mContext, "短息发至" + mobile + "手机上，请注意查收");
                } else {
                    ToastUtils.showToast(mContext, resultDO.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.showToast(mContext, "网络不给力");
    }
}
