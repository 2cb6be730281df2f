/*
 * Debug kit entry for the data-bind check. It supplies kit id 0 and the name, description and icon
 * resources. It opens the data-bind page when enabled, and clears the visible and active setting
 * flags when disabled.
 */
package com.galnevex.kshdebug.checkdatabind;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.settings.SettingFlags;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageEvents;

public class DataBindDebugKit implements DebugKit {

    @Override
    public int getKitId() {
        return 0;
    }

    @Override
    public int getName() {
        return R.string.dk_ksh_data_bind;
    }

    @Override
    public int getDescription() {
        return R.string.dk_ksh_data_bind_des;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_check_data_bind;
    }

    @Override
    public void onEnable(Context context) {
        PageEvents.openDataBindPage();
    }

    @Override
    public void onDisable(Context context) {
        SettingFlags.setVisible(false);
        SettingFlags.setActive(false);
    }
}
