/*
 * Logs the method and URL, then the status code and up to 1 MiB of the reply.
 */
package com.rallalio.filemanager.net.intercepter;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 打印请求和返回内容
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(TAG, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // peekBody copies the body without consuming it, so later readers still get the full
        // response.
        Log.d(TAG, response.code() + " " + response.peekBody(1024 * 1024).string());
        return response;
    }
}
