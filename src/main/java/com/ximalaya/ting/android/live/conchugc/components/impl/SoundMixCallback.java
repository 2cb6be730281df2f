/*
 * Applies the host's sound-mix console choices, namely ear loopback, reverb presets and voice
 * filters, to the publish manager held by SoundMixConsoleComponent. Owner state (loopbackEnabled,
 * audioMode) is written before the publisher is touched, so the choice is recorded even when no
 * publisher exists. onItemSelect maps list positions to reverb modes or voice filters. The filter
 * path switches reverb off after applying a filter.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.entity.VocalFilter;
import com.ximalaya.ting.android.live.common.lib.utils.monitor.PhoneCallNetworkAndHeadSetStateMonitor;
import com.ximalaya.ting.android.live.common.sound.effect.LiveHostSoundMixConsoleDialogFragment;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;
import com.zego.zegoavkit2.audioprocessing.ZegoAudioReverbMode;

class SoundMixCallback implements LiveHostSoundMixConsoleDialogFragment.ICallback {
    final SoundMixConsoleComponent owner;
    private int selectedIndex;

    SoundMixCallback(SoundMixConsoleComponent owner) {
        this.owner = owner;

        selectedIndex = 1;
    }

    @Override
    public void onEnableLoopbackChanged(boolean enable) {
        // An unchanged value returns early with no toast.
        if (owner.loopbackEnabled == enable) {
            return;
        }

        owner.loopbackEnabled = enable;
        if(owner.publishManager == null){
            return;
        }
        // Loopback is applied only with a headset connected and publishing started. Without a
        // headset the flag is stored silently; with a headset but no stream, a not-started toast
        // appears.
        if (PhoneCallNetworkAndHeadSetStateMonitor.isHeadsetConnected(owner.context)) {
            if (owner.publishManager.isStart()) {

                if (enable) {
                    owner.publishManager.enableLoopback(true);
                    CustomToast.showToast("已开启耳返");
                } else {
                    owner.publishManager.enableLoopback(false);
                    CustomToast.showToast("已关闭耳返");
                }
            } else {
                CustomToast.showToast("直播未开始");
            }
        }

    }

    @Override
    public void onItemSelect(int pos) {
        // audioMode takes pos before validation, so an unknown position is still stored.
        owner.audioMode = pos;
        switch (pos) {
            // Position 0 clears the filter and switches reverb off; the SOFT_ROOM code is passed
            // only alongside the false flag.
            case 0 : {
                owner.applyVocalFilter(VocalFilter.NONE);
                if(owner.publishManager != null){
                    owner.publishManager.enableReverb(false, ZegoAudioReverbMode.SOFT_ROOM.getCode());
                }
                break;
            }
            // Positions 1 to 3 select soft room, concert hall and large auditorium reverb through
            // applyReverbMode.
            case 1 : {
                owner.applyReverbMode(ZegoAudioReverbMode.SOFT_ROOM);
                break;
            }
            case 2 : {
                owner.applyReverbMode(ZegoAudioReverbMode.CONCERT_HALL);
                break;
            }
            case 3 : {
                owner.applyReverbMode(ZegoAudioReverbMode.LARGE_AUDITORIUM);
                break;
            }
            case 4 : {
                // Position 4 goes through onVocalFilterSelect, so it is reported through
                // verifyParams and reverb is switched off.
                onVocalFilterSelect(VocalFilter.CHILDLIKE_VOICE);
                break;
            }
            default: {
                // When isDebug is set, any other position throws; otherwise it is only logged.
                if (ConstantsOpenSdk.isDebug) {
                    throw new IllegalArgumentException("混响变声选项非法，请检查混响变声选项");
                } else {
                    XmLogger2.log("SoundMixConsoleComponent", "position = " + pos);
                }
                break;
            }
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onVocalFilterSelect(VocalFilter filter) {
        // A null filter is neither applied nor reported, but reverb is still switched off below.
        if (filter != null) {
            owner.applyVocalFilter(filter);
            // Only NONE and CHILDLIKE_VOICE are reported to verifyParams; other filters are
            // applied without a report.
            if (filter == VocalFilter.NONE) {
                owner.verifyParams("变声", "默认");
            } else if (filter == VocalFilter.CHILDLIKE_VOICE) {
                owner.verifyParams("变声", "小黄人");
            }
        }
        
        if( owner.publishManager != null){
            owner.publishManager.enableReverb(false, ZegoAudioReverbMode.SOFT_ROOM.getCode());
        }

    }
}
