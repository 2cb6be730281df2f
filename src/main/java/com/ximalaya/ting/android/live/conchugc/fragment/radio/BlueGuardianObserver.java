/*
 * Keeps the user-side bronze queue header and request button in step with the fragment's
 * normalWaitUsers list whenever the observed adapter reports a full data change. It reads that
 * shared list, recomputes the fragment's isNormalQueued flag for the signed-in user, restyles the
 * button from the flag and finally asks the fragment to refresh its empty state.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;

class BlueGuardianObserver extends RecyclerView.AdapterDataObserver {

    final RadioUserMicWaitFragment fragment;

    BlueGuardianObserver(RadioUserMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        // With three waiting users the header reads the title followed by 「3」; an empty list shows
        // the bare title.
        if (!ToolUtil.isEmptyCollects(fragment.normalWaitUsers)) {
            fragment.normalCountText.setText("青铜守护麦序 「" + fragment.normalWaitUsers.size() + "」");
        } else {
            fragment.normalCountText.setText("青铜守护麦序");
        }

        //更新自己是否入队
        fragment.isNormalQueued = false;
        // There is no early exit: the flag ends true if any entry's uid equals the current user's
        // uid.
        for (CommonEntMicUser user : fragment.normalWaitUsers) {
            if (user.mUid == UserInfoMannage.getUid()) {
                fragment.isNormalQueued = true;
            }
        }
        // Text, colour and background all follow the same flag, so a queued user sees the grey
        // cancel style and everyone else the white request style.
        fragment.requestNormalButton.setText(fragment.isNormalQueued ? "取消排队" : "上青铜守护麦");
        fragment.requestNormalButton.setTextColor(Color.parseColor(fragment.isNormalQueued ? "#676767" : "#FFFFFF"));
        fragment.requestNormalButton.setBackgroundResource(fragment.isNormalQueued ? R.drawable.live_bg_radio_mic_wait_cancel : R.drawable.live_bg_radio_mic_wait_normal_request);

        // Called on every path, after the flag and label are updated.
        fragment.refreshEmptyState();
    }
}
