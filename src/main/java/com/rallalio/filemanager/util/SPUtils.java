/*
 * Keeps first-open, login, VIP and display flags plus the access token in the private preferences
 * file "file_manager". Each static accessor reopens that file through sp(context), and each setter
 * writes with apply, which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a set sees the new value. The instance form wraps a file the
 * caller names and only reads booleans from it. clearUser removes just the account keys, so the
 * other flags outlive a logout.
 */
package com.rallalio.filemanager.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储：首次打开、登录状态、开关等
 */
public class SPUtils {
    /**
     * Used by every static method; the constructor ignores it and opens whatever name the caller
     * gives.
     */
    private static final String FILE_NAME = "file_manager";
    private static final String IS_FIRST_OPEN = "isFirstOpen";
    private static final String HAS_LOGIN = "hasLogin";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String UID = "uid";
    private static final String VIP = "vip";
    private static final String USER_NAME = "userName";
    private static final String AD_SHOW = "adShow";
    private static final String TUIJIAN_SHOW = "tuiJianShow";
    private static final String USE_ONCE = "useOnce";
    private static final String PERMISSION = "permission";

    /**
     * Set once by the constructor and read only by getBoolean; the static methods never touch it.
     */
    private final SharedPreferences sp;

    public SPUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getIsFirstOpen(Context context) {
        // Defaults to true, so a fresh install reads as first open until setIsFirstOpen(false) is
        // stored.
        return sp(context).getBoolean(IS_FIRST_OPEN, true);
    }

    public static void setIsFirstOpen(Context context, boolean isFirstOpen) {
        sp(context).edit().putBoolean(IS_FIRST_OPEN, isFirstOpen).apply();
    }

    public static boolean isLogin(Context context) {
        return sp(context).getBoolean(HAS_LOGIN, false);
    }

    public static void setHasLogin(Context context, boolean hasLogin) {
        sp(context).edit().putBoolean(HAS_LOGIN, hasLogin).apply();
    }

    public static void setAccessToken(Context context, String token) {
        sp(context).edit().putString(ACCESS_TOKEN, token).apply();
    }

    public static String getAccessToken(Context context) {
        // Returns an empty string both before any token is stored and after clearUser.
        return sp(context).getString(ACCESS_TOKEN, "");
    }

    public static void setUid(Context context, int uid) {
        sp(context).edit().putInt(UID, uid).apply();
    }

    /**
     * @param isVip 服务器的 is_vip，1 为会员
     */
    public static void setVip(Context context, int isVip) {
        // Only 1 becomes true; 0 or any other value, such as 2, is stored as false.
        sp(context).edit().putBoolean(VIP, isVip == 1).apply();
    }

    public static boolean isVip(Context context) {
        return sp(context).getBoolean(VIP, false);
    }

    public static String getUserName(Context context) {
        return sp(context).getString(USER_NAME, "");
    }

    /**
     * 退出登录：清除登录状态、token、uid、会员和用户名
     */
    public static void clearUser(Context context) {
        sp(context).edit().remove(HAS_LOGIN).remove(ACCESS_TOKEN).remove(UID).remove(VIP).remove(USER_NAME).apply();
    }

    public static boolean isAdShow(Context context) {
        // Shown by default until setAdShow(false) is stored; isTuiJianShow below defaults the same
        // way.
        return sp(context).getBoolean(AD_SHOW, true);
    }

    public static void setAdShow(Context context, boolean show) {
        sp(context).edit().putBoolean(AD_SHOW, show).apply();
    }

    public static boolean isTuiJianShow(Context context) {
        return sp(context).getBoolean(TUIJIAN_SHOW, true);
    }

    public static void setTuiJianShow(Context context, boolean show) {
        sp(context).edit().putBoolean(TUIJIAN_SHOW, show).apply();
    }

    public static boolean isUseOnce(Context context) {
        return sp(context).getBoolean(USE_ONCE, false);
    }

    public static void setHasUseOnce(Context context, boolean used) {
        sp(context).edit().putBoolean(USE_ONCE, used).apply();
    }

    public static boolean isPermissionDenied(Context context) {
        return sp(context).getBoolean(PERMISSION, false);
    }

    public static void setPermissionDenied(Context context, boolean denied) {
        sp(context).edit().putBoolean(PERMISSION, denied).apply();
    }
}
