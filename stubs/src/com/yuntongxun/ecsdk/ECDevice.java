// Stand-in for the Yuntongxun VoIP SDK (ECSDK): the device entry; keeps who is logged in; no network.
package com.yuntongxun.ecsdk;

import android.text.TextUtils;

public class ECDevice {
    private static final ECVoIPCallManager CALL_MANAGER = new ECVoIPCallManager();
    private static String userid;

    /** An empty user id is refused (returns false). */
    public static synchronized boolean login(ECInitParams params) {
        if (TextUtils.isEmpty(params.getUserid())) {
            return false;
        }
        userid = params.getUserid();
        return true;
    }

    public static synchronized void logout() {
        userid = null;
    }

    /** The logged-in VoIP account, or null. */
    public static synchronized String getUserid() {
        return userid;
    }

    public static ECVoIPCallManager getECVoIPCallManager() {
        return CALL_MANAGER;
    }
}
