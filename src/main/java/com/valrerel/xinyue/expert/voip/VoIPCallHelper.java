/*
 * Thin static wrappers over the SDK's VoIP call manager: starting a call, releasing it and setting
 * the one event listener. mHandlerVideoCall is shared state that VideoActivity resets when it is
 * destroyed.
 */
package com.valrerel.xinyue.expert.voip;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECVoIPCallManager;

/**
 * 呼叫帮助类
 */
public class VoIPCallHelper {

    /** true while a video call is handled by VideoActivity */
    public static boolean mHandlerVideoCall;

    /** 发起呼叫，返回通话 id */
    public static String makeCall(ECVoIPCallManager.CallType type, String voipAccount) {
        // The returned call id is the key callers use to match later call events and to release
        // the call.
        return ECDevice.getECVoIPCallManager().makeCall(type, voipAccount);
    }

    /** 挂断 */
    public static void releaseCall(String callId) {
        ECDevice.getECVoIPCallManager().releaseCall(callId);
    }

    public static void setOnCallEventNotifyListener(ECVoIPCallManager.OnVoIPListener listener) {
        // VideoActivity passes itself before calling and passes null when destroyed, to stop
        // receiving events.
        ECDevice.getECVoIPCallManager().setOnVoIPListener(listener);
    }
}
