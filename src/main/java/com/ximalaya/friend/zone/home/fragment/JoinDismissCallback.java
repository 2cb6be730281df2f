/*
 * Runs when a ZoneActionUtil hint is dismissed: it puts the join selector background back on
 * joinView and then calls the fragment's onJoinedCircle hook, with no canUpdateUi check first.
 */
package com.ximalaya.friend.zone.home.fragment;

import com.ximalaya.ting.android.dynamic.R;
import zone.ui.action.ZoneActionUtil;

/**
 * @description 关闭回调，恢复加入按钮背景
 */
class JoinDismissCallback implements ZoneActionUtil.DismissCallback {
    final CommunityHomePageFragment fragment;

    JoinDismissCallback(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.joinView.setBackground(
                fragment.getResourcesSafe().getDrawable(R.drawable.zone_selector_bg_btn_join));
        fragment.onJoinedCircle();
    }
}
