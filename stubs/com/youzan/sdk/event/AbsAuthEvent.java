// Stand-in for the Youzan shop SDK (com.youzan.sdk), a commerce service that cannot be reached here: the browser
// is a plain platform WebView and the shop never raises its events.
package com.youzan.sdk.event;

import android.view.View;

public abstract class AbsAuthEvent extends Event {
    public abstract void call(View view, boolean needLogin);
}
