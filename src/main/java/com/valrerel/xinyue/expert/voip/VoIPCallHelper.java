package com.valrerel.xinyue.expert.voip;

import android.content.Context;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * 呼叫帮助类
 */
public class VoIPCallHelper {

    /** true while a video call is handled by VideoActivity */
    public static boolean mHandlerVideoCall;

    /** 发起呼叫，未登录通讯组件时先登录；返回通话 id */
    public static String makeCall(Context context, ECVoIPCallManager.CallType type, String voipAccount) {
        if (ECDevice.getUserid() == null) {
            SDKCoreHelper.init(context, ECInitParams.LoginMode.FORCE_LOGIN);
        }
        return ECDevice.getECVoIPCallManager().makeCall(type, voipAccount);
    }

    /** 挂断 */
    public static void releaseCall(String callId) {
        ECDevice.getECVoIPCallManager().releaseCall(callId);
    }

    public static void setOnCallEventNotifyListener(ECVoIPCallManager.OnVoIPListener listener) {
        ECDevice.getECVoIPCallManager().setOnVoIPListener(listener);
    }
}
