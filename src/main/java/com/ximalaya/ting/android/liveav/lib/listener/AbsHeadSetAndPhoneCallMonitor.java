/*
 * Tracks whether a wired or Bluetooth headset is connected and whether a phone call is ringing or
 * active, and reports both to a subclass through two abstract callbacks. start keeps the context,
 * creates a CallStateListener, registers a PhoneStateReceiver and a HeadsetStateReceiver, and
 * starts a StateCheckTask thread that runs listenPhoneStates to subscribe the listener to up to
 * three TelephonyManager instances. stop unsubscribes the listener, unregisters both receivers and
 * clears the references. The started flag makes repeated start or stop calls no-ops. Call state
 * reaches the subclass both from broadcasts and from the listener, so the same value may be
 * reported more than once.
 */
package com.ximalaya.ting.android.liveav.lib.listener;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ximalaya.ting.android.liveav.lib.util.Logger2;

import java.lang.ref.WeakReference;

public abstract class AbsHeadSetAndPhoneCallMonitor {
    /**
     * Log tag used by listenPhoneStates.
     */
    public final String tag = "AbsNetworkHeadSetAndPhoneCallListener";
    private final BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);

    private final BroadcastReceiver headsetReceiver = new HeadsetStateReceiver(this);
    /**
     * Set only by listenPhoneStates on the background thread and kept so stopPhoneStateListening
     * can unsubscribe the same listener from each one.
     */
    private TelephonyManager telephonyManager, telephonyManager1, telephonyManager2;
    /**
     * Written by start and by HeadsetStateReceiver, which sets it before invoking
     * onHeadsetPlugChanged.
     */
    protected boolean headsetPlugged;
    private WeakReference<Context> contextRef;
    private WeakReference<PhoneStateListener> listenerRef;
    /**
     * The strong reference keeps the listener alive while started; the weak listenerRef is what
     * listen and unlisten actually use.
     */
    private PhoneStateListener phoneStateListener;
    /**
     * started guards start and stop; receiverRegistered guards registering and unregistering the
     * headset receiver.
     */
    private boolean started, receiverRegistered;
    private Context context;

    private void
    registerPhoneStateReceiver() {
        // Subscription runs on a new thread; start sets contextRef and listenerRef before calling
        // this, otherwise listenPhoneStates would return without subscribing.
        new Thread(new StateCheckTask(this)).start();
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            intentFilter.addAction("android.intent.action.PHONE_STATE");
            context.registerReceiver(phoneStateReceiver, intentFilter);
        }

    }

    private void registerHeadsetReceiver() {
        // Guards against registering the same receiver twice.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        try {
            // If registration throws, the error is only printed and receiverRegistered stays
            // false, so unregisterHeadsetReceiver later does nothing.
            context.registerReceiver(headsetReceiver, intentFilter);
            receiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPhoneStateListening() {
        // Nothing to undo if the listener was never created or has been cleared.
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }
        if (telephonyManager != null) {
            // LISTEN_NONE removes every subscription of this listener; the second and third
            // managers are wrapped in try blocks so a failure there does not stop the rest.
            telephonyManager.listen(listenerRef.get(), PhoneStateListener.LISTEN_NONE);
        }
        try {
            if (telephonyManager1 != null) {
                telephonyManager1.listen(listenerRef.get(), PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (telephonyManager2 != null) {
                telephonyManager2.listen(listenerRef.get(), PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterPhoneStateReceiver() {
        // The listener is detached first, while listenerRef is still set, because stop clears that
        // reference afterwards.
        stopPhoneStateListening();
        if (context != null) {
            context.unregisterReceiver(phoneStateReceiver);
        }
    }

    private void unregisterHeadsetReceiver() {
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(headsetReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by HeadsetStateReceiver on each plug or Bluetooth headset event; start only seeds
     * headsetPlugged and does not call this.
     */
    public abstract void onHeadsetPlugChanged(boolean headsetPlugged);

    /**
     * Receives true for ringing, off-hook or a new outgoing call and false for idle, from both
     * CallStateListener and PhoneStateReceiver.
     */
    public abstract void onCallStateChanged(boolean isOnCall);

    public void start(Context context) {
        if (this.started) {
            return;
        }
        // Set before any work so a second call returns at once even while the first is still
        // running.
        this.started = true;
        this.context = context;
        contextRef = new WeakReference<>(context);
        phoneStateListener = new CallStateListener(this);
        listenerRef = new WeakReference<PhoneStateListener>(phoneStateListener);
        registerPhoneStateReceiver();
        registerHeadsetReceiver();
        // Seeds the initial state from the application context; ACTION_HEADSET_PLUG is a sticky
        // broadcast, so the registered receiver may also deliver the last plug state shortly
        // after.
        headsetPlugged = isHeadsetConnected(context.getApplicationContext());
    }

    /**
     * Returns false when the context or the AudioManager is null instead of throwing.
     */
    public static boolean isSpeakerphoneOn(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return false;
        }
        return am.isSpeakerphoneOn();
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        unregisterPhoneStateReceiver();
        unregisterHeadsetReceiver();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        // After this, a StateCheckTask thread that runs late finds contextRef and listenerRef null
        // and returns without subscribing.
        phoneStateListener = null;
    }

    /**
     * Called only from StateCheckTask's thread; both reference checks make it a no-op when stop
     * has already run.
     */
    @SuppressLint("WrongConstant")
    void listenPhoneStates() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        if (listenerRef == null || listenerRef.get() == null) {
            return;
        }
        telephonyManager = (TelephonyManager) contextRef.get().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(listenerRef.get(), PhoneStateListener.LISTEN_CALL_STATE);
        }
        // The "phone1" and "phone2" lookups are each in their own try block and null-checked, so a
        // missing service leaves that field null and is skipped.
        try {
            telephonyManager1 =
                    (TelephonyManager) contextRef.get().getSystemService("phone1");
            if (telephonyManager1 != null) {
                telephonyManager1.listen(listenerRef.get(), PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            telephonyManager2 =
                    (TelephonyManager) contextRef.get().getSystemService("phone2");
            if (telephonyManager2 != null) {
                telephonyManager2.listen(listenerRef.get(), PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs three presence flags run together, e.g. "initTelephonyManager truefalsefalse" when
        // only the default manager exists.
        Logger2.logWithTag(tag, "initTelephonyManager " + (null != telephonyManager)
                + (null != telephonyManager1) + (null != telephonyManager2));
    }

    /**
     * A wired headset wins immediately; Bluetooth is checked only when an adapter exists and is
     * enabled, and any of the A2DP, HEADSET or HEALTH profiles being connected counts. For
     * example, no wired headset and Bluetooth turned off gives false.
     */
    public static boolean isHeadsetConnected(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am.isWiredHeadsetOn()) {
            return true;
        }
        BluetoothAdapter mA = BluetoothAdapter.getDefaultAdapter();
        if (mA == null) return false;
        if (mA.isEnabled()) {
            int a2dp = mA.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = mA.getProfileConnectionState(BluetoothProfile.HEADSET);
            int health = mA.getProfileConnectionState(BluetoothProfile.HEALTH);
            if (a2dp == BluetoothAdapter.STATE_CONNECTED
                    || headset == BluetoothAdapter.STATE_CONNECTED
                    || health == BluetoothAdapter.STATE_CONNECTED) {
                return true;
            }
        }
        return false;
    }
}
