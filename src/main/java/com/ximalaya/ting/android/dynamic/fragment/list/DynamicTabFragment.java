/*
 * Shows the home page's dynamic tabs as pager pages with a tab strip over them. loadData clears
 * the tab holders and queries the server's tab list; loadTabs then falls back to a single
 * recommend tab when nothing was added and calls setupPager, which builds the adapter, the
 * indicator and the page listeners from fragmentHolders. The index of a holder is both its page
 * and its tab index, so followedTabIndex, updateFollowRedDot and the title views keyed in
 * tabTitleViews all rely on that order. Clicks on the create button pass through the click aspects
 * before handleViewClick checks network and login and opens the create page.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.view.UnReadTitleView;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.ViewPagerHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The dynamic tab of the home page: one pager page per tab the server lists (recommend first, the
 * followed list flagged by key_is_followed), with the create-dynamic button over them.
 */
public class DynamicTabFragment extends BaseFragment2 implements View.OnClickListener, IFragmentFinish {

    ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private View createButton;
    /**
     * One holder per tab, in display order; loadData empties it before each query so tabs from an
     * earlier load do not pile up.
     */
    List<TabCommonAdapter.FragmentHolder> fragmentHolders = new ArrayList<>();
    TabCommonAdapter pagerAdapter;
    /**
     * Title views keyed by tab index, the key updateFollowRedDot compares with the followed tab's
     * index.
     */
    final SparseArray<UnReadTitleView> tabTitleViews = new SparseArray<>();
    /** Set while the followed tab has updates its user has not opened yet. */
    boolean followHasUnread;

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_dynamic_tab;
    }

    @Override
    protected String getPageLogicName() {
        return DynamicTabFragment.class.getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.dynamic_vp_tab_content);
        magicIndicator = (MagicIndicator) findViewById(R.id.dynamic_tab_indicator);
        createButton = findViewById(R.id.dynamic_iv_create_dynamic);
        createButton.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        fragmentHolders.clear();
        // The loading state shows until the tab list callback builds the pager.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        DynamicCommonRequest.queryHomeTabList(new DynamicTabListCallback(this));
    }

    /**
     * Without the server's tab list the page still shows the recommend list.
     */
    final void loadTabs() {
        if (fragmentHolders.isEmpty()) {
            fragmentHolders.add(new TabCommonAdapter.FragmentHolder(DynamicItemFragment.class, "推荐"));
        }
        setupPager();
    }

    final void setupPager() {
        pagerAdapter = new TabCommonAdapter(getChildFragmentManager(), fragmentHolders);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab's page alive: with 3 tabs the limit is 3, more than the neighbours any
        // page has, so switching tabs never recreates a page; the floor of 1 covers an empty
        // holder list.
        viewPager.setOffscreenPageLimit(Math.max(1, fragmentHolders.size()));
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setAdjustMode(false);
        navigator.setItemGravity(Gravity.CENTER);
        navigator.setIndicatorGravity(Gravity.BOTTOM);
        navigator.setAdapter(new DynamicTabIndicatorAdapter(this));
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new DynamicTabPageListener(this));
        // Opening the followed tab counts as reading its updates, so the flag drops and the dot
        // goes away.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == followedTabIndex()) {
                    followHasUnread = false;
                    updateFollowRedDot();
                }
            }
        });
    }

    /**
     * At most one title shows the dot, the followed tab's, and only while followHasUnread is set;
     * e.g. with the followed tab at index 1 and the flag set, index 1 shows red and 0 and 2 do
     * not; with no followed tab (-1) every dot is hidden.
     */
    final void updateFollowRedDot() {
        int followed = followedTabIndex();
        for (int i = 0; i < tabTitleViews.size(); i++) {
            int index = tabTitleViews.keyAt(i);
            tabTitleViews.valueAt(i).setShowRed(index == followed && followHasUnread);
        }
    }

    /**
     * Returns the first holder whose args carry key_is_followed as true, or -1 when no holder does
     * or the args are null.
     */
    private int followedTabIndex() {
        for (int i = 0; i < fragmentHolders.size(); i++) {
            Bundle args = fragmentHolders.get(i).args;
            if (args != null && args.getBoolean("key_is_followed")) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (pagerAdapter != null) {
            // Only the page on screen is refreshed; the other retained pages keep their data.
            Fragment current = pagerAdapter.getFragmentAtPosition(viewPager.getCurrentItem());
            if (current instanceof BaseFragment) {
                ((BaseFragment) current).onRefresh();
            }
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // The unread check runs after a 500 delay on the UI thread, each time the page resumes.
        postOnUiThreadDelayed(new DynamicTabUnreadRefreshTask(this), 500);
    }

    @Override
    public void onFinishCallback(Class<?> cls, int fid, Object... params) {
        // Back from the create page: the list shown now picks up the new dynamic.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point built from the static part and this call's target and view is handed
            // first to PluginAgent's click aspect, then, wrapped in a closure with this fragment
            // and the view, to LambdaViewClickAspectJ.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new DynamicTabClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything thrown by the aspects is passed on unchanged, checked or not.
            throw rethrow(throwable);
        }
    }

    static final void handleViewClick(DynamicTabFragment fragment, View v, JoinPoint joinPoint) {
        // Repeated taps that OneClickHelper rejects are dropped.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v == fragment.createButton) {
            // A true result from the network check ends the click here.
            if (NetworkCheckUtil.checkNetworkAndToast()) {
                return;
            }
            DynamicTabOpenTask task = new DynamicTabOpenTask(fragment);
            // Without a login the task waits for it; with one it runs now.
            if (UserStateManager.requireLoginThen(task, 8)) {
                task.run();
            }
        }
    }

    /**
     * Describes onClick's signature once for the class; onClick builds each call's join point from
     * it.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        Factory factory = new Factory("DynamicTabFragment.java", DynamicTabFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.list.DynamicTabFragment", "android.view.View", "v", "", "void"), 230);
    }

    /**
     * The cast to the type parameter is erased, so any Throwable, checked or not, leaves
     * unwrapped; the RuntimeException return type only lets callers write throw rethrow(...) so
     * the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
