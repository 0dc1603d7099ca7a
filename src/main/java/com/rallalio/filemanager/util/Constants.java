/*
 * Holds app-wide constants, including a threshold in seconds, and one mutable static flag.
 */
package com.rallalio.filemanager.util;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final long EXPRIED_TIME = 1612238408;
    public static boolean isCollectionMode = false;
}
