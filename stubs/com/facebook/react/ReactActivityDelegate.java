/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react;

import android.app.Activity;

/** Shows one root view in the activity and hands the activity's lifecycle to the instance (see p). */
public class ReactActivityDelegate extends p {
    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
    }
}
