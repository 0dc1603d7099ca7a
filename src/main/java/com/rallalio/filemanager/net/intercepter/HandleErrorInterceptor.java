/*
 * Passes 2xx responses through unchanged and turns every other status into an IOException. The
 * message is the server's msg when the body parses as BaseResponse and has one, otherwise the HTTP
 * status text.
 */
package com.rallalio.filemanager.net.intercepter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rallalio.filemanager.net.BaseResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * HTTP 错误（非 2xx）时抛出带服务器 msg 的 IOException，由 Observer 的 onError 交给 onFail
 */
public class HandleErrorInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        String message = response.message();
        try {
            // Reading the body consumes it, which is fine because the response is never returned;
            // an empty body makes Gson return null, which the null check covers.
            BaseResponse<?> body = new Gson().fromJson(response.body().string(), BaseResponse.class);
            if (body != null && body.getMsg() != null) {
                message = body.getMsg();
            }
        } catch (JsonSyntaxException ignored) {
            // 不是 JSON：用 HTTP 的状态信息
        }
        throw new IOException(message);
    }
}
