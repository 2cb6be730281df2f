/*
 * Debug-kit entry that closes all open pages, puts a fixed docs address on the clipboard under the
 * label "dev_tips", and shows a short toast. It has a name, description and icon, its kit id is 0,
 * and onDisable is empty.
 */
package com.galnevex.kshdebug.action.devtips;

import android.content.Context;
import android.widget.Toast;

import com.ximalaya.ting.android.xmpointtrace.R;
import com.ximalaya.ting.android.xmutil.SystemServiceManager;
import com.galnevex.kshdebug.kit.DebugKit;
import com.galnevex.kshdebug.ui.base.PageManager;

public class CopyDevTipsAction implements DebugKit {

    /**
     * The address that onEnable copies to the clipboard; nothing else reads it.
     */
    private static final String DEV_TIP_CONENT = "http://docs.example/workspaces/dev/docs/dev-tips";

    @Override
    public int getName() {
        return R.string.dk_ksh_dev_tips;
    }

    @Override
    public int getDescription() {
        return R.string.dk_ksh_dev_tips_des;
    }

    @Override
    public int getIcon() {
        return R.drawable.dk_ksh_dev;
    }

    @Override
    public int getKitId() {
        return 0;
    }

    @Override
    public void onEnable(Context context) {
        PageManager.getInstance().closeAll();
        SystemServiceManager.setClipboardText(context, "dev_tips", DEV_TIP_CONENT);
        // Toast uses the caller's context, so onEnable has to run on a thread with a Looper,
        // normally the main thread.
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisable(Context context) {

    }
}
