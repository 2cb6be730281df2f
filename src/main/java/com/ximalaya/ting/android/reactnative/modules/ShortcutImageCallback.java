/*
 * Creates a shortcut through ShortcutHelper once ImageManager returns the icon bitmap, using the
 * stored label and tag, then resolves the promise with true.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Promise;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.util.ShortcutHelper;

class ShortcutImageCallback implements ImageManager.DisplayCallback {
    final ShortcutModule shortcutModule;
    final String shortcutLabel;
    final String shortcutTag;
    final Promise promise;

    ShortcutImageCallback(ShortcutModule shortcutModule, String shortcutLabel, String shortcutTag, Promise promise) {
        this.shortcutModule = shortcutModule;
        this.shortcutLabel = shortcutLabel;
        this.shortcutTag = shortcutTag;
        this.promise = promise;
    }

    @Override
    public void onCompleteDisplay(String s, Bitmap bitmap) {
        // The application context comes from ShortcutModule instead of an activity.
        ShortcutHelper.createShortcut(shortcutModule.getReactApplicationContext().getApplicationContext(),
                bitmap, shortcutLabel, shortcutTag);
        promise.resolve(true);
    }
}
