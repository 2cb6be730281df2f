/*
 * Handles a tap on the dialog's follow button. It asks AnchorFollowManage to toggle the follow
 * state for the fragment's anchor uid, and in the same tap uploads a click trace event built from
 * the fragment's room and live fields. When the toggle succeeds it signals the fragment's follow
 * listener if notifications are off, greys the button out as followed, and restarts the fragment's
 * shared auto-dismiss timer with a one-second delay.
 */
package com.ximalaya.ting.android.live.biz.followanchor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.manager.account.AnchorFollowManage;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class FollowButtonClickListener implements View.OnClickListener {
    final FollowAnchorDialogFragment fragment;
    final TextView followButton;

    FollowButtonClickListener(FollowAnchorDialogFragment fragment, TextView followButton) {
        this.fragment = fragment;
        this.followButton = followButton;
    }

    @Override
    public void onClick(View v) {
        AnchorFollowManage.toggleFollow(fragment.getActivity(), false, fragment.mUid, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean followOrNot) {
                // onReady fires only when a listener is set and notifications are disabled; with
                // notifications on, nothing is signalled.
                boolean enabled = DeviceUtil.isNotificationEnabled(fragment.getContext());

                XmLogger2.log("XM_LIVE", "openNotification " + enabled);
                if (fragment.mFollowHandListener != null) {
                    if (!enabled) {
                        fragment.mFollowHandListener.onReady();
                    }
                }
                followButton.setText("已关注");
                Drawable newDrawable = new UIStateUtil.GradientDrawableBuilder()
                        .setColor(Color.parseColor("#DDDDDD"))
                        .setCornerRadius(BaseUtil.dp2px(fragment.getContext(), 100))
                        .build();
                followButton.setBackground(newDrawable);
                // Cancelling first replaces a longer pending auto-dismiss instead of adding a
                // second post; reusing the fragment's single runnable instance is what lets the
                // cancel match it.
                ThreadUtil.cancelMainTask(fragment.getAutoDismissRunnable());
                ThreadUtil.postMainDelayed(fragment.getAutoDismissRunnable(), 1000);
            }

            @Override
            public void onError(int code, String message) {

            }
        }, v);
        // Uploaded on every tap, whatever the toggle outcome; isFollowed reports the state given
        // when the dialog was shown, not the result of this tap.
        new XMTraceApi.EventBuilder()
                .setMetaId(15714)
                .setServiceId("dialogClick")
                .put("currPage", "live")
                .put("liveRoomType", String.valueOf(fragment.mLiveType))
                .put("isLiveAnchor", String.valueOf(1))
                .put("anchorId", String.valueOf(fragment.mUid))
                .put("liveId", String.valueOf(fragment.mLiveId))
                .put("roomId", String.valueOf(fragment.mRoomId))
                .put("isFollowed", String.valueOf(fragment.mIsFollowed))
                .put("liveCategoryId", String.valueOf(fragment.mLiveCategoryId))
                .upload();
    }
}
