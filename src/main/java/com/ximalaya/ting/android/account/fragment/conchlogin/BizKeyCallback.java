/*
 * Carries the result of a child step in the mobile-change flow back to ModifyMobileFragment. It
 * stores the response's biz key in newPhoneNumber and then moves the parent on to the
 * check-and-send screen.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;

class BizKeyCallback implements ModifyMobileChildFragment.IChildParent {

    final ModifyMobileFragment fragment;

    BizKeyCallback(ModifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParamsCallback(ModifyMobileChildFragment.ChildResult params) {
        // This assumes the child always delivers a VerifySmsResponse. Any other type throws
        // ClassCastException.
        VerifySmsResponse smsResponse = (VerifySmsResponse) params.data;
        fragment.newPhoneNumber = smsResponse.getBizKey();
        fragment.showCheckEnableFragment();
    }
}
