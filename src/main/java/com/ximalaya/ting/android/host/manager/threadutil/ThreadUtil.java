/*
 * Gives shared Handlers for the main thread and for one background thread, plus tagged posting so
 * a group of main-thread tasks can be cancelled together. Tagged posts record each runnable under
 * its tag in callbacksByTarget before posting. cancelByTag finds the tag's list, removes those
 * runnables from the main handler and drops the tag's entry. Background work all runs in order on
 * a single HandlerThread created on first use.
 */
package com.ximalaya.ting.android.host.manager.threadutil;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主线程和后台线程的帮助类，带tag发送的消息会按tag记录，
 * 可以按tag统一取消这些消息。
 */
public class ThreadUtil {

    /**
     * Keys are weak references to tags, and values hold weak references to runnables.
     * WeakReference compares by identity, so lookups go through findTagKey, which compares the
     * referents with equals. Entries leave the map only through cancelByTag.
     */
    private static ConcurrentMap<WeakReference<Object>, CopyOnWriteArrayList<WeakReference<Runnable>>> callbacksByTarget;

    private static Handler backgroundHandler;

    public static Handler getMainHandler() {
        return MainHandlerHolder.mainHandler;
    }

    private static Handler getBackgroundHandler() {
        // Checked again inside the lock so that callers arriving together start the thread at most
        // once.
        if (backgroundHandler == null) {
            synchronized (Handler.class) {
                if (backgroundHandler == null) {
                    HandlerThread handlerThread = new HandlerThread("background-handler-thread");
                    handlerThread.start();
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return backgroundHandler;
    }

    public static void runOrPostToMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs at once, synchronously; from any other thread it is
        // queued and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void postToMain(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void cancelMainTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Removes every pending post of this exact runnable from the main handler, tagged or not.
        getMainHandler().removeCallbacks(runnable);
    }

    public static void postBackground(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getBackgroundHandler().post(runnable);
    }

    public static void postBackgroundDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getBackgroundHandler().postDelayed(runnable, delayMillis);
    }

    public static void postWithTag(Object tag, Runnable runnable) {
        if (tag == null || runnable == null) {
            // A null tag or runnable is dropped; debug builds also show a failure toast.
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast("runnable为空，或者tag为空！");
            }
            return;
        }
        recordTaggedRunnable(tag, runnable);
        getMainHandler().post(runnable);
    }

    public static void postDelayedWithTag(Object tag, Runnable runnable, long delay) {
        if (tag == null || runnable == null) {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast("runnable为空，或者tag为空！");
            }
            return;
        }
        recordTaggedRunnable(tag, runnable);
        getMainHandler().postDelayed(runnable, delay);
    }

    public static void cancelByTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Tags are matched with equals, so two distinct but equal tags, such as two equal strings,
        // share one entry and are cancelled together.
        WeakReference weakReferenceKey = findTagKey(tag);
        if (weakReferenceKey == null) {
            return;
        }
        CopyOnWriteArrayList<WeakReference<Runnable>> runnablesByTag = callbacksByTarget.get(weakReferenceKey);
        if (runnablesByTag == null || runnablesByTag.size() == 0) {
            return;
        }
        for (WeakReference<Runnable> runnableWeakReference : runnablesByTag) {
            // A cleared reference means the runnable was collected, which the pending handler
            // message would have prevented, so there is nothing to remove.
            if (runnableWeakReference != null && runnableWeakReference.get() != null) {
                getMainHandler().removeCallbacks(runnableWeakReference.get());
            }
        }
        callbacksByTarget.remove(weakReferenceKey);
    }


    private static void recordTaggedRunnable(Object tag, Runnable runnable) {

        // An existing key for an equal tag is reused, so all runnables for that tag collect in one
        // list.
        WeakReference weakReferenceKey = findTagKey(tag);
        if (weakReferenceKey == null) {
            weakReferenceKey = new WeakReference(tag);
        }

        if (callbacksByTarget == null) {
            callbacksByTarget = new ConcurrentHashMap<>();
        }

        CopyOnWriteArrayList<WeakReference<Runnable>> runnablesByTag;
        if (callbacksByTarget.get(weakReferenceKey) == null) {
            runnablesByTag = new CopyOnWriteArrayList<>();
        } else {
            runnablesByTag = callbacksByTarget.get(weakReferenceKey);
        }
        // The same runnable posted twice is recorded twice; removeCallbacks clears both posts
        // either way.
        runnablesByTag.add(new WeakReference<>(runnable));
        callbacksByTarget.put(weakReferenceKey, runnablesByTag);

    }

    /**
     * Linear scan over all keys; keys whose tag has been collected return null and are skipped.
     */
    private static WeakReference findTagKey(Object tag) {
        if (callbacksByTarget == null || callbacksByTarget.size() == 0) {
            return null;
        }
        for (WeakReference<Object> weakReferenceKey : callbacksByTarget.keySet()) {
            Object o = weakReferenceKey.get();
            if (o != null && o.equals(tag)) {
                return weakReferenceKey;
            }
        }
        return null;
    }

    /**
     * Loaded on the first getMainHandler call, so class initialisation creates the main Handler
     * once and lazily.
     */
    private static class MainHandlerHolder {
        private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    }


}
