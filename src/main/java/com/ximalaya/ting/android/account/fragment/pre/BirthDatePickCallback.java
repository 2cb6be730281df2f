/*
 * Date-picker callback created by PreH5VoiceRecordFragment.showDataPick; it keeps that fragment
 * and receives the chosen time through onTimeSelect as a long.
 */
package com.ximalaya.ting.android.account.fragment.pre;

import com.ximalaya.ting.android.host.manager.router.main.ILiveAppMainFunctionAction;

class BirthDatePickCallback implements ILiveAppMainFunctionAction.IDatePickCallback {
    final PreH5VoiceRecordFragment fragment;

    BirthDatePickCallback(PreH5VoiceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelect(long time) {
    }
}
