/*
 * A debug-menu kit that, when enabled, opens a directory browser on the app's private data
 * directory; disabling does nothing.
 */
package com.galnevex.kshdebug.kit.fileexplorer;

import android.content.Context;

import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.UniversalActivity;
import com.ximalaya.ting.android.xmpointtrace.R;

/**
 * The kit that browses the app's own data folder.
 */
public class FileExplorerKit implements DebugKit {

    @Override
    public int getKitId() {
        return 1;
    }

    @Override
    public int getName() {
        return R.string.dk_kit_file_explorer;
    }

    @Override
    public int getDescription() {
        return R.string.dk_kit_file_explorer_des;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_kit_file_explorer;
    }

    @Override
    public void onEnable(Context context) {
        // getFilesDir() is a subfolder of the app's data directory, so taking its parent opens the
        // whole data root rather than only the files folder.
        UniversalActivity.openDir(context, context.getFilesDir().getParentFile());
    }

    @Override
    public void onDisable(Context context) {
    }
}
