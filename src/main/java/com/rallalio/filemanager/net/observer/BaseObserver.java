/*
 * Turns a BaseResponse stream into two callbacks. onNext splits on code, and onError forwards the
 * throwable's message, so subclasses only implement onSuccess and onFail.
 */
package com.rallalio.filemanager.net.observer;

import com.rallalio.filemanager.net.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * code 为 1 时回调 onSuccess(data)，否则回调 onFail(服务器的 msg)；请求失败时回调 onFail(异常信息)
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {
    private static final int SUCCESS_CODE = 1;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Only exactly 1 counts as success; any other code, including 0, goes to onFail with msg.
        if (response.getCode() == SUCCESS_CODE) {
            onSuccess(response.getData());
        } else {
            onFail(response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // For errors thrown by HandleErrorInterceptor this is the server's msg.
        onFail(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFail(String message);
}
