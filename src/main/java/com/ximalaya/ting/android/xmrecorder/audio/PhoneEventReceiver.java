/*
 * Collects phone-call, headset-plug, audio-focus and recording-configuration events for the
 * recorder and hands them to one IAudioFocusListener. The constructor registers every source at
 * once. The forwarder objects and the inner headset receiver read focusListener only when an event
 * arrives, so events before setAudioFocusListener or after release are dropped. The order of use
 * is construct, set the listener, request focus, then release once. Release clears the listener
 * first and then undoes each registration with the same objects and the same SDK check used to
 * create it.
 */
package com.ximalaya.ting.android.xmrecorder.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * 监听电话状态、耳机插拔、音频焦点及录音配置变化
 */
public class PhoneEventReceiver {

    /**
     * May be null if the service lookup fails; the focus calls and the headset probe check it
     * before use.
     */
    private final AudioManager audioManager;
    /**
     * The three managers are kept so unregisterPhoneListeners can tell the very same instances to
     * stop with LISTEN_NONE; the extra two stay null when their lookups return nothing.
     */
    private TelephonyManager phoneManager;
    private TelephonyManager phone1Manager;
    private TelephonyManager phone2Manager;
    /**
     * Typed as Object and only assigned on API 29 and later; unregisterRecordingCallback checks
     * its type before casting, so a field that was never assigned is skipped.
     */
    private Object recordingCallback;
    private HeadsetPlugReceiver headsetPlugReceiver = null;
    /**
     * Seeded from isWiredHeadsetOn in the constructor, then updated by HeadsetPlugReceiver before
     * it notifies the listener.
     */
    private boolean headsetPlugged = false;
    private final Context context;
    /**
     * Package-private so the forwarder classes can read it; null means incoming events are
     * silently dropped.
     */
    IAudioFocusListener focusListener;

    /**
     * 获取焦点回调
     */
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusForwarder(this);
    /**
     * 电话状态监听
     */
    private final PhoneStateListener phoneStateListener = new CallStateForwarder(this);

    /**
     * 布置监听电话事件
     */
    private void registerPhoneListeners() {
        phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != phoneManager) {
            // One listener instance is shared by all three managers, so every call-state report
            // arrives through the same forwarder.
            phoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        try {
            // Each extra lookup is wrapped on its own, so a failure for one only prints its stack
            // trace and the other is still tried.
            phone1Manager = (TelephonyManager) context.getSystemService("phone1");
            if (null != phone1Manager) {
                phone1Manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            phone2Manager = (TelephonyManager) context.getSystemService("phone2");
            if (null != phone2Manager) {
                phone2Manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getSdkVersion() {
        // Returns 28 or 29 when RELEASE is the single letter p or Q in either case, otherwise
        // SDK_INT; register and release both gate on this value, so the callback is unregistered
        // exactly when it was registered.
        String release = Build.VERSION.RELEASE;
        if (release.equalsIgnoreCase("p")) {
            return 28;
        } else if (release.equalsIgnoreCase("Q")) {
            return 29;
        } else {
            return Build.VERSION.SDK_INT;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void registerRecordingCallback() {
        recordingCallback = new RecordingConfigForwarder(this);
        // A null handler makes the platform deliver the callbacks on the main looper.
        audioManager.registerAudioRecordingCallback((AudioManager.AudioRecordingCallback) recordingCallback, null);
    }


    public class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only state 0 (sets false) and 1 (sets true) change anything; a missing extra or any
            // other value leaves headsetPlugged and the listener untouched.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    headsetPlugged = false;
                    if (focusListener != null) {
                        focusListener.onHeadSetState(false);
                    }
                } else if (intent.getIntExtra("state", 0) == 1) {
                    headsetPlugged = true;
                    if (focusListener != null) {
                        focusListener.onHeadSetState(true);
                    }
                }
            }
        }

    }

    private void registerHeadsetReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        // 设置接受广播的类型
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Registered on the constructor's context; unregisterHeadsetReceiver must use that same
        // context.
        context.registerReceiver(headsetPlugReceiver, filter);//注册
    }

    /**
     * 监听系统广播
     */
    private final BroadcastReceiver intentReceiver = new IntentReceiver(this);

    public PhoneEventReceiver(Context context) {
        this.context = context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        try {
            if (null != audioManager) {
                // A failure here is logged and headsetPlugged keeps false, so construction still
                // completes.
                headsetPlugged = audioManager.isWiredHeadsetOn();
            }
        } catch (Exception e) {
            Log.e("rec_test", "PhoneEventReceiver isWiredHeadsetOn Exception:", e);
        }
        // Registration order is phone listeners with intentReceiver, then the headset receiver,
        // then the recording callback on API 29 and later; release undoes them in the same order.
        initReceivers();
        registerHeadsetReceiver();
        if(getSdkVersion() >= 29) {
            registerRecordingCallback();
        }
    }

    /**
     * 初始化，监听电话事件
     */
    private void initReceivers() {
        registerPhoneListeners();
        IntentFilter intentFilter = new IntentFilter();
        // intentReceiver is registered only here and unregistered only in unregisterCallReceiver,
        // so the two must stay paired.
        context.registerReceiver(intentReceiver, intentFilter);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void unregisterRecordingCallback() {
        if (recordingCallback instanceof AudioManager.AudioRecordingCallback) {
            audioManager.unregisterAudioRecordingCallback(
                    (AudioManager.AudioRecordingCallback) recordingCallback);
        }
    }

    private void unregisterHeadsetReceiver() {
        if (headsetPlugReceiver != null) {
            context.unregisterReceiver(headsetPlugReceiver);
            // Nulling the field makes a repeated call a no-op.
            headsetPlugReceiver = null;
        }
    }

    private void unregisterPhoneListeners() {
        if (null != phoneManager) {
            // LISTEN_NONE stops delivery to the shared listener on each manager that was obtained.
            phoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        try {
            if (null != phone1Manager) {
                phone1Manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
        }

        try {
            if (null != phone2Manager) {
                phone2Manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停止监听电话事件
     */
    private void unregisterCallReceiver() {
        unregisterPhoneListeners();

        // Context.unregisterReceiver throws if intentReceiver is not registered, so release may
        // run only once per instance.
        context.unregisterReceiver(intentReceiver);
    }

    /**
     * 取消所有时间的注册
     */
    public void release() {
        // Cleared first so any event arriving while the sources are unregistered is dropped by the
        // forwarders instead of reaching the old listener.
        focusListener = null;

        if (audioManager != null) {
            // Must pass the same listener object that was given to requestAudioFocus, because
            // AudioManager matches focus requests by listener.
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        unregisterCallReceiver();
        unregisterHeadsetReceiver();
        if(getSdkVersion() >= 29) {
            unregisterRecordingCallback();
        }
    }

    /**
     * 获取焦点
     */
    public void requestFocus() {
        if (audioManager != null) {
            // Requests lasting focus on the music stream; later changes are reported through
            // audioFocusListener to focusListener.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public boolean isHeadsetOn() {
        // Reflects the last state seen: the constructor probe or the newest headset broadcast.
        return headsetPlugged;
    }


    public void setAudioFocusListener(IAudioFocusListener listener) {
        // Takes effect for the next event from any source, since each forwarder reads the field
        // when it fires.
        focusListener = listener;
    }

    /**
     * 接收事件的回调
     */
    public interface IAudioFocusListener {
        //电话回调监听
        void onCallStateChanged(int callState);

        //获取音频焦点回调监听
        void onAudioFocusChange(int focusChange);

        /**
         * Reached only on API 29 and later, where the recording callback is registered.
         */
        void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs);
        
        /**
         * Called after headsetPlugged has been updated, so isHeadsetOn already matches isOn.
         */
        void onHeadSetState(boolean isOn);
    }

}
