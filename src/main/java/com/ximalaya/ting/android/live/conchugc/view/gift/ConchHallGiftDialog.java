/*
 * Shows the gift-sending panel for a hall room, with a horizontal row of receiver users, a
 * select-all toggle and a coin balance chip placed beside the diamond chip. SendBuilder copies the
 * room ids, nickname and callback onto the dialog. initView inflates the receiver row and replays
 * any users passed earlier to setOnMicUsers. onShow registers for coin balance updates and dismiss
 * removes that listener. Tab changes and gift selections share the state isShowCoin, mIsSingleMode
 * and the selected bean; together they decide which balance chip is visible, whether one or many
 * receivers may be picked, and whether the receiver row shows. sendGift routes type 1000 gifts
 * through a local coin-balance check and sends every other type through the base flow.
 */
package com.ximalaya.ting.android.live.conchugc.view.gift;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.ximalaya.ting.android.firework.dialog.FireworkBaseDialogFragment;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.gift.panel.CommonGiftPage;
import com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.gift.panel.view.LuckyGiftInfoView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.main.coin.manager.CoinBalanceManager;
import com.ximalaya.ting.android.main.coin.manager.ICoinBalanceUpdateListener;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

public class ConchHallGiftDialog extends SendGiftDialog<ConchHallGiftLoader> implements ICoinBalanceUpdateListener {

    /**
     * When true, newCommonGiftPage passes true as the page's final constructor argument, whatever
     * showLuckPanel is.
     */
    private boolean hideCharmValueForce;
    public static final boolean SUPPORT_AD = false;

    /**
     * Last coin balance from a successful CoinBalanceManager update. sendCoinGift compares price
     * times count against it. It stays 0 until the first success arrives.
     */
    protected long mCoinValue;
    //  金币充值按钮。
    protected TextView mCoinValueTv;
    /**
     * Set true for tab types 1000 and -100 and false for every other type in
     * onTabIndicatorChanged. It picks the coin chip or the diamond chip, and in list mode it hides
     * select-all.
     */
    protected boolean isShowCoin;
    /**
     * Class of the coin task fragment opened from the coin chip. onFinishCallback matches the
     * finishing class against it to reopen this dialog, then clears it.
     */
    protected Class mCoinTaskFragmentCass;
    /**
     * Set by setUserInfoModel and cleared on dismiss. While it is true, updateSelectBtnVisibility
     * keeps select-all INVISIBLE whatever visibility is requested.
     */
    private boolean isSendSingleUser = false;
    /**
     * When non-null, showUserListOrSingleUser shows this receiver's nickname in place of the user
     * list.
     */
    protected GiftReceiverItem mUserInfoModel;
    /**
     * Room uid from SendBuilder. getSelectedUsers uses it as the only receiver for package items
     * of type 2, subType 7 and customInnerType 2001.
     */
    private long mRoomUid;
    protected TextView mSendTxtView;
    protected TextView mDiamondValueTv;
    protected TextView mDiamondRechargeTv2;

    protected Context mContext;
    /**
     * 8dp converted to pixels once in the constructor. It is reused as the horizontal padding of
     * both balance chips.
     */
    protected int padding8;
    private View mSelectReceiverLayout;
    private TextView mIvSelectAllMic;
    private TextView mNickName;
    private RecyclerView mRvReceivers;
    /**
     * Holds the list last passed to setOnMicUsers, which may arrive before initView. Once the
     * adapter exists, it is replaced by the adapter's own list.
     */
    private List<GiftReceiverItem> mReceiverItems;
    private ReceiverAdapter mReceiversAdapter;
    private View mRootView;
    private TextView mTvReceiverInfo;
    /**
     * Kept so that initView can replay a setOnMicUsers call that came before the adapter existed.
     */
    private long mDefaultUserId;
    private String mNick;

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected boolean canBaseGiftDialogUploadTabIndicatorChangedUserTracking() {
        return false;
    }

    @Override
    protected boolean canUseNobleDiamond() {
        return true;
    }

    @Override
    protected boolean isLiveTypeGift() {
        return true;
    }

    public interface OnShowUserInfo {
        void showUserInfo(long uid);
    }

    private OnShowUserInfo mOnShowUserInfo;

    /**
     * Runs the base build, then copies the room ids, nickname and user-info callback onto the
     * dialog. It also fixes the send type to 7 and turns the success pop off.
     */
    public static class SendBuilder extends Builder<ConchHallGiftDialog> {
        private long mRoomId;
        private String nick;
        private OnShowUserInfo mOnShowUserInfo;
        private long mRoomUid;

        public SendBuilder(Activity activity, @NonNull Long roomId, @NonNull Long roomUid) {
            super(activity);
            mRoomId = roomId;
            this.mRoomUid = roomUid;
        }

        public SendBuilder setNick(String nick) {
            this.nick = nick;
            return this;
        }

        public SendBuilder setOnShowUserInfo(OnShowUserInfo onShowUserInfo) {
            mOnShowUserInfo = onShowUserInfo;
            return this;
        }

        @Override
        public ConchHallGiftDialog build() {
            ConchHallGiftDialog giftDialog = super.build();
            // The base build can return null, so the fields are only assigned on a real instance.
            if (giftDialog != null) {
                giftDialog.mRoomId = mRoomId;
                giftDialog.mRoomUid = mRoomUid;
                giftDialog.mOnShowUserInfo = mOnShowUserInfo;
                giftDialog.mNick = nick;
                giftDialog.showSendSuccessPop = false;
                giftDialog.mSendType = 7;
            }
            return giftDialog;
        }
    }

    /**
     * Keeps the activity as mContext for drawable sizing, and converts padding8 once.
     */
    protected ConchHallGiftDialog(Activity context) {
        super(context, STYLE_TRANSPARENT);
        mContext = context;
        padding8 = BaseUtil.dp2px(getContext(), 8);
    }

    @Override
    protected BaseGiftLoader.GiftSendSession createHitRecord() {
        return new ConchGiftHitRecord();
    }

    /**
     * Resets single-receiver mode and removes the coin listener added in onShow, so a dismissed
     * dialog gets no further balance callbacks.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        mUserInfoModel = null;
        isSendSingleUser = false;
        CoinBalanceManager.getInstance().removeCoinBalanceUpdateListener(this);
    }

    /**
     * Returns the application's top activity, not the dialog's owner. sendCoinGift uses it as the
     * context for the login redirect.
     */
    public Activity getActivity() {
        return BaseApplication.getTopActivity();
    }

    @Override
    protected int getDiamondRightArrowDrawableId() {
        return com.ximalaya.ting.android.live.conchugc.R.drawable.live_arrow_right_yellow;
    }

    /**
     * True only for a selected package item of type 2 whose subType is 1, or whose subType is 7
     * with customInnerType 2000. For example, type 2, subType 7, customInnerType 2001 gives false.
     * Callers use it to decide whether the receiver row shows and whether a receiver must be
     * chosen.
     */
    public boolean getIfNeedMicUidParam() {
        if (mBeanSelected != null && mBeanSelected instanceof PackageInfo.Item && 2 == ((PackageInfo.Item) mBeanSelected).type) {
            if (1 == ((PackageInfo.Item) mBeanSelected).subType) {
                return true;
            }
            if (7 == ((PackageInfo.Item) mBeanSelected).subType && 2000 == ((PackageInfo.Item) mBeanSelected).customInnerType) {
                return true;
            }
        }
        return false;
    }

    public long getRoomUid() {
        return mRoomUid;
    }

    /**
     * Returns a new list and never null. For type 2, subType 7, customInnerType 2001 package items
     * it holds one new item carrying mRoomUid. Otherwise it holds every adapter entry whose
     * selected flag is set, in adapter order, and is empty when none is. It reads
     * mReceiversAdapter, so initView must have run first.
     */
    public List<GiftReceiverItem> getSelectedUsers() {
        List<GiftReceiverItem> selectUsers = new ArrayList<>();
        if (mBeanSelected != null && mBeanSelected instanceof PackageInfo.Item) {
            if (2 == ((PackageInfo.Item) mBeanSelected).type
                    && 7 == ((PackageInfo.Item) mBeanSelected).subType
                    && 2001 == ((PackageInfo.Item) mBeanSelected).customInnerType) {
                GiftReceiverItem roomUser = new GiftReceiverItem();
                roomUser.uid = mRoomUid;
                selectUsers.add(roomUser);
                return selectUsers;
            }
        }
        List<GiftReceiverItem> list = mReceiversAdapter.getList();
        for (GiftReceiverItem item : list) {
            if (item.isSelected()) {
                selectUsers.add(item);
            }
        }
        return selectUsers;
    }

    @Override
    protected void goToCharge(int rechargeType) {
        super.goToCharge(rechargeType);
        // Adds a click trace after the base recharge flow has started.
        trackClickXiDiamond();
    }

    /**
     * Inflates the receiver row into the top ViewStub and wires the receiver adapter and click
     * targets. It then builds the coin chip in code, inserts it before the diamond chip in the
     * same RelativeLayout, and styles both chips as rounded translucent pills.
     */
    @Override
    protected void initView() {
        super.initView();
        mRootView = mLayout.findViewById(com.ximalaya.ting.android.live.conchugc.R.id.live_gift_root_view);
        ViewStub selectReceiverLayout = mLayout.findViewById(com.ximalaya.ting.android.live.conchugc.R.id.live_vs_gift_pager_top);
        selectReceiverLayout.setLayoutResource(com.ximalaya.ting.android.live.conchugc.R.layout.live_hall_conch_include_gift_dialog_top);
        mSelectReceiverLayout = selectReceiverLayout.inflate();
        ViewGroup.LayoutParams itemLayoutParams = mSelectReceiverLayout.getLayoutParams();
        // Forces the inflated row to 55dp tall, whatever height the layout gives it.
        itemLayoutParams.height = BaseUtil.dp2px(getContext(), 55f);
        mSelectReceiverLayout.setLayoutParams(itemLayoutParams);
        // The row starts visible; onGiftSelected and notifyReceiverList hide it later when no
        // receivers apply.
        showOrHideReceiverState(true);
        mSendTxtView = mSelectReceiverLayout.findViewById(com.ximalaya.ting.android.live.conchugc.R.id.live_hall_tv_send_txt);
        mIvSelectAllMic = mSelectReceiverLayout.findViewById(com.ximalaya.ting.android.live.conchugc.R.id.live_hall_select_all_user);
        mNickName = mSelectReceiverLayout.findViewById(com.ximalaya.ting.android.live.conchugc.R.id.live_hall_nick);
        mNickName.setVisibility(View.GONE);
        mRvReceivers = mSelectReceiverLayout.findViewById(com.ximalaya.ting.android.live.conchugc.R.id.live_hall_rv_users);
        mTvReceiverInfo = mSelectReceiverLayout.findViewById(com.ximalaya.ting.android.live.conchugc.R.id.live_hall_selected_user_info);
        // Keeps a list handed to setOnMicUsers before initView, so users set early survive adapter
        // creation.
        if (mReceiverItems == null) {
            mReceiverItems = new ArrayList<>();
        }
        mReceiversAdapter = new ReceiverAdapter(getContext(), mReceiverItems);
        mRvReceivers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvReceivers.setAdapter(mReceiversAdapter);
        mReceiversAdapter.setOnItemClickListener(new ReceiverAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int pos, GiftReceiverItem item, boolean selected) {
                // Every tap recomputes the select-all state and whether the receiver info button
                // is enabled.
                notifyReceiverList();
            }
        });
        mIvSelectAllMic.setOnClickListener(this);
        mTvReceiverInfo.setOnClickListener(this);


        // Replays the stored users and default uid now that the adapter exists. This also reruns
        // onGiftSelected for the current page when one exists.
        setOnMicUsers(mReceiverItems, mDefaultUserId);

        RelativeLayout.LayoutParams luckMsgLayoutParams
                = ((RelativeLayout.LayoutParams) mLuckyGiftInfoView.getLayoutParams());

        // Anchors the lucky-gift info strip above the receiver row. showOrHideReceiverState later
        // switches this anchor between the row and the divider line.
        luckMsgLayoutParams.addRule(RelativeLayout.ABOVE, mSelectReceiverLayout.getId());
        mLuckyGiftInfoView.setLayoutParams(luckMsgLayoutParams);
        // 点击名单与规则
        mLuckyGiftInfoView.setIOnClickCallback(new LuckyGiftInfoView.IOnClickCallback() {
            @Override
            public void onClickNameList(View view) {
                startLuckNameListFragment();
            }

            @Override
            public void onClickRule(View view) {
                startRuleWebView();
            }
        });
        mDiamondValueTv = (TextView) mLayout.findViewById(com.ximalaya.ting.android.live.conchugc.R.id.live_tv_diamond_value);
        showNick();

        mDiamondRechargeTv2 = (TextView) mLayout.findViewById(R.id.live_tv_diamond_recharge);
        ViewStatusUtil.setViewsVisibility(View.GONE, mDiamondRechargeTv2);
        mCoinValueTv = new TextView(getContext());
        mCoinValueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCoinValueTv.setTextColor(0xFFFFFFFF);
        mCoinValueTv.setGravity(Gravity.CENTER);
        mCoinValueTv.setIncludeFontPadding(false);
        mCoinValueTv.setText("0");
        mCoinValueTv.setCompoundDrawablesWithIntrinsicBounds(com.ximalaya.ting.android.live.conchugc.R.drawable.live_ic_ugc_coin, 0,
                getDiamondRightArrowDrawableId(), 0);
        // The diamond chip's parent is cast to RelativeLayout; the coin chip goes in as its first
        // child so that the RIGHT_OF rule below can follow it.
        RelativeLayout parent = (RelativeLayout) mDiamondValueTv.getParent();
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(mCoinValueTv, 0, layoutParams);
        // Gives the coin chip a fixed id, which the diamond chip's RIGHT_OF rule refers to.
        mCoinValueTv.setId(com.ximalaya.ting.android.live.conchugc.R.id.framework_view_holder_position);
        GradientDrawable coinValueTvShape =
                DrawableUtil.newShapeBuilder().color(AppColors.withAlpha(Color.WHITE, 0.1f))
                        .cornerRadius(BaseUtil.dp2px(getContext(), 100)).build();
        mCoinValueTv.setBackground(coinValueTvShape);
        RelativeLayout.LayoutParams valueParams = (RelativeLayout.LayoutParams) mDiamondValueTv.getLayoutParams();
        valueParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        valueParams.addRule(RelativeLayout.RIGHT_OF, com.ximalaya.ting.android.live.conchugc.R.id.framework_view_holder_position);

        mDiamondValueTv.setCompoundDrawablePadding(BaseUtil.dp2px(getContext(), 5));
        mCoinValueTv.setCompoundDrawablePadding(BaseUtil.dp2px(getContext(), 5));
        GradientDrawable valueShap =
                DrawableUtil.newShapeBuilder().color(AppColors.withAlpha(Color.WHITE, 0.1f))
                        .cornerRadius(BaseUtil.dp2px(getContext(), 100)).build();
        mDiamondValueTv.setBackground(valueShap);
        mDiamondValueTv.setMinHeight(BaseUtil.dp2px(getContext(), 28));
        mCoinValueTv.setMinHeight(BaseUtil.dp2px(getContext(), 28));
        // Both chips start hidden. The final two lines of this method then make the diamond chip
        // visible and remove the coin chip from layout.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mCoinValueTv, mDiamondValueTv);

        mCoinValueTv.setPadding(padding8, 0, padding8, 0);
        mDiamondValueTv.setPadding(padding8, 0, padding8, 0);
        mCoinValueTv.setOnClickListener(this);
        mDiamondValueTv.setOnClickListener(this);

        // 会馆默认为钻石
        mCoinValueTv.setVisibility(View.GONE);
        mDiamondValueTv.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the gifts' charm values whatever the page is built with; set before the page is built.
     */
    public void setHideCharmValueForce(boolean hideCharmValueForce) {
        this.hideCharmValueForce = hideCharmValueForce;
    }

    /**
     * Builds the UGC gift page with the coin gift loader taken from the shared ConchHallGiftLoader
     * instance. The last argument becomes true whenever hideCharmValueForce is set.
     */
    @Override
    protected CommonGiftPage newCommonGiftPage(Activity context, ViewGroup viewRoot,
                                               CommonGiftPage.IOptionCallback optionCallback, int nobleLevel, boolean showLuckPanel) {
        return new ConchUGCGiftPage(context, viewRoot,
                BaseGiftLoader.getInstance(ConchHallGiftLoader.class).getUGCCoinGiftLoader(),
                optionCallback, nobleLevel, showLuckPanel || hideCharmValueForce);
    }

    /**
     * On failure it still displays the xiCoin value that the manager reports. Unlike the success
     * path it does not store that value, so coin sends keep checking the last confirmed balance.
     */
    @Override
    public void onBalanceUpdateError(int code, String message, long xiCoin) {
        if (canUpdateUi()) {
            mCoinValueTv.setText(String.valueOf(xiCoin));
        }
    }

    @Override
    public void onBalanceUpdateSuccess(long xiCoin) {
        // The text changes only while the UI can be updated, but mCoinValue is stored either way.
        if (canUpdateUi()) {
            mCoinValueTv.setText(String.valueOf(xiCoin));
        }
        this.mCoinValue = xiCoin;
    }

    /**
     * The two balance chips are handled here and return before the base handler runs. Every other
     * view goes to the base handler first, and the select-all toggle is then handled here.
     */
    @Override
    public void onClick(View view) {
        if (view == mCoinValueTv) {
            try {
                // 跳到金币充值页前，要关闭礼物列表面板
                dismiss();
                BaseFragment2 coinTaskListFragment = Router.getMainActionRouter().getFragmentAction().newCoinTaskListFragment();
                // Remembers the fragment's class and makes this dialog its finish callback, so
                // onFinishCallback can reopen the panel when that page closes.
                mCoinTaskFragmentCass = coinTaskListFragment.getClass();
                coinTaskListFragment.setCallbackFinish(this);
                ((MainActivity) BaseApplication.getMainActivity()).startFragment(coinTaskListFragment);
            } catch (Exception e) {
                // Failures from the router or from the MainActivity cast are only printed, and the
                // dialog stays dismissed.
                e.printStackTrace();
            }
            return;
        } else if (view == mDiamondValueTv) {
            // Passes recharge type 1 to goToCharge, which also sends the diamond click trace.
            goToCharge(1);
            return;
        } else if (view.getId() == R.id.live_tv_diamond_value) {
            return;
        }

        super.onClick(view);
        if (view.getId() == com.ximalaya.ting.android.live.conchugc.R.id.live_hall_select_all_user) {
            // Toggles select-all, copies the new state onto every receiver and redraws all rows.
            // notifyReceiverList then recomputes the button from the receivers.
            mIvSelectAllMic.setSelected(!mIvSelectAllMic.isSelected());
            updateSelectAllState(!mIvSelectAllMic.isSelected());
            List<GiftReceiverItem> list = mReceiversAdapter.getList();
            for (GiftReceiverItem item : list) {
                item.setSelected(mIvSelectAllMic.isSelected());
            }
            mReceiversAdapter.notifyItemRangeChanged(0, mReceiversAdapter.getItemCount());
            notifyReceiverList();
            // The second argument is read after the toggle, so it reports the new state.
            sendUserTracking("全麦按钮", mIvSelectAllMic.isSelected() ? "selected" : "unselected", "7017");
        }
    }

    /**
     * Sends a page-click event for this room. wholeMic always reflects the current select-all
     * state, separately from the item argument.
     */
    private void sendUserTracking(String module, String item, String id) {
        String status = mIvSelectAllMic.isSelected() ? "selected" : "unselected";
        new UserTracking()
                .setSrcPage("room")
                .setSrcModule(module)
                .setItem("button")
                .setItemId(item)
                .setId(id)
                .setSrcPageId(mRoomId)
                .putParam("wholeMic", status)
                .statIting("event", "pageClick");
    }

    /**
     * Updates select-all visibility on every call; single mode uses INVISIBLE, which keeps the
     * button's space. The adapter's single-check mode and the row are refreshed only when the mode
     * actually changes.
     */
    private void changeReceiverSelectMode(boolean isSingleMode) {
        LiveHelper.Logger2.log("changeReceiverSelectMode2: " + isSingleMode + ",mIsSingleMode:  " + mIsSingleMode);
        updateSelectBtnVisibility(isSingleMode ? View.INVISIBLE : View.VISIBLE);
        if (mIsSingleMode != isSingleMode) {
            mIsSingleMode = isSingleMode;
            mReceiversAdapter.setSingleCheck(isSingleMode);
            showOnMicList();
            notifyReceiverList();
            LiveHelper.Logger2.log("changeReceiverSelectMode2: mReceiversAdapter.setSingleCheck(isSingleMode)");
        }
    }

    /**
     * Whether the receiver adapter allows only one selection. It changes through
     * changeReceiverSelectMode, or directly in onTabIndicatorChanged.
     */
    private boolean mIsSingleMode;

    private void showOnMicList() {
        // 显示麦下列表
        boolean showReceiverList = mReceiverItems != null && mReceiverItems.size() > 0;
        showOrHideReceiverState(showReceiverList);
    }

    /**
     * Select-all means every user is selected, and the info button is enabled only when exactly
     * one user is. For example, three users with one selected turn select-all off and enable the
     * button. An empty adapter list hides the row and leaves both controls untouched.
     */
    private void notifyReceiverList() {
        List<GiftReceiverItem> currUsers = mReceiversAdapter.getList();
        if (currUsers.size() == 0) {
            showOrHideReceiverState(false);
            return;
        }
        boolean isSelectedAll = true;
        int selectedNum = 0;
        for (int i = 0; i < currUsers.size(); i++) {
            if (!currUsers.get(i).isSelected()) {
                isSelectedAll = false;
            } else {
                selectedNum++;
            }
        }
        if (mIvSelectAllMic != null) {
            mIvSelectAllMic.setSelected(isSelectedAll);
            updateSelectAllState(isSelectedAll);
        }
        if (mTvReceiverInfo != null) {
            mTvReceiverInfo.setEnabled(selectedNum == 1);
        }
    }

    /**
     * When the coin task page opened from the coin chip finishes, it reopens this dialog and
     * clears the remembered class so later callbacks fall through to the base. All other callbacks
     * go straight to the base.
     */
    @Override
    public void onFinishCallback(Class<?> callbackClass, int requestCode, Object... data) {
        if (mCoinTaskFragmentCass != null && callbackClass == mCoinTaskFragmentCass) {//金币赚取任务页面返回
            show();
            mCoinTaskFragmentCass = null;
        } else {
            super.onFinishCallback(callbackClass, requestCode, data);
        }
    }

    /**
     * First shows the coin or diamond chip according to isShowCoin, then decides the receiver row.
     * A null item hides the row. A package item shows the row only when getIfNeedMicUidParam
     * holds. A regular gift switches to single-select for box, coin or lucky gifts and then shows
     * the list.
     */
    @Override
    public void onGiftSelected(BaseItem selectedItem) {
        super.onGiftSelected(selectedItem);
        if (isShowCoin) {
            ViewStatusUtil.setViewsVisibility(View.GONE, mDiamondValueTv);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mCoinValueTv);

        } else {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mDiamondValueTv);
            ViewStatusUtil.setViewsVisibility(View.GONE, mCoinValueTv);
        }
        if (selectedItem == null) {
            showOrHideReceiverState(false);
            return;
        }
        if (selectedItem instanceof PackageInfo.Item) {
            if (getIfNeedMicUidParam()) {
                showOnMicList();
            } else {
                showOrHideReceiverState(false);
            }
        } else {
            if (selectedItem instanceof GiftInfoCombine.GiftInfo) {
                GiftInfoCombine.GiftInfo giftInfo = (GiftInfoCombine.GiftInfo) selectedItem;
                boolean isSingle = giftInfo.isBoxGift() || giftInfo.isCoinGift() || giftInfo.isLuckyGift();
                LiveHelper.Logger2.log("changeReceiverSelectMode1: " + isSingle + "  info：" + GsonUtils.toJson(giftInfo));
                changeReceiverSelectMode(isSingle);
            }
            showOnMicList();
        }
        // The second recharge label is hidden again at the end of every selection.
        ViewStatusUtil.setViewsVisibility(View.GONE, mDiamondRechargeTv2);
    }

    /**
     * The listener is registered before the base show and the balance refresh, so the refreshed
     * coin value reaches this dialog.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        CoinBalanceManager.getInstance().addCoinBalanceUpdateListener(this);
        super.onShow(dialog);
        CoinBalanceManager.getInstance().updateBalance();
        showUserListOrSingleUser();
    }

    /**
     * tabType 1000 shows the coin chip. -100 hides both chips and select-all. Any other type shows
     * the diamond chip and hides select-all only when a lucky gift is selected. Types -100, 2 and
     * 1000, or a selected lucky gift, then force single-select.
     */
    @Override
    public void onTabIndicatorChanged(int position, CommonGiftPage.PageItemInfo pageInfoOld) {
        super.onTabIndicatorChanged(position, pageInfoOld);
        sendUserTracking("打赏面板", pageInfoOld.tabName, "7016");
        trackTabChangeOrClick(pageInfoOld);
        if (pageInfoOld.tabType == 1000) {
            isShowCoin = true;
            mDiamondValueTv.setVisibility(View.GONE);
            mCoinValueTv.setVisibility(View.VISIBLE);
            updateSelectBtnVisibility(View.VISIBLE);
        } else if (pageInfoOld.tabType == -100) {
            isShowCoin = true;
            mDiamondValueTv.setVisibility(View.GONE);
            mCoinValueTv.setVisibility(View.GONE);
            updateSelectBtnVisibility(View.INVISIBLE);
        } else {
            isShowCoin = false;
            mDiamondValueTv.setVisibility(View.VISIBLE);
            mCoinValueTv.setVisibility(View.GONE);
            boolean isSelectGiftInfo = mBeanSelected instanceof GiftInfoCombine.GiftInfo && ((GiftInfoCombine.GiftInfo) mBeanSelected).isLuckyGift();
            updateSelectBtnVisibility(isSelectGiftInfo ? View.INVISIBLE : View.VISIBLE);

        }
        XmLogger2.log("ConchHallGiftDialog:", "onTabIndicatorChanged" + GsonUtils.toJson(pageInfoOld));
        boolean isSelectLuckGift = mBeanSelected instanceof GiftInfoCombine.GiftInfo && ((GiftInfoCombine.GiftInfo) mBeanSelected).isLuckyGift();
        XmLogger2.log("ConchHallGiftDialog:", "isSelectLuckGift" + isSelectLuckGift + "  mBeanSelected=" + mBeanSelected);
        if (pageInfoOld.tabType == -100 || pageInfoOld.tabType == 2 || pageInfoOld.tabType == 1000 || isSelectLuckGift) {
            changeReceiverSelectMode(true);
        } else {
            // Reached only when tabType is neither 1000 nor -100, so isShowCoin is false here. The
            // adapter returns to multi-select directly, without the row refresh that
            // changeReceiverSelectMode performs.
            mIsSingleMode = isShowCoin;
            mReceiversAdapter.setSingleCheck(mIsSingleMode);
        }
    }

    private long mLastTrackTimeMs;

    /**
     * Drops calls within 100 ms of the last sent trace. The timestamp moves only when a trace is
     * actually sent, so skipped calls do not extend the window.
     */
    private void trackTabChangeOrClick(CommonGiftPage.PageItemInfo commonGiftPage) {
        if (System.currentTimeMillis() - mLastTrackTimeMs < 100) {
            return;
        }
        if (commonGiftPage != null && !TextUtils.isEmpty(commonGiftPage.tabName)) {

            if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
                mLastTrackTimeMs = System.currentTimeMillis();
                LiveBaseAttributeRecord.getInstance()
                        .getBaseTrace()
                        .click(15793)
                        .put("currPage", "fmMainScreen")
                        .put("Item", commonGiftPage.tabName)
                        .a();
            }
        }

    }

    /**
     * Checks in order: info is non-null, the user is logged in (otherwise the login page opens),
     * the UI is live, a bean is selected, and the balance is enough. Consecutive gifts with a
     * count of at most 1 use sendConsecutiveGift unless they are box or hidden gifts, which are
     * only logged and reported. The send callback fires after any path that gets past the checks.
     */
    protected void sendCoinGift(GiftInfoCombine.GiftInfo info) {
        if (info == null) {
            return;
        }

        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(getActivity());
            return;
        }
        if (!canUpdateUi()) {
            return;
        }
        if (mBeanSelected == null) {
            CustomToast.showToast("请选中礼物");
            return;
        }
        // Cost is price times count; for example, worth 10 with count 3 needs at least 30 coins.
        // Before the first successful balance update mCoinValue is 0, so any positive cost is
        // refused.
        if (info.xiDiamondWorth * mGiftNum > mCoinValue) {
            CustomToast.showFailToast("金余额不足");
            return;
        }

        // isLiveTypeGift returns true in this class, so the branch depends only on the count and
        // isConsecutive.
        if (isLiveTypeGift() && mGiftNum <= 1 && info.isConsecutive) {
            if (info.isBoxGift()) {
                XmLogger2.log("SendGiftDialog", "isBoxDialog");
                XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", "SendCoinGift_FailLog | Type: android | ErrorMsg: mSelectedGiftInfo = " + new Gson().toJson(info) + "sendType = " + mSendType + "giftType = BoxGift");
            } else if (info.isHideGift()) {
                XmLogger2.log("SendGiftDialog", "isHideGift");
                XDCSCollectUtil.statErrorToXDCS("LiveGiftSend", "SendCoinGift_FailLog | Type: android | ErrorMsg: mSelectedGiftInfo = " + new Gson().toJson(info) + "sendType = " + mSendType + "giftType = HideGift");
            } else {
                sendConsecutiveGift(info);
            }
        } else {
            sendCommonGift(mGiftNum, info);
        }
        if (mSendCallback != null) {
            mSendCallback.onButtonClick(1);
        }
    }

    /**
     * Delegates to the base implementation unchanged.
     */
    @Override
    public void sendCommonGift(int giftNum, GiftInfoCombine.GiftInfo info) {
        super.sendCommonGift(giftNum, info);
    }

    /**
     * Builds a new send session from the dialog's current fields, stamps it with the current time
     * as conseUnifiedNo and passes it to mRepeatHitHand. The receiver starts as mReceiverUid and
     * is replaced by the first selected entry, so a session carries one receiver even in
     * multi-select.
     */
    @Override
    protected void sendConsecutiveGift(GiftInfoCombine.GiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }
        BaseGiftLoader.GiftSendSession hitRecord = createHitRecord();
        long conseUnifiedNo = System.currentTimeMillis();
        hitRecord.giftId = giftInfo.id;
        hitRecord.giftNum = mGiftNum;
        hitRecord.chatId = mChatId;
        hitRecord.liveId = mLiveId;
        hitRecord.price = giftInfo.xiDiamondWorth;
        hitRecord.receiverUid = mReceiverUid;
        hitRecord.isConsecutive = giftInfo.isConsecutive;
        hitRecord.roomId = mRoomId;
        hitRecord.giftType = giftInfo.giftType;
        hitRecord.sendGiftType = mSendType;
        hitRecord.conseUnifiedNo = conseUnifiedNo;
        hitRecord.friendMicUid = mFriendsMicUid;
        hitRecord.ownerUid = mOwnerUid;
        List<GiftReceiverItem> selectilst = getSelectedUsers();
        if (selectilst != null && selectilst.size() > 0) {
            for (GiftReceiverItem item : selectilst) {
                if (item.isSelected()) {
                    hitRecord.receiverUid = item.uid;
                    break;
                }
            }
        }
        if (mRepeatHitHand != null) {
            mRepeatHitHand.repeat(hitRecord, giftInfo);
        } else {
            CustomToast.showDebugFailToast("mRepeatHitHand == null!");
        }
    }

    /**
     * Gift type 1000 goes through sendCoinGift and its own balance check. Every other type uses
     * the base send and is traced afterwards with two events.
     */
    @Override
    protected void sendGift(GiftInfoCombine.GiftInfo giftInfo) {
        if (giftInfo.giftType == 1000) {
            sendCoinGift(giftInfo);
        } else {
            super.sendGift(giftInfo);
            sendUserTracking("打赏面板", "送礼", "7021");
            trackClickSendGift();

        }
    }

    /**
     * Passes 0 as the default uid, which skips the pager reset in the two-argument form.
     */
    public void setOnMicUsers(List<GiftReceiverItem> onMicUsers) {
        setOnMicUsers(onMicUsers, 0);
    }


    /**
     * Switches to one named receiver. The flag stays set until dismiss, so select-all stays hidden
     * in the meantime.
     */
    public void setUserInfoModel(GiftReceiverItem userInfoModel) {
        isSendSingleUser = true;
        mUserInfoModel = userInfoModel;
        showUserListOrSingleUser();
    }

    private boolean lastShowState;

    /**
     * Records the state, then toggles the row. The lucky-gift strip (only while it is visible) and
     * the wealth privilege view move above the row when it shows, or above the divider line when
     * it hides.
     */
    @Override
    public void showOrHideReceiverState(boolean show) {
        lastShowState = show;
        UIStateUtil.setVisibilityByFlag(show, 4, mSelectReceiverLayout);
        if (UIStateUtil.isVisible(mLuckyGiftInfoView)) {
            updateLayoutParams(show, mLuckyGiftInfoView);
        }
        updateLayoutParams(show, mWealthPrivilegeView);
    }

    /**
     * Does nothing before the row is inflated, or for views whose parent layout is not a
     * RelativeLayout. Otherwise it replaces the ABOVE rule with the row or with live_gift_line.
     */
    private void updateLayoutParams(boolean show, View affectedView) {
        if (mSelectReceiverLayout == null || affectedView == null) return;
        if (!(affectedView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) affectedView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ABOVE, show ? mSelectReceiverLayout.getId() : com.ximalaya.ting.android.live.conchugc.R.id.live_gift_line);
        affectedView.setLayoutParams(layoutParams);

    }

    /**
     * Empty hook, called from initView and showUserListOrSingleUser.
     */
    protected void showNick() {
    }

    private void trackUserInfoClick() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance()
                    .getBaseTrace()
                    .click(15796)
                    .put("currPage", "fmMainScreen")
                    .a();
        }
    }

    /**
     * Sent after each non-coin gift send, and only when base attribute data has been recorded.
     */
    private void trackClickSendGift() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance()
                    .getBaseTrace()
                    .click(15800)
                    .put("currPage", "fmMainScreen")
                    .a();
        }
    }

    private void trackClickXiDiamond() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance()
                    .getBaseTrace()
                    .click(15798)
                    .put("currPage", "fmMainScreen")
                    .a();
        }
    }

    /**
     * After the base update, restores this dialog's diamond icon, arrow and padding. It then picks
     * the visible chip from isShowCoin, the same way onGiftSelected does.
     */
    @Override
    protected void updateBackgroundByLoginStatsAndType() {
        super.updateBackgroundByLoginStatsAndType();
        ViewStatusUtil.setViewsVisibility(View.GONE, mDiamondRechargeTv2);
        mDiamondValueTv.setCompoundDrawablesWithIntrinsicBounds(com.ximalaya.ting.android.live.conchugc.R.drawable.live_ic_ugc_diamond_yellow, 0,
                getDiamondRightArrowDrawableId(), 0);
        mDiamondValueTv.setPadding(padding8, 0, padding8, 0);
        if (isShowCoin){
            mDiamondValueTv.setVisibility(View.GONE);
            mCoinValueTv.setVisibility(View.VISIBLE);
        }else {
            mDiamondValueTv.setVisibility(View.VISIBLE);
            mCoinValueTv.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty, so this dialog starts no panel ad request.
     */
    @Override
    protected void requestPanelAd() {
    }


    /**
     * A type 1 item opens the package's iting URL in a full-screen web page, with the item's
     * subType appended; subType 3, for example, adds "?_fullscreen=1&subType=3". It closes the
     * dialog only when the owner is a MainActivity. Other items must have a selected receiver when
     * getIfNeedMicUidParam holds, and then go to the loader with mReceiverUid and mGiftNum.
     */
    @Override
    protected void usePackageItem(PackageInfo.Item item) {
        if (item == null) {
            CustomToast.showFailToast("请选择物品");
            return;
        }
        if (1 == item.type && mGiftPage != null && mGiftPage.getPackageInfo() != null) {
            BaseFragment fragment = NativeHybridFragment.newInstanceByUrl(
                    mGiftPage.getPackageInfo().itingUrl + "?_fullscreen=1&subType=" + item.subType, true);
            if (getOwnerActivity() != null && getOwnerActivity() instanceof MainActivity) {
                ((MainActivity) getOwnerActivity()).startFragment(fragment);
                hideSend();
                dismiss();
            }
            return;
        }

        List<GiftReceiverItem> receiverUidList = getSelectedUsers();
        if (getIfNeedMicUidParam() && ToolUtil.isEmptyCollects(receiverUidList)) {
            CustomToast.showFailToast("请选择赠送人");
            return;
        }

        mGiftLoader.usePackageItem(item, mReceiverUid, mGiftNum);
    }

    /**
     * Returns early until initView has bound these views. With a single receiver model it shows
     * the send label and nickname and hides select-all. Otherwise it hides both labels, and hides
     * select-all only in coin mode.
     */
    protected void showUserListOrSingleUser() {
        if (mSendTxtView == null || mNickName == null || mIvSelectAllMic == null) return;
        if (mUserInfoModel != null) {
            mSendTxtView.setVisibility(View.VISIBLE);
            mNickName.setVisibility(View.VISIBLE);
            mNickName.setText(mUserInfoModel.nickname);
            updateSelectBtnVisibility(View.INVISIBLE);
        } else {
            if (isShowCoin) {
                updateSelectBtnVisibility(View.INVISIBLE);
            }

            mSendTxtView.setVisibility(View.GONE);
            mNickName.setVisibility(View.GONE);
            showNick();
        }
    }

    @Override
    protected void updateLuckyGiftState(boolean isLucky) {
        // Hides select-all for lucky gifts before the base updates its lucky state.
        updateSelectBtnVisibility(isLucky ? View.INVISIBLE : View.VISIBLE);
        super.updateLuckyGiftState(isLucky);
    }

    @Override
    public void updateSelectBtnVisibility(int visibility) {
        if (isSendSingleUser) {
            mIvSelectAllMic.setVisibility(View.INVISIBLE);
        } else {
            XmLogger2.log("updateSelectBtnVisibility", "" + visibility);
            mIvSelectAllMic.setVisibility(visibility);
        }
    }


    /**
     * Removes any rule dialog already attached under the same class-name tag, in the same
     * transaction that shows the new one. Repeated taps therefore replace the dialog rather than
     * stacking it.
     */
    private void startRuleWebView() {
        FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
        Fragment prev = mFragment.getChildFragmentManager().findFragmentByTag(ConchLuckyRuleDialogFragment.class.getSimpleName());
        if (null != prev) {
            transaction.remove(prev);
        }
        FireworkBaseDialogFragment dialogFragment = ConchLuckyRuleDialogFragment.Companion.newInstance(INFO_DIALOG_HEIGHT);
        dialogFragment.show(transaction, ConchLuckyRuleDialogFragment.class.getSimpleName());
    }


    /**
     * Set once when the instance is created, as the screen height times 0.59970015. For example, a
     * 2000 px screen gives 1199 px after truncation.
     */
    private int INFO_DIALOG_HEIGHT = (int) (BaseUtil.getScreenHeight(BaseApplication.getMyApplicationContext()) * 0.59970015F);

    /**
     * Same replace-then-show pattern as the rule dialog, under its own tag.
     */
    private void startLuckNameListFragment() {
        FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
        Fragment prev = mFragment.getChildFragmentManager().findFragmentByTag(ConchLuckyWinNameListDialogFragment.class.getSimpleName());
        if (null != prev) {
            transaction.remove(prev);
        }
        FireworkBaseDialogFragment dialogFragment = ConchLuckyWinNameListDialogFragment.Companion.newInstance(INFO_DIALOG_HEIGHT);
        dialogFragment.show(transaction, ConchLuckyWinNameListDialogFragment.class.getSimpleName());
    }

    /**
     * true selects the purple drawable, and false builds a fully rounded pill in 50% white.
     */
    protected void updateSelectAllState(boolean unSelected) {
        if (unSelected) {
            Drawable purpleBg = DrawableUtil.getPurpleDrawable();
            mIvSelectAllMic.setBackground(purpleBg);
        } else {
            GradientDrawable coinValueTvShape =
                    DrawableUtil.newShapeBuilder().cornerRadius(BaseUtil.dp2px(mContext, 100))
                            .color(AppColors.withAlpha(Color.WHITE, 0.5f)).build();
            mIvSelectAllMic.setBackground(coinValueTvShape);
        }
    }

    /**
     * 设置麦下用户
     *
     * @param onMicUsers
     * @param defaultUserId 默认选中的用户uid
     */
    public void setOnMicUsers(@NonNull List<GiftReceiverItem> onMicUsers, long defaultUserId) {
        XmLogger2.log("setOnMicUsers", "user list size:" + onMicUsers.size());
        XmLogger2.log("setOnMicUsers", "last defaultUserId:" + mDefaultUserId);
        XmLogger2.log("setOnMicUsers", "defaultUserId:" + defaultUserId);

        // Before initView only the list and default uid are stored, and initView replays them.
        mReceiverItems = onMicUsers;
        mDefaultUserId = defaultUserId;
        if (mReceiversAdapter != null) {

            mReceiversAdapter.updateList(mReceiverItems, defaultUserId);
            // Adopts the adapter's list afterwards, so later reads see exactly what the adapter
            // holds.
            mReceiverItems = mReceiversAdapter.getList();
            notifyReceiverList();
            if (null != mGiftPage) {
                // Rerunning selection for the current bean re-evaluates row visibility and select
                // mode against the new users.
                onGiftSelected(mGiftPage.getCurrentSelectedBean());
            }
        }
        // A positive default uid posts a jump to the first page, which runs on a later main-thread
        // pass. Zero or a negative uid leaves the page as it is.
        if (defaultUserId > 0) {
            if (null != mGiftPage && null != mGiftPage.getViewPager()) {
                mGiftPage.getViewPager().post(new Runnable() {
                    @Override
                    public void run() {
                        mGiftPage.getViewPager().setCurrentItem(0);
                    }
                });
            }
        }
    }
}
