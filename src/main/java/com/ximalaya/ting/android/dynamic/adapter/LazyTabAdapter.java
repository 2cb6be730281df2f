/*
 * Tab pager adapter that creates each tab's fragment on first request and keeps it through a
 * SoftReference, so a fragment is reused until memory pressure frees it.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;

import java.lang.ref.SoftReference;
import java.util.List;

public class LazyTabAdapter extends TabCommonAdapter {

    public LazyTabAdapter(FragmentManager fm, List<FragmentHolder> mDataList) {
        super(fm, mDataList);
    }

    @Override
    public Fragment getItem(int position) {
        // holder.fragment is the source for newInstance; if it is null, or if creating the
        // fragment throws, a blank Fragment is returned instead.
        FragmentHolder holder = fragList.get(position);
        if (holder.fragment != null) {
            try {
                //如果已经存在，就直接复用；反之new一个出来
                if (holder.realFragment == null || holder.realFragment.get() == null) {
                    Fragment fragment = holder.fragment.newInstance();
                    if (holder.args != null) {
                        fragment.setArguments(holder.args);
                    }
                    holder.realFragment = new SoftReference<>(fragment);
                    return fragment;
                }
                return holder.realFragment.get();
            } catch (Exception e) {
                //ignore
            }
        }
        return new Fragment();
    }
}
