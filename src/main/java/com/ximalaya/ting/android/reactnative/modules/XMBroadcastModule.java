/*
 * Bridges Android local broadcasts and React Native events in both directions. JS adds or removes
 * action names in actionSet. Each change rebuilds one RNBroadcastReceiver whose filter covers
 * every action in the set, and a matching broadcast becomes a JS event named after its action,
 * with the intent extras as payload. sendBroadcast goes the other way, posting a local broadcast
 * built from an action and a map. On host destroy the receiver is unregistered and the set
 * emptied, so JS has to add its actions again.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.util.HashSet;

@ReactModule(name = XMBroadcastModule.NAME)
public class XMBroadcastModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public static final String NAME = "RNBroadcast";

    public XMBroadcastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * At most one receiver is registered at a time. It is null whenever actionSet is empty and
     * after host destroy.
     */
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * The actions JS currently listens for, each held once.
     */
    private HashSet<String> actionSet = new HashSet<>();


    /**
     * A registered filter can't be edited, so the old receiver is always unregistered and a new
     * one is built from the whole set. An empty set leaves nothing registered.
     */
    private void registerReceiver(){
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        }
        if (actionSet.size() == 0) {
            mBroadcastReceiver = null;
            return;
        }
        mBroadcastReceiver = new RNBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        for (String action : actionSet) {
            intentFilter.addAction(action);
        }
        LocalBroadcastManager.getInstance(getReactApplicationContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @ReactMethod
    public void addReceiver(String action, Promise promise) {
        if (TextUtils.isEmpty(action)) {
            promise.reject("-1","action cannot be empty");
            return;
        }
        // The receiver is rebuilt only when the set actually changes, so a repeated add is a no-op
        // that still resolves with null.
        if(!actionSet.contains(action)){
            actionSet.add(action);
            registerReceiver();
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void removeReceiver(String action, Promise promise) {
        if (TextUtils.isEmpty(action)) {
            promise.reject("-1","action cannot be empty");
            return;
        }
        if(actionSet.contains(action)){
            actionSet.remove(action);
            registerReceiver();
        }
        promise.resolve(null);
    }


    @ReactMethod
    public void sendBroadcast(String action, ReadableMap data, Promise promise) {
        if (TextUtils.isEmpty(action)) {
            promise.reject("-1","action cannot be empty");
            return;
        }
        Intent intent = new Intent(action);
        // Extras are attached only when the map converts to a non-null Bundle; otherwise the
        // intent carries just its action.
        final Bundle bundle = RNUtils.readableMapToBundle(data);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(getReactApplicationContext()).sendBroadcast(intent);
        promise.resolve(null);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void initialize() {
        super.initialize();
        // The cleanup in onHostDestroy runs only because the listener is registered here, when the
        // module is initialized.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getReactApplicationContext()).unregisterReceiver(mBroadcastReceiver);
        }
        mBroadcastReceiver = null;
        actionSet.clear();
    }

    /**
     * This is an inner, non-static class, so it can read actionSet and the module's context.
     */
    public class RNBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // The set is checked again on delivery, so only actions still tracked are emitted. The
            // JS event name is the action string itself.
            if (actionSet.contains(action)) {
                final WritableMap data = RNUtils.bundleToWritableMap(intent.getExtras());
                RNUtils.emitEvent(getReactApplicationContext(), action, data);
            }
        }
    }
}
