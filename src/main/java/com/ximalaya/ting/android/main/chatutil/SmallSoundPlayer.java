/*
 * Plays short chat sound effects through a single static SoundPool, made when the class loads,
 * with room for 10 streams on the system stream. Each getInstance call loads both raw chat sounds
 * into the pool again and keeps the newest context. playSound plays an already loaded id once at
 * full volume and normal rate.
 */
package com.ximalaya.ting.android.main.chatutil;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class SmallSoundPlayer {

    public static SoundPool soundPool;
    public static final int SOUND_PRIORITY_LOW = 1;
    public static final int SOUND_PRIORITY_HIGH = 2;
    public static SmallSoundPlayer instance;
    static Context context;

    public static SmallSoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SmallSoundPlayer();
        }
        SmallSoundPlayer.context = context;
        // Load errors are rethrown in debug builds and only logged otherwise.
        try {
            soundPool.load(SmallSoundPlayer.context, R.raw.main_chat_voice_over, SOUND_PRIORITY_LOW);
            soundPool.load(SmallSoundPlayer.context, R.raw.main_chat_voice_send, SOUND_PRIORITY_LOW);
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            }
        }
        return instance;
    }

    public static void playSound(int soundId) {
        try {
            // Priority 0 and loop 0 mean it plays once with no repeat.
            soundPool.play(soundId, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                throw e;
            }
        }
    }

    static {
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    }
}
