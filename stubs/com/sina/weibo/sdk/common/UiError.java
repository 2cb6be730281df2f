// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share and sign-in service that cannot be reached here:
// the Weibo app is never installed, so a share is answered with an error.
package com.sina.weibo.sdk.common;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
