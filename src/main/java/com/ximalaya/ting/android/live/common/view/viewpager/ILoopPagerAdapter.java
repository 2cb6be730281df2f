package com.ximalaya.ting.android.live.common.view.viewpager;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Data of an {@link AutoScrollViewPager}'s looping pages: builds, binds and recycles the page of a
 * real position, and tells its {@link DataChangeListener} when the items change.
 */
public interface ILoopPagerAdapter<T> {

    int getCount();

    int getItemType(int position);

    T getItem(int position);

    View getView(int position, ViewGroup parent);

    void bindData(View view, int position);

    /**
     * Called with the page the pager shows now, at its real position.
     */
    void setCurrentView(View view, int position);

    void recycle(int position, Object view);

    void notifyDataSetChanged();

    void release();

    void setDataChangeListener(DataChangeListener dataChangeListener);

    interface DataChangeListener<T> {
        void onChanged(List<T> items);
    }
}
