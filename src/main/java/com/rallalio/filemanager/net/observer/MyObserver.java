/*
 * Checks connectivity at subscription with the page's Context and fails at once without a network.
 */
package com.rallalio.filemanager.net.observer;

import android.content.Context;

import com.rallalio.filemanager.util.NetWorkUtil;

import io.reactivex.disposables.Disposable;

/**
 * 页面使用的 Observer：请求前用页面的 Context 检查网络，没有网络时不发请求
 */
public abstract class MyObserver<T> extends BaseObserver<T> {
    private final Context context;

    public MyObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (!NetWorkUtil.currentNetConn(context)) {
            // Disposing here stops the subscription, and onFail is called directly instead of
            // through onError.
            d.dispose();
            onFail("请确认网络连接");
        }
    }
}
