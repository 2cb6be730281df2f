/*
 * Watches device events that affect audio playback: headset plug, audio becoming noisy, Bluetooth
 * headset connection changes, alarm alerts, and phone call state. start registers one broadcast
 * receiver and one telephony listener, and stop unregisters them. The registered flag makes
 * repeated calls to either method harmless. Callback declares the events a player can react to,
 * and addCallback and removeCallback manage the set of listeners.
 */
package com.ximalaya.ting.android.xmplaysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.HashSet;

/**
 * Listen to the environmental outside, prepared for the operation of the corresponding.
 *
 */
public class ExternalEnvironmentListener {
    /**
     * Being a HashSet, adding the same callback twice keeps one copy, and removing an absent one
     * does nothing.
     */
    HashSet<ExternalEnvironmentListener.Callback> callbacks = new HashSet();
    private boolean registered = false;
    private BroadcastReceiver receiver;
    private PhoneStateListener phoneStateListener;
    private Context context;
    private TelephonyManager telephonyManager;

    public ExternalEnvironmentListener(Context context) {
        this.receiver = new ExternalEventReceiver(this);
        this.phoneStateListener = new PhoneCallStateListener(this);
        this.context = context;
        // "phone" is the value of Context.TELEPHONY_SERVICE.
        this.telephonyManager = (TelephonyManager)context.getSystemService("phone");
    }

    public void stop() {
        if(registered) {
            registered = false;

            // Each unregister step is wrapped separately, so a failure in one still lets the other
            // run.
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Passing 0 (LISTEN_NONE) stops all telephony events for this listener.
                this.telephonyManager.listen(this.phoneStateListener, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void start() {
        if(!this.registered) {
            this.registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.addAction("android.media.AUDIO_BECOMING_NOISY");
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            filter.addAction("com.android.deskclock.ALARM_ALERT");
            this.context.registerReceiver(this.receiver, filter);
            // 32 is PhoneStateListener.LISTEN_CALL_STATE, so only call-state changes are
            // delivered.
            this.telephonyManager.listen(this.phoneStateListener, 32);
        }

    }

    public void removeCallback(ExternalEnvironmentListener.Callback callback) {
        this.callbacks.remove(callback);
    }

    public void addCallback(ExternalEnvironmentListener.Callback callback) {
        this.callbacks.add(callback);
    }

    public interface Callback {
        void onHeadsetStateChanged(boolean connected);

        void onAlarmAlert();

        void onPhoneRinging();

        void onPhoneOffHook();
    }

    /**
     * Of these actions, only the alert action is in start's filter; snooze, dismiss and done are
     * not registered there.
     */
    public static final String ACTION_ALARM_ALERT = "com.android.deskclock.ALARM_ALERT";
    public static final String ACTION_ALARM_SNOOZE = "com.android.deskclock.ALARM_SNOOZE";
    public static final String ACTION_ALARM_DISMISS = "com.android.deskclock.ALARM_DISMISS";
    public static final String ACTION_ALARM_DONE = "com.android.deskclock.ALARM_DONE";
}
