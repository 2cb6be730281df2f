/*
 * Reports exceptions thrown by React Native native module calls through ErrorReporter, adding the
 * current bundle's name and version once setBundle has been called. It then passes the throwable
 * to a weakly held ErrorListener. If no listener can be reached, the error is stored and delivered
 * when setListener is next called; a later error replaces an earlier unheard one, so only the most
 * recent survives.
 */
package com.ximalaya.reactnative.exception;

import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.ximalaya.reactnative.bundle.RNBundle;
import com.ximalaya.reactnative.utils.ErrorReporter;
import com.ximalaya.reactnative.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NativeCallExceptionHandler implements NativeModuleCallExceptionHandler {
    private Throwable pendingError;
    /**
     * Held weakly, so this handler does not keep the listener alive; a collected listener is
     * treated as if none were set.
     */
    private WeakReference<ErrorListener> listener;
    private RNBundle bundle;

    public void setBundle(RNBundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void handleException(Throwable e) {
        Logger.e("---handleException---\n" + e.getMessage());
        HashMap<String, Object> info = null;
        if (bundle != null) {
            info = new HashMap<>();
            info.put("bundle", bundle.getBundleName());
            info.put("version", bundle.getVersion());
        }
        String error;
        // A link error whose message contains "not found" or "DSO" is reported as
        // soNotFoundException; every other throwable is reported as callModuleException.
        if (e instanceof UnsatisfiedLinkError) {
            String message = e.getMessage();
            if (message.contains("not found") || message.contains("DSO")) {
                error = "soNotFoundException";
            } else {
                error = "callModuleException";
            }
        } else {
            error = "callModuleException";
        }
        ErrorReporter.report(error, e, info);
        ErrorListener listener = this.listener == null ? null : this.listener.get();
        if (listener != null) {
            listener.onError(e);
        } else {
            pendingError = e;
        }
    }

    public void setListener(ErrorListener listener) {
        this.listener = new WeakReference<>(listener);
        if (pendingError != null) {
            listener.onError(pendingError);
        }
        // Cleared after delivery, so the same stored error is never sent twice.
        pendingError = null;
    }


    public interface ErrorListener {
        void onError(Throwable e);
    }
}
