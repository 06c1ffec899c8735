/*
 * Converts density-independent pixels to screen pixels with the display density.
 */
package com.valrerel.common.utils;

import android.content.Context;

public class PixUtils {

    // dp 转 px
    public static int dip2px(Context context, float dpValue) {
        // The added 0.5 rounds: 5dp at density 1.5 is 7.5, plus 0.5 is 8.0, so it gives 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
