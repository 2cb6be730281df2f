/*
 * Wraps a context whose base can be swapped to a given activity by writing the platform
 * ContextWrapper's "mBase" field through reflection. Each service binding and receiver
 * registration records the base context current at that moment, so the matching unbind or
 * unregister goes to that same context even after the base was replaced; unknown entries fall back
 * to the current base. installBaseHook locates and caches the field that replaceBase then uses.
 */
package com.ximalaya.reactnative.context;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

public class ReactContextWrapper extends ContextWrapper {
    /**
     * installAttempted makes installBaseHook do its work at most once; installed keeps the outcome
     * that later calls return.
     */
    private static volatile boolean installAttempted;
    private static volatile boolean installed;
    /**
     * Cached by a successful installBaseHook and null otherwise, in which case replaceBase looks
     * the field up itself on each call.
     */
    private static Field baseContextField;

    public ReactContextWrapper(Context base) {
        super(base);
    }

    /**
     * Weak keys let a connection or receiver be collected without this map holding it; each value
     * is the context that owns that registration.
     */
    private final WeakHashMap<Object, Context> ownerContexts = new WeakHashMap<>();

    public static boolean installBaseHook() {
        if (installAttempted) {
            return installed;
        }

        installAttempted = true;

        try {
            // A throwaway wrapper, used only to test that the field exists and can be set.
            ContextWrapper wrapper = new ReactContextWrapper(new ContextWrapper(null));

            baseContextField = ContextWrapper.class.getDeclaredField("mBase");
            baseContextField.setAccessible(true);
            baseContextField.set(wrapper, wrapper);
            installed = true;
            return true;
        } catch (Exception e) {
            // Any reflection failure leaves the hook uninstalled and returns false; since
            // installAttempted is already set, later calls return false without retrying.
            e.printStackTrace();
            baseContextField = null;
            installed = false;
            return false;
        }
    }

    /**
     * Returns null when the current base is not an activity.
     */
    public Activity getBaseActivity() {
        Context context = getBaseContext();
        if (context != null && context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        final Context base = getBaseContext();
        if (base != null) {
            ownerContexts.put(conn, base);
        }
        return super.bindService(service, conn, flags);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        final Context base = getBaseContext();
        if (base != null) {
            ownerContexts.put(receiver, base);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // The record is removed only after its owner has unbound; a connection with no record goes
        // to the current base.
        final Context owner = ownerContexts.get(conn);
        if (owner != null) {
            owner.unbindService(conn);
            ownerContexts.remove(conn);
        } else {
            super.unbindService(conn);
        }
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        final Context owner = ownerContexts.get(receiver);
        if (owner != null) {
            owner.unregisterReceiver(receiver);
            ownerContexts.remove(receiver);
        } else {
            super.unregisterReceiver(receiver);
        }
    }

    /**
     * Returns false if the field cannot be found or set, leaving the previous base in place;
     * registrations made earlier keep their recorded owner either way.
     */
    public boolean replaceBase(Activity activity) {
        try {
            Field field = baseContextField;
            if (field == null) {
                field = ContextWrapper.class.getDeclaredField("mBase");
                field.setAccessible(true);
            }
            field.set(this, activity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Intent registerReceiver(
            BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        final Context base = getBaseContext();
        if (base != null) {
            ownerContexts.put(receiver, base);
        }
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }
}
