// Stand-in for the Yuntongxun VoIP SDK (ECSDK): who logs in, and how.
package com.yuntongxun.ecsdk;

public class ECInitParams {

    public enum LoginMode {
        /** log in, replacing any session */
        FORCE_LOGIN
    }

    private String userid;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /** Every login replaces any session: nothing to keep. */
    public void setMode(LoginMode mode) {
    }
}
