// Stand-in for the Umeng update SDK: every check answers "no update" (1); no network, no download.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener listener;

    /** No update is ever found, so there is never anything to pop up. */
    public static void setUpdateAutoPopup(boolean auto) {
    }

    /** The listener answers the next update() only, so no screen outlives its own check. */
    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** Posts "no update" to the listener on the main looper. */
    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        listener = null;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onUpdateReturned(1, new UpdateResponse());
            }
        });
    }

    /** Only for an update found; the stand-in finds none, so there is nothing to show. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }
}
