// Stand-in for the Yuntongxun VoIP SDK (ECSDK): who logs in, and how.
package com.yuntongxun.ecsdk;

public class ECInitParams {

    public enum LoginMode {
        /** log in unless already logged in */
        AUTO,
        /** log in, replacing any session */
        FORCE_LOGIN
    }

    private String userid;
    private LoginMode mode = LoginMode.AUTO;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public LoginMode getMode() {
        return mode;
    }

    public void setMode(LoginMode mode) {
        this.mode = mode;
    }
}
