// Stand-in for the Umeng share SDK: hands out a share service (a new one per call).
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
