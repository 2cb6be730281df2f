/*
 * Debug kit entry for the same-view check. It supplies the name, description and icon resources
 * for the menu, uses 0 as its kit id, and on enable asks the page manager to open the same-view
 * check. Disabling does nothing here.
 */
package com.galnevex.kshdebug.kit.checksameview;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageManager;

public class SameViewMenuItem implements DebugKit {
    @Override
    public int getName() {
        return R.string.dk_ksh_same_view;
    }

    @Override
    public int getDescription() {
        return R.string.dk_ksh_same_view_des;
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
    public void onEnable(Context context) {
        PageManager.getInstance().openSameViewCheck();
    }

    @Override
    public void onDisable(Context context) {
    }
}
