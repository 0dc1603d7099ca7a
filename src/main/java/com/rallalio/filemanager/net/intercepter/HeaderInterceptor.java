/*
 * Adds the stored token, app id and version name to each outgoing request.
 */
package com.rallalio.filemanager.net.intercepter;

import com.rallalio.filemanager.App;
import com.rallalio.filemanager.BuildConfig;
import com.rallalio.filemanager.util.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头：登录时保存的 token（服务器据此识别用户）、app id 和版本号
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any existing value of that name, so each header appears exactly once.
        Request request = chain.request().newBuilder()
                .header("token", SPUtils.getAccessToken(App.getInstance()))
                .header("appid", String.valueOf(BuildConfig.APP_ID))
                .header("version", BuildConfig.VERSION_NAME)
                .build();
        return chain.proceed(request);
    }
}
