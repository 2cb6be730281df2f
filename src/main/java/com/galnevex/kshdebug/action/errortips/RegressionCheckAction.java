/*
 * Debug-kit entry that only supplies a regression-check name string. Its icon, kit id and
 * description are 0, and both onEnable and onDisable are empty, so selecting it has no effect in
 * this class.
 */
package com.galnevex.kshdebug.action.errortips;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;

public class RegressionCheckAction implements DebugKit {
    @Override
    public int getName() {
        return R.string.dk_ksh_regression_check;
    }

    @Override
    public int getKitId() {
        return 0;
    }

    @Override
    public void onEnable(Context context) {

    }

    @Override
    public int getDescription() {
        return 0;
    }

    @Override
    public void onDisable(Context context) {

    }

    @Override
    public int getIcon() {
        return 0;
    }
}
