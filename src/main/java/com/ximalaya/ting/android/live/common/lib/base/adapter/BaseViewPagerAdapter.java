/*
 * Builds ViewPager pages from a list of data items, one fragment per item, through a creator the
 * caller supplies. setData stores the list and refreshes, and getCount follows the list's size.
 * getItem first reuses a weakly held fragment for the position and only otherwise asks the creator
 * for a new one. destroyItem drops one cached reference and destroy drops them all, so a page
 * built later goes back through the creator.
 */
package com.ximalaya.ting.android.live.common.lib.base.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.adapter.MyFragmentStatePagerAdapter;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaseViewPagerAdapter<F extends Fragment, DATA> extends MyFragmentStatePagerAdapter {
    /**
     * Cache keyed by page position; weak references let a fragment be collected once nothing else
     * holds it.
     */
    private SparseArray<WeakReference<F>> mFragmentRefs = new SparseArray<>();

    private List<DATA> mDatas;

    /**
     * If unset, getItem passes an IllegalStateException to LiveHelper.printException instead of
     * throwing it, and returns null.
     */
    private IFragmentCreator<F, DATA> mFragmentCreator;

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public BaseViewPagerAdapter<F, DATA> setFragmentCreator(IFragmentCreator<F, DATA> fragmentCreator) {
        mFragmentCreator = fragmentCreator;
        return this;
    }

    public BaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void destroy() {
        if (mFragmentRefs != null) {
            mFragmentRefs.clear();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        WeakReference<F> fragmentWeakRef = mFragmentRefs.get(position);
        if (fragmentWeakRef != null) {
            mFragmentRefs.remove(position);
        }
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        F fragment = null;
        WeakReference<F> fragmentWeakRef = mFragmentRefs.get(position);
        if (fragmentWeakRef != null) {
            fragment = fragmentWeakRef.get();
        }
        if (fragment == null) {
            if (mFragmentCreator != null) {
                // When ToolUtil.isEmptyCollects reports the list empty, the creator gets null data
                // but still receives the position.
                DATA data = ToolUtil.isEmptyCollects(mDatas) ? null : mDatas.get(position);
                fragment = mFragmentCreator.newInstanceWithData(data, position);
            } else {
                LiveHelper.printException(new IllegalStateException("mFragmentCreator is null!"));
            }

            // Stored even when creation failed, so a null reference is cached and the next call
            // for this position tries again.
            mFragmentRefs.put(position, new WeakReference<>(fragment));
        }
        return fragment;
    }

    public void setData(List<DATA> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public interface IFragmentCreator<F extends Fragment, D> {
        F newInstanceWithData(D data, int index);
    }
}
