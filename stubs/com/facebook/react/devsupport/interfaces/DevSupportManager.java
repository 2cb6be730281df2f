/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.devsupport.interfaces;

/** Developer tools (reload, dev menu): there is no packager here, so both only log. */
public interface DevSupportManager {
    void handleReloadJS();

    void showDevOptionsDialog();
}
