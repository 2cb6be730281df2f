/*
 * Keeps the category radio group and the page indicator in step with the emotion pager. Any scroll
 * while the panel is in search mode closes the search. Selecting a page maps the flat page
 * position to a tab index through EmotionManage, checks that tab's button and limits the indicator
 * to that tab's pages.
 */
package com.ximalaya.ting.android.host.view.keyboard;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;

/**
 * OnPageChangeListener cho EmotionPanel's ViewPager.
 * Khi emotion page tab selection chỉ thay đổi, cập nhật RadioGroup và indicator.
 */
class EmotionPageChangeListener implements ViewPager.OnPageChangeListener {
    final EmotionPanel emotionPanel;
    final RadioGroup radioGroup;
    final EmotionPagerIndicator indicator;

    EmotionPageChangeListener(EmotionPanel panel, RadioGroup group, EmotionPagerIndicator indicator) {
        this.emotionPanel = panel;
        this.radioGroup = group;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
        // This runs for every scroll callback, so even a small drag ends search mode.
        if (emotionPanel.searchMode) {
            emotionPanel.closeSearch(true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int index = EmotionManage.getInstance().getTabIndex(position);
        // -1 means the position belongs to no tab, so nothing is updated.
        if (index == -1) return;
        // The tab index is used as the view id, which matches the category buttons whose ids are
        // tab indexes.
        radioGroup.check(index);
        EmotionManage.EmotionTab tab = EmotionManage.getInstance().getTab(index);
        // A missing tab leaves the radio selection changed but the indicator untouched.
        if (tab == null) return;
        int countBefore = EmotionManage.getInstance().getCountBefore(index);
        // Gives the indicator the number of pages before this tab and this tab's page count, so it
        // shows only the selected tab's pages.
        indicator.setVisibleRange(countBefore, tab.pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
