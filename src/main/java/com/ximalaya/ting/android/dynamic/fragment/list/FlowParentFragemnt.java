/*
 * Hosts the feed's top page: a ViewPager of DynamicItemFragment tabs, made of a fixed first tab
 * plus tabs read from cached preferences, and a MagicIndicator bound to that pager. Header buttons
 * open the voice page, a quiz feed or the create-dynamic page. Clicks are first reported to
 * tracing aspects, and handleClick holds the click rules. updateHeaderAlpha turns the stored
 * scrollOffset into fades between the centered logo and the left logo with its shortcuts.
 * switchTab is a separate path that hides and shows tagged recommend and recent fragments in the
 * same content container.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.http.DynamicCommonRequest;
import com.ximalaya.ting.android.dynamic.view.scroll.ScrollChildLayout;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.common.viewutil.layout.TabChooseView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.ViewPagerHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FlowParentFragemnt extends BaseFragment2 implements TabChooseView.OnItemClickListener, View.OnClickListener {

    /**
     * switchTab uses these tags both to look up existing fragments and to register new ones.
     */
    public static final String RECOMMEND_TAG = "RecommendListFragment";
    public static final String RECENT_TAG = "RecentListFragment";
    ViewPager viewPager;
    private MagicIndicator magicIndicator;
    ArrayList<TabCommonAdapter.FragmentHolder> tabHolders;
    TabCommonAdapter tabAdapter;
    private ImageView createDynamicButton;
    private View titleLogoCenter;
    private View titleLogoLeft;
    private View optionsLayout;
    private View quizView;
    private View friendView;
    private ScrollChildLayout stickyLayout;
    int scrollOffset;


    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_list_parent;
    }

    @Override
    protected String getPageLogicName() {
        return FlowParentFragemnt.class.getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        createDynamicButton = (ImageView) findViewById(R.id.sea_main_create_dynamic);
        createDynamicButton.setOnClickListener(this);
        titleLogoCenter = findViewById(R.id.main_title_logo_center);
        titleLogoLeft = findViewById(R.id.main_title_logo_left);
        optionsLayout = findViewById(R.id.main_dynamic_rl_options);
        viewPager = (ViewPager) findViewById(R.id.main_content);
        magicIndicator = (MagicIndicator) findViewById(R.id.main_fra_tab);
        findViewById(R.id.main_fra_open_quiz).setOnClickListener(this);
        findViewById(R.id.main_fra_open_voice_ui).setOnClickListener(this);
        quizView = findViewById(R.id.main_dynamic_tv_quiz);
        quizView.setOnClickListener(this);
        friendView = findViewById(R.id.main_dynamic_tv_friend);
        friendView.setOnClickListener(this);
        stickyLayout = (ScrollChildLayout) findViewById(R.id.main_dynamic_stick);
        stickyLayout.setScrollListener(new FlowScrollListener(this));
    }

    @Override
    protected void loadData() {
        // A new list is built on each call, so a reload does not stack duplicate tabs, and
        // position 0 is always the fixed first tab.
        tabHolders = new ArrayList<>();
        tabHolders.add(new TabCommonAdapter.FragmentHolder(DynamicItemFragment.class, "推荐"));
        // When the check returns true, only cached tabs are used and the pager is built at once;
        // otherwise the loading state is shown and FlowTabListCallback receives the remote tab
        // list.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            loadCachedTabs();
        } else {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
            DynamicCommonRequest.queryHomeTabList(new FlowTabListCallback(this));
        }
    }


    @Override
    public void onClick(View v) {
        try {
            // The join point records this click for PluginAgent. It then travels with the fragment
            // and the view in a FlowParentClickClosure handed to LambdaViewClickAspectJ, and
            // handleClick takes those same three values.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            clickAspect.onClick(new FlowParentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspects leaves unchanged through rethrow, checked ones
            // included.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onItemClick(int position, TabChooseView.TabItem tabInfo) {
        if(position==0){
            switchTab(RECOMMEND_TAG);
        }else  if(position==1){
            switchTab(RECENT_TAG);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Before setupPager has run there is no adapter, so only the base refresh happens; after
        // that, the visible page is also refreshed if it is a BaseFragment.
        if (tabAdapter != null) {
            Fragment fragmentAtPosition = tabAdapter.getFragmentAtPosition(viewPager.getCurrentItem());
            if(fragmentAtPosition instanceof BaseFragment){
               ((BaseFragment)fragmentAtPosition).onRefresh();
            }
        }
    }

    private void setupIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(BaseUtil.dp2px(getContext(), 0));
        commonNavigator.setRightPadding(BaseUtil.dp2px(getContext(), 0));
        commonNavigator.setAdjustMode(false);
        commonNavigator.setItemGravity(Gravity.CENTER);
        commonNavigator.setIndicatorGravity(Gravity.BOTTOM);
        commonNavigator.setAdapter(new FlowTitleNavigatorAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new FlowPageChangeListener(this));
    }



    final void setupPager() {
        // tabHolders must be filled before this runs: the adapter is built over that list, and the
        // indicator is set up only after the pager has its adapter.
        tabAdapter = new TabCommonAdapter(getChildFragmentManager(), tabHolders);
        viewPager.setAdapter(tabAdapter);
        // Keeps every tab page alive: the fixed tab plus three cached ones gives a limit of 4.
        viewPager.setOffscreenPageLimit(tabHolders.size());
        setupIndicator();
    }
    final void loadCachedTabs() {
        // 缓存的频道信息
        SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getInstance(mContext);
        // Maps each tab title to its tab id stored as text. HashMap order is unspecified, so
        // cached tabs can appear in any order after the fixed first tab.
        HashMap<String, String> tabInfo = preferencesUtil.getHashMapByKey("home_tab_info");
        if (tabInfo != null) {
            for (String title : tabInfo.keySet()) {
                // Empty titles are skipped. An id that is null or not an integer string makes
                // parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(title)) {
                    String tabId = tabInfo.get(title);
                    Bundle args = new Bundle();
                    args.putInt("key_home_tab_id", Integer.parseInt(tabId));
                    tabHolders.add(new TabCommonAdapter.FragmentHolder(DynamicItemFragment.class, title, args));
                }
            }
        }
        setupPager();
    }

    void updateHeaderAlpha(final int scrollDistance){
        // scale is scrollOffset divided by half of scrollDistance. With a distance of 200, an
        // offset of 50 gives 0.5 and the centered logo fades to alpha 0.5. An offset of 150 gives
        // 1.5, which hides the centered logo and shows the left logo and both shortcuts at alpha
        // 0.5.
        float scale = scrollOffset*1.0f/(scrollDistance*1.0f / 2);
        if(scale<1.0f){
            titleLogoCenter.setAlpha(1.0f-scale);
        }else {
            titleLogoCenter.setAlpha(0);
            quizView.setAlpha(scale-1.0f);
            friendView.setAlpha(scale-1.0f);
            titleLogoLeft.setAlpha(scale-1.0f);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE,new View[]{quizView,friendView,titleLogoLeft});
        }
        // At the very top, the left logo and shortcuts are hidden again, because the fade branch
        // above only ever sets them visible.
        if(scrollOffset==0){
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE,new View[]{quizView,friendView,titleLogoLeft});
        }
    }

    /**
     * OneClickHelper may drop the click first. Voice and friend views open the voice page, quiz
     * views open a DynamicItemFragment with tab id 1, and the create button opens the create page
     * only after the network and login checks.
     */
    static final void handleClick(FlowParentFragemnt fra,View v,JoinPoint joinPoint){
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        int id = v.getId();
        if(id == R.id.main_fra_open_voice_ui||id == R.id.main_dynamic_tv_friend){
            MainPageRegistry.getInstance().getMainFunc().startVoiceFragment();
        }
        if(id == R.id.main_fra_open_quiz||id == R.id.main_dynamic_tv_quiz){
            Fragment fragment = new DynamicItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("key_home_tab_id", 1);
            fragment.setArguments(bundle);
            fra.startFragment(fragment);
        }
        if (v == fra.createDynamicButton) {
            if (NetworkCheckUtil.checkNetworkAndToast()) {
               return;
            }
            // requireLoginThen receives a FlowStartDynamicTask and the value 8. A false result
            // opens nothing here; a true result continues straight to the create page.
            if(!UserStateManager.requireLoginThen(new FlowStartDynamicTask(fra),8)){
                return;
            }
            MainPageRegistry.getInstance().getMainPage().startCreateDynamicFragment();
        }
    }

    /**
     * Shows one of the two tagged fragments in main_content and hides the other; any other tag
     * commits an empty transaction.
     */
    public void switchTab(String tag) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment recommedFragment = fragmentManager.findFragmentByTag(RECOMMEND_TAG);
        Fragment newFragment = fragmentManager.findFragmentByTag(RECENT_TAG);
        if (RECOMMEND_TAG.equals(tag)) {
            if (newFragment != null) {
                fragmentTransaction.hide(newFragment);
            }
            // The added flag prevents a second add when the tag lookup misses. If the flag is set
            // and no fragment is found, this tab is neither added nor shown.
            if (recommedFragment == null && !recommendAdded) {
                recommedFragment = new RecommendListFragment();
                recommendAdded = true;
                fragmentTransaction.add(R.id.main_content, recommedFragment, RECOMMEND_TAG);
            } else if (recommedFragment != null) {
                fragmentTransaction.show(recommedFragment);
            }
        } else if (RECENT_TAG.equals(tag)) {
            if (recommedFragment != null) {
                fragmentTransaction.hide(recommedFragment);
            }
            if (newFragment == null && !recentAdded) {
                newFragment = new RecentListFragment();
                fragmentTransaction.add(R.id.main_content, newFragment, RECENT_TAG);
                recentAdded = true;
            } else if (newFragment != null) {
                fragmentTransaction.show(newFragment);
            }
        }
        // The commit is synchronous, so the next switchTab finds the new fragment by its tag, and
        // it does not fail when state is already saved.
        fragmentTransaction.commitNowAllowingStateLoss();

    }

    private boolean recommendAdded;
    private boolean recentAdded;

    // AspectJ join point for onClick(View)
    private static void initJoinPoints() {
        Factory factory = new Factory("FlowParentFragemnt.java", FlowParentFragemnt.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.list.FlowParentFragemnt", "android.view.View", "v", "", "void"), 230);
    }

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
