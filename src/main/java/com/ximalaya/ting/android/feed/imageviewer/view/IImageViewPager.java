/*
 * Contract for a pager of images: it holds a list of TransitionParams, starts the preview after a
 * delay and dismisses its window.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;

import java.util.List;

public interface IImageViewPager {

    void startPreView(int delay);

    List<TransitionParams> getViewDataList();

    void dismissWindow();

    void setImageDataList(List<TransitionParams> data);
}
