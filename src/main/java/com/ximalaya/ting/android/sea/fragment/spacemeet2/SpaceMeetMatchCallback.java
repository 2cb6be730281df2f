/*
 * Handles a match request. On success it stores the result, inserts the matched avatar among the
 * unmatched ones for the rank view, switches to page state 2 and starts the rank view 600 ms
 * later. A null result, a missing avatar list or an error gives page state 3.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.MatchResult;

class SpaceMeetMatchCallback implements IDataCallBack<MatchResult> {
    final SpaceMeetMatchLabelListener outer;

    SpaceMeetMatchCallback(SpaceMeetMatchLabelListener spaceMeetMatchLabelListener) {
        this.outer = spaceMeetMatchLabelListener;
    }

    @Override
    public void onSuccess(@Nullable MatchResult object) {
        this.outer.fragment.matchResult = object;
        if (object == null || object.unMatchedAvatars == null) {
            this.outer.fragment.applyPageState(3);
            return;
        }
        // Inserting at index 8 needs at least 8 unmatched avatars; with fewer, this throws
        // IndexOutOfBoundsException. The list is changed in place.
        object.unMatchedAvatars.add(8, object.matchAvatar);
        this.outer.fragment.rankView.setBallUsers(object.unMatchedAvatars);
        this.outer.fragment.applyPageState(2);
        boolean isDebug = ConstantsOpenSdk.isDebug;
        ThreadUtil.postMainDelayed(new SpaceMeetBallDelayedRunnable(this), 600);
    }

    @Override
    public void onError(int code, String message) {
        CustomToast.showDebugFailToast(code + message);
        this.outer.fragment.applyPageState(3);
    }
}
