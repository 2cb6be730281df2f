/*
 * Feeds image items to a ViewPager, one ImageItemView per position. Views are created on demand in
 * instantiateItem and kept in a position-keyed map for the adapter's lifetime, so a view preset
 * with putItemView, or one built earlier, is reused when its page comes back. Each time a view is
 * instantiated, the adapter and that view exchange any animation callback or display listener the
 * other lacks, and then the view gets its data.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.ximalaya.ting.android.feed.imageviewer.transaction.AnimationCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.ImageDisplayListener;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;
import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;

import java.util.List;

public class ImageItemPagerAdapter extends PagerAdapter {

    private List<TransitionParams> dataList;
    /**
     * Entries are never removed; destroyItem only detaches the view from its container.
     */
    private ArrayMap<Integer, ImageItemView> itemViews = new ArrayMap<>();
    private AnimationCallback animationCallback;
    private ImageDisplayListener displayListener;

    public ImageItemPagerAdapter(List<TransitionParams> dataList){
        this.dataList = dataList;
    }

    private TransitionParams getItem(int position){
        return ImageViewerUtils.getOrNull(dataList, position);
    }

    public void putItemView(int pos, ImageItemView itemView){
        itemViews.put(pos, itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return ImageViewerUtils.sizeOf(dataList);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageItemView itemView = itemViews.get(position);
        if (itemView == null){
            itemView = new ImageItemView(container.getContext());
            itemViews.put(position, itemView);
        } else {
            // A cached view may still sit in its old parent, and it must leave it first because
            // addView rejects a child that already has a parent.
            ImageViewerUtils.removeFromParent(itemView);
        }
        syncCallbacks(itemView);
        container.addView(itemView, new ViewGroup.LayoutParams(-1, -1));
        // Data is set only after the view is attached and its callbacks are synced.
        itemView.setViewData(getItem(position));
        return itemView;
    }

    /**
     * Fills gaps in both directions: a view without a callback takes the adapter's, and an adapter
     * without one adopts the view's, which then spreads to views instantiated later. Values
     * already set on either side are never replaced.
     */
    private void syncCallbacks(ImageItemView itemView){
        if (itemView == null){
            return;
        }
        AnimationCallback adapterCallback = this.animationCallback;
        AnimationCallback itemCallback = itemView.getPageCallback();
        if (itemCallback == null && adapterCallback != null){
            itemView.setPageCallback(adapterCallback);
        }
        if (adapterCallback == null && itemCallback != null){
            this.animationCallback = itemCallback;
        }
        ImageDisplayListener adapterDisplay = this.displayListener;
        ImageDisplayListener itemDisplay = itemView.getDisplayListener();
        if (itemDisplay == null && adapterDisplay != null){
            itemView.setDisplayListener(adapterDisplay);
        }
        if (adapterDisplay == null && itemDisplay != null){
            this.displayListener = itemDisplay;
        }
    }

    public ImageItemView getItemView(int position){
        return itemViews.get(position);
    }

    public void setAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    public void setDisplayListener(ImageDisplayListener displayListener) {
        this.displayListener = displayListener;
    }
}
