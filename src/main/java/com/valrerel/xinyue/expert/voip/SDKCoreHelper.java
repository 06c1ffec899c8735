package com.valrerel.xinyue.expert.voip;

import android.content.Context;
import android.util.Log;

import com.valrerel.xinyue.expert.base.BaseApplication;
import com.valrerel.xinyue.expert.model.MobiExpertResult;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 通讯组件（云通讯 VoIP）初始化：用已登录专家的账号（专家 id）登录
 */
public class SDKCoreHelper {
    private static final String TAG = "SDKCoreHelper";

    public static void init(Context context, ECInitParams.LoginMode mode) {
        MobiExpertResult expert = BaseApplication.getInstance().getMobiExpertResult();
        if (expert == null) {
            Log.w(TAG, "no expert logged in");
            return;
        }
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(String.valueOf(expert.getId()));
        params.setMode(mode);
        if (!ECDevice.login(params)) {
            Log.w(TAG, "VoIP login refused");
        }
    }
}
