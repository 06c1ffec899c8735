// Stand-in for the Umeng share SDK: records the content set per platform; "shares" it to the log; no network.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.utils.OauthHelper;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    private static final String TAG = "UMSocialService";
    private final SocializeEntity entity = new SocializeEntity();
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> shareMedia = new EnumMap<>(SHARE_MEDIA.class);

    public SocializeConfig getConfig() {
        return config;
    }

    /** Later content for the same platform replaces the earlier one. */
    public void setShareMedia(BaseShareContent content) {
        shareMedia.put(content.getTargetPlatform(), content);
    }

    /** onStart now; then, on the main looper, the platform is marked authorised and onComplete gets a "uid". */
    public void doOauthVerify(final Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String uid = "standin_" + platform.name().toLowerCase();
                OauthHelper.saveUid(context, platform, uid);
                Bundle values = new Bundle();
                values.putString("uid", uid);
                listener.onComplete(values, platform);
            }
        });
    }

    /** onStart now; then, on the main looper, onComplete with 200 (logged as shared) or -101 if never authorised. */
    public void postShare(final Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int code = OauthHelper.isAuthenticated(context, platform) ? 200 : -101;
                if (code == 200) {
                    Log.i(TAG, "share " + platform + ": " + shareMedia.get(platform));
                }
                listener.onComplete(platform, code, entity);
            }
        });
    }
}
