/*
 * Keeps the emotion tab buttons and the page indicator in step with the emotion ViewPager. On each
 * page change it maps the flat page position to a tab index through EmotionManage, checks that
 * tab's radio button and limits the indicator to that tab's pages.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.view.keyboard.EmotionPagerIndicator;

class EmotionPageChangeListener implements ViewPager.OnPageChangeListener {

    final NewChatKeyboardLayout layout;

    final EmotionPagerIndicator indicator;

    final RadioGroup group;

    EmotionPageChangeListener(NewChatKeyboardLayout layout, RadioGroup group,
                              EmotionPagerIndicator indicator) {
        this.layout = layout;
        this.group = group;
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // Pages of all tabs form one sequence, so the position must be turned back into the tab
        // that owns it; -1 means no tab owns it.
        int idx = EmotionManage.getInstance().getTabIndex(position);
        if (idx == -1) {
            return;
        }
        //设置选中
        group.check(idx);
        EmotionManage.EmotionTab tab = EmotionManage.getInstance().getTab(idx);
        if (tab == null) {
            return;
        }
        // Example: tabs with 3 and 2 pages, and page 4 is selected. That page belongs to tab 1,
        // countBefore is 3, and the indicator shows the range starting at 3 with 2 pages.
        int countBefore = EmotionManage.getInstance().getCountBefore(idx);
        indicator.setVisibleRange(countBefore, tab.pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
}
