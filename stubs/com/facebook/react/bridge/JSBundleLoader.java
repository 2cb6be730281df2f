/* Stand-in for React Native's bridge (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react.bridge;

public abstract class JSBundleLoader {
    /** Loads the script into the delegate; returns its source name. */
    public abstract String loadScript(JSBundleLoaderDelegate delegate);
}
