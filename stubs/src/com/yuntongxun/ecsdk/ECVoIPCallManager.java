// Stand-in for the Yuntongxun VoIP SDK (ECSDK): places calls that "connect" without audio or video.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ECVoIPCallManager {

    public enum CallType {
        VOICE, VIDEO
    }

    public enum ECCallState {
        ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_RELEASED
    }

    /** Call events arrive on the main looper. */
    public interface OnVoIPListener {
        void onCallEvents(VoIPCall call);
    }

    public static class VoIPCall {
        private final String callId;
        private final String caller;
        private final String callee;
        private ECCallState state;
        private String reason;

        VoIPCall(String callId, String caller, String callee) {
            this.callId = callId;
            this.caller = caller;
            this.callee = callee;
        }

        public String getCallId() {
            return callId;
        }

        public String getCallee() {
            return callee;
        }

        public ECCallState getState() {
            return state;
        }

        /** why the call failed, else null */
        public String getReason() {
            return reason;
        }
    }

    /** ALERTING and ANSWERED follow PROCEEDING after these delays (ms). */
    private static final long ALERTING_DELAY = 1000, ANSWER_DELAY = 2000;

    private final Map<String, VoIPCall> calls = new HashMap<>();
    private OnVoIPListener listener;
    private int callCount;

    ECVoIPCallManager() {
    }

    public synchronized void setOnVoIPListener(OnVoIPListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the VoIP account; returns the call id. Events: PROCEEDING (posted at once), ALERTING,
     * then ANSWERED; or only FAILED when not logged in or the account is empty.
     */
    public synchronized String makeCall(CallType type, String voipAccount) {
        VoIPCall call = new VoIPCall("call-" + (++callCount), ECDevice.getUserid(), voipAccount);
        if (call.caller == null || TextUtils.isEmpty(voipAccount)) {
            call.reason = call.caller == null ? "未登录" : "对方没有VoIP账号";
            post(call, ECCallState.ECCALL_FAILED, 0);
        } else {
            calls.put(call.callId, call);
            post(call, ECCallState.ECCALL_PROCEEDING, 0);
            post(call, ECCallState.ECCALL_ALERTING, ALERTING_DELAY);
            post(call, ECCallState.ECCALL_ANSWERED, ANSWER_DELAY);
        }
        return call.callId;
    }

    /** Ends a live call: its pending events are dropped and RELEASED is reported. */
    public synchronized void releaseCall(String callId) {
        VoIPCall call = calls.remove(callId);
        if (call != null) {
            post(call, ECCallState.ECCALL_RELEASED, 0);
        }
    }

    private void post(final VoIPCall call, final ECCallState state, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                OnVoIPListener l;
                synchronized (ECVoIPCallManager.this) {
                    boolean live = calls.get(call.callId) == call;
                    if (live == (state == ECCallState.ECCALL_FAILED || state == ECCallState.ECCALL_RELEASED)) {
                        return;
                    }
                    call.state = state;
                    l = listener;
                }
                if (l != null) {
                    l.onCallEvents(call);
                }
            }
        }, delay);
    }
}
