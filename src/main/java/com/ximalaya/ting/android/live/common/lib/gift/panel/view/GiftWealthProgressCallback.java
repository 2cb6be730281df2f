/*
 * Handles the reply to a gift wealth progress request for GiftWealthPrivilegeView. On success it
 * stores the model on the view and picks between the description text and the level view by grade.
 * When a grade exists, it forwards the model and the animate flag to the level view. Errors only
 * log.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import android.view.View;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftWealthProgressModel;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class GiftWealthProgressCallback implements IDataCallBack<GiftWealthProgressModel> {
    final GiftWealthPrivilegeView privilegeView;
    /**
     * Forwarded unchanged to levelView.setProgressModel.
     */
    final boolean animate;

    GiftWealthProgressCallback(GiftWealthPrivilegeView privilegeView, boolean animate) {
        this.privilegeView = privilegeView;
        this.animate = animate;
    }

    @Override
    public void onSuccess(@Nullable GiftWealthProgressModel progressModel) {
        // A null model leaves both the stored model and the visible views untouched.
        if (progressModel != null) {
            privilegeView.progressModel = progressModel;
            // A grade of 0 or less shows descText and hides levelView; a grade of 3, for example,
            // does the opposite and fills levelView.
            if (progressModel.grade <= 0) {
                UIStateUtil.hideViews(new View[]{privilegeView.levelView});
                UIStateUtil.showViews(privilegeView.descText);
            } else {
                UIStateUtil.hideViews(new View[]{privilegeView.descText});
                UIStateUtil.showViews(privilegeView.levelView);
                privilegeView.levelView.setProgressModel(progressModel, animate);
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // A failure keeps the previously stored model and view states as they were.
        XmLogger2.log("GiftWealthPrivilegeView", "礼物财富等级信息请求失败...");
    }
}
