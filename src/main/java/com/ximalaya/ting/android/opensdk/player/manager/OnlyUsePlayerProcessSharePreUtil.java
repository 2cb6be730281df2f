/*
 * Provides one shared-preferences helper backed by a fixed preference file that is meant for the
 * player process.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.content.Context;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class OnlyUsePlayerProcessSharePreUtil extends BaseSharedPreferencesUtil {

    private static SharedPreferencesUtil instance;

    public OnlyUsePlayerProcessSharePreUtil(Context mContext, String spName) {
        super(mContext, spName);
    }

    public OnlyUsePlayerProcessSharePreUtil(Context mContext, String spName, int mode) {
        super(mContext, spName, mode);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        // When ConstantsOpenSdk.isDebug is set, a call from outside the player process throws;
        // otherwise no process check is made.
        if (ConstantsOpenSdk.isDebug && !BaseUtil.isPlayerProcess(context)) {
            throw new RuntimeException("只能用在播放进程");
        }
        // Created lazily on the first call, using that call's context; contexts passed on later
        // calls are ignored.
        if (instance == null) {
            instance = new SharedPreferencesUtil(context, "key_only_use_player_shared_preference");
        }
        return instance;
    }
}
