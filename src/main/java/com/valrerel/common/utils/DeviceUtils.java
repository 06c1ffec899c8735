/*
 * Returns the display metrics from the context's resources, giving screen size and density.
 */
package com.valrerel.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtils {

    // 屏幕尺寸
    public static DisplayMetrics getDisplay(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
