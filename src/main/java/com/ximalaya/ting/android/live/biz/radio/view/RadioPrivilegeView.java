/*
 * Shows the guardian privilege panel: an optional pair of gold and bronze tabs, a tip label, a row
 * of privilege icons and an open button whose text and selected state follow the chosen tier.
 * Callers set the room and display mode with setInfo, then call bindData; bindData picks the
 * starting tier from showType, so setInfo must come first. Tab clicks re-render the same views
 * through selector. Clicks on the open button read the button's selected state to choose a path:
 * bronze opens a gift dialog, gold confirms and then sends a join request. The owning dialog is
 * closed through IPrivilegeViewCallBack.
 */
package com.ximalaya.ting.android.live.biz.radio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.biz.radio.GuardianGroupInfoProvider;
import com.ximalaya.ting.android.live.biz.radio.dialog.GuardianOpenByGiftDialog;
import com.ximalaya.ting.android.live.biz.radio.model.GuardOpenGiftInfo;
import com.ximalaya.ting.android.live.biz.radio.model.PrivilegeInfoBean;
import com.ximalaya.ting.android.live.biz.radio.request.CommonRequestForRadio;
import com.ximalaya.ting.android.live.common.biz.R;
import com.ximalaya.ting.android.live.common.lib.manager.LiveCommonDialogManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.List;
import java.util.Locale;

public class RadioPrivilegeView extends ConstraintLayout implements View.OnClickListener {

    //一次tab金贵
    public static final int SHOW_TYPE_ONE_TAB_GOLD = 1;

    //一次tab青铜
    public static final int SHOW_TYPE_ONE_TAB_NORMAL = 2;

    //两次tab金贵
    public static final int SHOW_TYPE_TWO_TAB_GOLD = 3;

    //两次tab青铜
    public static final int SHOW_TYPE_TWO_TAB_NORMAL = 4;

    public static final int NORMAL_TYPE = 0;

    public static final int GOLD_TYPE = 1;

    /**
     * Icon data for both tiers; null makes updatePrivilegeIcon clear the icon row.
     */
    private PrivilegeInfoBean mPrivilegInfo;

    private Button mBtnOpen;
    private TextView mTvGuardianTab;
    private TextView mTvGoldGuardianTab;
    private TextView mTvGuardianRightTips;
    private LinearLayout mPrivilegeLayout;

    /**
     * Kept from init and used for inflating, sizing and dialogs.
     */
    private Context mContext;
    /**
     * Defaults to an empty string in init, so the bronze button text never formats a null name.
     */
    private String mOpenGuardianGiftName;
    private GuardOpenGiftInfo mGuardOpenGiftInfo;
    private int mOpenGuardianGiftId;
    /**
     * Copied once from GuardianGroupInfoProvider during init; later changes in the provider are
     * not picked up by this view.
     */
    private long mPresideId;

    /**
     * Holds the last gift dialog so joinGuardian can dismiss it before it opens a new one.
     */
    private GuardianOpenByGiftDialog mOpenByGiftDialog;

    private long roomUid;
    private long roomId;
    /**
     * Expected to be one of the four SHOW_TYPE constants; the default 0 matches none, which gives
     * one tab row hidden and the bronze tier.
     */
    private int showType;

    private IPrivilegeViewCallBack callBack;

    public RadioPrivilegeView(Context context) {
        super(context);
        init(context);
    }

    public RadioPrivilegeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RadioPrivilegeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void bindData(PrivilegeInfoBean info) {
        mPrivilegInfo = info;
        selector();
    }

    /**
     * 初始化view
     */
    private void init(Context context) {
        //获取守护信息Provider
        if (GuardianGroupInfoProvider.getInstance() != null) {
            mPresideId = GuardianGroupInfoProvider.getInstance().getPresideId();
            mGuardOpenGiftInfo = GuardianGroupInfoProvider.getInstance().getGuardOpenGiftInfo();

            //获取开通守护特殊礼物信息
            mOpenGuardianGiftName = "";
            if (mGuardOpenGiftInfo != null) {
                if (!TextUtils.isEmpty(mGuardOpenGiftInfo.getGiftName())) {
                    mOpenGuardianGiftName = mGuardOpenGiftInfo.getGiftName();
                }
                mOpenGuardianGiftId = mGuardOpenGiftInfo.getGiftId();
            }
        }

        mContext = context;
        // Inflates with this view as parent and attaches, so the findViewById calls below search
        // the inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_biz_layout_open_guardian, this);

        mPrivilegeLayout = (LinearLayout) findViewById(R.id.live_ll_privilege_layout);
        mTvGoldGuardianTab = (TextView) findViewById(R.id.live_tv_tab_gold);
        mTvGuardianTab = (TextView) findViewById(R.id.live_tv_tab_normal);
        mTvGuardianRightTips = (TextView) findViewById(R.id.live_tv_right_tips);
        mBtnOpen = (Button) findViewById(R.id.live_btn_open);
        // Only the button gets a listener here; selector attaches the tab listeners, and only in
        // two-tab modes.
        mBtnOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Tab clicks re-render and log, then fall through to the button check below, which cannot
        // match their ids.
        if (R.id.live_tv_tab_gold == id) {
            selector(true);
            trackClickTab("黄金守护");
        } else if (R.id.live_tv_tab_normal == id) {
            selector(false);
            trackClickTab("青铜守护");
        } else if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        if (R.id.live_btn_open == id) {
            if (!UserInfoMannage.hasLogined()) {
                UserInfoMannage.gotoLogin(getContext());
                return;
            }
            // The button's selected flag mirrors the gold flag passed to selector, so unselected
            // means the bronze path.
            if (!mBtnOpen.isSelected()) {
                joinGuardian();
                if (callBack != null) {
                    // The owning dialog closes right after the gift dialog opens. The gold path
                    // keeps it open until the request finishes.
                    callBack.dissmissDialog();
                }
                trackClickJoin("青铜守护");
            } else {
                trackClickJoin("黄金守护");
                new ConfirmDialog(mContext)
                        .setTitleVisibility(false)
                        .setMessage("确认开通黄金守护吗？")
                        .setMsgGravity(Gravity.CENTER)
                        .setCancelBtn("取消")
                        .setOkBtn("开通", new DialogBuilder.DialogCallback() {
                            @Override
                            public void onExecute() {
                                joinGoldGuardian();
                            }
                        }).showConfirm();
            }
        }
    }

    /**
     * 加入黄金守护组
     */
    final void joinGoldGuardian() {
        // Disabled while the request is in flight so the user cannot send a second join. Both
        // callbacks re-enable it.
        mBtnOpen.setEnabled(false);
        CommonRequestForRadio.joinGoldGuardianGroup(true, roomId, mPresideId, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean object) {
                mBtnOpen.setEnabled(true);
                // Only an explicit true refreshes guardian info; null or false skips the refresh,
                // but the host dialog still closes.
                if (object != null && object) {
                    updateMyGuardInfo();
                }
                dismissJoinDialog();
            }

            @Override
            public void onError(int code, String message) {
                mBtnOpen.setEnabled(true);
                // On error the host dialog stays open; it closes only if the recharge-or-toast
                // helper runs its executed callback.
                LiveCommonDialogManager.showRechargeOrToast(BaseApplication.getTopActivity(), code, message, new LiveCommonDialogManager.IRechargeXiDiamond() {
                    @Override
                    public void executed() {
                        dismissJoinDialog();
                    }
                });
            }
        });
    }

    /**
     * 加入守护
     */
    private void joinGuardian() {
        // Dismisses any earlier gift dialog so repeated opens do not stack dialogs.
        if (mOpenByGiftDialog != null) {
            mOpenByGiftDialog.dismiss();
        }
        mOpenByGiftDialog = new GuardianOpenByGiftDialog(getContext());
        // Passes the gift name and id from init and the room ids from setInfo. If setInfo was
        // never called, both room ids are 0.
        mOpenByGiftDialog.setInfo(mOpenGuardianGiftName, mOpenGuardianGiftId, roomUid, roomId);
        mOpenByGiftDialog.show();
    }

    private void trackClickJoin(String tabName) {
        // Each tracking call is skipped when no base attribute data has been recorded.
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15807)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .put("hasGuardian", "" + LiveBaseAttributeRecord.getInstance().hasGuardian)
                    .put("tabName", tabName)
                    .createTrace();
        }
    }

    private void trackClickTab(String itemName) {
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15804)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("hasGuardian", "" + LiveBaseAttributeRecord.getInstance().hasGuardian)
                    .put("Item", itemName)
                    .createTrace();
        }
    }

    /**
     * 更新我的守护信息
     */
    private void updateMyGuardInfo() {
        // Asks the provider to reload guardian group data for the same preside id used for the
        // join.
        GuardianGroupInfoProvider.getInstance().getGuardianGroupInfo(mPresideId);
    }

    private void selector() {
        // The starting tier is gold for SHOW_TYPE_ONE_TAB_GOLD and SHOW_TYPE_TWO_TAB_GOLD; every
        // other value, including unset, starts on bronze.
        selector(showType == SHOW_TYPE_ONE_TAB_GOLD || showType == SHOW_TYPE_TWO_TAB_GOLD);
    }

    private void selector(boolean gold) {
        if (showTwoTab()) {
            mTvGoldGuardianTab.setVisibility(View.VISIBLE);
            mTvGuardianTab.setVisibility(View.VISIBLE);

            mTvGoldGuardianTab.setOnClickListener(this);
            mTvGuardianTab.setOnClickListener(this);

            // Overwritten by the block below, which sets both tabs from the gold flag.
            mTvGoldGuardianTab.setSelected(true);
        } else {
            mTvGoldGuardianTab.setVisibility(View.GONE);
            mTvGuardianTab.setVisibility(View.GONE);
        }
        if (showTwoTab()) {
            // Selection and bold text mark the active tab. Exactly one of the two tabs is selected
            // and bold at a time.
            mTvGoldGuardianTab.setSelected(gold);
            mTvGuardianTab.setSelected(!gold);

            mTvGoldGuardianTab.setTypeface(gold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvGuardianTab.setTypeface(!gold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        mTvGuardianRightTips.setText(gold ? "黄金守护特权" : "青铜守护特权");
        mTvGuardianRightTips.setSelected(gold);

        // The gold price is a fixed string, while the bronze text inserts the gift name from init.
        String btnText = gold ? "5200喜钻 立即开通7天" : String.format(Locale.CHINA, "赠送%s 立即开通7天", mOpenGuardianGiftName);
        mBtnOpen.setText(btnText);
        // This state is what onClick reads to pick the bronze or gold join path.
        mBtnOpen.setSelected(gold);

        updatePrivilegeIcon(gold);
    }

    private boolean showTwoTab() {
        return showType == SHOW_TYPE_TWO_TAB_GOLD || showType == SHOW_TYPE_TWO_TAB_NORMAL;
    }

    /**
     * 更新守护特权图标
     */
    private void updatePrivilegeIcon(boolean gold) {
        // Every branch that has nothing to show empties the row, so icons from the other tier
        // never stay on screen.
        if (mPrivilegInfo == null) {
            mPrivilegeLayout.removeAllViews();
            return;
        }

        List<PrivilegeInfoBean.PrivilegeIcon> privileges = null;
        if (gold) {
            if (mPrivilegInfo.goldPrivilege != null) {
                privileges = mPrivilegInfo.goldPrivilege.privileges;
            }
        } else {
            if (mPrivilegInfo.generalPrivilege != null) {
                privileges = mPrivilegInfo.generalPrivilege.privileges;
            }
        }

        if (ToolUtil.isEmptyCollects(privileges)) {
            mPrivilegeLayout.removeAllViews();
            return;
        }

        // The width uses the full list size, including null entries that the loop skips, so null
        // entries leave the visible items narrower.
        int leagth = privileges.size();

        int itemWidth;
        if (leagth <= 5) {
            // Up to five items share the screen width evenly; for example, 3 items on a 1080 px
            // screen get 360 px each.
            itemWidth = BaseUtil.getScreenWidth(mContext) / leagth;
        } else {
            // With more than five items, the screen is cut into ninths using integer division, and
            // each item takes two: on a 1080 px screen, 1080 / 9 = 120, so each item is 240 px
            // wide.
            float width = BaseUtil.getScreenWidth(mContext) / 9;
            itemWidth = (int) width * 2;
        }

        if (mPrivilegeLayout.getChildCount() != 0) {
            mPrivilegeLayout.removeAllViews();
        }

        for (int i = 0, len = leagth; i < len; i++) {

            PrivilegeInfoBean.PrivilegeIcon privilege = privileges.get(i);

            if (privilege == null) {
                continue;
            }

            // Inflating with the row as parent but not attached gives the item
            // LinearLayout.LayoutParams, which makes the cast below hold.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.live_biz_item_dialog_guardian_privilege, mPrivilegeLayout, false);
            ImageView imgIcon = itemView.findViewById(R.id.live_iv_privilege);
            TextView tvPrivilege = itemView.findViewById(R.id.live_tv_privilege);

            // Passing -1 as the last argument means no default image resource is given.
            ImageManager.from(mContext).displayImage(imgIcon, privilege.iconUrl, -1);

            // An empty name leaves the layout's default text in place.
            if (!TextUtils.isEmpty(privilege.name)) {
                tvPrivilege.setText(privilege.name);
            }

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) params;
            itemParams.width = itemWidth;

            mPrivilegeLayout.addView(itemView, itemParams);
        }
    }

    /**
     * Only stores values; nothing re-renders until bindData or a tab click calls selector.
     */
    public void setInfo(long roomUid, long roomId, int showType) {
        this.roomUid = roomUid;
        this.roomId = roomId;
        this.showType = showType;
    }

    public void setPrivilegeViewCallBack(IPrivilegeViewCallBack callBack) {
        this.callBack = callBack;
    }

    private void dismissJoinDialog() {
        if (callBack != null) {
            callBack.dissmissDialog();
        }
    }

    /**
     * Lets the host close the dialog that holds this view, after a bronze open or after a gold
     * request finishes.
     */
    public interface IPrivilegeViewCallBack {
        void dissmissDialog();
    }

}
