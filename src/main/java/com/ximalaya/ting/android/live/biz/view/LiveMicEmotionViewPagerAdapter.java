/*
 * Shows pre-built emotion views as pages of a ViewPager and keeps the pager in step with
 * LiveMicEmotionManager. The constructor subscribes a listener that calls notifyDataSetChanged
 * whenever the manager reports changed emotion data. That subscription lasts until the owner calls
 * removeMicEmotionDataChangeListener. Each page is one of the list's own View objects, so a view
 * serves as both the page and its key.
 */
package com.ximalaya.ting.android.live.biz.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ximalaya.ting.android.live.biz.manager.LiveMicEmotionManager;

import java.util.List;

public class LiveMicEmotionViewPagerAdapter extends PagerAdapter {

    private List<View> mGridViewList;

    /**
     * Kept in a field so that the same instance is passed to both the add call and the remove
     * call.
     */
    private LiveMicEmotionManager.IOnMicEmotionDataChangeListener onMicEmotionDataChangeListener = new LiveMicEmotionManager.IOnMicEmotionDataChangeListener() {
        @Override
        public void micEmotionDataChange() {
            LiveMicEmotionViewPagerAdapter.this.notifyDataSetChanged();
        }
    };

    public LiveMicEmotionViewPagerAdapter(List<View> list) {

        // The list is held by reference, not copied, so getCount always reads its current size.
        this.mGridViewList = list;
        LiveMicEmotionManager.getInstance().addMicEmotionChangeListener(onMicEmotionDataChangeListener);
    }

    /**
     * 从容器中移除条目
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 获取适配器中数据的总条目
     */
    @Override
    public int getCount() {
        if (mGridViewList != null) {
            return mGridViewList.size();
        } else {
            return 0;
        }
    }

    /**
     * 将条目加载到布局中
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mGridViewList != null && mGridViewList.size() > 0
                && position <= mGridViewList.size()) {
            View emotionView = mGridViewList.get(position);
            // A View can have only one parent, and addView throws if the child is still attached
            // elsewhere, so the view is detached first.
            if (emotionView.getParent() != null) {
                ((ViewGroup) emotionView.getParent()).removeView(emotionView);
            }
            container.addView(emotionView);
            // Returning the view itself is what lets isViewFromObject match pages by identity.
            return emotionView;
        } else {
            return null;
        }
    }

    /**
     * 设置view与object之间的关系
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
            return view == object;
    }

    public void removeMicEmotionDataChangeListener() {
        LiveMicEmotionManager.getInstance().removeMicEmotionChangeListener(onMicEmotionDataChangeListener);
    }

}
