// Stand-in for the Youzan shop SDK (com.youzan.sdk), a commerce service that cannot be reached here: the browser
// is a plain platform WebView and the shop never raises its events.
package com.youzan.sdk.web.plugin;

import android.content.Intent;

import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.Event;

public interface YouzanClient {
    YouzanClient subscribe(Event event);

    String getUrl();

    boolean receiveFile(int requestCode, Intent data);

    boolean pageCanGoBack();

    void sync(YouzanToken token);
}
