/*
 * Holds the bundle name and optional extras used to start a React view; the one-argument
 * constructor leaves extras null.
 */
package com.ximalaya.reactnative.context;

import android.os.Bundle;

public class ReactLaunchArgs {
    public String bundleName;
    public Bundle extras;

    public ReactLaunchArgs(String bundleName) {
        this.bundleName = bundleName;
    }

    public ReactLaunchArgs(String bundleName, Bundle extras) {
        this.bundleName = bundleName;
        this.extras = extras;
    }
}
