/* Stand-in for React Native's bridge (com.facebook.react): written from the app's calls; no JS engine, native modules are called in-process. */
package com.facebook.react.bridge;

/** Hands a promise's outcome to two callbacks: resolve(value) or reject({code, message}). */
public class PromiseImpl implements Promise {
    private Callback mResolve;
    private Callback mReject;

    public PromiseImpl(Callback resolve, Callback reject) {
        mResolve = resolve;
        mReject = reject;
    }

    @Override
    public void resolve(Object value) {
        if (mResolve != null) {
            mResolve.invoke(value);
            mResolve = null;
            mReject = null;
        }
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public void reject(String code, Throwable e) {
        reject(code, e == null ? null : e.getMessage(), e);
    }

    @Override
    public void reject(String code, String message, Throwable e) {
        if (mReject != null) {
            WritableMap error = Arguments.createMap();
            error.putString("code", code == null ? "EUNSPECIFIED" : code);
            error.putString("message", message != null ? message : (e != null ? e.getMessage() : null));
            mReject.invoke(error);
            mResolve = null;
            mReject = null;
        }
    }

    @Override
    public void reject(Throwable e) {
        reject(null, e);
    }

    @Override
    public void reject(String message) {
        reject(null, message, null);
    }
}
