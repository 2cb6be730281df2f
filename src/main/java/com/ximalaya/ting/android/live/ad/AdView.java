/*
 * A FrameLayout that shows operation banners: one large top banner and three small bottom banners,
 * each cycling its items. init inflates the layout, collects the banners in order and registers a
 * local broadcast receiver for ACTION_LOAD_URL. setData hands each banner its item list and first
 * rewrites the items' http(s) URLs with room query parameters. Those parameters come from the
 * fluent setters, which must therefore run before setData. Clicks go either through openUrl to an
 * AdClickHandler or through openUrlInDialog to a PendantDialogFragment. destroy unregisters the
 * receiver and stops the banners. onPause and onResume stop and resume every banner's loop.
 */
package com.ximalaya.ting.android.live.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;
import com.ximalaya.ting.android.live.ad.view.operation.LooperOperationView;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.dialog.web.PendantDialogFragment;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveWebUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class AdView extends FrameLayout {
    public static final String TAG = "AdView";
    public static final int HEIGHT_BIG_AD = 160;
    public static final int HEIGHT_SMALL_AD = 55;

    /**
     * Broadcast action registered in init for AdUrlReceiver. The EXTRA_ keys name values an intent
     * with this action can carry.
     */
    public static final String ACTION_LOAD_URL = "com.ximalaya.ting.android.action.ACTION_LOAD_URL";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_FROM_INDEX = "extra_from_index";
    public static final String EXTRA_POS_NUM = "extra_position_num";
    public static final String EXTRA_IN_DIALOG = "extra_use_dialog";

    /**
     * Values for mFrom, which addSuffix writes into every rewritten URL as the from= parameter.
     * The default is H5_FROM_TYPE_LIVE.
     */
    public static final int H5_FROM_TYPE_LIVE = 1;
    public static final int H5_FROM_TYPE_ENT = 2;
    public static final int H5_FROM_TYPE_VIDEO = 3;

    /**
     * Order is top, bottom, bottom2, bottom3. destroy empties the list, so onPause and onResume
     * return early afterwards.
     */
    protected final List<LooperOperationView> mBannerViewList = new ArrayList<>();
    protected LooperOperationView mTopBannerView;
    protected LooperOperationView mBottomBannerView;
    protected LooperOperationView mBottomBannerView2;
    protected LooperOperationView mBottomBannerView3;
    protected long mRoomId;
    protected long mRoomOwnerId;
    protected long mPresideId;
    protected int mRoomType;
    protected int mFrom = H5_FROM_TYPE_LIVE;

    /**
     * Set only by destroy.
     */
    protected boolean mDestroyed;
    protected boolean isRequesting;

    private int mBigAdHeight = HEIGHT_BIG_AD;
    private int mSmallAdHeight = HEIGHT_SMALL_AD;

    TraceHandler mTraceHandler;

    /**
     * Created with the view, registered in init and unregistered only in destroy, so destroy must
     * be called to end the registration.
     */
    private BroadcastReceiver mImageItemClickReceiver = new AdUrlReceiver(this);

    /**
     * Set through setTraceHandler. The field is package-visible.
     */
    public interface TraceHandler {
        void actionTrace(String successId, int lineIndex);
    }

    /**
     * openUrl hands it the URL and a LiveUrlCallback bound to this view and that URL.
     */
    public interface AdClickHandler {
        void actionAfterCheck(String url, ILiveFunctionAction.IActionCallback actionCallBack);
    }

    public AdView(Context context) {
        super(context);
        init(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from both constructors. The layout from getAdLayoutId must contain all four banner ids,
     * because the lookups are used without null checks.
     */
    protected void init(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this FrameLayout.
        li.inflate(getAdLayoutId(), this);

        mTopBannerView = findViewById(R.id.live_top_banner);
        // The top banner gets tag 4. The bottom banners get position numbers 1, 2 and 3 at the end
        // of init.
        mTopBannerView.setTag(4);
        mBottomBannerView = findViewById(R.id.live_right_bottom_banner_layout);
        mBottomBannerView2 = findViewById(R.id.live_right_bottom_banner_layout2);
        mBottomBannerView3 = findViewById(R.id.live_right_bottom_banner_layout3);

        mBannerViewList.add(mTopBannerView);
        mBannerViewList.add(mBottomBannerView);
        mBannerViewList.add(mBottomBannerView2);
        mBannerViewList.add(mBottomBannerView3);

        LiveLocalBroadcastManager.register(ACTION_LOAD_URL, mImageItemClickReceiver);
        mBottomBannerView.setPosNum(1);
        mBottomBannerView2.setPosNum(2);
        mBottomBannerView3.setPosNum(3);
    }

    /**
     * A null fragment leaves the banners' fragments unchanged but still clears mBaseFragment.
     * openUrlInDialog then does nothing.
     */
    public void setFragment(BaseFragment baseFragment) {
        if (baseFragment != null) {
            for (LooperOperationView operationView : mBannerViewList) {
                operationView.setFragment(baseFragment);
            }
        }
        mBaseFragment = baseFragment;
    }

    protected int getAdLayoutId() {
        return R.layout.live_advertising_layout;
    }

    /**
     * Each setter returns this for chaining. addSuffix reads the stored values only while setData
     * runs, so later changes do not affect URLs already rewritten.
     */
    public AdView setRoomId(long roomId) {
        mRoomId = roomId;
        return this;
    }

    public AdView setRoomOwnerId(long roomOwnerId) {
        mRoomOwnerId = roomOwnerId;
        return this;
    }

    public AdView setPresideId(long presideId) {
        mPresideId = presideId;
        return this;
    }

    public AdView setRoomType(int roomType) {
        mRoomType = roomType;
        return this;
    }

    public AdView setFrom(int from) {
        mFrom = from;
        return this;
    }

    /**
     * Pauses every banner and then clears the list, so later pause/resume calls have no effect.
     * The banner fields themselves remain set.
     */
    public void destroy() {
        mDestroyed = true;
        LiveLocalBroadcastManager.unregister(mImageItemClickReceiver);
        if (!ToolUtil.isEmptyCollects(mBannerViewList)) {
            for (LooperOperationView operationView : mBannerViewList) {
                operationView.pauseLoop();
            }
            mBannerViewList.clear();
        }
    }

    public void onPause() {
        if (ToolUtil.isEmptyCollects(mBannerViewList)) {
            return;
        }
        for (LooperOperationView operationView : mBannerViewList) {
            operationView.stopLoop();
        }
    }

    public void onResume() {
        if (ToolUtil.isEmptyCollects(mBannerViewList)) {
            return;
        }
        for (LooperOperationView operationView : mBannerViewList) {
            operationView.resumeLoop();
        }
    }

    public void setData(OperationInfo data) {
        log("setData: " + data + ", " + UIStateUtil.isVisible(this));
        // With no data the three bottom banners are hidden, and the top banner goes INVISIBLE so
        // it keeps its layout space. The view's own visibility is left unchanged.
        if (data == null || data.noData()) {
            UIStateUtil.hideViews(mBottomBannerView, mBottomBannerView2, mBottomBannerView3);
            UIStateUtil.setVisibility(INVISIBLE, mTopBannerView);
            return;
        }
        UIStateUtil.showViews(this);

        int rollSecond = data.getRollSecond();
        // Values above 1 are kept and others become 5: a roll time of 0 or 1 becomes 5, and 3
        // stays 3.
        rollSecond = rollSecond > 1 ? rollSecond : 5;
        setDataForView(mTopBannerView, data.getLargePendants(), rollSecond);
        setDataForView(mBottomBannerView, data.getLittlePendants(), rollSecond);
        setDataForView(mBottomBannerView2, data.getLittlePendants2(), rollSecond);
        setDataForView(mBottomBannerView3, data.getLittlePendants3(), rollSecond);
    }

    /**
     * An empty list stops that banner's loop and hides it. Otherwise the banner is shown, its
     * items' URLs are rewritten in place, and the list is handed to the banner.
     */
    protected void setDataForView(LooperOperationView operationView, List<OperationInfo.OperationItemInfo> operationInfoWrapper, int rollSecond) {
        if (operationView == null) {
            return;
        }
        if (ToolUtil.isEmptyCollects(operationInfoWrapper)) {
            log("setDataForView failed  empty data: " + operationInfoWrapper);
            operationView.stopLoop();
            UIStateUtil.hideViews(operationView);
        } else {
            log("setDataForView: " + operationInfoWrapper);
            UIStateUtil.showViews(operationView);
            addInfoForH5(operationInfoWrapper);
            operationView.setData(rollSecond, operationInfoWrapper);
        }
    }

    /**
     * Mutates each item: both its target URL and its web-view URL pass through addSuffix, and it
     * receives the shouldKeepSomeWebState flag.
     */
    private void addInfoForH5(List<OperationInfo.OperationItemInfo> infoList) {
        if (ToolUtil.isEmptyCollects(infoList)) {
            return;
        }
        for (OperationInfo.OperationItemInfo itemInfo : infoList) {
            String targetUrl = itemInfo.getTargetUrl();
            targetUrl = addSuffix(targetUrl, itemInfo.getId());
            itemInfo.setTargetUrl(targetUrl);

            String webViewUrl = itemInfo.getWebViewUrl();
            webViewUrl = addSuffix(webViewUrl, itemInfo.getId());
            itemInfo.setShouldKeepSomeWebState(shouldKeepSomeWebState());
            itemInfo.setWebViewUrl(webViewUrl);
        }
    }

    /**
     * Subclass hook copied into every item. The default is false.
     */
    protected boolean shouldKeepSomeWebState() {
        return false;
    }

    protected String addSuffix(String url, long id) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // 非http链接不追加参数
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() != null && !uri.getScheme().startsWith("http")) {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A plain substring test, so "roomId" anywhere in the URL, path included, skips this
        // parameter.
        if (!url.contains("roomId")) {
            if (mRoomId > 0) {
                String queryParam = "roomId=" + mRoomId;
                url = LiveWebUtil.appendQueryParamSafe(url, queryParam);
            }
        }
        if (mRoomOwnerId > 0) {
            String queryParam = "roomOwnerId=" + mRoomOwnerId;
            url = LiveWebUtil.appendQueryParamSafe(url, queryParam);
        }
        if (mPresideId > 0) {
            String queryParam = "presideId=" + mPresideId;
            url = LiveWebUtil.appendQueryParamSafe(url, queryParam);
        }
        // Appended unconditionally, even when the URL already carries from or roomType.
        String queryParam = "from=" + mFrom + "&roomType=" + mRoomType;
        url = LiveWebUtil.appendQueryParamSafe(url, queryParam);
        return url;
    }

    public void setTraceHandler(TraceHandler mTraceHandler) {
        this.mTraceHandler = mTraceHandler;
    }

    public AdView setClickHandler(AdClickHandler clickHandler) {
        this.mClickHandler = clickHandler;
        return this;
    }
    private AdClickHandler mClickHandler;
    private BaseFragment mBaseFragment;

    /**
     * Requires a fragment set through setFragment that can still update its UI. Any existing
     * dialog under the tag "PendantDialogFragment" is removed synchronously before the new one is
     * shown, so only one is shown under that tag. Exceptions, including a failed cast of a
     * fragment under that tag, are logged rather than thrown.
     */
    final  void openUrlInDialog(String url, int posNum) {
        LiveHelper.Logger2.log("AdView openUrlInDialog: " + url + ", " + posNum);

        if (getBaseFragment()!= null && getBaseFragment().canUpdateUi()) {
            FragmentManager fragmentManager = getBaseFragment().getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            try {
                PendantDialogFragment dialogFragment = ((PendantDialogFragment) fragmentManager.findFragmentByTag("PendantDialogFragment"));
                if (dialogFragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(dialogFragment);
                    transaction.commitNowAllowingStateLoss();
                }

                PendantDialogFragment.newInstance(url, posNum,new BottomBannerDismissListener(this)).showNowAllowingStateLoss(fragmentManager, "PendantDialogFragment");
            } catch (Exception e) {
                LiveHelper.printException(e);
            }
        }
    }



    private BaseFragment getBaseFragment() {
        return mBaseFragment;
    }

    /**
     * Prefixes the message with TAG before passing it to the live logger.
     */
    protected static void log(String msg) {
        LiveHelper.Logger2.log(TAG + " " + msg);
    }


    /**
     *   pendant点击后以网页打开
     */
    protected void openUrl(String url) {
        LiveHelper.Logger2.log("AdView openUrl: " + url + ", " + mClickHandler);
        if (mClickHandler == null) {
            CustomToast.showDebugFailToast("未设置点击跳转拦截器");
            return;
        }
        mClickHandler.actionAfterCheck(url, new LiveUrlCallback(this,url));
    }

    /**
     * 获取到所有小挂件的高度
     */
    public int getAllSmallBannerViewsHeight() {
        int height  =  0;
        if (mBottomBannerView != null && mBottomBannerView.getVisibility() == VISIBLE) {
            height =  height + mBottomBannerView.getMeasuredHeight();
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mBottomBannerView.getLayoutParams();
            height = height + layoutParams.topMargin + layoutParams.bottomMargin;
        }

        if (mBottomBannerView2 != null && mBottomBannerView2.getVisibility() == VISIBLE) {
            height =  height + mBottomBannerView2.getMeasuredHeight();
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mBottomBannerView2.getLayoutParams();
            height = height + layoutParams.topMargin + layoutParams.bottomMargin;
        }

        if (mBottomBannerView3 != null && mBottomBannerView3.getVisibility() == VISIBLE) {
            height = height + mBottomBannerView3.getMeasuredHeight();
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) mBottomBannerView3.getLayoutParams();
            height = height + layoutParams.bottomMargin;// 最后一个的topmargon不需要设置
        }

        // 加上自身的底部padding和底部margin
        height = height + getPaddingBottom() + ((MarginLayoutParams)getLayoutParams()).bottomMargin;

        return  height;
    }

    /**
     *  底部pendant暂停
     */
    public void pauseBottomBanner(){
        if(mBottomBannerView != null){
            mBottomBannerView.stopLoop();
        }
    }

    public void resumeBottomBanner(){
        if(mBottomBannerView != null){
            mBottomBannerView.resumeLoop();
        }
    }
}
