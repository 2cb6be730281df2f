/*
 * Decoration center screen with a category ListView and a non-swipeable ViewPager of
 * BaseDecorateFragment pages, plus back and store buttons. initUi wires views and listeners, adds
 * a blank footer, hides the empty and error views and starts the store red-point check. loadData
 * and each onMyResume post ready listeners through doAfterAnimation, and loadCategories requests
 * the category list with CategoryLoadCallback. Clicks are reported to the tracing aspect, then
 * handled by onClick_aroundBody0 through an around closure.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.view.other.NoScrollViewPager;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.adapter.DecorateCategoryAdapter;
import com.ximalaya.ting.android.live.common.decorate.model.DecorateCategory;
import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.decorate.request.DecorateRequest;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 装扮中心
 */
public class DecorateCenterFragment extends BaseFragment2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    /**
     * Static, so it is shared by every instance; -1 until newInstance sets it, and the last
     * newInstance call wins.
     */
    static int initialTab = -1;

    static {
        ajc$preClinit();
    }

    /**
     * The tab goes into the static field rather than into fragment arguments.
     */
    public static DecorateCenterFragment newInstance(int tab) {
        initialTab = tab;
        return new DecorateCenterFragment();
    }

    NoScrollViewPager viewPager;

    List<BaseDecorateFragment> fragments;

    ListView categoryList;

    DecorateCategoryAdapter categoryAdapter;

    List<DecorateCategory> categories;

    /**
     * Dot over the store entry; hidden as soon as the store is tapped.
     */
    private View storeRedPoint;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_decorate_center;
    }

    /**
     * Blank 70 by 56 dp footer that leaves space below the last category.
     */
    View footerView;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        categoryList = (ListView) findViewById(R.id.live_ls_decorate_category);
        viewPager = (NoScrollViewPager) findViewById(R.id.live_vp_decorate);
        storeRedPoint =  findViewById(R.id.live_iv_store_red_point);
        findViewById(R.id.live_back_btn).setOnClickListener(this);
        View storeView = findViewById(R.id.live_tv_store);
        storeView.setOnClickListener(this);
        // Pages change only through category taps, never by swiping.
        viewPager.setNoScroll(true);
        categoryList.setOnItemClickListener(new CategoryItemClickListener(this));
        footerView =  new View(mContext);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(BaseUtil.dp2px(mContext, 70), BaseUtil.dp2px(mContext, 56));
        footerView.setLayoutParams(lp);
        // Added here, before any adapter is set, as older Android releases require for ListView
        // footers.
        categoryList.addFooterView(footerView);
        // Both views stay hidden until a load result decides which one to show.
        UIStateUtil.hideViews(new View[]{getNoContentView(), getNetworkErrorView()});
        // The red-point check runs at once, apart from the category load.
        loadStoreStatus();
        AutoTraceHelper.bindData(storeView, "default", "");
    }

    @Override
    protected boolean isPageBgDark() {
        return true;
    }

    @Override
    protected boolean darkStatusBar() {
        return false;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    boolean firstLoad = true;

    @Override
    protected void loadData() {
        // Work is posted through doAfterAnimation instead of being run directly.
        doAfterAnimation(new DecorateCenterReadyListener(this));
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point goes to PluginAgent first; then LambdaViewClickAspectJ receives
            // DecorateCenterClickClosure, which runs onClick_aroundBody0. Any Throwable is
            // rethrown unchanged through sneakyThrow.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspectj = LambdaViewClickAspectJ.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspectj.onClick(new DecorateCenterClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Each resume queues another ready listener, so data can be refreshed on returning to this
        // page.
        doAfterAnimation(new ReloadOnReadyListener(this));
    }

    final void loadCategories() {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            return;
        }
        // The full-page loading state appears only while no adapter exists; later reloads keep the
        // current list on screen.
        if (categoryAdapter == null) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }
        DecorateRequest.getDecorateCategories(new CategoryLoadCallback(this));
    }

    private void loadStoreStatus() {
        // Without network the whole page switches to the error state, even though only the red
        // point was being checked.
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            return;
        }
        DecorateRequest.checkRedPoint(new CanUpdateUiCallback(this));
    }

    // Join point used by the click tracing aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("DecorateCenterFragment.java", DecorateCenterFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.decorate.fragment.DecorateCenterFragment", "android.view.View", "view", "", "void"), 182);
    }

    /**
     * Back finishes the fragment. Store opens the mall URL from settings as a hybrid page, or
     * shows a debug toast if it is empty. In both cases the red point is hidden and the click
     * event logged. mActivity must be a MainActivity or the cast throws.
     */
    static final void onClick_aroundBody0(DecorateCenterFragment fragment, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (R.id.live_back_btn == id) {
            fragment.finishFragment();
        } else if (R.id.live_tv_store == id) {
            String mallUrl = LiveSettingManager.getShopMallUrl();
            if (!TextUtils.isEmpty(mallUrl) ) {
                LiveWebUtil.openHybridUrl((MainActivity) fragment.mActivity, mallUrl, true);
            } else {
                CustomToast.showDebugFailToast("商城入口url为空");
            }
            fragment.storeRedPoint.setVisibility(View.GONE);
            new UserTracking()
                    .setSrcPage("live")
                    .setSrcModule("装扮中心")
                    .setItem("button")
                    .setItemId("商城")
                    .setId("5382")
                    .statIting("event", "livePageClick");
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, propagates as is; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
