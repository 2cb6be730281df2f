/*
 * Custom RelativeLayout hosting the chat keyboard's media toolbar: a ViewPager of icon grids plus
 * an IndicatorView of page dots. Each of the three constructors inflates the layout into itself
 * through LayoutInflaterAspect, looks up the pager and the indicator, and registers itself as the
 * page listener. setContents then splits the entries into pages through MediaPagerAdapter and sets
 * the number of dots to the page count. onPageSelected keeps the highlighted dot in step with the
 * visible page.
 */
package com.ximalaya.ting.android.main.chat.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.main.chat.view.IndicatorView;
import com.ximalaya.ting.android.mainchat.R;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 工具栏View
 */
public class MediaLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * Static description of the two-argument inflate call, built in ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private ViewPager pager;
    private IndicatorView indicator;
    /**
     * Kept so that setContents can build the MediaPagerAdapter.
     */
    private Context context;

    static {
        ajc$preClinit();
    }

    public MediaLayout(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }


    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int layoutId = R.layout.chat_keyboard_media_layout;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), this);
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), this, joinPoint};
            // When the aspect proceeds, inflateLayout runs with this view as root; the
            // two-argument inflate attaches the children to it, which is why findViewById on this
            // works right after.
            aspect.aroundInflate(new MediaLayoutClosure(state).linkClosureAndJoinPoint(4112));
            pager = (ViewPager) findViewById(R.id.popup_media_pager);
            indicator = (IndicatorView) findViewById(R.id.popup_media_indicator);
            // Requires the inflated layout to contain popup_media_pager; otherwise pager is null
            // at this call.
            pager.setOnPageChangeListener(MediaLayout.this);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MediaLayout.java", MediaLayout.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 44);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The indicator needs at least position+1 dots, which setContents provides by passing the
        // pager's page count.
        indicator.selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 初始化数据
     */
    public void setContents(List<MediaBean> beans) {
        // The pixel size from chat_keyboard_media_item_size serves as both the grid column width
        // and the icon side.
        int size = getResources().getDimensionPixelSize(R.dimen.chat_keyboard_media_item_size);
        MediaPagerAdapter adapter = new MediaPagerAdapter(context, beans, size);
        pager.setAdapter(adapter);

        // getPageCount equals the pager's page count, so dots match pages: 20 entries give 3 pages
        // and 3 dots, and an empty list gives 0 of each.
        indicator.setIndicatorCount(adapter.getPageCount());
    }

    public MediaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * Does the real inflate when the aspect proceeds, using the arguments unpacked by
     * MediaLayoutClosure.
     */
    static final View inflateLayout(MediaLayout layout, LayoutInflater inflater, int resource, ViewGroup root,
                                    JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    public MediaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews(context);
    }

    // 将切面抛出的受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
