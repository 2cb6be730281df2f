/*
 * A hyperlink item for DynamicMultiMessage that reports a fixed type code of 3 and checks its URL
 * through checkArgs.
 */
package com.ximalaya.ting.android.host.data.model.dynamic;

import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.XmLogger2;

public class DynamicHyperLinkObject implements DynamicMultiMessage.IDynamicObject {
    private static final String TAG = "DynamicHyperLinkObject";
    private static final int LENGTH_LIMIT = 10 * 1024; // 10K
    public String hyperLinkUrl;
    public String hyperLinkIconUrl;

    @Override
    public int type() {
        return 3;
    }

    @Override
    public void deserialize(Bundle bundle) {
    }

    @Override
    public void serialize(Bundle bundle) {

    }

    @Override
    public boolean checkArgs() {
        // Rejects a null or empty URL, or one longer than 10240 characters. For example, a
        // 10240-character URL passes and a 10241-character one fails.
        if (TextUtils.isEmpty(hyperLinkUrl) || hyperLinkUrl.length() > LENGTH_LIMIT) {
            XmLogger2.log(TAG, "checkArgs fail, hyperLinkUrl is invalid");
            return false;
        }
        return true;
    }
}
