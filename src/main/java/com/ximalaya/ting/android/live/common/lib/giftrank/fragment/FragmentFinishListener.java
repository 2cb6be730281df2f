/*
 * Keeps a reference to a LiveGiftRankFragment and receives fragment-finish callbacks;
 * onFinishCallback takes no action for any class, code or payload.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import com.ximalaya.ting.android.host.listener.IFragmentFinish;

class FragmentFinishListener implements IFragmentFinish {
    final LiveGiftRankFragment fragment;

    FragmentFinishListener(LiveGiftRankFragment liveGiftRankFragment) {
        this.fragment = liveGiftRankFragment;
    }

    @Override
    public void onFinishCallback(Class<?> cls, int i, Object... objArr) {
    }
}
