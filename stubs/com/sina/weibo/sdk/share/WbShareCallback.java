// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), a share and sign-in service that cannot be reached here:
// the Weibo app is never installed, so a share is answered with an error.
package com.sina.weibo.sdk.share;

import com.sina.weibo.sdk.common.UiError;

public interface WbShareCallback {
    void onComplete();

    void onError(UiError error);

    void onCancel();
}
