/*
 * A bottom-anchored gift panel dialog built around a shared loader of type T, which it finds from
 * its own type argument and binds to itself. It creates the gift page on the first show only.
 * Every show then asks for the gift list, the diamond balance and the panel ad, and starts
 * observing the loader's red-point live data. The selection, the count and a balance check decide
 * whether a click uses a package item, sends a gift once with the chosen count, or starts the
 * repeat flow through IInteractionFragment. Send-success pop-ups run through a queue of
 * AnimationTask steps guarded by isTaskRunning, and destroy undoes what showing registered and
 * unbinds the loader.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.commoninterface.IHandleOk;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.live.GiftReceiver;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BatchInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.GiftWealthPrivilegeView;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.HorizontalProgressBar;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.LuckyGiftInfoView;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.view.widget.LiveTabIndicator;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The gift panel: tabs of gift pages from the loader T, a count chooser, the diamond balance and
 * the send button. Subclasses set the room, receivers and send type, and may send by their own
 * rules; the result reaches the caller's ISendGiftCallback.
 */
public class SendGiftDialog<T extends BaseGiftLoader> extends XmBaseDialog implements View.OnClickListener,
        CommonGiftPage.IOptionCallback, CommonGiftPage.IPageChangeListener,
        CommonGiftPage.IPageCountCompleteListener, DialogInterface.OnShowListener, IFragmentFinish,
        ILiveFunctionAction.ISendGift {

    public static final int STYLE_TRANSPARENT = R.style.LiveTransparentDialog;

    private static JoinPoint.StaticPart inflatePart;
    private static JoinPoint.StaticPart numInflatePart;
    private static JoinPoint.StaticPart clickPart;

    static {
        // Built once per class: inflatePart feeds the join point of onCreate's inflation, and
        // clickPart feeds that of onClick.
        Factory factory = new Factory("SendGiftDialog.java", SendGiftDialog.class);
        inflatePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 300);
        numInflatePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 1170);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog", "android.view.View", "v", "", "void"), 1400);
    }

    // ---- what the room sets
    public long mRoomId;
    /**
     * Together with mRoomId above, these ids are copied into each consecutive GiftSendSession by
     * sendConsecutiveGift. mRoomId also goes into the panel ad request and the
     * insufficient-balance dialog.
     */
    public long mChatId;
    public long mLiveId;
    public long mHostUid;
    public long mOwnerUid;
    public long mReceiverUid;
    public long mFriendsMicUid;
    public int mLiveType;
    public boolean mIsFollowed;
    /** The loader's send type; subclasses set their own category. */
    public int mSendType;
    /**
     * When false, SuccessAnimation queues nothing, so no pop-up is ever shown.
     */
    public boolean showSendSuccessPop = true;
    public GiftReceiver mGiftReceiver;
    protected Fragment mFragment;
    protected ILiveFunctionAction.ISendGiftCallback mSendCallback;
    protected IInteractionFragment mRepeatHitHand;
    protected IOnGiftLongClickListener mOnGiftLongClickListener;
    ILiveFunctionAction.IGiftPagerOperationCallback mGiftPagerOperationCallback;
    ILiveFunctionAction.IGiftReceiverListProvider mGiftReceiverListProvider;
    /**
     * True exactly while a gift pager operation callback is set.
     */
    boolean mIsKSongRedPointUpdate;

    // ---- panel state
    protected T mGiftLoader;
    protected View mLayout;
    protected CommonGiftPage mGiftPage;
    protected BaseItem mBeanSelected;
    /**
     * The chosen count, kept at 1 or more by onGiftNumberSelect.
     */
    protected int mGiftNum = 1;
    /**
     * The balance used by the send check. It stays 0 until the first balance response, so until
     * then any gift with a positive price opens the insufficient-balance dialog.
     */
    double mXiDiamondAmount;
    LiveTabIndicator mTabIndicator;
    private ViewGroup mGiftPageContainer;
    /**
     * Starts empty so the index and size checks work before the page reports its tabs.
     */
    private List<CommonGiftPage.PageItemInfo> mPageItemInfos = new ArrayList<>();

    protected TextView mDiamondValueTv;
    private TextView mGiftNumTv;
    private TextView mSendBtn;
    private HorizontalProgressBar mLoadingView;
    protected LuckyGiftInfoView mLuckyGiftInfoView;
    protected GiftWealthPrivilegeView mWealthPrivilegeView;
    PopupWindow mGiftNumPW;
    boolean mNumPopWindowShowing;

    ImageView mPanelAdImageView;
    protected GiftPanelAd[] mPanelAds;
    /**
     * Keeps requestPanelAd from starting a second request while this is set.
     */
    protected boolean mPanelRequesting;

    View mSendSuccessLayout;
    private TextView mSendSuccessTv;
    AnimatorSet scaleSet;
    /**
     * isTaskRunning marks a pop-up in progress; mAnimations holds the pop-ups waiting behind it,
     * first in, first out.
     */
    boolean isTaskRunning;
    LinkedList<AnimationTask> mAnimations = new LinkedList<>();
    private RedPointObserver mRedPointObserver;

    private final IDataCallBack<XiBeanAndXiDiamond> balanceCallback = new IDataCallBack<XiBeanAndXiDiamond>() {
        @Override
        public void onSuccess(XiBeanAndXiDiamond diamond) {
            if (diamond != null) {
                // Keeps the combined noble field when canUseNobleDiamond is true, otherwise the
                // plain diamond field.
                mXiDiamondAmount = canUseNobleDiamond() ? diamond.xiDiamondAndNobleXiDiamondAmount : diamond.xiDiamondAmount;
                if (mDiamondValueTv != null) {
                    // The text change is posted to the main thread rather than made inside the
                    // callback.
                    ThreadUtil.postToMain(new DiamondTextUpdater(SendGiftDialog.this, diamond));
                }
            }
        }

        // A failed balance request leaves the last amount and the shown text as they were.
        @Override
        public void onError(int code, String message) {
        }
    };

    public SendGiftDialog(Activity activity, int style) {
        super(activity, style);
        // Set so that getOwnerActivity returns this activity; the UI checks, routing and gift page
        // creation all rely on it.
        setOwnerActivity(activity);
        // The loader is bound at construction; destroy unbinds it only if no other dialog has
        // taken it since.
        mGiftLoader = createGiftLoader();
        if (mGiftLoader != null) {
            mGiftLoader.setDialog(this);
        }
        setOnShowListener(this);
    }

    /**
     * The loader named by this dialog's type argument, one shared instance per loader class.
     */
    @SuppressWarnings("unchecked")
    private T createGiftLoader() {
        // Walks up through plain subclasses until it meets a parameterized superclass. For Y
        // extends X extends SendGiftDialog<L>, Y's superclass X is a plain Class, so the loop
        // moves on to X's generic superclass SendGiftDialog<L>.
        Type type = getClass().getGenericSuperclass();
        while (type instanceof Class && type != SendGiftDialog.class) {
            type = ((Class) type).getGenericSuperclass();
        }
        // Only a concrete class argument can be looked up. A type variable, or a class with no
        // parameterized ancestor, yields null, and every call on mGiftLoader in this class checks
        // for null first.
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (T) BaseGiftLoader.getInstance((Class<BaseGiftLoader>) arg);
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anchors the panel at the bottom, full width and as tall as its content.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int layoutId = R.layout.live_dialog_send_gift;
        // Packs the dialog, inflater, boxed layout id, null root and join point, in the same order
        // as the parameters of inflate_aroundBody0, for LayoutInflaterAspect.
        JoinPoint joinPoint = Factory.makeJP(inflatePart, this, inflater, Conversions.intObject(layoutId), null);
        Object[] state = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
        // inflation runs through the layout inflater aspect
        try {
            mLayout = (View) LayoutInflaterAspect.aspectOf().aroundInflate(new InflateJoinPointAdapter(state).linkClosureAndJoinPoint(4112));
        } catch (Throwable thrown) {
            // The aspect's throwable propagates unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
        // initView reads from mLayout, so it must come after the inflation and setContentView.
        setContentView(mLayout);
        initView();
        // After initView, whose overrides find their own views first: they read them here.
        updateBackgroundByLoginStatsAndType();
    }

    /**
     * A plain inflation; with a null root the inflated view gets no parent layout params.
     */
    static final View inflate_aroundBody0(SendGiftDialog dialog, LayoutInflater inflater, int layoutId, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, root);
    }

    static final View inflate_aroundBody4(SendGiftDialog dialog, LayoutInflater inflater, int layoutId, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, root);
    }

    /**
     * The layout must contain the diamond, count and send views, because they get click listeners
     * with no null check.
     */
    protected void initView() {
        mTabIndicator = mLayout.findViewById(R.id.live_gift_tab_indicator);
        mGiftPageContainer = mLayout.findViewById(R.id.live_gift_page_container);
        mDiamondValueTv = mLayout.findViewById(R.id.live_tv_diamond_value);
        mGiftNumTv = mLayout.findViewById(R.id.live_tv_gift_num);
        mSendBtn = mLayout.findViewById(R.id.live_tv_send_gift);
        mLoadingView = mLayout.findViewById(R.id.live_gift_loading_view);
        mLuckyGiftInfoView = mLayout.findViewById(R.id.live_lucky_gift_info_view);
        mWealthPrivilegeView = mLayout.findViewById(R.id.live_gift_wealth_privilege_view);
        mPanelAdImageView = mLayout.findViewById(R.id.live_iv_gift_panel_ad);
        mSendSuccessLayout = mLayout.findViewById(R.id.live_layout_send_success);
        mSendSuccessTv = mLayout.findViewById(R.id.live_tv_send_success);
        if (mWealthPrivilegeView != null) {
            mWealthPrivilegeView.setGiftDialog(this);
        }
        mDiamondValueTv.setOnClickListener(this);
        mGiftNumTv.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mGiftNumTv.setText(String.valueOf(mGiftNum));
    }

    // ---- room-specific hooks

    protected boolean isLiveTypeGift() {
        // Returning false keeps every gift on the one-off send path in sendGift.
        return true;
    }

    protected boolean isDarkMode() {
        return true;
    }

    protected boolean canBaseGiftDialogUploadTabIndicatorChangedUserTracking() {
        return true;
    }

    /**
     * Chooses which balance field balanceCallback keeps.
     */
    protected boolean canUseNobleDiamond() {
        return false;
    }

    protected int getDiamondRightArrowDrawableId() {
        return 0;
    }

    /**
     * Subclasses may return their own session type; sendConsecutiveGift then fills in its common
     * fields.
     */
    protected BaseGiftLoader.GiftSendSession createHitRecord() {
        return new BaseGiftLoader.GiftSendSession();
    }

    /**
     * A factory, so subclasses can supply their own CommonGiftPage.
     */
    protected CommonGiftPage newCommonGiftPage(Activity activity, ViewGroup viewRoot,
                                               CommonGiftPage.IOptionCallback optionCallback, int sendType, boolean hideCharmValueForce) {
        return new CommonGiftPage(activity, viewRoot, optionCallback, sendType, hideCharmValueForce);
    }

    protected void updateBackgroundByLoginStatsAndType() {
        // Logged-out users see a login prompt in place of the balance.
        if (mDiamondValueTv != null && !UserInfoMannage.hasLogined()) {
            mDiamondValueTv.setText("登录");
        }
    }

    protected void updateLuckyGiftState(boolean isLucky) {
        if (mLuckyGiftInfoView != null) {
            mLuckyGiftInfoView.updateState(isLucky);
        }
    }

    public void updateSelectBtnVisibility(int visibility) {
    }

    public void showOrHideReceiverState(boolean show) {
    }

    // ---- getters the loader and the repeat flow use

    public long getRoomId() {
        return mRoomId;
    }

    public long getReceiverUid() {
        return mReceiverUid;
    }

    public T getGiftLoader() {
        return mGiftLoader;
    }

    public void setRepeatHitHand(IInteractionFragment repeatHitHand) {
        mRepeatHitHand = repeatHitHand;
    }

    @Override
    public void setGiftPagerOperationCallback(ILiveFunctionAction.IGiftPagerOperationCallback giftPagerOperationCallback) {
        mGiftPagerOperationCallback = giftPagerOperationCallback;
        mIsKSongRedPointUpdate = giftPagerOperationCallback != null;
    }

    @Override
    public void setGiftReceiverListProvider(ILiveFunctionAction.IGiftReceiverListProvider giftReceiverListProvider) {
        mGiftReceiverListProvider = giftReceiverListProvider;
    }

    protected boolean canUpdateUi() {
        // UI work is allowed only while the owner activity exists, is not finishing and the layout
        // has been inflated.
        Activity activity = getOwnerActivity();
        return activity != null && !activity.isFinishing() && mLayout != null;
    }

    // ---- showing

    @Override
    public void onShow(DialogInterface dialog) {
        // The page is created on the first show only; later shows reuse it and only refresh.
        if (mGiftPage == null) {
            initTab();
            updateSendBtnStats();
        }
        // Runs on every show, so reopening the panel fetches the gift list again.
        mGiftPage.requestDataList();
        updateBottomBarStatus();
        requestPanelAd();
        // observeForever has no lifecycle owner, so the observer stays registered until destroy
        // removes it. The null check keeps later shows from adding a second one.
        if (mGiftLoader != null && mRedPointObserver == null) {
            mRedPointObserver = new RedPointObserver(this);
            mGiftLoader.getShowRedPointLiveData().observeForever(mRedPointObserver);
        }
    }

    /**
     * Creates the gift page for this dialog's loader. Its tabs come back through
     * onPageAllocateComplete.
     */
    void initTab() {
        // The final false is passed as the page's hideCharmValueForce.
        mGiftPage = newCommonGiftPage(getOwnerActivity(), mGiftPageContainer, this, mSendType, false);
        mGiftPage.setGiftLoader(mGiftLoader);
        mGiftPage.setIPageChangeListener(this);
        mGiftPage.setPageCountCompleteListener(this);
        mGiftPage.initPager();
    }

    /**
     * Shows the loading bar and holds the send button while a send is on its way (the repeat
     * flow's first send).
     */
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.startLoading();
        }
        if (mSendBtn != null) {
            // Disabled here; hideLoading re-enables it only when a gift is selected.
            mSendBtn.setEnabled(false);
        }
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.stopLoading();
        }
        updateSendBtnStats();
    }

    @Override
    public void onPageAllocateComplete(List<CommonGiftPage.PageItemInfo> pageItemInfos) {
        // The page reports an allocation with no pages too (one list in before the other): the tabs stay, as the
        // tab indicator lays out one tab or more.
        if (pageItemInfos == null || pageItemInfos.isEmpty()) {
            return;
        }
        // Kept for the index lookups in onTabIndicatorChanged and updateGiftPanelAd.
        mPageItemInfos = pageItemInfos;
        String[] titles = new String[mPageItemInfos.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = mPageItemInfos.get(i).tabName;
        }
        mTabIndicator.setTitles(titles);
        mTabIndicator.setOnTabClickListener(new TabClickListener(this, titles, mPageItemInfos));
    }

    @Override
    public void onTabIndicatorChanged(int position, CommonGiftPage.PageItemInfo pageItemInfo) {
        // indexOf uses PageItemInfo equality, so an info not in the list gives -1 and leaves the
        // tabs alone. Selecting only on a change avoids reselecting the current tab.
        int index = mPageItemInfos.indexOf(pageItemInfo);
        if (index >= 0 && mTabIndicator.getCurrentPosition() != index) {
            mTabIndicator.selectTab(index, true);
        }
        showCurrentTypeAd(pageItemInfo);
    }

    // ---- choosing

    @Override
    public void onGiftSelected(BaseItem giftInfo) {
        mBeanSelected = giftInfo;
        // Any non-package gift resets the count to 1, and so does a package item holding fewer
        // than the chosen count. With count 66, an item with 10 left gives 1, while an item with
        // 100 left keeps 66.
        if (!(giftInfo instanceof PackageInfo.Item) || mGiftNum > ((PackageInfo.Item) giftInfo).count) {
            onGiftNumberSelect(1);
        }
        updateLuckyGiftState(giftInfo instanceof GiftInfoCombine.GiftInfo && ((GiftInfoCombine.GiftInfo) giftInfo).isLuckyGift());
        // The wealth progress is refreshed only while its view is visible.
        if (mWealthPrivilegeView != null && mWealthPrivilegeView.getVisibility() == View.VISIBLE) {
            showGiftWealthProgress(giftInfo);
        }
        updateSendBtnStats();
    }

    @Override
    public void onDataLoaded(GiftInfoCombine giftInfoCombine) {
        hideLoading();
        updateSendBtnStats();
    }

    @Override
    public void onReLoadBtnClick() {
        if (mGiftLoader != null) {
            mGiftLoader.updateGiftListForce();
        }
    }

    @Override
    public void onGiftLongClicked(BaseItem item) {
        if (mOnGiftLongClickListener != null) {
            mOnGiftLongClickListener.onGiftLongClicked(item);
        }
    }

    void onGiftNumberSelect(int number) {
        // Any count below 1, such as 0 or -1, becomes 1.
        mGiftNum = Math.max(1, number);
        if (mGiftNumTv != null) {
            mGiftNumTv.setText(String.valueOf(mGiftNum));
        }
    }

    void updateSendBtnStats() {
        if (mSendBtn != null) {
            // Send is enabled exactly when a gift is selected.
            mSendBtn.setEnabled(mBeanSelected != null);
        }
    }

    void showGiftWealthProgress(BaseItem item) {
        if (mWealthPrivilegeView != null) {
            mWealthPrivilegeView.bindItem(item, mGiftNum);
        }
    }

    void requestGiftWealthInfo(boolean afterPrivilege) {
        if (mWealthPrivilegeView != null) {
            mWealthPrivilegeView.refreshPrivilege(afterPrivilege);
        }
    }

    /**
     * Shows the count chooser above the count button. A package item adds a choice for all it
     * holds (number -1).
     */
    private void showGiftNumPopWindow() {
        List<BatchInfo> batches = new ArrayList<>();
        // Seven fixed counts, offered in this order.
        for (int number : new int[]{1, 10, 66, 99, 188, 520, 1314}) {
            BatchInfo info = new BatchInfo();
            info.number = number;
            info.desc = "";
            batches.add(info);
        }
        // Only package items get the "all" entry, marked by number -1.
        if (mBeanSelected instanceof PackageInfo.Item) {
            BatchInfo all = new BatchInfo();
            all.number = -1;
            all.desc = "全部";
            batches.add(all);
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(new BatchNumberAdapter(this, batches, batches.size()));
        // A new focusable popup, 140dp wide, is made on each click. Being focusable and
        // outside-touchable lets a touch outside close it.
        mGiftNumPW = new PopupWindow(listView, BaseUtil.dp2px(getContext(), 140), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mGiftNumPW.setOutsideTouchable(true);
        // The -320dp vertical offset lifts it from below the count button so that it opens above
        // it.
        mGiftNumPW.showAsDropDown(mGiftNumTv, 0, -BaseUtil.dp2px(getContext(), 320));
    }

    // ---- clicks

    @Override
    public void onClick(View v) {
        // The click goes first to PluginAgent's tracking with its join point, then to
        // LambdaViewClickAspectJ with the dialog, view and join point packed for
        // SendGiftDialogClickAspect.
        JoinPoint joinPoint = Factory.makeJP(clickPart, this, this, v);
        PluginAgent.aspectOf().onClick(joinPoint);
        try {
            LambdaViewClickAspectJ.aspectOf().onClick(new SendGiftDialogClickAspect(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Rethrows whatever the aspect throws, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Dispatches by view id to send, the count chooser, or recharge with type 1; any other id does
     * nothing.
     */
    static final void onClick_aroundBody2(SendGiftDialog dialog, View v, JoinPoint joinPoint) {
        int id = v.getId();
        if (id == R.id.live_tv_send_gift) {
            dialog.onSendClick();
        } else if (id == R.id.live_tv_gift_num) {
            dialog.showGiftNumPopWindow();
        } else if (id == R.id.live_tv_diamond_value) {
            dialog.goToCharge(1);
        }
    }

    private void onSendClick() {
        // Login is checked before selection, so a logged-out click opens login even when a gift is
        // selected.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getContext());
            return;
        }
        if (mBeanSelected == null) {
            CustomToast.showToast("请选中礼物");
            return;
        }
        // Package items go to usePackageItem without the balance check; paid gifts go through
        // sendGift.
        if (mBeanSelected instanceof PackageInfo.Item) {
            usePackageItem((PackageInfo.Item) mBeanSelected);
        } else if (mBeanSelected instanceof GiftInfoCombine.GiftInfo) {
            sendGift((GiftInfoCombine.GiftInfo) mBeanSelected);
        }
    }

    protected void goToCharge(int rechargeType) {
        // The callback hears of the click even when the owner is not MainActivity and nothing
        // opens.
        if (mSendCallback != null) {
            mSendCallback.onButtonClick(ILiveFunctionAction.ISendGiftCallback.BUTTON_INDEX_CHARGE_DIAMOND);
        }
        Activity activity = getOwnerActivity();
        if (activity instanceof MainActivity) {
            // The panel closes before the recharge page opens. The dialog passes itself as the
            // finish listener, and onFinishCallback reloads the balance.
            dismiss();
            LiveRouterUtil.openRecharge((MainActivity) activity, rechargeType, this);
        }
    }

    @Override
    public void onFinishCallback(Class<?> fragment, int resultCode, Object... results) {
        updateBottomBarStatus();
    }

    // ---- sending

    /**
     * A consecutive gift sent one at a time goes through the repeat flow; any other gift is sent
     * once with the chosen count, after the balance check.
     */
    protected void sendGift(GiftInfoCombine.GiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }
        if (mSendCallback != null) {
            mSendCallback.onButtonClick(ILiveFunctionAction.ISendGiftCallback.BUTTON_INDEX_SEND_GIFT);
        }
        // Worth times count is checked against the balance. Worth 10 at count 66 needs 660, so a
        // balance of 500 opens the insufficient-balance dialog and nothing is sent.
        if (giftInfo.xiDiamondWorth * mGiftNum > mXiDiamondAmount) {
            LiveHelper.showInsufficientBalanceDialog(mRoomId, mSendType, getOwnerActivity(), new DiamondRechargeListener(this, giftInfo));
            return;
        }
        // The repeat flow starts only for a count of 1 or less of a consecutive gift that is
        // neither a box nor hidden, in a room where isLiveTypeGift holds. Count 10 of the same
        // gift is sent once with 10.
        if (isLiveTypeGift() && mGiftNum <= 1 && giftInfo.isConsecutive && !giftInfo.isBoxGift() && !giftInfo.isHideGift()) {
            sendConsecutiveGift(giftInfo);
        } else {
            sendCommonGift(mGiftNum, giftInfo);
        }
    }

    public void sendCommonGift(int giftNum, GiftInfoCombine.GiftInfo giftInfo) {
        if (mGiftLoader == null || giftInfo == null) {
            return;
        }
        XmLogger2.log("SendGiftDialog", "sendCommonGift " + giftInfo.id + " x" + giftNum);
        // The current tab position is captured now, at send time, for the result listener.
        mGiftLoader.sendGiftWithToken(giftInfo, giftNum, mReceiverUid, false, false, 0,
                new SendGiftSessionListener(this, giftInfo, mTabIndicator.getCurrentPosition()));
    }

    protected void sendConsecutiveGift(GiftInfoCombine.GiftInfo giftInfo) {
        BaseGiftLoader.GiftSendSession session = createHitRecord();
        // The session copies the gift and room values as they are now, so later changes to the
        // dialog's fields do not reach it.
        session.giftId = giftInfo.id;
        session.giftNum = mGiftNum;
        session.giftType = giftInfo.giftType;
        session.price = giftInfo.xiDiamondWorth;
        session.roomId = mRoomId;
        session.liveId = mLiveId;
        session.chatId = mChatId;
        session.receiverUid = mReceiverUid;
        session.ownerUid = mOwnerUid;
        session.friendMicUid = mFriendsMicUid;
        session.sendGiftType = mSendType;
        session.isConsecutive = true;
        session.conseUnifiedNo = System.currentTimeMillis();
        if (mRepeatHitHand != null) {
            mRepeatHitHand.repeat(session, giftInfo);
        } else {
            sendCommonGift(mGiftNum, giftInfo);
        }
    }

    protected void usePackageItem(PackageInfo.Item item) {
        if (mGiftLoader != null) {
            mGiftLoader.usePackageItem(item, mReceiverUid, mGiftNum);
        }
    }

    /**
     * Reloads the diamond balance after a send, a recharge or a new show.
     */
    void updateBottomBarStatus() {
        if (UserInfoMannage.hasLogined()) {
            // When logged out, no request is made and the shown balance is left as it is.
            LiveCommonRequest.getXiBeanAndXiDiamond(new HashMap<String, String>(), balanceCallback);
        }
    }

    protected void hideSend() {
        if (mSendSuccessLayout != null) {
            mSendSuccessLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Queues one "sent" pop-up; the pop-ups play one after another.
     */
    public class SuccessAnimation extends AnimationTask {
        final int rank;
        final int contribution;

        public SuccessAnimation(int rank, int contribution) {
            super(SendGiftDialog.this);
            this.rank = rank;
            this.contribution = contribution;
            // With pop-ups turned off the task is never queued, so its run never happens.
            if (showSendSuccessPop) {
                mAnimations.add(this);
                // Starts the queue only when it is idle; otherwise this pop-up waits behind the
                // running one.
                if (!isTaskRunning) {
                    performNext();
                }
            }
        }

        @Override
        void run(IHandleOk onEnd) {
            // Without the layout the step ends at once, handing control back through onEnd.
            if (mSendSuccessLayout == null) {
                onEnd.onReady();
                return;
            }
            // Rank 3 with contribution 100 shows the sent message plus contribution +100 and rank
            // 3; a rank of 0 or below shows only the sent message.
            mSendSuccessTv.setText(rank > 0 ? "赠送成功，贡献值 +" + contribution + "，排名第" + rank : "赠送成功");
            mSendSuccessLayout.setVisibility(View.VISIBLE);
            scaleSet = new AnimatorSet();
            // Grows from 60% to full size on both axes over 300ms.
            scaleSet.playTogether(ObjectAnimator.ofFloat(mSendSuccessLayout, "scaleX", 0.6f, 1f),
                    ObjectAnimator.ofFloat(mSendSuccessLayout, "scaleY", 0.6f, 1f));
            scaleSet.setDuration(300);
            // onEnd goes to the animator listener, not to the hide runnable.
            scaleSet.addListener(new ScaleSetAnimatorListener(SendGiftDialog.this, onEnd));
            scaleSet.start();
            // Hiding is posted 1500ms after the start, separate from the end of the scale
            // animation.
            ThreadUtil.postMainDelayed(new HideSendRunnable(SendGiftDialog.this), 1500L);
        }
    }

    /**
     * One step of the send-success queue; performNext starts the next queued step once the
     * current one has finished.
     */
    public abstract static class AnimationTask {
        final SendGiftDialog dialog;

        AnimationTask(SendGiftDialog dialog) {
            this.dialog = dialog;
        }

        abstract void run(IHandleOk onEnd);

        void performNext() {
            // Returns while a step is marked running or nothing is waiting, so no second pop-up
            // starts alongside the current one.
            if (dialog.isTaskRunning || dialog.mAnimations.isEmpty()) {
                return;
            }
            // Reached through a raw SendGiftDialog reference, poll returns Object, hence the cast.
            AnimationTask next = (AnimationTask) dialog.mAnimations.poll();
            // Set before run, so a SuccessAnimation constructed during the run only queues itself.
            dialog.isTaskRunning = true;
            XmLogger2.log("SendGiftDialog", "performNext");
            next.run(new SendGiftTaskReadyCallback(next));
        }
    }

    // ---- panel ad

    protected void requestPanelAd() {
        if (mPanelRequesting || mPanelAdImageView == null) {
            return;
        }
        mPanelRequesting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", String.valueOf(mRoomId));
        LiveCommonRequest.getGiftPanelAd(params, new GiftPanelAdCallback(this));
    }

    protected boolean panelAdChanged(GiftPanelAd[] ads) {
        // The same array, including both null, counts as unchanged.
        if (ads == mPanelAds) {
            return false;
        }
        // A null on one side or a different length counts as changed.
        if (ads == null || mPanelAds == null || ads.length != mPanelAds.length) {
            return true;
        }
        for (int i = 0; i < ads.length; i++) {
            // Entries compare by image url only, position by position, and a null entry counts as
            // changed. Urls [a,b] against [a,c] is a change; [a,b] against [a,b] with other target
            // urls is not.
            if (ads[i] == null || mPanelAds[i] == null || !TextUtils.equals(ads[i].imageUrl, mPanelAds[i].imageUrl)) {
                return true;
            }
        }
        return false;
    }

    protected void updateGiftPanelAd() {
        int position = mTabIndicator != null ? mTabIndicator.getCurrentPosition() : 0;
        // A position outside the known tabs, including any position before tabs arrive, passes
        // null and so hides the ad.
        showCurrentTypeAd(position >= 0 && position < mPageItemInfos.size() ? mPageItemInfos.get(position) : null);
    }

    /**
     * Shows the ad of the current tab's type, if there is one.
     */
    void showCurrentTypeAd(CommonGiftPage.PageItemInfo pageItemInfo) {
        if (mPanelAdImageView == null) {
            return;
        }
        GiftPanelAd ad = null;
        if (pageItemInfo != null && mPanelAds != null) {
            // The first ad whose tabType matches wins; any later match is ignored.
            for (GiftPanelAd item : mPanelAds) {
                if (item != null && item.tabType == pageItemInfo.tabType) {
                    ad = item;
                    break;
                }
            }
        }
        if (ad == null || TextUtils.isEmpty(ad.imageUrl)) {
            mPanelAdImageView.setVisibility(View.GONE);
            return;
        }
        mPanelAdImageView.setVisibility(View.VISIBLE);
        // The 40dp size goes to the display callback together with the dialog.
        ImageManager.from(getContext()).displayImage(mPanelAdImageView, ad.imageUrl, -1,
                new AdImageDisplayCallback(this, BaseUtil.dp2px(getContext(), 40)));
        mPanelAdImageView.setOnClickListener(new AdClickListener(this, ad));
    }

    void openAdWebFragment(GiftPanelAd ad) {
        if (mSendCallback != null) {
            mSendCallback.onButtonClick(ILiveFunctionAction.ISendGiftCallback.BUTTON_INDEX_AD);
        }
        Activity activity = getOwnerActivity();
        // Opens the page only from MainActivity and only with a non-empty target url; the callback
        // has already been told of the click either way.
        if (activity instanceof MainActivity && ad != null && !TextUtils.isEmpty(ad.targetUrl)) {
            dismiss();
            ((MainActivity) activity).startFragment(NativeHybridFragment.newInstanceByUrl(ad.targetUrl, true));
        }
    }

    @Override
    public void destroy() {
        // The order is: dismiss, release the page, drop queued pop-ups, stop observing the loader,
        // then unbind it.
        dismiss();
        if (mGiftPage != null) {
            mGiftPage.destroy();
            mGiftPage = null;
        }
        mAnimations.clear();
        // Without this removal, the loader's live data would keep this observer, and through it
        // this dialog, registered.
        if (mGiftLoader != null && mRedPointObserver != null) {
            mGiftLoader.getShowRedPointLiveData().removeObserver(mRedPointObserver);
            mRedPointObserver = null;
        }
        // Unbinds only while the shared loader still points here, so a newer dialog that took it
        // keeps it.
        if (mGiftLoader != null && mGiftLoader.getDialog() == this) {
            mGiftLoader.setDialog(null);
        }
    }

    /**
     * Host of the repeat-send flow that a consecutive gift starts.
     */
    public interface IInteractionFragment {
        boolean canFragmentUpdateUi(long uid);

        boolean isRepeatFragmentShowing();

        /**
         * Called by sendConsecutiveGift with the filled session and the gift.
         */
        void repeat(BaseGiftLoader.GiftSendSession giftSendSession, GiftInfoCombine.GiftInfo giftInfo);

        boolean isJoinFansClub(long clubId);
    }

    public interface IOnGiftLongClickListener {
        void onGiftLongClicked(BaseItem item);
    }

    /**
     * Builds a dialog of type D from its (Activity) constructor; subclasses' builders add their
     * own values after super.build(). Returns null when D cannot be made.
     */
    public static class Builder<D extends SendGiftDialog> {
        protected final Activity mActivity;
        private ILiveFunctionAction.ISendGiftCallback mCallback;
        private IOnGiftLongClickListener mLongClickListener;
        private Fragment mFragment;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder<D> setCallback(ILiveFunctionAction.ISendGiftCallback callback) {
            mCallback = callback;
            return this;
        }

        public Builder<D> setOnGiftLongClickListener(IOnGiftLongClickListener listener) {
            mLongClickListener = listener;
            return this;
        }

        public Builder<D> setFragment(Fragment fragment) {
            mFragment = fragment;
            return this;
        }

        @SuppressWarnings("unchecked")
        public D build() {
            // Reads D from the builder's own superclass, so only a subclass such as an anonymous
            // new Builder<MyDialog>(activity) {} finds it. A plain Builder has Object as its
            // superclass and returns null.
            Type type = getClass().getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                return null;
            }
            try {
                Class<D> dialogClass = (Class<D>) ((ParameterizedType) type).getActualTypeArguments()[0];
                // D must declare a constructor taking just an Activity; any reflection failure is
                // logged and gives null.
                Constructor<D> constructor = dialogClass.getDeclaredConstructor(Activity.class);
                // setAccessible lets a non-public constructor be used.
                constructor.setAccessible(true);
                D dialog = constructor.newInstance(mActivity);
                // These are set after construction, so they are still null while D's constructor
                // runs.
                dialog.mSendCallback = mCallback;
                dialog.mOnGiftLongClickListener = mLongClickListener;
                dialog.mFragment = mFragment;
                return dialog;
            } catch (Exception e) {
                XmLogger2.log("SendGiftDialog", "build failed " + e);
                return null;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is, checked or not.
        // The RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
