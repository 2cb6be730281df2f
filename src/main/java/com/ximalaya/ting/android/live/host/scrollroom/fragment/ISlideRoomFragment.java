/*
 * Page-change listener that also reports its room id and whether its UI can be updated.
 */
package com.ximalaya.ting.android.live.host.scrollroom.fragment;

import androidx.viewpager.widget.ViewPager;

public interface ISlideRoomFragment extends ViewPager.OnPageChangeListener {

    long getRoomId();

    boolean canUpdateUi();
}
