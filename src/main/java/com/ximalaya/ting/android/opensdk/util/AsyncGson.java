package com.ximalaya.ting.android.opensdk.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson work off the main thread: the result comes back on the main thread.
 */
public class AsyncGson<T> {

    /**
     * Gets the result; null when the conversion failed.
     */
    public interface DoCallBack<R> {
        void onDoCall(R result);
    }

    /**
     * Gets the result, or the exception that stopped the conversion.
     */
    public interface IResult<R> extends DoCallBack<R> {
        void postResult(R result);

        void postException(Exception e);

        @Override
        default void onDoCall(R result) {
            postResult(result);
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void toJson(final Object object, final DoCallBack<String> callBack) {
        MyAsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(callBack, new Gson().toJson(object));
                } catch (Exception e) {
                    fail(callBack, e);
                }
            }
        });
    }

    public void fromJson(final String json, final Type type, final DoCallBack<T> callBack) {
        MyAsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    T result = new Gson().fromJson(json, type);
                    deliver(callBack, result);
                } catch (Exception e) {
                    fail(callBack, e);
                }
            }
        });
    }

    public void fromJson(final String json, final Class<T> clazz, final DoCallBack<T> callBack) {
        fromJson(json, (Type) clazz, callBack);
    }

    private static <R> void deliver(final DoCallBack<R> callBack, final R result) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onDoCall(result);
            }
        });
    }

    private static <R> void fail(final DoCallBack<R> callBack, final Exception e) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callBack instanceof IResult) {
                    ((IResult<R>) callBack).postException(e);
                } else {
                    callBack.onDoCall(null);
                }
            }
        });
    }
}
