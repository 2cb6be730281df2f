/*
 * Switches the photo grid to the bucket tapped in the bucket popup list. onItemClick boxes the
 * click arguments into an AspectJ join point, reports it to PluginAgent and hands a closure over
 * listener, arguments and join point to LambdaViewClickAspectJ. handleItemClick maps the list
 * position to a bucket index, skipping header rows, then shows that bucket's name and images in
 * the fragment and dismisses the popup.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.host.model.image.ImgBucket;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;

class LocalPhotoBucketItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 图片分类的窗口
     */
    final SelectLocalPhotoFragment.BucketPopupWindow popupWindows;

    /**
     * 加载图片的fragment
     */
    final SelectLocalPhotoFragment fragment;

    /**
     * 分类的图片列表
     */
    final List bucketList;

    LocalPhotoBucketItemClickListener(SelectLocalPhotoFragment.BucketPopupWindow bucketPopupWindow, SelectLocalPhotoFragment selectLocalPhotoFragment, List list) {
        this.popupWindows = bucketPopupWindow;
        this.fragment = selectLocalPhotoFragment;
        this.bucketList = list;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Position and id are boxed with AspectJ's Conversions helpers because the join point
            // takes its arguments as objects.
            Object[] objArr = {parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id)};
            JoinPoint makeJP = org.aspectj.runtime.reflect.Factory.makeJP(clickPoint, this, this, objArr);
            PluginAgent.aspectOf().onItemLick(makeJP);
            // Position and id go into slots 3 and 4 of the closure state, and LocalPhotoBucketItemClickClosure
            // reads them back from exactly those slots.
            LambdaViewClickAspectJ.aspectOf().onItemClick(new LocalPhotoBucketItemClickClosure(new Object[]{this, parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id), makeJP}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void handleItemClick(LocalPhotoBucketItemClickListener listener, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // Positions inside the list's header rows give a negative index and are ignored. Example:
        // with one header, position 0 gives -1 and returns.
        if (position - listener.popupWindows.bucketListView.getHeaderViewsCount() < 0) {
            return;
        }
        // Equivalent to index < size, which excludes rows past the buckets. Example: one header
        // and three buckets, position 3 gives index 2 and passes, position 4 gives index 3 and is
        // skipped.
        if (position + 1 - listener.popupWindows.bucketListView.getHeaderViewsCount() <= listener.bucketList.size()) {
            ImgBucket bucket = (ImgBucket) listener.bucketList.get(position - listener.popupWindows.bucketListView.getHeaderViewsCount());
            listener.popupWindows.outer.allPhotoView.setText(bucket.getBucketName());
            // The shared item list is cleared and refilled in place, then the adapter is notified
            // so the grid redraws from the new contents.
            listener.popupWindows.outer.allItems.clear();
            listener.popupWindows.outer.allItems.addAll(bucket.getImageList());
            listener.popupWindows.outer.gridAdapter.notifyDataSetChanged();
            listener.popupWindows.dismiss();
        }
    }

    private static JoinPoint.StaticPart clickPoint = null;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory jx = new org.aspectj.runtime.reflect.Factory("SelectLocalPhotoFragment.java", LocalPhotoBucketItemClickListener.class);
        clickPoint = jx.makeSJP("method-execution", jx.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment$PopupWindows$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 552);
    }

    static {
        initJoinPoints();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
