/*
 * Receives string key/value pairs passed across processes and applies each one, either to static
 * fields here that other code reads or to the player config, play progress and follow-heart
 * managers.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.player.advertis.followheart.FollowHeartManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;

/**
 * 用于跨进程传递数据
 */

public class CrossProcessTransferValueManager {
    public static final String KEY_OAID = "key_oaid";
    public static final String KEY_CHILD_PROTECT_IS_OPEN = "key_child_protect_is_open";
    public static final String KEY_SOUND_PATCH_TIMEOUT_MS = "key_sound_patch_timeout_ms";
    public static final String KEY_FOLLOW_HEART_CONFIG = "key_follow_heart_config";
    public static final String KEY_CHILD_PROTECT_AGE_RANGE = "key_child_protect_age_range";     //选择的年龄段
    public static final String KEY_SET_SAVE_PROGRESS = "key_set_save_progress";                 //设置保存播放进度
    public static final String KEY_SET_USE_WAKELOCK_CONFIG = "key_set_use_wakelock_config";        //保活配置

    public static String OAID;
    @Nullable
    public static Boolean isChildModeForPlayer;
    public static String sChildModeSelectedAgeRange;
    /**
     * Stays true until a value for KEY_SET_USE_WAKELOCK_CONFIG arrives; isChildModeForPlayer stays
     * null until its key is first received.
     */
    public static Boolean useWakeLockConfig = true;

    public static void onValueBack(Context context, String key, String value) {
        // An empty key or value is ignored, so no setting can be cleared to empty through this
        // path.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        if (KEY_OAID.equals(key)) {
            OAID = value;
        } else if (KEY_CHILD_PROTECT_IS_OPEN.equals(key)) {
            try {
                // Boolean.valueOf gives true only for "true", ignoring case; any other text gives
                // false.
                isChildModeForPlayer = Boolean.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (KEY_SOUND_PATCH_TIMEOUT_MS.equals(key)) {
            try {
                // A non-numeric value makes parseInt throw; the exception is caught here, so the
                // earlier timeout stays in effect.
                XmPlayerConfig.getInstance(context).setSoundPatchTimeoutMs(Integer.parseInt(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (KEY_FOLLOW_HEART_CONFIG.equals(key)) {
            // The raw string is passed on without parsing.
            FollowHeartManager.getInstance().updateConfig(value);
        } else if (KEY_CHILD_PROTECT_AGE_RANGE.equals(key)) {
            sChildModeSelectedAgeRange = value;
        } else if (KEY_SET_SAVE_PROGRESS.equals(key)) {
            try {
                // The same rule applies here: a non-numeric interval is logged and ignored.
                PlayProgressManager.getInstance(context).setSaveProgressInterval(Integer.parseInt(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (KEY_SET_USE_WAKELOCK_CONFIG.equals(key)) {
            try {
                useWakeLockConfig = Boolean.parseBoolean(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
