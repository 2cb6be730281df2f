package com.ximalaya.ting.android.live.conchugc;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.EntHomeFragment;

import java.util.HashMap;

/**
 * Maps fragment ids to the fragment classes of this bundle.
 */
class FragmentIdMap extends HashMap<Integer, Class<? extends BaseFragment>> {

    final ConchEntHallAction owner;

    FragmentIdMap(ConchEntHallAction owner) {
        super();
        this.owner = owner;
        // Only id 1001 is mapped; lookups for any other id return null.
        put(1001, EntHomeFragment.class);
    }
}
