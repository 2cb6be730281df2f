/*
 * Variant that bypasses the inherited id-based bookkeeping: callers add TransitionParams one by
 * one, optionally with a source view, and startPreview opens a pager over exactly that list.
 */
package com.ximalaya.ting.android.feed.imageviewer.manager;

import android.app.Activity;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;
import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;
import com.ximalaya.ting.android.feed.imageviewer.view.MainViewerPager;

import java.util.ArrayList;
import java.util.List;

public class ManualImageViewer extends ImageViewerManager {

    private List<TransitionParams> items2;


    /**
     * 手动添加动画
     */
    public ImageViewerManager addItem(ImageView imageView, TransitionParams item) {
        // Null items are skipped. The view is optional, and when one is given its transition is
        // set up right away. Returns this so calls can be chained.
        if (item == null) {
            return this;
        }
        if (items2 == null) {
            items2 = new ArrayList<>();
        }
        if (imageView != null) {
            TransitionMagic.setupTransition(imageView, item);
        }
        items2.add(item);
        return this;
    }

    @Override
    public void startPreview(int position) {
        // The position argument is ignored; the pager always opens at the first added item.
        MainViewerPager pager = null;
        Activity activity = ImageViewerUtils.getCurrentActivity2();
        if (activity != null) {
            pager = new MainViewerPager(activity);
        }
        if (pager == null) {
            return;
        }
        pager.setImageDataList(items2);
        pager.startPreView(0);
    }
}
