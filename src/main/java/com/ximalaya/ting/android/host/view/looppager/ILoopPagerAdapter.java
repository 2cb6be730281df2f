/*
 * Declares what a looping pager needs from its data: count, types and items by position, creating,
 * fetching, binding and recycling page views, change notification and release, and a listener that
 * takes the new item list.
 */
package com.ximalaya.ting.android.host.view.looppager;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 循环轮播页的数据适配：按真实位置建页面、绑定数据、回收页面，数据变化时通知 {@link DataChangeListener}。
 */
public interface ILoopPagerAdapter<T> {

    int getCount();

    int getItemType(int position);

    T getItem(int position);

    View getView(int position, ViewGroup parent);

    View createView(int position, ViewGroup parent);

    void bindData(View view, int position);

    void recycle(int position, Object view);

    void notifyDataSetChanged();

    void release();

    void setDataChangeListener(DataChangeListener dataChangeListener);

    interface DataChangeListener<T> {
        void onChanged(List<T> items);
    }
}
