// Stand-in for the QQ connect SDK (com.tencent.tauth), a sign-in and share service that cannot be reached here:
// the QQ app is never installed, so login and share report an error at once.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) {
    }
}
