/*
 * Stores the console's last reverb type and both volumes, and passes them to each new dialog so
 * that reopening shows the previous choices. Each dialog callback records its value and applies it
 * to the publish manager when one is present; the vocal filter is applied but not stored.
 * resetState restores the defaults both in the fields and on the publisher.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.common.sound.effect.KtvLiveHostSoundMixConsoleDialogFragment;
import com.ximalaya.ting.android.live.ktv.components.IKtvSoundMixConsoleComponent;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;
import com.ximalaya.ting.android.live.lib.stream.publish.IStreamPublishManager;
import com.ximalaya.ting.android.live.common.lib.entity.VocalFilter;

/**
 * Opens the KTV sound-mix console and applies its choices to the publisher: the mix type as the
 * reverb mode (0 turns reverb off), the voice volume as the capture volume and the music volume as
 * the aux volume. The choices are kept for the next opening until resetState.
 */
public class KtvSoundMixConsoleComponent implements IKtvSoundMixConsoleComponent, KtvLiveHostSoundMixConsoleDialogFragment.ICallback {

    private static final String TAG = "KtvSoundMixConsole";
    /**
     * The default for both voice and music volume, used at start and after resetState.
     */
    private static final int DEFAULT_VOLUME = 100;

    private final IKtvRoom.IView roomView;
    private final IStreamPublishManager publishManager;
    private final Context context;
    private KtvLiveHostSoundMixConsoleDialogFragment dialogFragment;
    private int selectedType = KtvLiveHostSoundMixConsoleDialogFragment.TYPE_ORIGINAL;
    private int voiceVolume = DEFAULT_VOLUME;
    private int musicVolume = DEFAULT_VOLUME;

    public KtvSoundMixConsoleComponent(IKtvRoom.IView roomView, IStreamPublishManager publishManager, Context context) {
        this.roomView = roomView;
        this.publishManager = publishManager;
        this.context = context;
    }

    @Override
    public void show(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        // Any dialog already showing is closed first, so at most one console is tracked.
        dismiss();
        dialogFragment = KtvLiveHostSoundMixConsoleDialogFragment.newInstance(selectedType, voiceVolume, musicVolume, null);
        dialogFragment.setCallback(this);
        dialogFragment.show(fragmentManager, TAG);
    }

    @Override
    public void dismiss() {
        if (dialogFragment != null) {
            dialogFragment.dismiss();
            dialogFragment = null;
        }
    }

    @Override
    public void resetState() {
        selectedType = KtvLiveHostSoundMixConsoleDialogFragment.TYPE_ORIGINAL;
        voiceVolume = DEFAULT_VOLUME;
        musicVolume = DEFAULT_VOLUME;
        // The publisher is reset even when no dialog is open; an open dialog is not refreshed with
        // the defaults.
        if (publishManager != null) {
            publishManager.enableReverb(false, 0);
            publishManager.setVocalFilter(VocalFilter.NONE);
            publishManager.setCaptureVolume(voiceVolume);
            publishManager.setAuxVolume(musicVolume);
        }
    }

    @Override
    public void onDismiss() {
        // Clears the reference when the dialog closes itself, so a later dismiss does not act on a
        // closed dialog.
        dialogFragment = null;
    }

    @Override
    public void onItemSelect(int type) {
        selectedType = type;
        if (publishManager != null) {
            // Any type other than TYPE_ORIGINAL turns reverb on with that type as the mode;
            // TYPE_ORIGINAL turns it off, while still passing its value.
            publishManager.enableReverb(type != KtvLiveHostSoundMixConsoleDialogFragment.TYPE_ORIGINAL, type);
        }
    }

    @Override
    public void onVocalFilterSelect(VocalFilter filter) {
        // A null filter is ignored. The chosen filter is not stored, so reopening the console
        // passes no filter, and here only resetState sets it back to NONE.
        if (publishManager != null && filter != null) {
            publishManager.setVocalFilter(filter);
        }
    }

    @Override
    public void onVoiceVolumeChanged(int value) {
        // The value is stored even without a publisher, so the next show still reflects it.
        voiceVolume = value;
        if (publishManager != null) {
            publishManager.setCaptureVolume(value);
        }
    }

    @Override
    public void onMusicVolumeChanged(int value) {
        musicVolume = value;
        if (publishManager != null) {
            publishManager.setAuxVolume(value);
        }
    }
}
