/*
 * Exposes to rank list code the host activity and fragment, noble-page navigation and an onUpdate
 * hook.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.app.Activity;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

public interface IRankFragmentCallback {
    Activity getActivity();

    BaseFragment2 getFragment();

    void goToNobleInfoUrl(boolean z);

    void onUpdate();
}
