/*
 * Fills the create/edit-room form from a fetched room detail. Both outcomes clear the fragment's
 * isLoadingRoom flag and end page loading. On success, if the fragment can still update its UI,
 * the cover path, title and rule are copied into the fragment's fields and each non-empty one is
 * shown in its view. An error leaves the form unchanged.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

/**
 * Package: com.ximalaya.ting.android.live.conchugc.fragment
 * Description: 房间详情回调
 */
class RoomDetailCallback implements IDataCallBack<ConchRoomDetail> {

    final EntHallCreateRoomFragment fragment;

    RoomDetailCallback(EntHallCreateRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@Nullable ConchRoomDetail object) {
        // Cleared before the UI check, so the flag is reset even when the fragment has detached.
        fragment.isLoadingRoom = false;
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        if (fragment.canUpdateUi() && object != null) {

            fragment.coverUrl = object.coverPath;
            fragment.roomName = object.title;
            fragment.roomRule = object.ruleInfo;

            // Empty values are still stored in the fields, but they leave the view's current
            // content and colour unchanged.
            if (!TextUtils.isEmpty(fragment.coverUrl)) {
                ImageManager.from(fragment.mContext)
                        .displayImage(fragment.coverView, fragment.coverUrl, -1);
            }

            if (!TextUtils.isEmpty(fragment.roomName)) {
                fragment.roomNameView.setText(fragment.roomName);
                // The text colour switches to dark grey only when a non-empty value replaces the
                // view's text.
                fragment.roomNameView.setTextColor(Color.parseColor("#333333"));
            }

            if (!TextUtils.isEmpty(fragment.roomRule)) {
                fragment.roomRuleView.setText(fragment.roomRule);
                fragment.roomRuleView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        fragment.isLoadingRoom = false;
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
    }
}
