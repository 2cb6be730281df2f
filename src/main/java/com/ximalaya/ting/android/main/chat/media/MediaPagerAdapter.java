/*
 * Splits toolbar entries into pages of up to eight and serves each page to a ViewPager as an
 * inflated GridView. The constructor builds one MediaGridAdapter per page up front.
 * instantiateItem inflates the page layout through LayoutInflaterAspect, configures the grid and
 * adds the page to the container, and destroyItem removes it again. The page view itself serves as
 * the page's key object, which isViewFromObject relies on. notifyDataSetChanged also refreshes the
 * grid adapter of every page.
 */
package com.ximalaya.ting.android.main.chat.media;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.mainchat.R;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 自定义 ViewPager Adapter
 */
public class MediaPagerAdapter extends PagerAdapter {

    /**
     * Page capacity; changing it changes both pageCount and which entries land on each page.
     */
    private static final int ITEMS_PER_PAGE = 8;

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * One adapter per page, indexed by page position and reused each time a page is instantiated
     * again.
     */
    private List<MediaGridAdapter> adapters = new ArrayList<MediaGridAdapter>();
    private Context context;

    private int pageCount = 0;
    private int itemWidth = 0;

    static {
		ajc$preClinit();
	}

    public MediaPagerAdapter(Context context, List<MediaBean> beans, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;

        // add all items
        pageCount = (int) Math.ceil(beans.size() / (float) ITEMS_PER_PAGE);
        // pageCount is the ceiling of size/8: 17 entries give ceil(2.125) = 3 pages, and 0 entries
        // give 0 pages and no adapters.
        for (int i = 0; i < pageCount; i++) {
            List<MediaBean> items = new ArrayList<MediaBean>();
            // Page i takes indices i*8 up to (i+1)*8-1, stopping at the end of the list; with 17
            // entries, page 2 holds only index 16.
            for (int x = i * ITEMS_PER_PAGE; x < (i + 1) * ITEMS_PER_PAGE
                && x < beans.size(); x++) {
                items.add(beans.get(x));
            }
            // Each page gets its own new list, so this adapter keeps no reference to beans itself.
            adapters.add(new MediaGridAdapter(this.context, items, itemWidth));
        }

    }

    /**
     * Always equals getCount, since exactly one adapter is added per page.
     */
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取布局管理器
            int layoutId = R.layout.chat_keyboard_media_page;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater,
                new Object[]{Conversions.intObject(layoutId), container, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), container,
                Conversions.booleanObject(false), joinPoint};
            // attachToRoot is false, so the page comes back unattached; the addView below is what
            // places it in the container.
            View view = (View) aspect.aroundInflate(new MediaPagerAdapterClosure(state).linkClosureAndJoinPoint(4112));
            GridView gridView = (GridView) view.findViewById(R.id.media_grid);
            gridView.setGravity(Gravity.CENTER);
            // The column width matches the icon size passed to each MediaGridAdapter.
            gridView.setColumnWidth(itemWidth);
            // Reuses the page's existing adapter instead of creating a new one.
            gridView.setAdapter(adapters.get(position));
            container.addView(view);
            return view;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (MediaGridAdapter adapter : adapters) {
            // Each page's grid adapter is notified as well, so grids already shown rebind their
            // cells.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does the real inflate when the aspect proceeds, using the arguments unpacked by
     * MediaPagerAdapterClosure.
     */
    static final View inflatePage(MediaPagerAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
                                  boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    private static void ajc$preClinit() {
		Factory factory = new Factory("MediaPagerAdapter.java", MediaPagerAdapter.class);
		ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 53);
	}

    // 将切面抛出的受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
