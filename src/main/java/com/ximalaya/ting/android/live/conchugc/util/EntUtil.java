package com.ximalaya.ting.android.live.conchugc.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.live.conchugc.entity.proto.CommonEntUserStatusSynRsp;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

import java.util.ArrayList;

/**
 * Helpers for the entertainment (UGC/PGC) room.
 */
public class EntUtil {

    /**
     * A user whose status is 0 (neither waiting nor on a mic) holds no mic role: the user type is
     * reset to 0 (normal user) so that later steps don't publish or show a preside/guest role.
     * Status 1 (waiting) and 2 (on mic) keep the type they were sent with.
     */
    public static CommonEntUserStatusSynRsp clearUserTypeIfInactive(CommonEntUserStatusSynRsp rsp) {
        if (rsp != null && rsp.mUserStatus == 0) {
            rsp.mUserType = 0;
        }
        return rsp;
    }

    /**
     * Returns a copy of the sync message, with its user type cleared as clearUserTypeIfInactive does;
     * the received message stays unchanged.
     */
    public static CommonEntUserStatusSynRsp processUserStatusSynRsp(CommonEntUserStatusSynRsp rsp) {
        if (rsp == null) {
            return null;
        }
        CommonEntUserStatusSynRsp copy = new CommonEntUserStatusSynRsp();
        copy.mUserStatus = rsp.mUserStatus;
        copy.mMuteType = rsp.mMuteType;
        copy.mUserType = rsp.mUserType;
        copy.mMicNo = rsp.mMicNo;
        copy.mTimestamp = rsp.mTimestamp;
        copy.mResultCode = rsp.mResultCode;
        copy.mTips = rsp.mTips;
        copy.mReason = rsp.mReason;
        copy.mUniqueId = rsp.mUniqueId;
        copy.mTimeStamp = rsp.mTimeStamp;
        return clearUserTypeIfInactive(copy);
    }

    /**
     * Opens the private-message centre of the live bundle on top of the given page. Nothing opens
     * while the chat bundle is not available.
     */
    public static void startFragmentPoint(BaseFragment2 fragment) {
        try {
            BaseFragment2 msgCenter = Router.getChatActionRouter().getFragmentAction().newPrivateChatMsgCenterFragmentForLive();
            if (msgCenter != null) {
                fragment.startFragment(msgCenter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once a room plays, the room pages left under the top page (an earlier room) are taken out of
     * the stack, so one room stays open.
     */
    public static void dismissPreviousRoomFragment() {
        Activity activity = BaseApplication.getMainActivity();
        if (!(activity instanceof MainActivity)) {
            return;
        }
        ManageFragment manageFragment = ((MainActivity) activity).getManageFragment();
        if (manageFragment == null) {
            return;
        }
        Fragment current = manageFragment.getCurrentFragment();
        for (ManageFragment.MySoftReference reference : new ArrayList<>(manageFragment.mStacks)) {
            Fragment fragment = reference.get();
            if (fragment instanceof IEntHallRoom.IView && fragment != current) {
                manageFragment.removeFragmentFromStacks(fragment, false);
            }
        }
    }
}
