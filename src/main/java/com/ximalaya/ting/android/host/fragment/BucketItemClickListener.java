/*
 * Handles a tap on a row of the image picker's album-folder popup list. onItemClick builds an
 * AspectJ join point, passes it to PluginAgent's tracing aspect, then wraps the listener, the
 * click arguments and the join point in a BucketItemClickClosure for LambdaViewClickAspectJ.
 * handleItemClick does the actual work: it maps the row to a bucket, swaps the fragment's image
 * list to that bucket, can save the bucket name, and closes the popup. The static pointcut must be
 * built before any click, because each click passes it to Factory.makeJP.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.host.model.image.ImgBucket;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds the popup, the fragment, the bucket list and a context so that the static handleItemClick
 * can reach them through the listener instance passed to it.
 */
class BucketItemClickListener implements AdapterView.OnItemClickListener {

    final ImageMultiPickFragment.BucketPopupWindow popupWindows;
    final ImageMultiPickFragment fragment;
    /**
     * Raw list whose elements handleItemClick casts to ImgBucket; it is indexed by row position
     * minus the list's header count.
     */
    final List buckets;
    /**
     * Used only to get the SharedPreferencesUtil instance when the bucket name is saved.
     */
    final Context context;

    BucketItemClickListener(ImageMultiPickFragment.BucketPopupWindow popupWindows, ImageMultiPickFragment fragment, List buckets, Context context) {
        this.popupWindows = popupWindows;
        this.fragment = fragment;
        this.buckets = buckets;
        this.context = context;
    }

    //切点
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any Throwable from the aspects is rethrown unchanged, so checked exceptions leave this
        // method without being declared.
        try {
            JoinPoint e = Factory.makeJP(pointcut, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(e);
            BucketItemClickClosure proxy = new BucketItemClickClosure(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), e});
            LambdaViewClickAspectJ.aspectOf().onItemClick(proxy.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static description of the click method; set once by the static initializer and shared by
     * every click.
     */
    private static JoinPoint.StaticPart pointcut = null;

    private static void initPointcuts() {
        Factory jf = new Factory("ImageMultiPickFragment.java", BucketItemClickListener.class);
        //设置代理方法切面
        pointcut = jf.makeSJP("method-execution", jf.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment$PopupWindows$1", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 615);
    }

    static {
        initPointcuts();
    }
  /**
   * 切面回调的实际点击处理：切换选中的相册目录
   */
  final static void handleItemClick(com.ximalaya.ting.android.host.fragment.BucketItemClickListener bucketItemClickListener, AdapterView parent, View view, int position, long id, JoinPoint e) {

		// Header rows shift positions, so the bucket index is position minus header count. With 1
		// header and 3 buckets, position 0 gives -1 and position 4 gives 3 (3 + 1 > 3), and both
		// return; positions 1 to 3 map to buckets 0 to 2.
		if (position - bucketItemClickListener.popupWindows.bucketListView.getHeaderViewsCount() < 0
				|| position + 1 - bucketItemClickListener.popupWindows.bucketListView.getHeaderViewsCount() > bucketItemClickListener.buckets
				.size()) {
			return;
		}

		ImgBucket bucket = (ImgBucket) bucketItemClickListener.buckets.get(position - bucketItemClickListener.popupWindows.bucketListView.getHeaderViewsCount());

		bucketItemClickListener.popupWindows.fragment.bucketButton.setText(bucket.getBucketName());
		// The old images are cleared before the new ones are added, so the grid shows only the
		// chosen bucket.
		bucketItemClickListener.popupWindows.fragment.imageItems.clear();
		bucketItemClickListener.popupWindows.fragment.imageItems.addAll(bucket.getImageList());
		// The adapter must be notified after the list changes in place, or the grid keeps showing
		// stale rows.
		bucketItemClickListener.popupWindows.fragment.adapter.notifyDataSetChanged();

		// The name is written under "image_bucket_name" only when the fragment asks for it.
		if (bucketItemClickListener.popupWindows.fragment.needLocalBucketName) {
			SharedPreferencesUtil.getInstance(bucketItemClickListener.context)
					.saveString("image_bucket_name", bucket.getBucketName());
		}
		// The popup closes only after a valid row; out-of-range taps return early and leave it
		// open.
		bucketItemClickListener.popupWindows.dismiss();

  }

    /**
     * T is inferred as an unchecked type at the call site, so the cast lets a checked Throwable
     * escape. The declared return value is never produced, which lets callers write "throw
     * rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
