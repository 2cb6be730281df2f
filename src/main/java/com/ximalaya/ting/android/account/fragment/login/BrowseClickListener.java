package com.ximalaya.ting.android.account.fragment.login;

import android.app.Activity;
import android.view.View;

/**
 * "Browse first" on the login page opened from the guide: the login is left, unfinished.
 */
class BrowseClickListener implements View.OnClickListener {

    final LoginFragment loginFragment;

    BrowseClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = loginFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
