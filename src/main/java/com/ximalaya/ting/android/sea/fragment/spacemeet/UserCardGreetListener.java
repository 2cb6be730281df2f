/*
 * After a greeting succeeds in the user card dialog, asks the home fragment to refresh the user's
 * own info through refreshSelfInfo.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet;

import com.ximalaya.ting.android.sea.fragment.usercard.UserCardDialogFragment;

class UserCardGreetListener implements UserCardDialogFragment.IUserCardInteractCallback {
    final SpaceMeetHomeFragment homeFragment;

    UserCardGreetListener(SpaceMeetHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onGreetUserSuccess() {
        homeFragment.refreshSelfInfo();
    }
}
