/*
 * Supplies a ViewPager with one gift grid page per GiftListHolder and keeps a single gift selected
 * across all pages. instantiateItem builds each page once through initGridView, caches it by
 * position in mIntegerViewArrayMap and re-attaches the cached view on later visits, while
 * destroyItem only detaches it. Grid adapters call back into onHolderSelected and
 * onHolderLongClick. Selection state lives in mBeanSelected, mSelectedAdapter and mGiftView: the
 * previous item's frame animation is stopped and the new one started before the option callback is
 * told. Item clicks pass through AspectJ tracing hooks, whose static join point is built at class
 * load before any click.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.gift.panel.CommonGiftPage;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.ContentGridView;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.EmptyPackageView;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.List;

import org.aspectj.lang.JoinPoint;

public class GiftGridPagerAdapter extends PagerAdapter implements BaseHolderAdapter.HolderSelectedCallback,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommonGiftPage.IDialogDismissListener {
    /**
     * Panel gift type fixed at construction; it picks the grid adapter style and is passed to item
     * holders on click and long click.
     */
    int mGiftType;

    /**
     * Passed unchanged to each gift data adapter; package pages built with PackageAdapter do not
     * receive it.
     */
    boolean hideCharmValueForce;

    /**
     * 缓存
     */
    private ArrayMap<Integer, View> mIntegerViewArrayMap = new ArrayMap<>();

    /**
     * Page source list, held by reference: its size is the page count and element i feeds page i;
     * a null list gives zero pages.
     */
    private List<GiftListHolder> mPagerViewData;

    /**
     * Image view of the currently selected item, whose drawable operateGiftAnim drives; it is null
     * until the first selection.
     */
    private ImageView mGiftView;

    /**
     * 当前选中礼物
     */
    private BaseItem mBeanSelected;

    /**
     * 选中礼物引用
     */
    private BaseHolderAdapter mSelectedAdapter;

    CommonGiftPage.IPageAnimationListener mPageAnimationListener;

    /**
     * Receives selection and long-click events; while null, those events are simply not forwarded.
     */
    private CommonGiftPage.IOptionCallback mOptionCallback;

    public GiftGridPagerAdapter(List<GiftListHolder> pagerData, int giftType, boolean hideCharmValueForce) {
        mPagerViewData = pagerData;
        mGiftType = giftType;
        this.hideCharmValueForce = hideCharmValueForce;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so reference identity is
        // enough here.
        return view == o;
    }

    /**
     * Acts only when the selected view's drawable is a FrameSequenceDrawable. needSeek true starts
     * playback; false stops it only if it is running, and needRewind then seeks to frame 0 so the
     * next start begins at the first frame. For example (false, true) on a selection change stops
     * and rewinds, while (false, false) on dismiss just pauses.
     */
    private void operateGiftAnim(boolean needSeek, boolean needRewind) {
        if (mGiftView == null) {
            return;
        }
        XmLogger2.log("GiftView", "------------------------------------");
        Drawable drawable = mGiftView.getDrawable();
        if (drawable instanceof FrameSequenceDrawable) {
            FrameSequenceDrawable drawable1 = (FrameSequenceDrawable) drawable;
            if (needSeek) {
                XmLogger2.log("GiftView", "giftViewHashCode = " + mGiftView.hashCode() + ", drawableHashCode = " + drawable1.hashCode() + ", start, isRunning = " + drawable1.isRunning());
                drawable1.start();
            } else {
                if (drawable1.isRunning()) {
                    drawable1.stop();
                    if (needRewind) {
                        drawable1.seekTo(0);
                    }
                    XmLogger2.log("GiftView", "giftViewHashCode = " + mGiftView.hashCode() + ", drawableHashCode = " + drawable1.hashCode() + ", stop");
                }
            }
        }
    }

    protected GiftDataAdapter createGiftAdapter(Context context, GiftListHolder pagerData) {
        // Types 1, 4 and 2 get the white-style adapter; every other value, including 0, gets the
        // plain GiftDataAdapter.
        if (mGiftType == 1
                || mGiftType == 4
                || mGiftType == 2) {
            return new WhiteStyleGiftDataAdapter(context, pagerData.giftInfos, mGiftType, hideCharmValueForce);
        } else {
            return new GiftDataAdapter(context, pagerData.giftInfos, mGiftType, hideCharmValueForce);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays in the cache and is reused when this position is
        // instantiated again.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (mPagerViewData != null) {
            return mPagerViewData.size();
        }
        return 0;
    }

    /**
     * Returns the cache map itself, keyed by page position, so callers see and can change the
     * pages held here.
     */
    public ArrayMap<Integer, View> getGridViewList() {
        return mIntegerViewArrayMap;
    }

    /**
     * A non-null packageItems marks a package page, shown as EmptyPackageView when empty or else
     * as a four-column grid; a null packageItems marks a gift page whose adapter comes from
     * createGiftAdapter. Both grid kinds register this adapter as the selection callback, so a
     * choice on any page reaches onHolderSelected.
     */
    protected View initGridView(@NonNull Context context, GiftListHolder pagerData) {
        View itemLayout;
        // Every view here is built on the context from ContextUtils; only the package adapter is
        // given the top activity instead.
        context = ContextUtils.getSafeAppContext(context);
        if (pagerData.packageItems != null) {
            if (pagerData.packageItems.isEmpty()) {
                itemLayout = new EmptyPackageView(context);
            } else {
                ContentGridView giftListView = new ContentGridView(context);
                giftListView.setHorizontalSpacing(BaseUtil.dp2px(giftListView.getContext(), 6f));
                giftListView.setVerticalSpacing(BaseUtil.dp2px(giftListView.getContext(), 10f));
                itemLayout = giftListView;

                BaseHolderAdapter giftAdapter = new PackageAdapter(BaseApplication.getTopActivity(), pagerData.packageItems);
                giftListView.setNumColumns(4);
                giftAdapter.setSelectedCallback(this);
                giftListView.setAdapter(giftAdapter);
                giftListView.setOnItemClickListener(this);
            }
        } else {
            ContentGridView giftListView = new ContentGridView(context);
            giftListView.setHorizontalSpacing(BaseUtil.dp2px(giftListView.getContext(), 6f));
            giftListView.setVerticalSpacing(BaseUtil.dp2px(giftListView.getContext(), 10f));
            itemLayout = giftListView;

            BaseHolderAdapter giftAdapter = createGiftAdapter(context, pagerData);
            giftListView.setNumColumns(4);
            giftListView.setAdapter(giftAdapter);
            giftAdapter.setSelectedCallback(this);
            giftListView.setOnItemClickListener(this);
            // Replaces the click listener set just above, since an AdapterView holds a single
            // listener; gift pages thus route clicks through GridItemClickListener and also get
            // long-click handling, which package pages lack.
            resolveItemClick(giftListView);
        }
        return itemLayout;
    }

    private void resolveItemClick(ContentGridView giftListView) {
        giftListView.setOnItemClickListener(new GridItemClickListener(this, giftListView));
        giftListView.setOnItemLongClickListener(new GridItemLongClickListener(this, giftListView));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A cached page may still be attached to an old parent, and a View that has a parent
        // cannot be added again, so it is removed from that parent first.
        View itemLayout = mIntegerViewArrayMap.get(position);
        if (itemLayout != null) {
            if (itemLayout.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) itemLayout.getParent();
                viewGroup.removeView(itemLayout);
            }
            container.addView(itemLayout);
        } else {
            // First visit to this position: build, cache, then attach. position must be a valid
            // index into mPagerViewData.
            itemLayout = initGridView(container.getContext(), mPagerViewData.get(position));
            mIntegerViewArrayMap.put(position, itemLayout);
            container.addView(itemLayout);
        }
        return itemLayout;
    }

    @Override
    public void onDismiss() {
        // Pauses the current animation without rewinding when the dialog closes; the selection
        // itself is left unchanged.
        operateGiftAnim(false, false);
    }

    @Override
    public void onHolderLongClick(BaseHolderAdapter adapter, BaseItem bean) {
        if (mOptionCallback != null) {
            mOptionCallback.onGiftLongClicked(bean);
        }
    }

    /**
     * Moves the single selection to bean. It stops and rewinds the old animation and clears the
     * old bean's flag; if the new choice sits on another page it refreshes the old adapter so that
     * grid redraws without the highlight. It then marks the new bean, starts its animation and
     * reports it. A null bean leaves nothing selected but is still reported to the callback.
     */
    @Override
    public void onHolderSelected(BaseHolderAdapter adapter, BaseItem bean, ImageView view) {
        // 停止当前礼物动画
        operateGiftAnim(false, true);

        // 画面复位
        if (mBeanSelected != null) {
            mBeanSelected.setSelected(false);
        }
        if (mSelectedAdapter != null && adapter != mSelectedAdapter) {
            mSelectedAdapter.notifyDataSetChanged();
        }

        mBeanSelected = bean;
        if (mBeanSelected != null) {
            mBeanSelected.setSelected(true);
        }

        mGiftView = view;
        // Runs after mGiftView is replaced, so the new item's drawable is started rather than the
        // old one.
        operateGiftAnim(true, false);

        mSelectedAdapter = adapter;
        if (mOptionCallback != null) {
            mOptionCallback.onGiftSelected(bean);
        }
    }

    // 闭包实现点击事件
    private static JoinPoint.StaticPart ON_ITEM_CLICK_TJP;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ON_ITEM_CLICK_TJP, this, this,
                    new Object[]{parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new GridItemClickAltClosure(new Object[]{this, parent, view, org.aspectj.runtime.internal.Conversions.intObject(position), org.aspectj.runtime.internal.Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword is there only to satisfy Java's rule that
            // the catch block must end abruptly.
            throw rethrow(throwable);
        }
    }

    /**
     * Selects the clicked cell's holder, passing the panel type. Parents other than GridView are
     * ignored, the grid's adapter must be a BaseHolderAdapter, and a position with no holder does
     * nothing.
     */
    static final void onItemClickBody(GiftGridPagerAdapter adapter, AdapterView<?> parent, View view, int position, long id, JoinPoint joinPoint) {
        if (!(parent instanceof GridView)) {
            return;
        }
        BaseHolderAdapter innerAdapter = (BaseHolderAdapter) parent.getAdapter();
        BaseHolderAdapter.ItemViewHolder viewHolder = innerAdapter.getItemViewHolder(position);
        if (viewHolder != null) {
            viewHolder.setSelected(true, adapter.mGiftType);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!(parent instanceof GridView)) {
            return false;
        }
        BaseHolderAdapter innerAdapter = (BaseHolderAdapter) parent.getAdapter();
        BaseHolderAdapter.ItemViewHolder viewHolder = innerAdapter.getItemViewHolder(position);
        if (viewHolder != null) {
            viewHolder.onLongClick(position, mGiftType);
            return true;
        }
        return false;
    }

    static {
        // Runs once at class load, so ON_ITEM_CLICK_TJP is set before onItemClick reads it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Describes a method-execution join point for an onItemClick taking AdapterView, View, int
        // and long and returning void.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GridViewPagerAdapter2.java", GiftGridPagerAdapter.class);
        ON_ITEM_CLICK_TJP = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick",
                "com.ximalaya.ting.android.live.common.lib.gift.panel.adapter.GridViewPagerAdapter2",
                "android.widget.AdapterView:android.view.View:int:long",
                "parent:view:position:id", "", "void"), 257);
    }

    public void setOptionCallback(CommonGiftPage.IOptionCallback callback) {
        mOptionCallback = callback;
    }

    public void setPageAnimationListener(CommonGiftPage.IPageAnimationListener listener) {
        mPageAnimationListener = listener;
    }

    // 将受检异常以非受检方式重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the erased cast checks nothing,
        // so a checked Throwable escapes without being declared.
        throw (T) thrown;
    }
}
