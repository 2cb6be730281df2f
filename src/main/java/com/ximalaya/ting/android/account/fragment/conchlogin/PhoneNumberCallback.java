/*
 * Passes the number entered on the phone entry page to the host, which opens the code step for it.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

class PhoneNumberCallback implements ModifyMobileChildFragment.IChildParent {
    final ModifyMobileFragment fragment;

    PhoneNumberCallback(ModifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParamsCallback(ModifyMobileChildFragment.ChildResult res) {
        // A null result is ignored, so no next page opens.
        if (res != null) {
            fragment.showVerifyFragment(res.phoneNumber);
        }
    }

}
