/*
 * Converts dp to pixels, rounded; 20 dp at density 2.0 gives 40.
 */
package com.rallalio.filemanager.util;

import com.rallalio.filemanager.App;

public class DeviceUtils {

    public static int dip2px(int dpValue) {
        final float scale =App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
