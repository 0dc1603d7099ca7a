// Stand-in for the QQ sign-in SDK's Tencent (com.tencent.tauth), which Maven Central doesn't
// serve (a plain stand-in of a sign-in service): QQ can't be reached here, so login answers
// through the listener's onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final String appId;
    private QQToken qqToken;

    private Tencent(String appId) {
        this.appId = appId;
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    /** No QQ screen is ever started here, so no result is QQ's. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ无法连接，登录失败", "QQ sign-in is not available here"));
    }

    public void logout(Context context) {
        qqToken = new QQToken(appId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return qqToken;
    }
}
