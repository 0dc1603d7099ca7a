// Stand-in for the QQ sign-in SDK's UserInfo (com.tencent.connect), which Maven Central doesn't
// serve (a plain stand-in of a sign-in service): QQ can't be reached here, so asking for the
// user's profile answers that the network to QQ is unavailable.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IRequestListener listener) {
        listener.onNetworkUnavailableException(new HttpUtils.NetworkUnavailableException("QQ无法连接"));
    }
}
