/* Stand-in for React Native's bridge (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react.bridge;

import android.content.Context;
import android.os.Bundle;

public class ReactApplicationContext extends ReactContext {
    private Bundle mAppData;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Data the app keeps with this context (the root view stamps its bundle name and version here). */
    public Bundle getAppData() {
        return mAppData;
    }

    public void setAppData(Bundle appData) {
        mAppData = appData;
    }
}
