/*
 * Does for the gold queue what the bronze observer does for the normal one: on each full adapter
 * change it shows or hides the no-gold placeholder, relabels the gold header with the queue size,
 * recomputes the fragment's isGoldQueued flag from goldWaitUsers and restyles requestGoldButton.
 * It ends with the fragment's refreshEmptyState, so it shares that step and the fragment's fields
 * with the bronze observer.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntMicUser;

class GoldGuardianObserver extends RecyclerView.AdapterDataObserver {
    final RadioUserMicWaitFragment fragment;

    GoldGuardianObserver(RadioUserMicWaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // The placeholder is shown only while the gold list is empty; hideViews is given an
        // explicit array here.
        if (ToolUtil.isEmptyCollects(fragment.goldWaitUsers)) {
            UIStateUtil.showViews(fragment.noGoldWaitText);
        } else {
            UIStateUtil.hideViews(new View[]{fragment.noGoldWaitText});
        }

        if (!ToolUtil.isEmptyCollects(fragment.goldWaitUsers)) {
            // Five waiting users give the title followed by 「5」.
            fragment.goldCountText.setText("黄金守护麦序 「" + fragment.goldWaitUsers.size() + "」");
        } else {
            fragment.goldCountText.setText("黄金守护麦序");
        }

        //更新自己是否入队
        fragment.isGoldQueued = false;
        // A full scan without break; one matching uid is enough to mark the current user as
        // queued.
        for (CommonEntMicUser user : fragment.goldWaitUsers) {
            if (user.mUid == UserInfoMannage.getUid()) {
                fragment.isGoldQueued = true;
            }
        }
        fragment.requestGoldButton.setText(fragment.isGoldQueued ? "取消排队" : "上黄金守护麦");
        fragment.requestGoldButton.setTextColor(Color.parseColor(fragment.isGoldQueued ? "#676767" : "#FFFFFF"));
        // A queued user gets the shared cancel background, anyone else the gold request
        // background.
        fragment.requestGoldButton.setBackgroundResource(fragment.isGoldQueued ? R.drawable.live_bg_radio_mic_wait_cancel : R.drawable.live_bg_radio_mic_wait_gold_request);

        fragment.refreshEmptyState();
    }
}
