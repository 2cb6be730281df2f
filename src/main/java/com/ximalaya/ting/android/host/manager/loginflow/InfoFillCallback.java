/*
 * Handles the server's info-fill status after login. It caches the status per uid, closes the wait
 * dialog, and sends the user to the profile page, the tag page or the main screen, setting the
 * persisted completion flags to match. A null result or a failed request sets
 * UserStateManager.fillBypassed, so later checkAndFillInfo calls stop asking.
 */
package com.ximalaya.ting.android.host.manager.loginflow;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.InfoFillStatus;
import com.ximalaya.ting.android.host.view.SmallProgressDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

final class InfoFillCallback implements IDataCallBack<InfoFillStatus> {

    final SmallProgressDialog dialog;
    final Context context;

    InfoFillCallback(SmallProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onSuccess(@Nullable InfoFillStatus info) {

        // A null status is cached too, under the current uid.
        if (UserStateManager.getInstance().fillStatusCache != null)
            UserStateManager.getInstance().fillStatusCache.put(UserInfoMannage.getUid(), info);

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        if (info != null) {
            // Profile filling takes precedence over tags. Neither flag is set on this path, so
            // checkAndFillInfo asks the server again next time unless fillBypassed is set.
            if (info.profileNeedFilled) {
                ActivityStarter.startInfoFill(context);
            } else if (info.tagNeedFilled) {
                UserStateManager.setPreposeStatus(true);
                ActivityStarter.startInfoFillWithTag(context);
            } else {
                UserStateManager.setPreposeStatus(true);
                UserStateManager.setLabelFilled(true);
                ActivityStarter.startMainIfLoggedIn(context);
            }
        } else {
            UserStateManager.fillBypassed = true;
            ActivityStarter.startMainIfLoggedIn(context);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();

        UserStateManager.fillBypassed = true;
        ActivityStarter.startMainIfLoggedIn(context);
    }
}
