/*
 * Debug-kit entry for the page data check: enabling it calls PageEvents.show(), disabling does
 * nothing, and the remaining getters return the string and drawable resource ids used for its
 * name, description and icon, plus the fixed kit id 0.
 */
package com.galnevex.kshdebug.kit.checkpagedata;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageEvents;

public class PageDataCheckEntry implements DebugKit {

    @Override
    public void onEnable(Context context) {
        PageEvents.show();
    }

    @Override
    public void onDisable(Context context) {
    }

    @Override
    public int getDescription() {
        return R.string.dk_ksh_page_data_des;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_check_data_bind;
    }

    @Override
    public int getKitId() {
        return 0;
    }

    @Override
    public int getName() {
        return R.string.dk_ksh_page_data;
    }
}
