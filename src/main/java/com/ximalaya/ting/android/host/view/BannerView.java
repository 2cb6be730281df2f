/*
 * Shows a looping, auto-scrolling banner carousel: a ViewPagerInScroll inside this RelativeLayout,
 * with a CirclePageIndicator below it. setup() sets the layout style and fragment and attaches
 * BannerPagerAdapter, so call it before setData(). setData() copies the models and recenters the
 * pager in a 300-page virtual range, and the adapter fills pages from per-display-type pools of
 * item views. Attach and detach events start and stop a 5-second auto-scroll Runnable on the
 * main-looper Handler. Static helpers pick a dominant color from a bitmap, color broadcasts go out
 * through LocalBroadcastManager, and ad impressions are reported through AdManager.
 */
package com.ximalaya.ting.android.host.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.util.Pools;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.framework.view.FixedSpeedScroller;
import com.ximalaya.ting.android.framework.view.ViewPagerInScroll;
import com.ximalaya.ting.android.framework.view.pageindicator.CirclePageIndicator;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.ad.AdManager;
import com.ximalaya.ting.android.host.model.ad.AdReportModel;
import com.ximalaya.ting.android.host.model.ad.BannerModel;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.banneritem.AlbumViewPool;
import com.ximalaya.ting.android.host.view.banneritem.BannerImageViewPool;
import com.ximalaya.ting.android.host.view.banneritem.BannerSoundViewPool;
import com.ximalaya.ting.android.host.view.banneritem.ListenViewPool;
import com.ximalaya.ting.android.host.view.banneritem.PKViewPool;
import com.ximalaya.ting.android.host.view.banneritem.TrackAndAlbumViewPool;
import com.ximalaya.ting.android.host.view.banneritem.VIPViewPool;
import com.ximalaya.ting.android.host.view.banneritem.ViewPool;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.view.IBannerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 对于相同的样式，通过数据的变化来进行UI上的不同的展示。
 *
 */
public class BannerView extends RelativeLayout implements ViewPager.PageTransformer, IBannerView {
    public static final String BANNER_TAG = "banner_tag";
    /**
     * Several fields are package-private so that BannerPageChangeListener, BannerTouchListener,
     * AutoScrollRunnable and BannerClickListener, which are all given this view or its adapter,
     * can reach them.
     */
    ViewPagerInScroll viewPager;
    private CirclePageIndicator pageIndicator;

    /**
     * Always replaced by a fresh ArrayList copy in setData, so later changes to the caller's list
     * do not reach the pager.
     */
    List<BannerModel> bannerModels;
    /**
     * Stays null until setup() runs; setData only calls notifyDataSetChanged when it is non-null.
     */
    BannerPagerAdapter pagerAdapter;
    private OnBannerItemClickListener itemClickListener;
    List<ViewPager.OnPageChangeListener> pageChangeListeners;

    /**
     * One pool per item view class, each holding up to 3 released items. instantiateItem acquires
     * from the matching pool, or builds a new item that is handed the pool, and destroyItem calls
     * recycle().
     */
    private Pools.SynchronizedPool<BannerImageViewPool> itemPoolType1 = new Pools.SynchronizedPool<>(3);
    private Pools.SynchronizedPool<TrackAndAlbumViewPool> itemPoolType2 = new Pools.SynchronizedPool<>(3);
    private Pools.SynchronizedPool<VIPViewPool> itemPoolType4 = new Pools.SynchronizedPool<>(3);
    private Pools.SynchronizedPool<BannerSoundViewPool> soundItemPool = new Pools.SynchronizedPool<>(3);
    private Pools.SynchronizedPool<AlbumViewPool> albumItemPool = new Pools.SynchronizedPool<>(3);
    private Pools.SynchronizedPool<ListenViewPool> listenItemPool = new Pools.SynchronizedPool<>(3);
    private Pools.SynchronizedPool<PKViewPool> itemPoolType5 = new Pools.SynchronizedPool<>(3);
    /**
     * Held weakly so the view does not keep a closed fragment alive; item binding and color
     * broadcasts are skipped once it is cleared.
     */
    WeakReference<BaseFragment> fragmentRef;
    private Activity activity;
    long lastActionTime;
    int unusedCounter = 0;
    boolean unusedFlag = false;
    /**
     * Tracks the false-to-true change in setShowing(), which fires onBannerSelected; setData also
     * fires it while this is false.
     */
    private boolean showing = false;
    boolean detached = false;
    /**
     * Set only by setup() from the banner type. Types that match no branch keep the previous
     * value, STYLE_NONE at first, which uses the default layout branch.
     */
    private int bannerStyle = STYLE_NONE;
    boolean visible = false;
    private int[] designedSize;
    private boolean inHomePager = false;
    /**
     * Becomes true once setup() has tagged the view with BANNER_TAG; after that, setTag throws in
     * debug builds.
     */
    private boolean tagLocked = false;

    /**
     * Cleared by setup() for waistband, live and default-position banners, so those never send
     * color broadcasts.
     */
    public boolean broadcastEnabled = true;
    /**
     * Screen width seen by the last setData that went through; 0 means setData has not yet passed
     * this point, and in that case a width change is not treated as a resize.
     */
    private int lastScreenWidth;

    /**
     * The view of the page the adapter last reported as primary. transformPage reads it in mode 0
     * to keep that page at full height.
     */
    private View primaryView;

    /**
     * Static, so each new BannerView overwrites them for every instance in initViews.
     */
    public static int indicatorRadius;
    public static int indicatorSpacing;

    /**
     * 根据图片界面的高度与宽度，设置这个BannerView的大小
     *
     * @param imageSize 合理的图片顶层界面的宽度与高度
     */
    public void setDesignedBannerViewWidthAndHeight(int[] imageSize) {
        this.designedSize = imageSize;
    }

    // 通过bannerType来判断当前的Banner是否为直播Banner
    int bannerType;

    public static final String ACTION_COLOR_CHANGE = "color_change_action";

    public static final String EXTRA_COLOR = "color";

    public static final String EXTRA_CLASS_NAME = "class_name";

    public static final String EXTRA_POSITION_OFFSET = "positionOffset";

    public static final String ACTION_COLOR_ON_SCROLL = "color_on_scroll_action";

    public static final int FOCUS_CODE = 0x21;
    public static final int NONE_CODE = -2;
    public static final int DEFAULT_POSITION_CODE = -3;
    public static final int LIVE_POSITION_CODE = -4;
    public static final int SIZE_CODE_A = -7;
    public static final int SIZE_CODE_B = -8;
    public static final int WAISTBAND_TYPE = -73618368;
    public static final int LIVE_BANNER_TYPE = -73618369;
    public static final int OTHER_TYPE = -73618370;
    public static final int CIRCLE_TYPE = -73618371;

    public static final int MAX_CODE = 10000;
    public static final int FULL_TYPE_CODE = 37;
    private static final float SIDE_PAGE_SCALE = 0.85f;

    public static final int STYLE_NONE = 0;
    public static final int STYLE_FULL = 1;
    public static final int STYLE_CARD = 2;
    public static final int STYLE_LIVE = 3;
    public static final int STYLE_CIRCLE = 4;

    public final static int ITEM_MIN_HEIGHT = 40;
    public final static int ITEM_PADDING = 20;

    private static final long AUTO_PLAY_INTERVAL = 5000;

    // 多于一条数据时的虚拟页数，用于循环滚动
    private static final int MAX_VIRTUAL_COUNT = 300;

    /**
     * Selects the transformPage branch: 0 scales pages from primaryView, and any other value
     * scales each page from its scroll position. Nothing in this class changes it from 0.
     */
    int transformMode = 0;

    /**
     * Colors are quantized to 5 bits per channel for the histogram, which gives 32 levels and a
     * 0x1F mask.
     */
    private static final int RGB_BITS = 5;

    private static final int RGB_MASK = 0x1F;

    /**
     * Bound to the main looper, so the auto-play Runnable always runs on the UI thread, whatever
     * thread created the view.
     */
    Handler handler;
    ViewGroup rootView;

    /**
     * Run by every constructor. It inflates the merge layout into this view, finds the pager and
     * indicator, and wires the scroller and the listeners.
     */
    private void initViews(Context context) {
        indicatorRadius = BaseUtil.dp2px(context, 4);
        indicatorSpacing = BaseUtil.dp2px(context, 4);
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.host_view_focus_image_merge, this, true);
        viewPager = rootView.findViewById(R.id.host_pager);
        pageIndicator = rootView.findViewById(R.id.host_indicator_dot);
        // Makes the pager ask its direct parent not to intercept touches, so a horizontal swipe is
        // not taken by an outer scrolling container; setInterceptTouchEvent(false) removes this.
        viewPager.setDisallowInterceptTouchEventView((ViewGroup) viewPager.getParent(), true);
        //增加图片在不同分辨率手机的滚动速度一致
        FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new DecelerateInterpolator());
        // Installs a FixedSpeedScroller with a decelerating curve so a page change takes the same
        // time whatever the screen density.
        ViewUtil.setViewPagerScroller(viewPager, scroller);
        // Page-change events reach BannerPageChangeListener through the indicator, which setup()
        // later binds to the pager.
        pageIndicator.setOnPageChangeListener(new BannerPageChangeListener(this));

        viewPager.setOnTouchListener(new BannerTouchListener(this));
    }

    /**
     * Maps the pager's virtual position back to a model index, or returns 0 when there is no pager
     * or no data.
     */
    public int getCurrIndex() {
        int currIndex = 0;
        if (viewPager != null && !ToolUtil.isEmptyCollects(bannerModels)) {
            int realSize = bannerModels.size();
            if (realSize == 0) {
                return currIndex;
            }
            // For example, virtual item 152 with 3 models gives index 2.
            currIndex = (viewPager.getCurrentItem()) % bannerModels.size();
        }

        return currIndex;
    }

    /**
     * Returns the evaluator color of the model under the current page, or 0 if the index is out of
     * range.
     */
    public int getCurrMainColor() {
        int currIndex = getCurrIndex();
        if (bannerModels != null && bannerModels.size() > currIndex) {
            return bannerModels.get(currIndex).getEvaluatorColor();
        }
        return 0;
    }

    public OnBannerItemClickListener getOnBannerItemClickListener() {
        return itemClickListener;
    }

    public interface VisibilityChangeListener {
        void onVisibilityChange(int visibility);
    }

    public static boolean sInitialized = true;

    public static boolean sEnabled = true;

    /**
     * 如果想知道当前View的后台状态变化, 实现Visibility监听器
     */
    public interface VisibilityChangeTarget {
        void setVisibilityChangeListener(VisibilityChangeListener listener);
    }

    /**
     * 在Pager转向下一页的时候, 对页面进行缩放
     */
    @Override
    public void transformPage(View page, float position) {
        // In mode 0 the position argument is ignored: the primary page is reset to full height and
        // every other child gets 0.85. The X scale of the page being transformed follows its own Y
        // scale.
        if (transformMode == 0) {
            //直播Banner禁用Transform操作
            //先将全部Item缩小
            View currPrimaryView = this.primaryView;
            // primaryView is null until the adapter's first setPrimaryItem, and until then no
            // scaling happens.
            if (currPrimaryView != null) {
                currPrimaryView.setScaleY(1f);
                page.setScaleX(page.getScaleY());
                // Loops over all current children rather than only the given page, so each
                // callback rescales the whole visible set.
                for (int i = 0; i < viewPager.getChildCount(); i++) {
                    View child = viewPager.getChildAt(i);
                    if (child != currPrimaryView) {
                        child.setScaleY(SIDE_PAGE_SCALE);
                        page.setScaleX(page.getScaleY());
                    }
                }
            }
        } else {
            //设置切换效果
            if (position < -1) {
                // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setScaleY(SIDE_PAGE_SCALE);

            } else if (position <= 0) { // [-1,0]
                // Scales linearly from 1 at position 0 to 0.85 at -1; position -0.5 gives 1 +
                // (-0.15 × 0.5) = 0.925.
                page.setScaleY(1 + (SIDE_PAGE_SCALE - 1) * (-position));
                page.setScaleX(page.getScaleY());

            } else if (position <= 1) { // (0,1]
                // Mirrors the left side; position 0.4 gives 1 - 0.15 × 0.4 = 0.94.
                page.setScaleY(1 - (1 - SIDE_PAGE_SCALE) * position);
                page.setScaleX(page.getScaleY());

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setScaleY(SIDE_PAGE_SCALE);
                page.setScaleX(page.getScaleY());
            }
        }
    }

    /**
     * Delivers the result synchronously on the calling thread. A null or recycled bitmap yields 0,
     * and each sampling step swallows its own exception so a failure falls through to the next
     * fallback.
     */
    public static void extractColor(Bitmap bitmap, IColorCallBack colorCallBack) {
        if (bitmap == null || bitmap.isRecycled()) {
            if (null != colorCallBack) {
                colorCallBack.colorCallBack(0);
            }
            return;
        }

        // 0 here means either no dominant color was found or getDominantColor threw.
        int color = 0;
        try {
            color = getDominantColor(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opaque white or 0 counts as no useful result, so the center pixel is tried and then the
        // top-right pixel.
        if (color == 0xFFFFFFFF || color == 0) {
            try {
                color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (color == 0xFFFFFFFF || color == 0) {
                try {
                    // Column width - 1, row 0 is the top-right corner.
                    color = bitmap.getPixel(bitmap.getWidth() - 1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only opaque white is swapped for the model's default; a 0 result is passed on as is.
        if (color == 0xFFFFFFFF) {
            color = BannerModel.DEFUALT_WHITE_COLOR;
        }

        if (null != colorCallBack) {
            colorCallBack.colorCallBack(color);
        }
    }

    /**
     * Wraps a virtual pager position into the model list, so position 7 with 3 models reads model
     * 1. An empty list maps to 0 and the method returns 0.
     */
    public int getColorAt(int position) {
        int size = this.bannerModels.size();
        if (size == 0) {
            position = 0;
        } else {
            position = position % size;
        }
        if (this.bannerModels.size() <= position) {
            position = 0;
        }
        if (bannerModels != null && bannerModels.size() > position) {
            return bannerModels.get(position).getEvaluatorColor();
        }
        return 0;
    }

    // 滑动过程中广播颜色渐变，停止时广播最终颜色
    void notifyColorOnScroll(int position, float positionOffset, int positionOffsetPixels) {
        // A partial drag, where the offset is strictly between 0 and 1 and the pixel offset is
        // non-zero, sends the scroll action with the offset. Settled states fall through and send
        // the final color.
        if (positionOffsetPixels != 0 && positionOffset != 1.0f && positionOffset != 0.0f) {
            if (bannerModels != null) {
                if (fragmentRef != null && fragmentRef.get() != null
                        && fragmentRef.get().getUserVisibleHint() && broadcastEnabled) {
                    // position is the page at the left edge of the drag, so its color is paired
                    // with the fraction dragged toward the next page.
                    int color = getColorAt(position);
                    Intent intent = new Intent(ACTION_COLOR_ON_SCROLL);
                    intent.putExtra(EXTRA_POSITION_OFFSET, positionOffset);
                    intent.putExtra(EXTRA_COLOR, color);
                    intent.putExtra(EXTRA_CLASS_NAME, fragmentRef.get().getClass().getSimpleName());
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
            return;
        }
        // Both broadcasts need a live fragment whose user-visible hint is true, and
        // broadcastEnabled; otherwise nothing is sent.
        if (fragmentRef != null && fragmentRef.get() != null
                && fragmentRef.get().getUserVisibleHint() && broadcastEnabled) {
            sendColorChangeBroadcast(getColorAt(position), getContext(),
                    fragmentRef.get().getClass().getSimpleName());
        }
    }

    /**
     * Local broadcast carrying the color and the sending fragment's simple class name, so
     * receivers can ignore banners from other screens.
     */
    public static void sendColorChangeBroadcast(int color, Context context, String className) {
        Intent intent = new Intent(ACTION_COLOR_CHANGE);
        intent.putExtra(EXTRA_COLOR, color);
        intent.putExtra(EXTRA_CLASS_NAME, className);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public interface IColorCallBack {
        void colorCallBack(int color);
    }

    //获取图片左上角区域的主色
    private static int getDominantColor(Bitmap bitmap) {
        // Samples a square in the top-left corner whose side is 2% of the bitmap width; a
        // 750-pixel-wide bitmap gives 15 × 15 = 225 pixels.
        final int REGION = (int) (bitmap.getWidth() * 0.02);
        int[] inPixels = new int[REGION * REGION];
        bitmap.getPixels(inPixels, 0, REGION, 0, 0, REGION, REGION);

        // One bucket per 15-bit quantized color: 32 × 32 × 32 = 32768 counters.
        int[] hist = new int[32 * 32 * 32];

        for (int color : inPixels) {
            hist[encodeColor(color)]++;
        }

        // Integer.MIN_VALUE marks that no bucket was chosen, which maps to a 0 return.
        int maxColorIndex = Integer.MIN_VALUE;
        int maxColorCount = 0;
        float[] hsl = new float[3];

        // Buckets whose color is near white (lightness at least 0.95) or near black (lightness at
        // most 0.01) are zeroed and skipped. Among the rest the highest count wins, and on a tie
        // the lower index wins because the comparison is strict.
        for (int i = 0; i < hist.length; i++) {
            int count = hist[i];
            if (count > 0 && isAccentCandidate(i, hsl)) {
                hist[i] = 0;
            } else if (count > 0 && maxColorCount < count) {
                maxColorCount = count;
                maxColorIndex = i;
            }
        }

        // Color.rgb gives opaque alpha, so a chosen bucket never returns 0; it is decoded back to
        // 8-bit channels.
        return maxColorIndex == Integer.MIN_VALUE ? 0 : toRgbColor(maxColorIndex);
    }

    /**
     * Packs the top 5 bits of each channel into one index as red:green:blue; rgb(200,100,50) gives
     * 25, 12 and 6, so 25<<10 | 12<<5 | 6 = 25990.
     */
    private static int encodeColor(int color) {
        int red = scaleChannel(Color.red(color), 8, RGB_BITS);
        int green = scaleChannel(Color.green(color), 8, RGB_BITS);
        int blue = scaleChannel(Color.blue(color), 8, RGB_BITS);

        return red << (RGB_BITS * 2) | green << RGB_BITS | blue;
    }

    static int getRedComponent(int color) {
        return (color >> (RGB_BITS * 2)) & RGB_MASK;
    }

    static int getGreenComponent(int color) {
        return (color >> RGB_BITS) & RGB_MASK;
    }

    static int getBlueComponent(int color) {
        return color & RGB_MASK;
    }

    /**
     * Inverse of encodeColor, except that the low 3 bits are lost: bucket 25990 decodes to
     * rgb(200,96,48).
     */
    private static int toRgbColor(int encodedColor) {
        return composeRgb(getRedComponent(encodedColor), getGreenComponent(encodedColor),
                getBlueComponent(encodedColor));
    }

    static int composeRgb(int red, int green, int blue) {
        red = scaleChannel(red, RGB_BITS, 8);
        green = scaleChannel(green, RGB_BITS, 8);
        blue = scaleChannel(blue, RGB_BITS, 8);

        return Color.rgb(red, green, blue);
    }

    /**
     * Shifts a channel between bit widths, left to widen and right to narrow, then masks it to the
     * target width so bits shifted out past the top are dropped.
     */
    private static int scaleChannel(int color, int fromBits, int toBits) {
        if (toBits > fromBits) {
            color <<= toBits - fromBits;
        } else {
            color >>= fromBits - toBits;
        }

        return color & ((1 << toBits) - 1);
    }

    @Override
    protected void onAttachedToWindow() {
        // updateHomePagerFlag runs on every attach, but its result only reaches item views built
        // after that, because the flag is passed into pool constructors.
        super.onAttachedToWindow();
        updateHomePagerFlag();
        detached = false;
        startAutoPlay();
    }

    /**
     * Walks up the parents to the first ViewPager tagged true under framework_home_page_view_pager
     * and sets inHomePager, unless bannerType is size code B, waistband, live banner or default
     * position. If no such pager is found, the flag keeps its old value.
     */
    private void updateHomePagerFlag() {
        ViewParent viewParent = this;
        do {
            viewParent = viewParent.getParent();
            if (!(viewParent instanceof View)) {
                break;
            }
            View parent = (View) viewParent;
            // Only the first tagged ancestor counts; the loop breaks there. Untagged ViewPagers
            // are passed over.
            if (parent instanceof ViewPager) {
                Object tag = ((ViewPager) parent).getTag(R.id.framework_home_page_view_pager);
                if (tag instanceof Boolean && (Boolean) tag) {
                    inHomePager = true;
                    if (bannerType == BannerView.SIZE_CODE_B ||
                            bannerType == WAISTBAND_TYPE ||
                            bannerType == LIVE_BANNER_TYPE ||
                            bannerType == DEFAULT_POSITION_CODE) {
                        inHomePager = false;
                    }
                    break;
                }
            }
        } while (true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending auto-scroll post so no callback runs after the view leaves the
        // window.
        stopAutoPlay();
        detached = true;
        super.onDetachedFromWindow();
    }

    /**
     * Drops the page-change and click listeners so they can be collected; the pool items and the
     * fragment reference are left as they are.
     */
    public void releaseListeners() {
        if (pageChangeListeners != null)
            pageChangeListeners.clear();
        itemClickListener = null;
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position, BannerModel bannerModel);

        boolean interceptUserTrack();
    }

    /**
     * The Activity constructor does not set the activity field; that is only set in setup() from
     * the fragment.
     */
    public BannerView(Activity activity) {
        super(activity);
        handler = new Handler(Looper.getMainLooper());
        initViews(activity);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler(Looper.getMainLooper());
        initViews(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
        initViews(context);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        visible = false;
        stopAutoPlay();
        detached = true;
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        visible = true;
        startAutoPlay();
        detached = false;
    }

    // 设置当前可见状态，变为可见时上报广告展示
    public void setCurrVisState(boolean isVisible) {
        // Reports an ad impression only on a change from not visible to visible, so repeated true
        // calls do not report twice.
        if (isVisible && isVisible != visible) {
            visible = isVisible;
            reportAdShow();
        }
        visible = isVisible;
    }

    /**
     * Built once per view, so removeCallbacks in startAutoPlay and stopAutoPlay always targets the
     * same instance.
     */
    private final Runnable autoPlayRunnable = new AutoScrollRunnable(this);

    public void startAutoPlay() {
        // Removing before posting keeps at most one pending run, so repeated calls only restart
        // the 5000 ms countdown and do not speed up the scrolling.
        handler.removeCallbacks(autoPlayRunnable);
        handler.postDelayed(autoPlayRunnable, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }

    public static int getSideMargin(Context context) {
        return BaseUtil.dp2px(context, 15);
    }

    public static int getDotSpacing(Context context) {
        return BaseUtil.dp2px(context, 8);
    }

    public static int getBannerHeight(Context context) {
        // Height is 2/5 of the width left after a 15dp margin on each side; 1080 px wide at
        // density 3 gives (1080 - 90) × 0.4 = 396.
        return (int) ((BaseUtil.getScreenWidth(context) - getSideMargin(context) * 2) * 2 * 1.0f / 5);
    }

    /**
     * Full screen width paired with the same 2:5 height formula as getBannerHeight.
     */
    public static int[] getBannerSize(Context context) {
        int[] result = new int[2];
        int screenWidth = BaseUtil.getScreenWidth(context);
        result[0] = screenWidth;
        result[1] = (int) ((screenWidth - getSideMargin(context) * 2) * 2 * 1.0f / 5);

        return result;
    }

    private int getScreenWidth(Context context) {
        return BaseUtil.getScreenWidth(context);
    }

    /**
     * Returns early when the list matches the current one and the screen width is unchanged or not
     * yet recorded. A null argument becomes an empty list, which hides the indicator and leaves
     * the pager with 0 pages.
     */
    public void setData(@Nullable List<BannerModel> datas) {
        // 数据相同且屏幕宽度没有变化时，不需要重新设置
        int currScreenWidth = getScreenWidth(getContext());
        if (ToolUtil.isEqualList(bannerModels, datas)) {
            if (lastScreenWidth == currScreenWidth || lastScreenWidth == 0) {
                return;
            }
        }

        // After a width change, for example on rotation, the height is recomputed with the
        // getBannerHeight formula before the data is applied.
        if (lastScreenWidth != currScreenWidth && lastScreenWidth != 0) {
            int bannerHeight = (int) ((currScreenWidth - getSideMargin(getContext()) * 2) * 2 * 1.0f / 5);
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = bannerHeight;
            }
            this.setLayoutParams(layoutParams);
        }
        // Recorded before the copy, so the next call compares against this width.
        lastScreenWidth = currScreenWidth;

        if (datas != null) {
            bannerModels = new ArrayList<>(datas);
        } else {
            bannerModels = new ArrayList<>();
        }

        // The indicator gets the real model count, not the 300-page virtual count, so it draws one
        // dot per model.
        pageIndicator.setPagerRealCount(bannerModels.size());
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }

        // A single banner shows no dots and no loop: getRealSize returns 1, so the pager has one
        // page.
        pageIndicator.setVisibility(bannerModels.size() > 1 ? VISIBLE : GONE);
        if (bannerModels.size() > 1) {
            // Starts near the middle of the 300 virtual pages at a multiple of the model count, so
            // the first model shows with room to swipe both ways; with 4 models 150 % 4 = 2 and
            // page 148 maps to model 0.
            int count = getRealSize() / 2;
            int offset = count % bannerModels.size();
            //必须要执行一次结合，否则在设置不同的图片列表的时候，会出现越来越错乱的情况。
            viewPager.setCurrentItem(count - offset, false);
        } else if (bannerModels.size() == 1) {
            viewPager.setCurrentItem(0, false);
        }

        // While the banner is not showing, the current model is announced here; once it is
        // showing, setShowing does this instead.
        if (!showing && bannerModels.size() > 0) {
            onBannerSelected(bannerModels.get(viewPager.getCurrentItem() % bannerModels.size()));
        }
    }

    /**
     * Has an empty body here, so the calls from setData and setShowing do nothing unless the
     * method is overridden.
     */
    void onBannerSelected(BannerModel bannerModel) {
    }

    public void setInterceptTouchEvent(boolean isintercept) {
        if (isintercept) {
            viewPager.setDisallowInterceptTouchEventView((ViewGroup) viewPager.getParent(), true);
        } else {
            viewPager.setDisallowInterceptTouchEventView(null);
        }
    }

    /**
     * Page count given to the adapter: 0 for no data, 1 for one model, and 300 virtual pages for
     * two or more so that swiping appears endless.
     */
    public int getRealSize() {
        if (bannerModels != null) {
            if (bannerModels.size() == 0) {
                return 0;
            } else if (bannerModels.size() == 1) {
                return 1;
            } else {
                return MAX_VIRTUAL_COUNT;
            }
        }
        return 0;
    }

    /**
     * Only a false-to-true change calls onBannerSelected, with the model under the current page;
     * the same value again does nothing.
     */
    public void setShowing(boolean showing) {
        if (this.showing != showing) {
            if (!(this.showing) && !ToolUtil.isEmptyCollects(bannerModels)) {
                onBannerSelected(bannerModels.get(viewPager.getCurrentItem() % bannerModels.size()));
            }
            this.showing = showing;
        }
    }

    @Override
    public void setTag(Object tag) {
        // Guards the BANNER_TAG set in setup(); release builds ignore the lock.
        if (ConstantsOpenSdk.isDebug && tagLocked) {
            throw new RuntimeException("此View不能设置tag");
        }
        super.setTag(tag);
    }

    /**
     * Must run before setData and only once per view: in debug builds a second call throws because
     * the first call has already set the tag. bannerType is stored only at the end, after the
     * style has been chosen.
     */
    public void setup(BaseFragment baseFragment, int bannerType) {
        if (getTag() != null && ConstantsOpenSdk.isDebug) {
            throw new RuntimeException("此View不能设置tag");
        }

        // Waistband, live and default-position banners stay untagged and never broadcast colors;
        // every other type gets BANNER_TAG and the lock.
        if (WAISTBAND_TYPE == bannerType || LIVE_BANNER_TYPE == bannerType || DEFAULT_POSITION_CODE == bannerType) {
            broadcastEnabled = false;
        } else {
            broadcastEnabled = true;
            setTag(BANNER_TAG);
            tagLocked = true;
        }

        // 37 is the full style. Default position, live banner or any type above 10000 gives the
        // card style, waistband gives live and circle type gives circle.
        if (bannerType == FULL_TYPE_CODE) {
            bannerStyle = STYLE_FULL;
        } else if (bannerType == DEFAULT_POSITION_CODE || bannerType > MAX_CODE || bannerType == LIVE_BANNER_TYPE) {
            bannerStyle = STYLE_CARD;
        } else if (bannerType == WAISTBAND_TYPE) {
            bannerStyle = STYLE_LIVE;
        } else if (bannerType == CIRCLE_TYPE) {
            bannerStyle = STYLE_CIRCLE;
        }

        // Card style: 15dp pager side margins and page gap, with clipping turned off so the
        // neighbouring pages stay visible. The indicator is aligned to the right.
        if (bannerStyle == STYLE_CARD) {
            // 对于样式，需要进行相应的修改，对于不同样式的修改
            viewPager.setOffscreenPageLimit(1);
            RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
            viewPager.setClipChildren(false);
            vpParams.leftMargin = BaseUtil.dp2px(this.getContext(), 15);
            vpParams.rightMargin = BaseUtil.dp2px(this.getContext(), 15);
            viewPager.setPageMargin(BaseUtil.dp2px(this.getContext(), 15));
            ViewGroup.LayoutParams pageIndicatorLayoutParams = pageIndicator.getLayoutParams();
            if (pageIndicatorLayoutParams instanceof RelativeLayout.LayoutParams) {
                ((LayoutParams) pageIndicatorLayoutParams).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            ViewUtil.onlySetViewPaddingOne(pageIndicator, BaseUtil.dp2px(this.getContext(), 25), 3);

            viewPager.setLayoutParams(vpParams);
            this.setClipChildren(false);
        } else if (bannerStyle == STYLE_LIVE) {
            // 直播样式不做调整
        } else if (bannerStyle == STYLE_CIRCLE) {
            viewPager.setOffscreenPageLimit(1);
            RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
            viewPager.setClipChildren(false);
            // The designed size is used only if setDesignedBannerViewWidthAndHeight was called
            // before setup and passed a two-element array; the pager is then 30dp shorter than the
            // designed height.
            if (designedSize != null && designedSize.length == 2) {
                vpParams.height = designedSize[1] - BaseUtil.dp2px(this.getContext(), 30);
            }
            vpParams.leftMargin = BaseUtil.dp2px(this.getContext(), 15);
            vpParams.rightMargin = BaseUtil.dp2px(this.getContext(), 15);
            viewPager.setPageMargin(BaseUtil.dp2px(this.getContext(), 15));
            viewPager.setLayoutParams(vpParams);
            pageIndicator.setCircle(true);
            pageIndicator.setFillColor(Color.parseColor("#C5C5C5"));
            pageIndicator.setPageColor(Color.parseColor("#EDEDED"));
            ViewGroup.LayoutParams pageIndicatorLayoutParams = pageIndicator.getLayoutParams();
            if (pageIndicatorLayoutParams instanceof RelativeLayout.LayoutParams) {
                ((LayoutParams) pageIndicatorLayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            setClipChildren(false);
        } else {
            // Default branch, also used for STYLE_FULL and STYLE_NONE: the card-like margins plus
            // a centered circle indicator on its background drawable.
            viewPager.setOffscreenPageLimit(1);
            RelativeLayout.LayoutParams vpParams = (RelativeLayout.LayoutParams)viewPager.getLayoutParams();
            viewPager.setClipChildren(false);
            vpParams.leftMargin = BaseUtil.dp2px(this.getContext(), 15);
            vpParams.rightMargin = BaseUtil.dp2px(this.getContext(), 15);
            viewPager.setPageMargin(BaseUtil.dp2px(this.getContext(), 15));
            viewPager.setLayoutParams(vpParams);
            pageIndicator.setCircle(true);
            pageIndicator.setBackgroundResource(R.drawable.host_focus_indicator);
            ViewGroup.LayoutParams pageIndicatorLayoutParams = pageIndicator.getLayoutParams();
            if (pageIndicatorLayoutParams instanceof RelativeLayout.LayoutParams) {
                ((LayoutParams) pageIndicatorLayoutParams).addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            setClipChildren(false);
        }

        // If no fragment is given, activity stays null and instantiateItem skips bindData.
        fragmentRef = new WeakReference<>(baseFragment);
        if (baseFragment != null) {
            activity = baseFragment.getActivity();
        }

        // Each call builds a new adapter, so any pages shown so far are rebuilt from the pools.
        this.pagerAdapter = new BannerPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        this.bannerType = bannerType;
    }

    /**
     * Null listeners are ignored and duplicates are not added twice.
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (listener == null) {
            return;
        }

        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList<>();
        }

        if (!pageChangeListeners.contains(listener)) {
            pageChangeListeners.add(listener);
        }
    }

    public void removePageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListeners != null && listener != null) {
            pageChangeListeners.remove(listener);
        }
    }

    public BannerView setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    /**
     * Reports an impression for the model under the current page, with its index as the frame. The
     * type decides the position name: waistband, live banner, or focus with the banner type as
     * category id.
     */
    public void reportAdShow() {
        if (this.viewPager != null) {
            int startIndex = getCurrIndex();
            if (!ToolUtil.isEmptyCollects(bannerModels) ) {
                if (bannerModels.size() > startIndex) {
                    if (bannerType == WAISTBAND_TYPE) {
                        AdManager.adRecord(
                                getContext(),
                                bannerModels.get(startIndex),
                                AdReportModel.newBuilder("tingShow", "waistband")
                                        .frames(startIndex)
                                        .build()
                        );
                    } else if (bannerType == LIVE_BANNER_TYPE) {
                        AdManager.adRecord(
                                getContext(),
                                bannerModels.get(startIndex),
                                AdReportModel.newBuilder("tingShow", "live_banner")
                                        .frames(startIndex)
                                        .build()
                        );
                    } else {
                        AdManager.adRecord(
                                getContext(),
                                bannerModels.get(startIndex),
                                AdReportModel.newBuilder("tingShow", "focus")
                                        .isProductManagerStyle(true)
                                        .categoryId(bannerType)
                                        .frames(startIndex)
                                        .build()
                        );
                    }
                }
            }
        }
    }

    /**
     * Returns true exactly for near-white or near-black colors, because isMidTone is their
     * negation; those buckets are left out of the dominant-color vote.
     */
    private static boolean isAccentCandidate(int encodedColor, float[] hsl) {
        int rgbColor = toRgbColor(encodedColor);
        ColorUtils.colorToHSL(rgbColor, hsl);

        return isNearWhite(hsl) || isNearBlack(hsl) ? true : !isMidTone(rgbColor, hsl);
    }

    private static boolean isNearWhite(float[] hsl) {
        return hsl[2] >= 0.95f;
    }

    private static boolean isNearBlack(float[] hsl) {
        return hsl[2] <= 0.01f;
    }

    /**
     * A color is mid-tone when its HSL lightness is above 0.01 and below 0.95; the rgbColor
     * argument is not read.
     */
    public static boolean isMidTone(int rgbColor, float[] hsl) {
        return !isNearWhite(hsl) && !isNearBlack(hsl);
    }

    /**
     * Serves pages from the item pools and maps each virtual position to a model by taking it
     * modulo the list size.
     */
    class BannerPagerAdapter extends PagerAdapter {
        final BannerView banner = BannerView.this;


        private BannerPagerAdapter() {
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Exceptions from the base finishUpdate are caught and printed, so they do not
            // propagate out of the pager's layout pass.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Every page is reported as gone, so notifyDataSetChanged destroys all pages and rebuilds
         * them from the new data.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return getRealSize();
        }

        /**
         * Accepts either a bare View or a ViewPool, whose view is compared, because
         * instantiateItem returns the ViewPool as the page key.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            if (object instanceof View) {
                return view == (View) object;
            }

            if (object instanceof ViewPool) {
                return view == ((ViewPool) object).getView();
            }

            return false;
        }

        /**
         * Removes the item view and calls recycle() on the pool item, which was given its owning
         * pool when it was built. Keys that are not ViewPools are left in place.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ViewPool) {
                ViewPool viewPool = (ViewPool)object;
                container.removeView(viewPool.getView());
                viewPool.recycle();
            }
        }

        /**
         * Returns null, so no page, when the container or data is missing, the model is null or
         * its type matches no pool. Otherwise it returns the ViewPool used as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (container == null) {
                return null;
            }

            // Positions out of range are clamped to 0 rather than failing.
            if (position < 0 || position >= getRealSize()) {
                position = 0;
            }

            if (ToolUtil.isEmptyCollects(bannerModels)) {
                return null;
            }

            // Virtual page 148 with 4 models uses model 0.
            final int index = position % bannerModels.size();
            final BannerModel model = bannerModels.get(index);
            if (model == null) {
                return null;
            }

            ViewPool viewPool = null;
            // Display types 1, 2 or 3, 4 and 5 each have a pool; other types fall back to the
            // new-user model's sound, album or listen kind.
            if (model.getDisplayType() == 1) {
                viewPool = itemPoolType1.acquire();
                if (viewPool == null) {
                    viewPool = new BannerImageViewPool(activity, container, itemPoolType1, bannerStyle, inHomePager);
                }
            } else if (model.getDisplayType() == 2
                    || model.getDisplayType() == 3) {
                viewPool = itemPoolType2.acquire();
                if (viewPool == null) {
                    viewPool = new TrackAndAlbumViewPool(activity, container, itemPoolType2, bannerStyle, inHomePager);
                }
            } else if (model.getDisplayType() == 4) {
                viewPool = itemPoolType4.acquire();
                if (viewPool == null) {
                    viewPool = new VIPViewPool(activity, container, itemPoolType4, bannerStyle, inHomePager);
                }
            } else if (model.getDisplayType() == 5) {
                viewPool = itemPoolType5.acquire();
                if (viewPool == null) {
                    viewPool = new PKViewPool(activity, container, itemPoolType5, inHomePager);
                }
            } else if (model.getNewUserBannerModel() != null) {
                if (model.getNewUserBannerModel().isSoundType()) {
                    viewPool = soundItemPool.acquire();
                    if (viewPool == null) {
                        viewPool = new BannerSoundViewPool(activity, container, soundItemPool, inHomePager);
                    }
                } else if (model.getNewUserBannerModel().isAlbumType()) {
                    viewPool = albumItemPool.acquire();
                    if (viewPool == null) {
                        viewPool = new AlbumViewPool(activity, container, albumItemPool, inHomePager);
                    }
                } else if (model.getNewUserBannerModel().isListenType()) {
                    viewPool = listenItemPool.acquire();
                    if (viewPool == null) {
                        viewPool = new ListenViewPool(activity, container, listenItemPool, inHomePager);
                    }
                }
            }

            // A model with no matching type gets no page at that position.
            if (viewPool == null) {
                return null;
            }

            viewPool.setBannerView(BannerView.this);
            final View view = viewPool.getView();
            if (view == null) {
                return null;
            }

            container.addView(view);

            // Views are still added while the fragment is gone, but they are left unbound.
            if (fragmentRef != null && fragmentRef.get() != null) {
                viewPool.bindData(activity, fragmentRef.get(), model, index);
            }

            try {
                view.setContentDescription(model.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tags the view with its index and model for automatic tracing, then sets a click
            // handler carrying the same index and model.
            AutoTraceHelper.bindData(view, new AutoTraceHelper.DataWrap(index, model));
            view.setOnClickListener(new BannerClickListener(this, model, index));

            return viewPool;
        }

        /**
         * Records the primary page's view so transformPage mode 0 keeps it at full height.
         */
        @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof ViewPool) {
                primaryView = ((ViewPool) object).getView();
            }
        }
    }


}
