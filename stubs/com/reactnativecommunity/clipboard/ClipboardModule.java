/* Stand-in for @react-native-community/clipboard: written from the app's calls. */
package com.reactnativecommunity.clipboard;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;

/** The native module "RNCClipboard"; see its methods. */
public class ClipboardModule extends ReactContextBaseJavaModule {
    public ClipboardModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNCClipboard";
    }

    @ReactMethod
    public void getString(Promise promise) {
        ClipboardManager clipboard = (ClipboardManager) getReactApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            promise.resolve("");
        } else {
            promise.resolve(clip.getItemAt(0).getText().toString());
        }
    }

    @ReactMethod
    public void setString(String text) {
        ClipboardManager clipboard = (ClipboardManager) getReactApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
