/*
 * Logs the VoIP SDK in as the currently logged-in expert, using the expert's id as the user id. It
 * must run after the expert is stored in BaseApplication, or getId would be called on null.
 */
package com.valrerel.xinyue.expert.voip;

import android.content.Context;

import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 通讯组件（云通讯 VoIP）初始化：用已登录专家的账号（专家 id）登录
 */
public class SDKCoreHelper {
    public static void init(Context context, ECInitParams.LoginMode mode) {
        MobiExpertResult expert = BaseApplication.getInstance().getMobiExpertResult();
        ECInitParams params = ECInitParams.createParams();
        // The numeric id becomes the account string, for example 1007 becomes "1007". This is the
        // same value other users dial as this expert's VoIP account.
        params.setUserid(String.valueOf(expert.getId()));
        params.setMode(mode);
        ECDevice.login(params);
    }
}
