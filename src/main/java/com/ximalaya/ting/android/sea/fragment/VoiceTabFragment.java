/*
 * Hosts the voice tab page. initUi finds the tab strip, create button and pager, and initTabs
 * registers a single VoiceSlideFragment page and binds a MagicIndicator strip to the pager. The
 * fragment tracks the user's VoiceAuth: it loads it from UserStateManager in onCreate, queries the
 * server when it is missing, and queries again after a type 6 user-info change while upload is
 * unconfirmed. That value decides whether the create popup shows its "我的鉴定" entry. Clicks and
 * popup inflation pass through AspectJ aspects via closures that call back into the static
 * handleCreateClick and inflateCreateMenu.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.other.NoScrollViewPager;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.MagicIndicatorHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceRecordPresenter;
import com.ximalaya.ting.android.sea.fragment.voiceslide.CreateListPopupAdapter;
import com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideFragment;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VoiceTabFragment extends BaseFragment2 implements View.OnClickListener, HomeData.IUserInfoChangeListener {

    /**
     * Static join-point descriptions for onClick and for the LayoutInflater.inflate call in
     * showCreateMenu. ajc$preClinit fills them in the static initializer, before any instance
     * exists.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private ImageView createButton;
    private MagicIndicator magicIndicator;
    /**
     * Tab definitions. TabNavigatorAdapter reads them for the count and titles, and
     * TabCommonAdapter reads them for the pages. The list is null until initTabs runs.
     */
    ArrayList<TabCommonAdapter.FragmentHolder> fragmentHolders;
    TabCommonAdapter tabAdapter;
    NoScrollViewPager viewPager;
    /**
     * Set from local storage in onCreate or later by the query callbacks, and may be null.
     * showCreateMenu and PopupItemClickListener read it.
     */
    VoiceAuth voiceAuth;
    /**
     * Static, so it is shared by every instance and by callers of initVoicePool. Only
     * PartnerUserCallbackWrapper sets it, to true on success, and nothing here resets it.
     */
    public static boolean voicePoolInitialized;

    static {
        ajc$preClinit();
    }

    public VoiceTabFragment() {
        super(false, null);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("VoiceTabFragment.java", VoiceTabFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.VoiceTabFragment", "android.view.View",
                "v", "", "void"), 255);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                "android.view.View"), 271);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_voice_tab;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        magicIndicator = (MagicIndicator) findViewById(R.id.sea_voice_home_tab_tab);
        createButton = (ImageView) findViewById(R.id.sea_voice_create_btn);
        viewPager = (NoScrollViewPager) findViewById(R.id.sea_voice_tab_container);
        viewPager.setNoScroll(true);
        createButton.setOnClickListener(this);
        // initTabs needs viewPager assigned above and, through initMagicIndicator, magicIndicator
        // as well.
        initTabs();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(BaseUtil.dp2px(getContext(), 0));
        commonNavigator.setRightPadding(BaseUtil.dp2px(getContext(), 0));
        commonNavigator.setAdjustMode(false);
        commonNavigator.setItemGravity(Gravity.CENTER);
        commonNavigator.setIndicatorGravity(Gravity.BOTTOM);
        commonNavigator.setItemRightMargin(BaseUtil.dp2px(mContext, 8));
        commonNavigator.setAdapter(new TabNavigatorAdapter(this));
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to viewPager so that page changes move the strip's selection.
        MagicIndicatorHelper.bind(magicIndicator, viewPager);
        // The tracking listener reads tabAdapter, which initTabs has already set by the time this
        // runs.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    protected void loadData() {
        // This callback ignores both outcomes; the wrapper inside initVoicePool still marks the
        // pool initialised on success.
        initVoicePool(new PartnerUserCallback(this));
    }

    @Override
    public void onClick(View v) {
        try {
            // The click runs through the tracing aspects before reaching handleCreateClick.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] closureArgs = {this, v, joinPoint};
            // The slot order here must match the casts in ClickClosure.run.
            clickAspect.onClick(new ClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ lets a checked Throwable from the aspect chain leave onClick without a
            // throws clause.
            throw rethrow$(throwable);
        }
    }

    /**
     * Reached through ClickClosure. It acts only when the click came from createButton: it calls
     * VoiceRecordPresenter.requestTxtListIfEmpty and then opens the popup anchored on that button.
     */
    static final void handleCreateClick(VoiceTabFragment fragment, View v, JoinPoint joinPoint) {
        if (fragment.createButton == v) {
            VoiceRecordPresenter.requestTxtListIfEmpty();
            fragment.showCreateMenu(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        voiceAuth = UserStateManager.loadVoiceAuth();
        // The server is asked only when nothing is stored locally. The answer arrives later in
        // VoiceTabAuthCallback, so voiceAuth can still be null when the user first taps create.
        if (voiceAuth == null) {
            HashMap<String, String> params = new HashMap<>();
            SeaCommonRequest.queryHasIdentify(params, new VoiceTabAuthCallback(this));
        }
        // Paired with the removal in onDestroy, so HomeData stops calling a destroyed fragment.
        HomeData.getInstance().addUserInfoListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeData.getInstance().removeUserInfoListener(this);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
    }

    @Override
    public void onUserInfoChange(int type) {
        // Acts only on change type 6 and only while upload is unconfirmed. It rereads local
        // storage first and queries the server only if that still lacks a confirmed upload. Once
        // uploadVoice is true, later type 6 events do nothing.
        if (type == 6 && (voiceAuth == null || !voiceAuth.uploadVoice)) {
            voiceAuth = UserStateManager.loadVoiceAuth();
            if (voiceAuth == null || !voiceAuth.uploadVoice) {
                HashMap<String, String> params = new HashMap<>();
                SeaCommonRequest.queryHasIdentify(params, new VoiceAuthUpdateCallback(this));
            }
        }
    }

    @Override
    public void setArguments2(@Nullable Bundle bundle) {
        super.setArguments2(bundle);
        // With auto_match set and the tabs already built, the pager jumps to the first page
        // without animation. Before initUi has run, tabAdapter is null and the flag is ignored.
        if (bundle != null && bundle.getBoolean("auto_match") && tabAdapter != null && viewPager != null) {
            viewPager.setCurrentItem(0, false);
        }
    }

    private void initTabs() {
        fragmentHolders = new ArrayList<>();
        fragmentHolders.add(new TabCommonAdapter.FragmentHolder(VoiceSlideFragment.class, "声音"));
        tabAdapter = new TabCommonAdapter(getChildFragmentManager(),
                fragmentHolders);
        viewPager.setAdapter(tabAdapter);
        // The offscreen limit equals the page count, here 1, so every page stays alive.
        viewPager.setOffscreenPageLimit(fragmentHolders.size());
        // Called after the adapter is set and the list is filled, so TabNavigatorAdapter sees all
        // titles.
        initMagicIndicator();
        viewPager.setCurrentItem(0, false);
    }

    protected void showCreateMenu(View anchorView) {
        try {
            PopupWindow popupWindow = new PopupWindow(mActivity);

            List<String> list = new ArrayList<>();
            list.add("声音鉴定");
            // The second entry appears only when voiceAuth exists and uploadVoice is true.
            // PopupItemClickListener tells the entries apart by their text.
            if (voiceAuth != null && voiceAuth.uploadVoice) {
                list.add("我的鉴定");
            }
            // Popup width of 120 dp in pixels, reused in the x offset below.
            int width = BaseUtil.dp2px(mActivity, 120);
            popupWindow.setWidth(width);

            // The inflate call runs through the layout inflater aspect.
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            int layoutId = R.layout.sea_layout_list_view;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            Object[] closureArgs = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
            // Inflated with a null root, so the list view has no parent and can become the popup's
            // content.
            ListView listView = (ListView) inflaterAspect.aroundInflate(new VoiceTabInflateClosure(closureArgs).linkClosureAndJoinPoint(4112));
            CreateListPopupAdapter adapter = new CreateListPopupAdapter(mActivity, list);
            adapter.setOnItemClickListener(new PopupItemClickListener(this, popupWindow));

            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.host_popup_window_animation_fade);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            listView.setAdapter(adapter);
            popupWindow.setContentView(listView);

            int[] coordinate = new int[2];
            anchorView.getLocationOnScreen(coordinate);
            // offset is the distance from the anchor's left edge to the screen's right edge.
            int offset = BaseUtil.getScreenWidth(mActivity) - coordinate[0];
            // This reduces to anchorLeft + anchorWidth - width + 1 dp, which right-aligns the
            // popup with the anchor. For example, with a 1080 screen, an anchor at 960 that is 96
            // wide and density 3: width 360, offset 120, x = 1080 - 360 - 120 + 96 + 3 = 699.
            int xOffsetForPopWindow = BaseUtil.getScreenWidth(mActivity) - width - offset + anchorView.getWidth() + BaseUtil.dp2px(mContext, 1);
            // Places the popup 8 dp below the anchor's bottom edge in screen coordinates.
            // getMeasuredHeight is meaningful once the anchor has been measured.
            int yOffsetForPopWindow = coordinate[1] + anchorView.getMeasuredHeight() + BaseUtil.dp2px(mActivity, 8);

            ToolUtil.showPopWindow(popupWindow, anchorView, Gravity.NO_GRAVITY, xOffsetForPopWindow, yOffsetForPopWindow);
        } catch (Throwable throwable) {
            // Any failure, including one from the inflater aspect, is rethrown unchanged.
            throw rethrow$(throwable);
        }
    }

    /**
     * Called by VoiceTabInflateClosure when the inflater aspect proceeds. It performs the actual
     * inflate with the captured resource and root.
     */
    static final View inflateCreateMenu(VoiceTabFragment fragment, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * Static, so it runs without a fragment instance. The gender parameter comes from the stored
     * VoiceAuth, or "0" when none is stored. The caller's callback is wrapped so that success sets
     * voicePoolInitialized.
     */
    public static void initVoicePool(IDataCallBack<PartnerUser> callBack) {
        HashMap<String, String> params = new HashMap<>();
        VoiceAuth auth = UserStateManager.loadVoiceAuth();
        params.put("gender", auth != null ? String.valueOf(auth.gender) : "0");
        SeaCommonRequest.initVoicePool(params, new PartnerUserCallbackWrapper(callBack));
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
