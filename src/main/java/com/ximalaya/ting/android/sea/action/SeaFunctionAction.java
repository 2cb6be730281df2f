/*
 * Entry points for voice authorization and teen-mode checks. The teen-mode methods need a main
 * activity that is not finishing and an application context; without them they do nothing.
 * Otherwise they query TeenModeManager and pass the answer to a callback that decides which dialog
 * to show.
 */
package com.ximalaya.ting.android.sea.action;

import android.app.Activity;
import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.sea.ISeaFunctionAction;
import com.ximalaya.ting.android.host.manager.teen.TeenModeManager;
import com.ximalaya.ting.android.sea.util.SeaRouterUtil;

public class SeaFunctionAction implements ISeaFunctionAction {
    public static final int DEFAULT_TAB_ID = 5;

    @Override
    public void queryAuthAndStartFragment(int tabId) {
        // The tab id goes into the shared static VoiceAuth.static_tab_id before the check runs,
        // and each later call overwrites it.
        VoiceAuth.static_tab_id = tabId;
        SeaRouterUtil.checkHasIdentify();
    }

    @Override
    public void queryTeenModeAndShowPasswordDialog() {
        Activity activity = BaseApplication.getMainActivity();
        Context context = BaseApplication.getMyApplicationContext();
        if (!(activity == null || activity.isFinishing() || context == null)) {
            TeenModeManager.getInstance().queryTeenMode(new TeenModePasswordCallback(this, activity));
        }
    }

    @Override
    public void queryTeenModeAndShowSettingDialog(ITeenDialogStateCallback callback) {
        Activity activity = BaseApplication.getMainActivity();
        Context context = BaseApplication.getMyApplicationContext();
        // When this guard fails, the caller's callback is never invoked.
        if (!(activity == null || activity.isFinishing() || context == null)) {
            TeenModeManager.getInstance().queryTeenMode(new TeenModeSettingCallback(this, activity, callback, context));
        }
    }

}
