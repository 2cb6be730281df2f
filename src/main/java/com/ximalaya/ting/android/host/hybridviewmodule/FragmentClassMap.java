/*
 * Fragment registry used by FragmentActionImpl, mapping fids to fragment classes. Its only entry
 * maps fid 9001 to NativeHybridFragment, and it keeps a reference to its owning action.
 */
package com.ximalaya.ting.android.host.hybridviewmodule;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;

import java.util.HashMap;

class FragmentClassMap extends HashMap<Integer, Class<? extends BaseFragment>> {
    final FragmentActionImpl owner;

    FragmentClassMap(FragmentActionImpl owner) {
        this.owner = owner;

        // fid 9001 opens the native hybrid fragment
        put(9001, NativeHybridFragment.class);
    }
}
