package com.valrerel.xinyue.expert.activity.common;

import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.valrerel.common.model.ResultDO;
import com.valrerel.common.utils.ToastUtils;
import com.valrerel.xinyue.expert.common.ApiClient;

/**
 * 忘记密码第二步：新密码（同注册第二步的检查）连同短信验证码提交，成功后回到登录页。
 */
public class ForgetTwoActivity extends RegisterTwoActivity {

    @Override
    protected void submit() {
        // the confirmation equals the password by now
        ApiClient.getApiService().forgetPwd(mobile, code, password, password, this, new TypeToken<ResultDO>() {
        }.getType());
    }

    @Override
    protected void done() {
        ToastUtils.showToast(mContext, "密码重置成功，请登录");
        intent = new Intent(mContext, LoginActivity.class);
        // back to the log-in screen below, closing the forgot-password screens
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
