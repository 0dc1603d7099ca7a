/*
 * Small helpers for the clipboard, expiry date text and showing the soft keyboard.
 */
package com.rallalio.filemanager.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * 复制文字到剪贴板
     */
    public static void copyTxt(Context context, String txt) {
        // The clip replaces whatever the clipboard held before.
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", txt));
    }

    /**
     * 服务器的会员到期时间（秒）转为日期文字
     */
    public static String formatTime(long time) {
        // Seconds become milliseconds; 1700000000 becomes 1700000000000, and because time is a
        // long the product cannot overflow int. The day shown depends on the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time * 1000));
    }

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The window mode asks the system to show the keyboard for the focused EditText.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
