/*
 * Process-wide singleton that tells a Hybrid page when it should stop playing audio. The first
 * getInstance builds it: it obtains the AudioManager, subscribes one shared call-state listener to
 * up to three TelephonyManager services and registers a broadcast receiver. Calls, broadcasts and
 * focus changes all reach the one listener set through setFocusListener. Callers request focus
 * before playing and may abandon it afterwards.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ximalaya.ting.android.framework.BaseApplication;

/**
 * 管理Hybrid页面的音频焦点，监听电话状态和音频焦点的变化，
 * 焦点丢失时通知上层中断播放
 */
public class HybridAudioFocusManager {

    public interface OnHybridAudioFocusChangeListener {
        void onAudioFocusLoss();
    }

    AudioManager audioManager;

    /**
     * Only one listener is held; a new one replaces the old, and null silences every notice.
     */
    OnHybridAudioFocusChangeListener listener = null;

    /**
     * Read and cleared by AudioFocusListener to skip exactly one permanent focus loss.
     */
    boolean ignoreFocusLoss = false;

    private TelephonyManager phoneManager;
    private TelephonyManager phoneManager1;
    private TelephonyManager phoneManager2;
    /**
     * One instance is shared by all three telephony managers, so a call state change from any of
     * them triggers the same notice.
     */
    private PhoneStateListener phoneListener = new AudioFocusPhoneListener(this);

    private BroadcastReceiver callReceiver = new AudioFocusCallReceiver(this);

    AudioManager.OnAudioFocusChangeListener focusListener = new AudioFocusListener(this);

    /**
     * The application context, so registrations outlive any page; if it is null, initAudioManager
     * does no setup and audioManager stays null.
     */
    private Context context = BaseApplication.getMyApplicationContext();

    private static class SingletonHolder {
        private static final HybridAudioFocusManager INSTANCE = new HybridAudioFocusManager();
    }

    public static HybridAudioFocusManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 注册电话监听
     */
    private void registerPhoneListeners(){
        phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        try {
            // If a service name is not available, a null return or a failed cast throws inside the
            // try and is swallowed, leaving that manager unset.
            phoneManager1 = (TelephonyManager) context.getSystemService("phone1");
            phoneManager1.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
        }

        try {
            phoneManager2 = (TelephonyManager) context.getSystemService("phone2");
            phoneManager2.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
        }
    }

    private HybridAudioFocusManager() {
        initAudioManager();
    }

    /**
     * 通知电话占用
     */
    final void notifyAudioFocusLoss() {
        if (listener != null) {
            listener.onAudioFocusLoss();
        }
    }

    private void initAudioManager() {
        if (context == null) return;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        registerPhoneListeners();
        IntentFilter filter = new IntentFilter();
        context.registerReceiver(callReceiver, filter);
    }



    /**
     * 申请焦点(一般播放时申请)
     */
    public void requestFocus() {
        // Asks for indefinite focus on the music stream; from then on focusListener receives later
        // losses.
        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 为了监听暂停的回调 外面需要设置一下监听
     */
    public void setFocusListener(OnHybridAudioFocusChangeListener listener) {
        this.listener = listener;
    }
    /**
     * Does nothing when audioManager was never obtained.
     */
    public void abandonFocus(){
        if (null != audioManager){
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
