/*
 * Signs an expert in with a mobile number and a password. login checks that the number is present
 * and well formed and that the password has the right length, then shows a loading dialog and
 * sends the login request. The reply returns through onResponce, which closes the dialog. On code
 * 0 it records the login in shared preferences and in the application, opens MainActivity,
 * initialises the communication SDK and finishes. The mobile and pwd fields carry the submitted
 * values from login to onResponce, and the register and forgot-password links only start their
 * activities.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.StringUtils;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.common.widgets.ClearEditText;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.valrerel.xinyue.expert.utils.MD5andKL;
import com.valrerel.xinyue.expert.utils.SharePerferenceUtils;
import com.valrerel.xinyue.expert.voip.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECInitParams;

public class LoginActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {


    @Bind(R.id.txtMobile)
    ClearEditText txtMobile;
    @Bind(R.id.txtPwd)
    ClearEditText txtPwd;

    String mobile;
    String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.txtRegister)
    void regsiter(){
        intent = new Intent(mContext, RegisterOneActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.txtForget)
    void txtForget(){
        intent = new Intent(mContext, ForgetActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.login)
    void login() {

        mobile = txtMobile.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(mContext, "请输入手机号码");
        } else if (!StringUtils.isMobileNO(mobile)) {
            ToastUtils.showToast(mContext, "请输入正确的手机号码");
        } else {
            pwd = txtPwd.getText().toString();
            // Only length is checked, from 6 to 20 inclusive: 5 or 21 characters are rejected and
            // 6 or 20 pass. The letter, digit and underscore rule named in the toast is not
            // enforced.
            if (pwd.length() < 6 || pwd.length() > 20) {
                ToastUtils.showToast(mContext, "密码是6-20位字母、数字、下划线");
            } else {
                // Dismissed again in both onResponce and onFailure, so every reply path closes it.
                showLoadingDialog();
                ApiClient.getApiService().login(mobile, pwd, this, new TypeToken<ResultDO<MobiExpertResult>>() {
                }.getType());
            }
        }


    }

    @Override
    public void onResponce(String method, Object response) {
        switch (method) {
            case "/mobi/expert/login":
                dissMissDialog();

                // An unchecked cast matching the TypeToken<ResultDO<MobiExpertResult>> given in
                // login.
                ResultDO<MobiExpertResult> result = (ResultDO<MobiExpertResult>) response;
                if (result.getCode() == 0) {
                    SharePerferenceUtils.getIns().putBoolean("IS_LOGIN", true);
                    BaseApplication.getInstance().setMobiExpertResult(result.getResult());
                    // Assumes a code-0 reply carries a result, since getId is called on it with no
                    // null check.
                    SharePerferenceUtils.getIns().putInt("LOGIN_ID", result.getResult().getId());
                    SharePerferenceUtils.getIns().putString("USERNAME",mobile);
                    // Stores an MD5 digest of the password from MD5andKL, while the username is
                    // kept as typed.
                    SharePerferenceUtils.getIns().putString("PASSWORD", MD5andKL.MD5(pwd));
                    openActivity(MainActivity.class);
                    // 第一步：初始化通讯组件
                    SDKCoreHelper.init(LoginActivity.this, ECInitParams.LoginMode.FORCE_LOGIN);
                    // Finishing after MainActivity is opened takes the login screen off the back
                    // stack, so Back from the main screen does not return here.
                    finish();
                } else {
                    ToastUtils.showToast(mContext, result.getMessage());
                }
                break;
        }
    }

    @Override
    public void onFailure() {
        // Only dismisses the dialog; unlike ForgetActivity, no toast is shown on network failure.
        dissMissDialog();
    }
}
