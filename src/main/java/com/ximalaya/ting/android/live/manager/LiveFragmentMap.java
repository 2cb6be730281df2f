/*
 * Maps integer fragment ids to fragment classes, seeded at construction with one entry so that id
 * 1005 resolves to the gift rank fragment.
 */
package com.ximalaya.ting.android.live.manager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.common.lib.giftrank.fragment.LiveGiftRankFragment;

import java.util.HashMap;

class LiveFragmentMap extends HashMap<Integer, Class<? extends BaseFragment>> {
    final LiveFragmentActionImpl outer;

    LiveFragmentMap(LiveFragmentActionImpl liveFragmentAction) {
        outer = liveFragmentAction;
        put(1005, LiveGiftRankFragment.class);
    }
}
