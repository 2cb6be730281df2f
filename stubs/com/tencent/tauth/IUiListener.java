// Stand-in for the QQ connect SDK (com.tencent.tauth), a sign-in and share service: the installed QQ app it acts
// as is Tencent.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
