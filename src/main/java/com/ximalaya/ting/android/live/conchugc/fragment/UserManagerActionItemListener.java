/*
 * Adapter row-action listener that passes the tapped user's uid and the chosen action type to the
 * fragment's performUserAction, with no confirmation step in this class.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.live.conchugc.adapter.EntHallUserManagerAdapter;
import com.ximalaya.ting.android.live.conchugc.entity.UserManagerModel;

class UserManagerActionItemListener implements EntHallUserManagerAdapter.IOnClickActionItemListener {
    final EntHallUserManagerFragment fragment;

    UserManagerActionItemListener(EntHallUserManagerFragment entHallUserManagerFragment) {
        this.fragment = entHallUserManagerFragment;
    }

    @Override
    public void clickActionItem(UserManagerModel.UserInfo userInfo, int actionType) {
        // A null row is ignored, so no action runs.
        if (userInfo != null) {
            this.fragment.performUserAction(userInfo.uid, actionType);
        }
    }
}
