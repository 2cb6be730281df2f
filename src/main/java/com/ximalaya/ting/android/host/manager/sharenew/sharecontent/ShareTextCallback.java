/*
 * Receives the parsed share-text response requested by ShareTextProvider and writes it to the log
 * under the xm_conch tag.
 */
package com.ximalaya.ting.android.host.manager.sharenew.sharecontent;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ShareTextCallback implements IDataCallBack<ShareTextTitleResult> {
    final ShareTextProvider provider;

    ShareTextCallback(ShareTextProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onSuccess(@Nullable ShareTextTitleResult shareTextTitleResult) {
        // The result may be null; string concatenation then logs the text null instead of
        // throwing.
        XmLogger2.log("xm_conch", "" + shareTextTitleResult);
    }

    @Override
    public void onError(int i, String s) {
        // Only the message is logged; the numeric error code is dropped.
        XmLogger2.log("xm_conch", "onError " + s);
    }
}
