// Stand-in for the Youzan shop SDK (com.youzan.sdk), a commerce service that cannot be reached here: the browser
// is a plain platform WebView and the shop never raises its events.
package com.youzan.sdk;

import android.content.Context;

public class YouzanSDK {
    public static void init(Context context, String userAgent) {
    }
}
