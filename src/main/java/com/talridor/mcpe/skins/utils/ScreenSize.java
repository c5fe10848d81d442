package com.talridor.mcpe.skins.utils;

import android.app.Activity;

/**
 * The size of the activity's screen in pixels.
 */
public class ScreenSize {
    /**
     * These are raw pixels. Divide by displayMetrics.density for dp.
     */
    public static int getHeightPX(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthPX(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
