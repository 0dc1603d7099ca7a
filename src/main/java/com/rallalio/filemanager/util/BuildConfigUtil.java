/*
 * Reports whether the current time in seconds has passed a fixed threshold.
 */
package com.rallalio.filemanager.util;

public class BuildConfigUtil {
    public static boolean isShowTime(){
        return System.currentTimeMillis()/1000>1646726454;
    }
}
