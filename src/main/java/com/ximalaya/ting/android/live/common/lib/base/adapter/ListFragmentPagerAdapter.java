/*
 * Base pager adapter that turns each element of a list into a page through the subclass's
 * getFragmentByData and getPageTitle. Built fragments are cached per position by weak reference.
 * getItem reuses them until destroyItem removes that position or the fragment is collected.
 */
package com.ximalaya.ting.android.live.common.lib.base.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.adapter.MyFragmentStatePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * PagerAdapter，根据List中的数据创建Fragment
 */
public abstract class ListFragmentPagerAdapter<T> extends MyFragmentStatePagerAdapter {

    /**
     * Held as given, not copied; getCount reads its size on each call, and a null list counts as
     * zero pages.
     */
    protected List<T> mData;
    protected SparseArray<WeakReference<Fragment>> mFragmentRefs;

    public ListFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        mData = fragments;
        mFragmentRefs = new SparseArray<>();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        WeakReference<Fragment> reference = mFragmentRefs.get(position);
        if (reference != null) {
            fragment = reference.get();
        }
        if (fragment == null) {
            fragment = getFragmentByData(mData, position);
            mFragmentRefs.put(position, new WeakReference<>(fragment));
        }
        return fragment;
    }

    /**
     * Called only when no live cached fragment exists for the position; its result, null included,
     * is cached as returned.
     */
    protected abstract Fragment getFragmentByData(List<T> mData, int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public abstract CharSequence getPageTitle(int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mFragmentRefs.remove(position);
    }

    public List<T> getData() {
        return mData;
    }
}
