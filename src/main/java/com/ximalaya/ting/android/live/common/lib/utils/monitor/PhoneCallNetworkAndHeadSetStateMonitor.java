/*
 * Watches incoming and outgoing calls, wired and Bluetooth headsets, and connectivity on behalf of
 * one callback object. registerReceiver creates the call-state listener, registers three broadcast
 * receivers on the application context and queues listening on up to three telephony services;
 * unregisterReceiver reverses these steps. Each receiver and the listener keeps a back-reference
 * to this monitor and reads its package-private callback and networkType fields directly. The
 * registered flag turns repeated register or unregister calls into no-ops, and unregistering
 * before any registration does nothing.
 */
package com.ximalaya.ting.android.live.common.lib.utils.monitor;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.lang.ref.WeakReference;

/**
 * 来电，拔插耳机, 网络变化 监听器
 */
public class PhoneCallNetworkAndHeadSetStateMonitor implements IPhoneCallNetworkAndHeadSetStateObserver {

    private static final String TAG = "PhoneCallNetworkAndHeadSetStateMonitor";
    /**
     * Tracked separately from registered because headset registration can fail inside its try
     * block, and the headset receiver is unregistered only if registration succeeded.
     */
    private boolean headsetReceiverRegistered;
    private boolean registered;
    /**
     * Kept so that unlistenPhoneState can detach the listener from each service that was found.
     */
    private TelephonyManager primaryTelephony;
    private TelephonyManager secondTelephony;
    private TelephonyManager thirdTelephony;
    /**
     * listenPhoneManagers and unlistenPhoneState both return early when this reference is null or
     * cleared.
     */
    private WeakReference<PhoneStateListener> phoneListenerRef;

    private final BroadcastReceiver phoneReceiver = new PhoneStateReceiver(this);
    private final BroadcastReceiver headsetReceiver = new HeadSetReceiver(this);
    private final BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    /**
     * Read by every receiver and by the listener; each checks it for null before calling.
     */
    IPhoneCallNetworkAndHeadSetStateMonitor callback;
    /**
     * Last reported network category. It is volatile so a value written on one thread is visible
     * to the receiver on another.
     */
    volatile NetworkType.NetworkCategory networkType;

    public PhoneCallNetworkAndHeadSetStateMonitor(IPhoneCallNetworkAndHeadSetStateMonitor callback) {
        this.callback = callback;
    }

    private void registerPhoneReceiver() {
        // Telephony listening is queued, while the broadcast receiver below is registered
        // immediately. registerReceiver sets phoneListenerRef before this runs, so the queued task
        // finds it.
        MyAsyncTask.execute(new ListenPhoneManagersTask(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Outgoing-call and phone-state broadcasts give a second route to onPhoneCallState besides
        // the listener.
        BaseApplication.getMyApplicationContext().registerReceiver(phoneReceiver, filter);
    }

    @SuppressLint("WrongConstant")
    final void listenPhoneManagers() {
        if (phoneListenerRef == null || phoneListenerRef.get() == null) {
            return;
        }
        try {
            // Each service lookup has its own try, so a failure on one does not stop the others. A
            // service that is absent leaves its field null and is skipped.
            primaryTelephony = (TelephonyManager) BaseApplication.getMyApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (primaryTelephony != null) {
                primaryTelephony.listen(phoneListenerRef.get(), PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The same listener is attached to the services named "phone1" and "phone2" when they
            // exist.
            secondTelephony = (TelephonyManager) BaseApplication.getMyApplicationContext()
                    .getSystemService("phone1");
            if (secondTelephony != null) {
                secondTelephony.listen(phoneListenerRef.get(), PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            thirdTelephony = (TelephonyManager) BaseApplication.getMyApplicationContext()
                    .getSystemService("phone2");
            if (thirdTelephony != null) {
                thirdTelephony.listen(phoneListenerRef.get(), PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void registerHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        try {
            BaseApplication.getMyApplicationContext().registerReceiver(headsetReceiver, intentFilter);
            // Set only after registration succeeds, so a failed attempt is never followed by an
            // unregister call.
            headsetReceiverRegistered = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void unregisterPhoneReceiver() {
        // This must run while phoneListenerRef is still set; unregisterReceiver clears the
        // reference only afterwards.
        unlistenPhoneState();
        BaseApplication.getMyApplicationContext().unregisterReceiver(phoneReceiver);
    }

    private void unregisterNetworkReceiver() {
        BaseApplication.getMyApplicationContext().unregisterReceiver(networkReceiver);
    }

    private void unregisterHeadsetReceiver() {
        if (headsetReceiverRegistered) {
            try {
                BaseApplication.getMyApplicationContext().unregisterReceiver(headsetReceiver);
                headsetReceiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void unlistenPhoneState() {
        if (phoneListenerRef == null || phoneListenerRef.get() == null) {
            return;
        }
        // Unlike the other two services, the primary service is detached outside a try block.
        if (primaryTelephony != null) {
            primaryTelephony.listen(phoneListenerRef.get(), PhoneStateListener.LISTEN_NONE);
        }
        try {
            if (secondTelephony != null) {
                secondTelephony.listen(phoneListenerRef.get(), PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (thirdTelephony != null) {
                thirdTelephony.listen(phoneListenerRef.get(), PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerNetworkReceiver() {
        // Seeds the stored category before registering, so NetworkReceiver reports only real
        // changes.
        networkType = NetworkType.getNetworkType4(BaseApplication.getMyApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        BaseApplication.getMyApplicationContext().registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * 是否连接耳机
     */
    public static boolean isHeadsetConnected(Context context) {
        // Works whether or not the monitor is registered. A wired headset is checked first.
        // Otherwise Bluetooth counts only when an adapter exists, is enabled, and has A2DP,
        // HEADSET or HEALTH in STATE_CONNECTED.
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (null == audioManager) {
            return false;
        }
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (wiredHeadsetOn) {
            return true;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        if (adapter.isEnabled()) {
            if (BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.A2DP)
                    || BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    || BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.HEALTH)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void registerReceiver() {
        if (registered) {
            return;
        }
        // Set before the registration steps, so later calls return early here even if a step below
        // fails.
        registered = true;
        // A fresh listener is created for each registration. It must exist before
        // registerPhoneReceiver queues the task that attaches it.
        phoneListenerRef = new WeakReference<>(new PhoneCallListener(this));
        registerPhoneReceiver();
        registerHeadsetReceiver();
        registerNetworkReceiver();
    }

    @Override
    public void unregisterReceiver() {
        if (!registered) {
            return;
        }
        registered = false;
        // Phone listening is stopped before the listener reference is cleared below.
        unregisterPhoneReceiver();
        unregisterHeadsetReceiver();
        unregisterNetworkReceiver();
        if (phoneListenerRef != null) {
            // Nulled so the next registerReceiver builds a new listener.
            phoneListenerRef.clear();
            phoneListenerRef = null;
        }
    }
}
