/*
 * Handles the result of a join-or-leave request made from CommunityInfoFragment, where the
 * fragment's inCircle flag still holds the state from before the request. On success it broadcasts
 * the new state and sets the button label from that flag. A leave (inCircle true) finishes each
 * BaseFragment2 that FragmentUtil.finishAllFragmentToFragment returns for the voice-friend class
 * and notifies HomeData; a join toasts and sets the finish callback data. The flag is flipped
 * last, and both callbacks return early once the fragment can no longer update its UI.
 */
package com.ximalaya.friend.zone.home.fragment;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FragmentUtil;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.manager.CircleJoinManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;

class CommunityInfoJoinCallback implements IDataCallBack<Boolean> {

    final CommunityInfoFragment fragment;

    CommunityInfoJoinCallback(CommunityInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean object) {
        if (!this.fragment.canUpdateUi()) {
            return;
        }
        // The broadcast negates inCircle because the flag is not flipped until the end; for
        // example, a join with inCircle false broadcasts true.
        CircleJoinManager.getInstance().notifyJoinCircle(fragment.circleId, !fragment.inCircle);
        // The label offers the next action: after a leave (inCircle true) it offers joining again,
        // otherwise leaving.
        fragment.joinButton.setText(fragment.inCircle ? "加入社区" : "退出社区");
        if (fragment.inCircle) {
            Class friendFragmentClass = MainPageRegistry.getInstance().getMainFunc().getVoiceFriendClass();
            List<Fragment> finishedFragmentList = FragmentUtil.finishAllFragmentToFragment(fragment.getActivity(), friendFragmentClass);
            if (!ToolUtil.isEmptyCollects(finishedFragmentList)) {
                for (Fragment item : finishedFragmentList) {
                    if (item instanceof BaseFragment2) {
                        ((BaseFragment2)item).finish();
                    }
                }
            }
            HomeData.getInstance().notifyUserInfoChanged(11);
        } else {
            CustomToast.showToast("加入成功");
            fragment.setFinishCallBackData(true);
        }
        // The flip must stay last, since every branch above reads inCircle as the state before the
        // request.
        fragment.inCircle =! fragment.inCircle;
    }

    @Override
    public void onError(int code, String message) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        // On failure inCircle and the button label stay unchanged.
        CustomToast.showFailToast(message);
    }
}
