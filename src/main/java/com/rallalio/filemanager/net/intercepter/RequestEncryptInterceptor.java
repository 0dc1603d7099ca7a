/*
 * Forwards each request unchanged to the next interceptor.
 */
package com.rallalio.filemanager.net.intercepter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * A slot in the interceptor chain; it alters nothing.
 */
public class RequestEncryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // 代码中没有约定任何加密方式，请求原样交给下一个拦截器
        return chain.proceed(chain.request());
    }
}
