/*
 * Debug-kit entry with kit id 5 that, when triggered, closes every page and then toggles
 * DebugToolsFloatPage through PageManager. Its description is 0, and onDisable does nothing.
 */
package com.galnevex.kshdebug.action.tempclose;

import android.content.Context;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.DebugToolsFloatPage;
import com.galnevex.kshdebug.ui.base.PageManager;

public class TemporaryCloseAction implements DebugKit {

    @Override
    public int getName() {
        return R.string.dk_kit_temporary_close;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_temporary_close;
    }

    @Override
    public int getKitId() {
        return 5;
    }

    @Override
    public int getDescription() {
        return 0;
    }

    @Override
    public void onEnable(Context context) {
        PageManager.getInstance().closeAll();
        // Runs after closeAll, so the toggle acts on the tools page only once every page has been
        // closed.
        PageManager.getInstance().togglePage(DebugToolsFloatPage.class);

    }

    @Override
    public void onDisable(Context context) {

    }

}
