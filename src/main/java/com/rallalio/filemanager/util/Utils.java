/*
 * Holds the screen width in pixels, read once from the system display metrics when the class
 * loads; nothing here updates it after rotation.
 */
package com.rallalio.filemanager.util;

import android.content.res.Resources;

public class Utils {
    /**
     * 屏幕宽度（像素）
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
