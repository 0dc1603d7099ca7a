// Stand-in for the QQ sign-in SDK's IUiListener (com.tencent.tauth), which Maven Central doesn't
// serve: the members QqUtils implements.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object value);

    void onError(UiError uiError);

    void onCancel();

    void onWarning(int code);
}
