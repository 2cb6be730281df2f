/*
 * Supplies tab fragments from a list of holders. It reuses a fragment while its soft reference
 * still holds one, and otherwise creates one, applies the holder's arguments and caches it softly.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;

import java.lang.ref.SoftReference;
import java.util.List;

public class TalkTabPagerAdapter extends TabCommonAdapter {

    public TalkTabPagerAdapter(FragmentManager fm, List<FragmentHolder> fragList) {
        super(fm, fragList);
    }

    @Override
    public Fragment getItem(int i) {
        TabCommonAdapter.FragmentHolder holder = fragList.get(i);
        if (holder.fragment != null) {
            try {
                // The soft reference may be cleared under memory pressure, after which a fresh
                // instance is built with the same arguments.
                if (holder.realFragment != null && holder.realFragment.get() != null) {
                    return holder.realFragment.get();
                }

                Fragment fragment = holder.fragment.newInstance();
                if (holder.args != null) {
                    fragment.setArguments(holder.args);
                }
                holder.realFragment = new SoftReference<>(fragment);
                return fragment;
            }catch (Exception e){
            }
        }
        // Reached when the holder has no fragment source or creation throws; the tab then shows a
        // blank Fragment.
        return new Fragment();
    }
}
