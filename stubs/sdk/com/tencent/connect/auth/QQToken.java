// Stand-in for the QQ sign-in SDK's QQToken (com.tencent.connect.auth), which Maven Central
// doesn't serve: the sign-in state that Tencent keeps and hands to UserInfo.
package com.tencent.connect.auth;

public class QQToken {
    String appId;
    String accessToken;
    String expiresIn;
    String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
