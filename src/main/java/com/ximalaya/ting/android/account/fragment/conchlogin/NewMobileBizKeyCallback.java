/*
 * Ends the new number's code step by taking the biz key from the verification reply, storing it on
 * the host and starting the rebind.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import com.ximalaya.ting.android.loginservice.model.VerifySmsResponse;

class NewMobileBizKeyCallback implements ModifyMobileChildFragment.IChildParent {
    final ModifyMobileFragment fragment;

    NewMobileBizKeyCallback(ModifyMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParamsCallback(ModifyMobileChildFragment.ChildResult res) {
        // A null result or data that is not a VerifySmsResponse throws here, and no bind is
        // attempted.
        VerifySmsResponse r = (VerifySmsResponse) res.data;
        fragment.bizKey = r.getBizKey();
        fragment.bindNewMobile();
    }
}
