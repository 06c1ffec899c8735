// Stand-in for the Umeng share SDK: remembers which platforms were authorised, in the app's preferences.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_socialize_oauth", Context.MODE_PRIVATE);
    }

    public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
        return prefs(context).contains(platform.name());
    }

    public static void saveUid(Context context, SHARE_MEDIA platform, String uid) {
        prefs(context).edit().putString(platform.name(), uid).apply();
    }
}
