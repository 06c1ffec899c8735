/*
 * Reads the phone number and code from the extras; on the button tap, next() checks the two
 * password fields and, if they pass, shows the loading dialog and calls submit(). The server's
 * reply comes back to onResponce or onFailure, and both close the dialog. A code of 0 leads to
 * done(), and anything else shows the server's message. ForgetTwoActivity overrides submit and
 * done and keeps the rest.
 */
package com.valrerel.xinyue.expert.activity.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.R;
import com.valrerel.xinyue.expert.base.BaseActivity;
import com.valrerel.xinyue.expert.common.ApiClient;
import com.valrerel.xinyue.expert.common.ApiServiceImpl;

/**
 * 注册第二步：设置密码（输入两次，按登录页的规则检查），验证短信验证码后进入第三步。
 * ForgetTwoActivity reuses the screen and the checks.
 */
public class RegisterTwoActivity extends BaseActivity implements ApiServiceImpl.HttpResponseInterface {
    /**
     * password is set on each tap, before the checks, so submit and done see the latest entry.
     */
    protected String mobile, code, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_two);
        ((TextView) findViewById(R.id.title)).setText("设置密码");
        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        password = ((EditText) findViewById(R.id.txtPwd)).getText().toString();
        String again = ((EditText) findViewById(R.id.txtPwdAgain)).getText().toString();
        // Checks run in order, and the first one that fails shows its toast; for example, "12345"
        // typed twice stops at the length check.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(mContext, "请填上密码");
        } else if (TextUtils.isEmpty(again)) {
            ToastUtils.showToast(mContext, "请填上重复密码");
        } else if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showToast(mContext, "密码是6-20位字母、数字、下划线");
        } else if (!password.equals(again)) {
            ToastUtils.showToast(mContext, "两次密码不一致");
        } else {
            showLoadingDialog();
            submit();
        }
    }

    /**
     * Sends the checked password; the reply comes to onResponce.
     */
    protected void submit() {
        // Only the number and code are sent here; the password travels to step three through done.
        ApiClient.getApiService().validateCode(mobile, code, this, new TypeToken<ResultDO>() {
        }.getType());
    }

    /**
     * The server accepted.
     */
    protected void done() {
        Bundle bundle = new Bundle();
        bundle.putString("mobile", mobile);
        bundle.putString("code", code);
        bundle.putString("password", password);
        openActivity(RegisterThreeActivity.class, bundle);
    }

    @Override
    public void onResponce(String key, Object result) {
        dissMissDialog();
        // The reply is a ResultDO because submit asked for that type.
        ResultDO resultDO = (ResultDO) result;
        if (resultDO.getCode() == 0) {
            done();
        } else {
            ToastUtils.showToast(mContext, resultDO.getMessage());
        }
    }

    @Override
    public void onFailure() {
        dissMissDialog();
        ToastUtils.showToast(mContext, "网络不给力");
    }
}
