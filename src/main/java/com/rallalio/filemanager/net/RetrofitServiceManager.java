/*
 * Builds one OkHttp client and one Retrofit instance and hands out API implementations made from
 * them. The holder class creates the single instance on the first getInstance call, and the JVM's
 * class initialization makes that thread-safe. Interceptors see each request in the order they
 * were added (encryption, error handling, headers, logging) and see the response in reverse order.
 * create asks Retrofit for a proxy of the given interface.
 */
package com.rallalio.filemanager.net;

import com.rallalio.filemanager.BuildConfig;
import com.rallalio.filemanager.net.intercepter.HandleErrorInterceptor;
import com.rallalio.filemanager.net.intercepter.HeaderInterceptor;
import com.rallalio.filemanager.net.intercepter.LoggingInterceptor;
import com.rallalio.filemanager.net.intercepter.RequestEncryptInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceManager {
    /**
     * A system property overrides the build-time host; Retrofit rejects a base URL whose path does
     * not end in a slash.
     */
    private final static String BASE_URL = System.getProperty("filemanager.api.host", BuildConfig.API_HOST);

    /**
     * Timeouts in seconds: 10 to connect, 30 each for writing and reading.
     */
    private final static int DEFAULT_CONNECT_TIME = 10;
    private final static int DEFAULT_WRITE_TIME = 30;
    private final static int DEFAULT_READ_TIME = 30;

    //初始化OkHttpClient
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_WRITE_TIME, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIME, TimeUnit.SECONDS)
            //加密拦截器
            .addInterceptor(new RequestEncryptInterceptor())
            //处理错误拦截器
            .addInterceptor(new HandleErrorInterceptor())
            //请求头拦截器
            .addInterceptor(new HeaderInterceptor())
            //日志拦截器
            .addInterceptor(new LoggingInterceptor())
            .build();

    //初始化Retrofit
    private final Retrofit retrofit = new Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    private static class SingletonHolder {
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }

    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so the holder is the only place an instance is made.
     */
    private RetrofitServiceManager() {
    }

    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}
