/*
 * Handles title-bar clicks for the label pages. Tapping the right-hand view marks labels as
 * filled, opens the main screen if logged in, closes the activity and returns true; any other view
 * returns false.
 */
package com.ximalaya.ting.android.main.space.edit.lable;

import android.view.View;

import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.ActivityStarter;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;

class BackClickListener implements TitleBarFragment.TitleBarClickListener {
    final BasePersonalLabelFragment fragment;

    BackClickListener(BasePersonalLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTitleBarClick(View view) {
        if (view == fragment.getRightView()) {
            UserStateManager.setLabelFilled(true);
            ActivityStarter.startMainIfLoggedIn(fragment.mActivity);
            fragment.mActivity.finish();
            return true;
        }
        return false;
    }
}
