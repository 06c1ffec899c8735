// Stand-in for the Umeng share SDK: the WeChat platform handler; talks to no WeChat app.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    /** Nothing to register: every service of the stand-in serves both WeChat targets. */
    public void addToSocialSDK() {
    }
}
