/*
 * Hint click handler that calls joinExitCircle with true for the home page fragment's circleId and
 * passes a JoinCircleCallback, which reaches the fragment through this action.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.friend.zone.home.http.ZoneHomeCommonRequest;
import zone.ui.action.ZoneActionUtil;

/**
 * @description 圈子加入动作
 */
class JoinCircleAction implements ZoneActionUtil.HintClickListener {
    final CommunityHomePageFragment fragment;

    JoinCircleAction(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onHintClick() {
        ZoneHomeCommonRequest.joinExitCircle(fragment.circleId, true, new JoinCircleCallback(this));
    }
}
