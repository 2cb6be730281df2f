/*
 * Action that runs after the guardian dialog's avatar click passes the mic check. For an
 * entertainment room it opens that hall by room id; otherwise it opens the user's anchor space
 * page. In both cases it then dismisses the owner's guardian dialog.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.conchugc.components.IEntRoomExitComponent;

/**
 * Package: com.ximalaya.ting.android.live.conchugc.fragment
 * Description: 退出房间回调
 */
class GuardAvatarExitAction implements IEntRoomExitComponent.IActionCallback {

    final GuardianClickListener owner;
    final boolean isEnt;
    final long roomId;
    final long uid;

    GuardAvatarExitAction(GuardianClickListener owner, boolean isEnt, long roomId, long uid) {
        this.owner = owner;
        this.isEnt = isEnt;
        this.roomId = roomId;
        this.uid = uid;
    }

    @Override
    public void action() {
        if (isEnt) {
            PlayTools.playEntHallByRoomId(owner.fragment.getActivity(), roomId);
        } else {
            // The router may return null, in which case nothing opens but the dialog still closes.
            BaseFragment fragment = LiveRouterUtil.getAnchorSpaceFragment(uid, 0);
            if (fragment != null) {
                owner.fragment.startFragment(fragment);
            }
        }
        owner.dialog.dismiss();
    }
}
