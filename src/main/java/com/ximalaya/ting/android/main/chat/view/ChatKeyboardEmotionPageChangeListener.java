/*
 * Keeps the emotion keyboard's tab bar and page indicator in step with the emotion ViewPager. If
 * the layout is searching, any scroll first restores normal input. Each page selection maps the
 * ViewPager position to a tab through EmotionManage, checks that tab's radio button, and narrows
 * the indicator to that tab's pages.
 */
package com.ximalaya.ting.android.main.chat.view;

import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.view.keyboard.EmotionPagerIndicator;

class ChatKeyboardEmotionPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChatKeyboardLayout layout;
    final RadioGroup group;
    final EmotionPagerIndicator indicator;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Leaves search mode as soon as the user swipes the emotion pages.
        if (layout.searching) {
            layout.restoreInput();
        }
    }

    @Override
    public void onPageSelected(int position) {
        int tab = EmotionManage.getInstance().getTabIndex(position);
        // -1 means the position belongs to no tab, so nothing is updated.
        if (tab == -1) {
            return;
        }
        group.check(tab);

        EmotionManage.EmotionTab emotionTab = EmotionManage.getInstance().getTab(tab);
        if (emotionTab == null) {
            return;
        }
        // The number of pages before this tab, as given by EmotionManage, is passed with the tab's
        // own page count so the indicator covers only this tab.
        int pagesBefore = EmotionManage.getInstance().getCountBefore(tab);
        indicator.setVisibleRange(pagesBefore, emotionTab.pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    ChatKeyboardEmotionPageChangeListener(ChatKeyboardLayout keyboardLayout, RadioGroup radioGroup, EmotionPagerIndicator pagerIndicator) {
        layout = keyboardLayout;
        group = radioGroup;
        indicator = pagerIndicator;
    }
}
