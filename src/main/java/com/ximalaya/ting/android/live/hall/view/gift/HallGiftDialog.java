/*
 * Gift panel dialog for a hall room that adds a row of receiver candidates above the gift pager
 * and feeds the chosen users to HallGiftLoader. initView inflates the row and wires a
 * ReceiverAdapter, and setOnMicUsers replaces the candidates. After that, the selected gift, the
 * current tab and the select-all button decide whether the row shows, whether one or many users
 * can be picked, and what getSelectedUsers returns. The loader calls back into getSelectedUsers,
 * getIfNeedMicUidParam and getRoomUid when it builds send and use-item requests. SendBuilder
 * copies room id, owner uid and the profile callback onto the dialog after the base build.
 */
package com.ximalaya.ting.android.live.hall.view.gift;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.conchugc.view.gift.ConchHallGiftDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.CommonGiftPage;
import com.ximalaya.ting.android.live.common.lib.gift.panel.SendGiftDialog;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.BaseItem;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftInfoCombine;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.GiftPanelAd;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HallGiftDialog extends SendGiftDialog<HallGiftLoader> {

    /**
     * Uid of the room owner, set by SendBuilder; sent as ownerUid or anchorUid, and used as the
     * only receiver for owner-only package items.
     */
    private long mRoomUid;
    private View mSelectReceiverLayout;
    /**
     * 选择全麦的view , 单击选择和再次单击去除全选
     */
    private ImageView mIvSelectAllMic;
    /**
     * Holds the receiver list once setOnMicUsers has run with a view; its getList() is what every
     * selection check reads, so it must exist before getSelectedUsers or notifyReceiverList is
     * called.
     */
    private ReceiverAdapter mReceiversAdapter;
    /**
     * 选择展示用户信息的view
     */
    private TextView mTvReceiverInfo;

    /**
     * 默认选中的用户id
     */
    private long mDefaultUserId;
    /**
     * Candidate list; it is switched to the adapter's own list after each update, and whether it
     * is empty decides in showOnMicList whether the row is shown.
     */
    private List<GiftReceiverItem> mReceiverItems;
    /**
     * 是否为单选模式
     */
    private boolean mIsSingleMode;
    /**
     * Opens a user's profile when the info text is clicked; may be null, in which case the click
     * only closes the dialog.
     */
    private ConchHallGiftDialog.OnShowUserInfo mOnShowUserInfo;

    /**
     * Time of the last tab-change trace that was actually sent, used to drop repeats within 100
     * ms.
     */
    private long mLastTrackTimeMs;

    @Override
    protected boolean isLiveTypeGift() {
        return false;
    }

    @Override
    protected boolean isDarkMode() {
        return true;
    }

    @Override
    protected void goToCharge(int count) {
        super.goToCharge(count);
        // Traces the recharge click after the base class has handled the charge flow.
        trackClickXiDiamond();
    }

    private boolean lastShowState;

    /**
     * 显示或隐藏选择收礼人的区域
     */
    @Override
    public void showOrHideReceiverState(boolean isReceiverPanelShow) {
        this.lastShowState = isReceiverPanelShow;

        // Toggles the receiver row, then re-anchors the views that sit on top of it so they follow
        // whatever is visible below them.
        UIStateUtil.setVisibilityByFlag(isReceiverPanelShow, 4, mSelectReceiverLayout);
        // The lucky-gift info view is re-anchored only while it is visible; the wealth privilege
        // view is re-anchored on every call.
        if (UIStateUtil.isVisible(mLuckyGiftInfoView)) {
            updateLayoutParams(isReceiverPanelShow, mLuckyGiftInfoView);
        }
        updateLayoutParams(isReceiverPanelShow, mWealthPrivilegeView);
    }

    /**
     * Anchors target above the receiver row when it is shown, else above live_gift_line, so no gap
     * is left where the hidden row was. Does nothing before initView has inflated the row, when
     * target is null, or when it is not laid out in a RelativeLayout.
     */
    private void updateLayoutParams(boolean show, View target) {
        if (mSelectReceiverLayout == null) {
            return;
        }

        if (target != null && target.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, show ? mSelectReceiverLayout.getId() : R.id.live_gift_line);
            target.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The receiver row is inflated into a ViewStub in the base layout; ViewStub.inflate works
        // once per stub, so this method must not run twice on the same layout.
        ViewStub viewStub = (ViewStub) mLayout.findViewById(R.id.live_vs_gift_pager_top);
        viewStub.setLayoutResource(R.layout.live_hall_include_gift_dialog_top);
        mSelectReceiverLayout = viewStub.inflate();

        ViewGroup.LayoutParams layoutParams = mSelectReceiverLayout.getLayoutParams();
        // The inflated row gets a fixed height of 55 dp, overriding the layout's own height.
        layoutParams.height = BaseUtil.dp2px(getContext(), 55);
        mSelectReceiverLayout.setLayoutParams(layoutParams);

        // Shown by default; the setOnMicUsers call below may hide it again when there are no
        // candidates.
        showOrHideReceiverState(true);

        mIvSelectAllMic = (ImageView) mSelectReceiverLayout.findViewById(R.id.live_hall_select_all_user);
        RecyclerView recyclerView = (RecyclerView) mSelectReceiverLayout.findViewById(R.id.live_hall_rv_users);
        mTvReceiverInfo = (TextView) mSelectReceiverLayout.findViewById(R.id.live_hall_selected_user_info);

        // setOnMicUsers may already have stored a list before the view existed; otherwise an empty
        // list is used so the adapter never receives null.
        if (mReceiverItems == null) {
            mReceiverItems = new ArrayList<>();
        }

        mReceiversAdapter = new ReceiverAdapter(getContext(), mReceiverItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(mReceiversAdapter);

        // Any item click recomputes the select-all icon and the info button from the selection
        // flags.
        mReceiversAdapter.setOnItemClickListener(new ReceiverAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position, GiftReceiverItem item, boolean isInit) {
                notifyReceiverList();
            }
        });

        mIvSelectAllMic.setOnClickListener(this);
        mTvReceiverInfo.setOnClickListener(this);
        // Replays the list and default uid stored before the adapter existed, now that the adapter
        // can take them and the gift selection can be re-evaluated.
        setOnMicUsers(mReceiverItems, mDefaultUserId);

        // Both views start anchored above the receiver row; the casts assume their parents are
        // RelativeLayouts. showOrHideReceiverState moves them later.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mLuckyGiftInfoView.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.ABOVE, mSelectReceiverLayout.getId());
        mLuckyGiftInfoView.setLayoutParams(layoutParams1);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mWealthPrivilegeView.getLayoutParams();
        layoutParams2.addRule(RelativeLayout.ABOVE, mSelectReceiverLayout.getId());
        mWealthPrivilegeView.setLayoutParams(layoutParams2);
    }

    @Override
    protected boolean canUseNobleDiamond() {
        return true;
    }

    @Override
    protected boolean canBaseGiftDialogUploadTabIndicatorChangedUserTracking() {
        return false;
    }

    protected HallGiftDialog(Activity activity) {
        super(activity, STYLE_TRANSPARENT);
    }

    @Override
    protected void requestPanelAd() {
        // mPanelRequesting blocks overlapping requests; it is cleared on success and on error so a
        // later call can retry, and the ad is replaced and redrawn only when panelAdChanged
        // reports a difference.
        if (mPanelRequesting) return;
        mPanelRequesting = true;
        Map<String, String> map = LiveHelper.buildNoCacheParams();
        map.put("roomId", String.valueOf(mRoomId));
        map.put("channel", String.valueOf(1));
        HallApi.requestGiftPanelAd(map, new IDataCallBack<GiftPanelAd[]>() {
            @Override
            public void onSuccess(@Nullable GiftPanelAd[] object) {
                mPanelRequesting = false;
                if (panelAdChanged(object)) {
                    mPanelAds = object;
                    updateGiftPanelAd();
                }
            }

            @Override
            public void onError(int code, String message) {
                mPanelRequesting = false;
            }
        });
    }

    @Override
    public void onGiftSelected(BaseItem itemBean) {
        super.onGiftSelected(itemBean);
        // No selection hides the row.
        if (itemBean == null) {
            showOrHideReceiverState(false);
            return;
        }

        // A package item shows the row only when getIfNeedMicUidParam says it needs a receiver.
        if (itemBean instanceof PackageInfo.Item) {
            if (getIfNeedMicUidParam()) {
                showOnMicList();
            } else {
                showOrHideReceiverState(false);
            }
        } else if (itemBean instanceof GiftInfoCombine.GiftInfo) {
            // A regular gift switches to single selection when it is a box gift, a lot gift or
            // giftType 8, and back to multiple selection otherwise, then shows the row if there
            // are candidates; any other item type only shows the row.
            GiftInfoCombine.GiftInfo giftInfo = (GiftInfoCombine.GiftInfo) itemBean;
            boolean needChangeMode = false;
            if (giftInfo.isBoxGift() || giftInfo.giftType == 8 || giftInfo.isLotGift()) {
                needChangeMode= true;
            }
            changeReceiverSelectMode(needChangeMode);
            showOnMicList();
        } else {
            showOnMicList();
        }
    }

    /**
     * 检查是否需要传入选人的参数
     */
    public boolean getIfNeedMicUidParam() {
        // True only for a selected package item of type 2 with subType 1, or with subType 7 and
        // customInnerType 2000. For example, type 2, subType 7, customInnerType 2001 gives false,
        // and getSelectedUsers sends that item to the room owner instead.
        if (mBeanSelected instanceof PackageInfo.Item) {
            PackageInfo.Item item = (PackageInfo.Item) mBeanSelected;

            // type=2&&（subType=1||subType=7&&customInnerType=2000）
            if (2 == item.type) {

                if (1 == item.subType) {
                    return true;

                } else if (7 == item.subType && 2000 == item.customInnerType) {
                    return true;
                }
            }
        }

        return false;
    }

    public void setOnMicUsers(List<GiftReceiverItem> receiverItems) {
        // Sets candidates with no default selection, passing uid 0.
        setOnMicUsers(receiverItems, 0);
    }

    /**
     * Stores the list and default uid; before initView they are only kept for later. Once the
     * adapter exists it takes the list, the field is switched to the adapter's list so both refer
     * to the same data, the controls are refreshed, and the current gift is re-evaluated so row
     * visibility and selection mode follow the new list.
     */
    public void setOnMicUsers(@NonNull List<GiftReceiverItem> receiverItems, long defaultSelectedUid) {
        mReceiverItems = receiverItems;
        mDefaultUserId = defaultSelectedUid;
        if (mReceiversAdapter != null) {
            mReceiversAdapter.updateList(mReceiverItems, defaultSelectedUid);
            mReceiverItems = mReceiversAdapter.getList();
            notifyReceiverList();

            if (mGiftPage != null) {
                onGiftSelected(mGiftPage.getCurrentSelectedBean());
            }
        }
    }

    private void notifyReceiverList() {
        // Recomputes the select-all icon and the info button from the adapter's flags; an empty
        // list hides the row and leaves both controls as they were. Example: three users with two
        // selected gives isAllMic false and selectedCount 2, so the info button is disabled; it is
        // enabled only with exactly one selected.
        List<GiftReceiverItem> devices = mReceiversAdapter.getList();
        if (devices.size() == 0) {
            showOrHideReceiverState(false);
            return;
        }

        int selectedCount = 0;
        boolean isAllMic = true;
        for (int i = 0; i < devices.size(); i++) {
            if (!devices.get(i).isSelected()) {
                isAllMic = false;
            } else {
                selectedCount++;
            }
        }
        if (mIvSelectAllMic != null) {
            mIvSelectAllMic.setSelected(isAllMic);
        }
        if (mTvReceiverInfo != null) {
            mTvReceiverInfo.setEnabled(selectedCount == 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.live_hall_select_all_user) {
            // Toggles the icon first, then copies its new state to every candidate, so a second
            // click clears everyone.
            mIvSelectAllMic.setSelected(!mIvSelectAllMic.isSelected());
            List<GiftReceiverItem> devices = mReceiversAdapter.getList();
            for (GiftReceiverItem device : devices) {
                device.setSelected(mIvSelectAllMic.isSelected());
            }

            mReceiversAdapter.notifyDataSetChanged();
            notifyReceiverList();
            sendUserTracking("全麦按钮",mIvSelectAllMic.isSelected() ? "selected" : "unselected", "7017");

        } else if (i == R.id.live_hall_selected_user_info) {
            // Opens the profile of the first selected user only; the dialog is dismissed even when
            // there is no callback or no selection.
            if (mOnShowUserInfo != null && getSelectedUsers() != null && getSelectedUsers().size() > 0) {
                mOnShowUserInfo.showUserInfo(getSelectedUsers().get(0).uid);
            }
            dismiss();
            sendUserTracking("打赏面板","资料","7018");
            trackUserInfoClick();
        }
    }

    private void sendUserTracking(String srcModule, String item, String id) {
        // Reports a click with the current select-all state attached as wholeMic; it reads
        // mIvSelectAllMic, so initView must have run first.
        String wholeMicState;
        if (mIvSelectAllMic.isSelected()) {
            wholeMicState = "selected";
        } else {
            wholeMicState = "unselected";
        }
        new UserTracking().setSrcPage("room")
                .setSrcModule(srcModule)
                .setItem("button")
                .setItemId(item)
                .setId(id)
                .setSrcPageId(mRoomId)
                .putParam("wholeMic",wholeMicState)
                .statIting("event", "pageClick");
    }

    /**
     * 获取房主uid
     */
    public long getRoomUid() {
        return mRoomUid;
    }

    @Override
    protected void usePackageItem(PackageInfo.Item item) {
        if (item == null) {
            CustomToast.showFailToast("请选择物品");
            return;
        }

        // Type 1 items are not sent. With package info present, they open the package's web page
        // with the item's subType appended, for example subType 3 yields url +
        // "?_fullscreen=1&subType=3". The panel closes only when its owner is a MainActivity, and
        // the method returns either way. Without package info the flow falls through to the
        // receiver check.
        if (1 == item.type) {
            if (mGiftPage != null && mGiftPage.getPackageInfo() != null) {
                String url = mGiftPage.getPackageInfo().itingUrl;
                String targetUrl = url + "?_fullscreen=1&subType=" + item.subType;
                BaseFragment fragment = NativeHybridFragment.newInstanceByUrl(targetUrl, true);
                if (getOwnerActivity() != null && getOwnerActivity() instanceof MainActivity) {
                    ((MainActivity) getOwnerActivity()).startFragment(fragment);
                    hideSend();
                    dismiss();
                }
                return;
            }
        }

        List<GiftReceiverItem> selectedUsers = getSelectedUsers();
        // Items that need a receiver are rejected with a toast when none is selected.
        if (getIfNeedMicUidParam() && ToolUtil.isEmptyCollects(selectedUsers)) {
            CustomToast.showFailToast("请选择赠送人");
            return;
        }

        mGiftLoader.usePackageItem(item, mReceiverUid, mGiftNum);
    }

    public List<GiftReceiverItem> getSelectedUsers() {
        // Returns a new list on each call, so callers may keep or change it.
        List<GiftReceiverItem> receiverUids = new ArrayList<>();
        if (mBeanSelected instanceof PackageInfo.Item) {
            PackageInfo.Item mBeanSelected = (PackageInfo.Item) this.mBeanSelected;
            // 这类道具只送给房主
            if (2 == mBeanSelected.type
                    && 7 == mBeanSelected.subType
                    && 2001 == mBeanSelected.customInnerType) {
                GiftReceiverItem mRoom = new GiftReceiverItem();
                mRoom.uid = mRoomUid;
                receiverUids.add(mRoom);
                return receiverUids;
            }
        }

        // Otherwise the selected candidates are returned in list order; the result may be empty.
        List<GiftReceiverItem> users = mReceiversAdapter.getList();
        for (GiftReceiverItem user : users) {
            if (user.isSelected()) {
                receiverUids.add(user);
            }
        }
        return receiverUids;
    }

    @Override
    protected void sendGift(GiftInfoCombine.GiftInfo selectedGift) {
        super.sendGift(selectedGift);
        // Traces the send after the base class has started sending.
        sendUserTracking("打赏面板","送礼","7021");
        trackClickSendGift();
    }

    @Override
    public void sendCommonGift(int sendType, GiftInfoCombine.GiftInfo selectedGift) {
        super.sendCommonGift(sendType, selectedGift);
    }

    @Override
    public void onTabIndicatorChanged(int position, CommonGiftPage.PageItemInfo currentTab) {
        super.onTabIndicatorChanged(position, currentTab);
        // A tab counts as the bag by its name or by tabType 2 or 6. Entering it forces single
        // selection, but leaving it does not switch back here; onGiftSelected resets the mode when
        // a regular gift is picked.
        boolean isBag = "背包".equals(currentTab.tabName) || 2 == currentTab.tabType || 6 == currentTab.tabType;
        if (isBag) {
            changeReceiverSelectMode(true);
        }
        sendUserTracking("打赏面板", currentTab.tabName,"7016");
        trackTabChangeOrClick(currentTab);
    }

    private void changeReceiverSelectMode(boolean enableSingleMode) {
        LiveHelper.Logger2.log("changeReceiverSelectMode: " + enableSingleMode + ",mIsSingleMode:  " + mIsSingleMode);
        // Acts only when the mode actually changes. In single mode the select-all button is hidden
        // and the adapter allows one check; then the row and controls are refreshed.
        if (this.mIsSingleMode != enableSingleMode) {
            UIStateUtil.setVisibleOrGone(!enableSingleMode, mIvSelectAllMic);
            this.mIsSingleMode = enableSingleMode;
            mReceiversAdapter.setSingleCheck(enableSingleMode);
            showOnMicList();
            notifyReceiverList();
        }
    }

    private void showOnMicList() {
        // The row shows only when there is at least one candidate.
        if (mReceiverItems != null && mReceiverItems.size() > 0) {
            showOrHideReceiverState(true);
        } else {
            showOrHideReceiverState(false);
        }
    }

    /**
     * Builds the dialog through the base Builder, then copies room id, owner uid and profile
     * callback onto it.
     */
    public static class SendBuilder extends Builder<HallGiftDialog> {
        private long mRoomId;
        private long mRoomUid;
        private ConchHallGiftDialog.OnShowUserInfo mOnShowUserInfo;

        public SendBuilder(Activity activity, @NonNull Long roomId, @NonNull Long roomUid) {
            super(activity);
            this.mRoomId = roomId;
            this.mRoomUid = roomUid;
        }

        public SendBuilder setOnShowUserInfo(ConchHallGiftDialog.OnShowUserInfo onShowUserInfo) {
            mOnShowUserInfo = onShowUserInfo;
            return this;
        }

        @Override
        public HallGiftDialog build() {
            HallGiftDialog dialog = super.build();
            if (dialog != null) {
                dialog.mRoomId = mRoomId;
                dialog.mRoomUid = mRoomUid;
                dialog.mOnShowUserInfo = mOnShowUserInfo;
                // Turns off the send-success pop-up and uses the hall gift category, 7, as the
                // send type.
                dialog.showSendSuccessPop = false;
                dialog.mSendType = HallGiftLoader.GIFT_CATEGORY_HALL;
            }
            return dialog;
        }
    }

    private void trackUserInfoClick() {
        // Each of these traces is sent only when base attribute data has been recorded.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().click(15796).put("currPage", "fmMainScreen").send();
        }
    }

    private void trackClickXiDiamond() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().click(15798).put("currPage", "fmMainScreen").send();
        }
    }

    private void trackClickSendGift() {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace().click(15800).put("currPage", "fmMainScreen").send();
        }
    }

    private void trackTabChangeOrClick(CommonGiftPage.PageItemInfo currentTab){
        long currentTime = System.currentTimeMillis();
        // 短时间内重复触发只埋点一次
        if (currentTime - mLastTrackTimeMs < 100) {
            return;
        }

        if (currentTab == null || TextUtils.isEmpty(currentTab.tabName)) {
            return;
        }

        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            mLastTrackTimeMs = System.currentTimeMillis();
            LiveBaseAttributeRecord.getInstance().getBaseTrace().click(15793).put("currPage", "fmMainScreen").put("Item", currentTab.tabName).send();
        }
    }
}
