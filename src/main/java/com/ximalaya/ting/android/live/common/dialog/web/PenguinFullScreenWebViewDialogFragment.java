/*
 * Hosts a full-screen, transparent web game page that can send gifts to a receiver in a live room.
 * init styles the dialog, watches global layout to keep the content clear of the navigation bar,
 * installs a custom no-network view, subscribes to the diamond balance and exposes PenguinJsBridge
 * to the page as gameJsCall. onDestroy undoes the subscription and the layout listener. sendGift
 * is the gift path: it throttles, checks the balance against selectedGift, builds and signs
 * request parameters, validates them and posts to a URL chosen by gift type. Callers set chat and
 * room ids, receiver uid and selected gift before a send can pass its checks.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.base.LiveBaseDialogFragment;
import com.ximalaya.ting.android.live.common.dialog.web.base.BaseWebViewDialogFragment;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.XiBeanAndXiDiamond;
import com.ximalaya.ting.android.live.common.lib.manager.XiBeanDiamondManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.math.BigDecimal;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class PenguinFullScreenWebViewDialogFragment extends BaseWebViewDialogFragment implements IFragmentFinish {
    public static final int MODE_COMPACT = 3;
    public static final int MODE_NORMAL = 0;
    /**
     * Static parts built once in initJoinPoints: one describes the layout inflate call in init,
     * the other the printStackTrace call in its catch block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private long chatId;
    private final String jsInterfaceName = "gameJsCall";
    /**
     * Registered with XiBeanDiamondManager in init and removed in onDestroy; sendGift compares
     * gift cost against xiDiamondBalance.
     */
    private IDataCallBack<XiBeanAndXiDiamond> balanceCallback = new DiamondBalanceCallback(this);
    /**
     * Time of the last sendGift call that got past the 500 ms throttle, used for the next throttle
     * check.
     */
    private long lastGiftSendTimeMillis;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts at -1 so the first adjustBottomMargin call never matches a real frame bottom and
     * always applies a margin.
     */
    private int lastWindowBottom = -1;
    /**
     * Both heights are fetched in init and fetched again in adjustBottomMargin if still zero or
     * negative.
     */
    private int virtualNavBarHeight;
    private int navigationBarHeight;
    private long receiverUid;
    private long roomId;
    IShowGiftPanelCallBack giftPanelCallBack;
    BaseItem selectedGift;
    double xiDiamondBalance;

    public interface IShowGiftPanelCallBack {
        void showGiftPanel();
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "PenguinFullScreenWebViewDialogFragment.java",
                PenguinFullScreenWebViewDialogFragment.class
        );
        ajc$tjp_0 = factory.makeSJP(
                "method-call",
                factory.makeMethodSig(
                        "1",
                        "inflate",
                        "android.view.LayoutInflater",
                        "int:android.view.ViewGroup",
                        "resource:root",
                        "",
                        "android.view.View"
                ),
                150
        );
        ajc$tjp_1 = factory.makeSJP(
                "method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"),
                174
        );
    }

    /**
     * Appends a query string beginning with '?', so anchorUrl is expected to carry no query of its
     * own, and item must be non-null. For example, base, uid 5, gift id 7 and type 1 give
     * base?anchorUid=5&giftId=7&roomType=1.
     */
    public static PenguinFullScreenWebViewDialogFragment newInstance2(String anchorUrl,
                                                                      long uid, BaseItem item, int roomType) {
        PenguinFullScreenWebViewDialogFragment webViewDialogFragment = new PenguinFullScreenWebViewDialogFragment();
        webViewDialogFragment.url = anchorUrl + "?anchorUid=" + uid + "&giftId=" + item.getId() +
                "&roomType=" + roomType;
        return webViewDialogFragment;
    }

    /**
     * Sets the content container's bottom margin to the navigation bar height when the visible
     * window frame ends above the value from getHasVirtualNavBarScreenHeight, and to zero
     * otherwise.
     */
    final void adjustBottomMargin() {
        // Returns early unless the context is an Activity with a window, a decor view and a
        // container, because the visible frame is read from that decor view.
        if (getContext() == null || !(getContext() instanceof Activity)) {
            return;
        }
        if (((Activity) getContext()).getWindow() == null
                || ((Activity) getContext()).getWindow().getDecorView() == null
                || this.container == null) {
            return;
        }
        Rect localRect = new Rect();
        ((Activity) getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(
                localRect
        );
        // Skips work when the visible bottom is unchanged since the last call, so repeated layout
        // passes do not reset the layout params.
        if (localRect.bottom == this.lastWindowBottom) {
            return;
        }
        this.lastWindowBottom = localRect.bottom;
        if (this.virtualNavBarHeight <= 0) {
            this.virtualNavBarHeight = BaseUtil.getHasVirtualNavBarScreenHeight(this.mActivity);
        }
        // Example: with a stored height of 2340 and a visible bottom of 2214 the frame is shorter,
        // so the margin becomes navigationBarHeight; a bottom of 2340 or more clears it to 0.
        if (localRect.bottom >= this.virtualNavBarHeight) {
            FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
            localLayoutParams.bottomMargin = 0;
            this.container.setLayoutParams(localLayoutParams);
        } else {
            if (this.navigationBarHeight <= 0) {
                this.navigationBarHeight = BaseUtil.getNavigationBarHeight(getActivity());
            }
            FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
            localLayoutParams.bottomMargin = this.navigationBarHeight;
            this.container.setLayoutParams(localLayoutParams);
        }
    }

    @Override
    public LiveBaseDialogFragment.DialogParams getCustomLayoutParams() {
        LiveBaseDialogFragment.DialogParams customLayoutParams = super.getCustomLayoutParams();
        customLayoutParams.style = R.style.LiveCommonTransparentDialog;
        customLayoutParams.width = -1;
        customLayoutParams.height = -1;
        return customLayoutParams;
    }

    @Override
    public void init() {
        // The whole body is wrapped so that any throwable, checked or not, propagates unchanged
        // through rethrow.
        try {
            // The steps below use container, closeButton, noNetworkLayout and webView after
            // super.init() has run.
            super.init();
            this.virtualNavBarHeight = BaseUtil.getHasVirtualNavBarScreenHeight(this.mActivity);
            this.navigationBarHeight = BaseUtil.getNavigationBarHeight(this.mActivity);
            if (!(getDialog() == null || getDialog().getWindow() == null)) {
                StatusBarManager.transparencyBar(getDialog().getWindow());
            }
            registerLayoutListener();
            adjustBottomMargin();
            this.container.setRadius(0.0f);
            // A fully transparent card background and zero corner radius let the web page fill the
            // screen edge to edge.
            this.container.setCardBackgroundColor(Color.parseColor("#00000000"));
            UIStateUtil.hideViews(this.closeButton);
            this.noNetworkLayout.setBackgroundColor(Color.parseColor("#00000000"));
            // The default no-network content is replaced by live_layout_penguin_no_network,
            // inflated through LayoutInflaterAspect with a join point recording this call; the
            // inflated view starts hidden.
            this.noNetworkLayout.removeAllViews();
            LayoutInflater from = LayoutInflater.from(this.mActivity);
            int i = R.layout.live_layout_penguin_no_network;
            ViewGroup viewGroup = this.noNetworkLayout;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, from, Conversions.intObject(i), viewGroup);
            LayoutInflaterAspect layoutInflaterAspect = LayoutInflaterAspect.getInstance();
            Object[] closureArgs = {this, from, Conversions.intObject(i), viewGroup, joinPoint};
            View view = (View) layoutInflaterAspect.aroundInflate(
                    new CreateViewClosure(closureArgs).linkClosureAndJoinPoint(4112));
            UIStateUtil.hideViews(view);
            ((ImageView) view.findViewById(R.id.live_iv_penguin_reload)).setOnClickListener(new PenguinFullScreenClickListener(this));
            // live_ic_close_penguin is looked up in the fragment's view and wired to
            // PenguinFullScreenDismissListener, while the reload icon above sits inside the
            // inflated no-network view.
            findViewById(R.id.live_ic_close_penguin).setOnClickListener(new PenguinFullScreenDismissListener(this));
            // The callback is added before refresh is called, so it is in place before the refresh
            // starts; onDestroy removes it.
            XiBeanDiamondManager.getInstance().addCallback(this.balanceCallback);
            XiBeanDiamondManager.getInstance().refresh();
            // A failure to add the JavaScript interface is printed and handed to LogAspect in
            // finally, but it does not stop init.
            try {
                addJsInterface();
            } catch (Exception e) {
                JoinPoint exceptionJoinPoint = Factory.makeJP(ajc$tjp_1, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(exceptionJoinPoint);
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in init; layoutListener is set to null so that a later
        // registerLayoutListener creates a new one.
        XiBeanDiamondManager.getInstance().removeCallback(this.balanceCallback);
        if (!(getWindow() == null || getWindow().getDecorView() == null || this.layoutListener == null)) {
            ToolUtil.removeGlobalOnLayoutListener(
                    getWindow().getDecorView().getViewTreeObserver(),
                    this.layoutListener
            );
        }
        this.layoutListener = null;
        super.onDestroy();
    }

    @Override
    public void onFinishCallback(Class<?> cls, int i, Object... objArr) {
    }

    /**
     * Both values go into every gift request. roomId must be positive for validateGiftSend and is
     * also passed to the insufficient-balance dialog.
     */
    public void setChatAndRoomId(long chatId, long roomId) {
        this.chatId = chatId;
        this.roomId = roomId;
    }

    public void setGiftPanelCallBack(IShowGiftPanelCallBack iShowGiftPanelCallBack) {
        this.giftPanelCallBack = iShowGiftPanelCallBack;
    }

    /**
     * Sent as receiverUid and must be positive to pass validateGiftSend.
     */
    public void setReceiverUid(long receiverUid) {
        this.receiverUid = receiverUid;
    }

    /**
     * Only a GiftInfoCombine.GiftInfo lets sendGift proceed; its worth and type drive the balance
     * check and the URL choice.
     */
    public void setSelectedGift(BaseItem baseItem) {
        this.selectedGift = baseItem;
    }

    private void addJsInterface() {
        // Exposes PenguinJsBridge to page scripts under the name gameJsCall.
        this.webView.addJavascriptInterface(new PenguinJsBridge(this), "gameJsCall");
    }

    /**
     * Creates the listener once and reuses it; attaching it is skipped when there is no window,
     * decor view or tree observer.
     */
    private void registerLayoutListener() {
        if (this.layoutListener == null) {
            this.layoutListener = new PenguinFullScreenLayoutListener(this);
        }
        if (getWindow() != null && getWindow().getDecorView() != null
                && getWindow().getDecorView().getViewTreeObserver() != null) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    /**
     * Static entry point that forwards to sendGift with the given gift id and quantity.
     */
    static void access$8000(PenguinFullScreenWebViewDialogFragment fragment, long giftId, int quantity) {
        fragment.sendGift(giftId, quantity);
    }

    /**
     * Performs the plain inflate of resource into root and returns the resulting view.
     */
    static final View inflateLayout(PenguinFullScreenWebViewDialogFragment fragment, LayoutInflater inflater,
                                    int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    /**
     * The checks run in order: throttle, quantity, gift type, balance, then signing and
     * validation. The timestamp is set before the quantity check, so a call rejected for quantity
     * still starts a new 500 ms window.
     */
    void sendGift(long giftId, int quantity) {
        // Ignore repeated sends within 500 ms
        if (System.currentTimeMillis() - this.lastGiftSendTimeMillis < 500L) {
            return;
        }
        this.lastGiftSendTimeMillis = System.currentTimeMillis();
        if (quantity <= 0) {
            return;
        }
        BaseItem baseItem = this.selectedGift;
        if (!(baseItem instanceof GiftInfoCombine.GiftInfo)) {
            return;
        }
        GiftInfoCombine.GiftInfo giftInfo = (GiftInfoCombine.GiftInfo) baseItem;
        // Cost is the gift's xiDiamondWorth times quantity. For example, worth 10 and quantity 3
        // give 30, which exceeds a balance of 25, so the insufficient-balance dialog opens with
        // GiftSendConfirm and nothing is sent.
        if (new BigDecimal(giftInfo.xiDiamondWorth * quantity).compareTo(new BigDecimal(this.xiDiamondBalance)) > 0) {
            LiveHelper.showInsufficientBalanceDialog(this.roomId, -1, this.mActivity,
                    new GiftSendConfirm(this, giftInfo, quantity));
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> params = buildGiftParams(quantity, giftId, this.receiverUid);
        // Signing runs only after buildGiftParams has filled every field.
        EncryptHelper.signParams(params);
        if (!validateGiftSend(this.selectedGift, quantity)) {
            return;
        }
        LiveCommonRequest.sendGift(getSendGiftUrl(giftInfo.giftType), params,
                new PenguinFullScreenGiftSendCallback(this, currentTimeMillis));
    }

    /**
     * Gift types 2 and 6 use the box gift URL; every other type uses the live gift URL.
     */
    private String getSendGiftUrl(int giftType) {
        if (giftType != 2 && giftType != 6) {
            return LiveApi.getInstance().getSendLiveGiftUrl();
        }
        return LiveApi.getInstance().getSendBoxGiftUrl();
    }

    /**
     * giftToken joins the user uid and the current time as strings, so uid 42 at time 1000 gives
     * 421000.
     */
    private HashMap<String, String> buildGiftParams(int quantity, long giftId, long receiverUid) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("quantity", "" + quantity);
        hashMap.put("giftId", "" + giftId);
        hashMap.put("receiverUid", "" + receiverUid);
        long uid = UserInfoMannage.getUid();
        long currentTimeMillis = System.currentTimeMillis();
        hashMap.put("giftToken", String.valueOf(uid) + String.valueOf(currentTimeMillis));
        hashMap.put("chatId", "" + this.chatId);
        hashMap.put("roomId", "" + this.roomId);
        return hashMap;
    }

    /**
     * Checks run in order and only the first failing one sets errorMsg. A debug build shows that
     * message as a toast and returns false; other builds report it through XDCSCollectUtil with
     * the gift serialized to JSON.
     */
    protected boolean validateGiftSend(BaseItem item, int quantity) {
        if (!(item instanceof GiftInfoCombine.GiftInfo)) {
            return false;
        }
        LiveGiftInfo giftInfo = (GiftInfoCombine.GiftInfo) item;
        String errorMsg = null;
        if (item == null) {
            errorMsg = "select gift null";
        } else if (giftInfo.id <= 0L) {
            errorMsg = "select gift id <=0";
        } else if (this.receiverUid <= 0L) {
            errorMsg = "gift send target uid =0";
        } else if (this.roomId <= 0L) {
            errorMsg = "gift send target room =0";
        } else if (quantity <= 0) {
            errorMsg = "selected gift num =0";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            if (ConstantsOpenSdk.isDebug) {
                CustomToast.showFailToast(errorMsg);
                return false;
            }
            XDCSCollectUtil.statErrorToXDCS("LiveGiftSend",
                    "SendGift_FailLog | Type: android | ErrorMsg: mSelectedGiftInfo = "
                            + (giftInfo == null ? " = null" : new Gson().toJson(giftInfo))
                            + "sendType = "
                            + PenguinFullScreenWebViewDialogFragment.class.getSimpleName());
        }
        return true;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
