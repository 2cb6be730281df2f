/*
 * Shows a user's profile card in a hall chat room, and uses the viewer's role to decide which
 * mute, admin, compere, report and invite-to-mic controls appear. The base dialog loads the
 * profile. requestBizInfo fetches the room-specific role and mute flag into mBizUserInfo, and when
 * the last pending load finishes, showAdminReportAndTargetForbidden sets the mute badge, admin
 * button and report button. The admin button opens a bottom menu whose item ids pick a server
 * request, and each request's success rewrites the cached role or mute flag locally. Roles are
 * plain ints in mOperaterRole and the target's roleType, and a smaller number outranks a larger
 * one.
 */
package com.ximalaya.ting.android.live.hall.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.entity.EntBizUserInfo;
import com.ximalaya.ting.android.live.common.lib.userprofilecard.BaseChatRoomUserInfoDialog;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.dialog.BottomMenuDialog;
import com.ximalaya.ting.android.live.common.view.widget.BottomMenuByTextDialog;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大厅用户信息展示
 *
 */
public class EntHallUserInfoDialog extends BaseChatRoomUserInfoDialog<EntBizUserInfo> {

    /**
     * Root room view, used as the hosting fragment through the constructor's cast, for mode
     * checks, private chat, activity lookup and the message manager.
     */
    private IEntHallRoom.IView mRootComponent;
    /**
     * The viewer's role value. It is set at construction, can be replaced through setOperateRole,
     * and is read by every permission check below.
     */
    private int mOperaterRole;

    public EntHallUserInfoDialog(Context context, IEntHallRoom.IView rootComponent, long targetUid, int operateRole) {
        // rootComponent must also be a BaseFragment2, since the cast here throws
        // ClassCastException otherwise.
        super(context, (BaseFragment2) rootComponent, targetUid);
        mRootComponent = rootComponent;
        mOperaterRole = operateRole;
    }

    @Override
    protected void goToPersonalPage(final View view) {
        super.goToPersonalPage(view);
        // The base class handles navigation first, then the "主页" label is sent as a click event.
        sendUserTracking("主页");
    }

    @Override
    protected void startTalkViewFragment() {
        // Private chat opens only when the target uid is positive, the nickname is loaded and the
        // root view exists; otherwise the tap does nothing.
        if (mTargetUid > 0 && mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getNickname()) && mRootComponent != null) {
            mRootComponent.showPrivateChatView(mTargetUid, mUserInfo.getNickname());
        }
    }

    @Override
    protected void updateBottomUI() {
        // The invite button appears only for a managing operator in a room that is not in radio
        // mode.
        boolean isMode = mRootComponent != null
                && !mRootComponent.isRadioMode()
                && isOperaterManager();
        if (isMode) {
            UIStateUtil.showViews(mInviteJoinBorder, mBottomInviteJoinTv);
            mBottomInviteJoinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A false result from OneClickHelper ends the click with no action and no
                    // tracking.
                    if (!OneClickHelper.getInstance().onClick(v)) {
                        return;
                    }
                    if (mRootComponent == null) {
                        return;
                    }
                    // In mode 2 the operator chooses between two mic types. Every other mode sends
                    // invite type 0 at once.
                    if (mRootComponent.getMode() == 2) {
                        showInviteJoinBottomDialog();
                    } else {
                        sendInviteJoinMic(0);
                    }
                    sendUserTracking("邀TA上麦");
                }
            });
            // With the fifth button visible, icons are removed from the other four, all five are
            // laid out by adjustTextViews, and the @ label is set to "@TA".
            UIStateUtil.setCompoundDrawable(mBottomFollowTv, (Drawable) null);
            UIStateUtil.setCompoundDrawable(mBottomAtTv, (Drawable) null);
            UIStateUtil.setCompoundDrawable(mBottomSendMsgTv, (Drawable) null);
            UIStateUtil.setCompoundDrawable(mBottomHomePageTv, (Drawable) null);
            UIStateUtil.adjustTextViews(new TextView[]{mBottomFollowTv, mBottomAtTv, mBottomSendMsgTv, mBottomHomePageTv,
                    mBottomInviteJoinTv});
            mBottomAtTv.setText("@TA");
        } else {
            UIStateUtil.hideViews(new View[]{mInviteJoinBorder, mBottomInviteJoinTv});
        }

        // On the viewer's own card every bottom action, invite included, is disabled. They are
        // re-enabled otherwise, so a card reused for another user gets them back.
        if (isMyInfoDialog) {
            UIStateUtil.disableViews(new View[]{mBottomFollowTv, mBottomFollowView, mBottomAtTv, mBottomAtView, mBottomSendMsgTv, mBottomSendMsgView,
                    mBottomHomePageTv, mBottomHomePageView, mBottomInviteJoinTv});
        } else {
            UIStateUtil.enableViews(mBottomFollowTv, mBottomFollowView, mBottomAtTv, mBottomAtView, mBottomSendMsgTv, mBottomSendMsgView,
                    mBottomHomePageTv, mBottomHomePageView, mBottomInviteJoinTv);
        }
    }

    @Override
    protected void setFollowText() {
        // The base sets the follow text and icon first. This condition matches the one in
        // updateBottomUI, so the icon stays cleared when the follow state changes while the invite
        // button is shown.
        super.setFollowText();
        boolean needChangeFollowUi = mRootComponent != null
                && !mRootComponent.isRadioMode()
                && isOperaterManager();
        if (needChangeFollowUi) {
            UIStateUtil.setCompoundDrawable(mBottomFollowTv, (Drawable) null);
        }
    }

    @Override
    protected void setFansGroupInfo(ChatUserInfo.FansClubVoBean fansClubVo) {
        // The fans-group section is always hidden here, whatever fansClubVo holds.
        UIStateUtil.hideViews(new View[]{mFansGroupLayout});
    }

    public void setOperateRole(int operateRole) {
        // Only stores the role for later checks; views already shown are not recomputed here.
        mOperaterRole = operateRole;
    }

    public boolean isOperaterManager() {
        // Roles 5, 1 and 3 count as managing; any other value, including 0, does not.
        return mOperaterRole == 5 ||
                mOperaterRole == 1 ||
                mOperaterRole == 3;
    }

    public boolean isTargetManager() {
        // A null biz info (not loaded or failed) treats the target as a non-manager.
        if (mBizUserInfo == null) {
            return false;
        }
        int role = mBizUserInfo.getRoleType();
        return role == 5 ||
                role == 3 ||
                role == 1;
    }

    /**
     * Works on rank: operator 1 against target 3 gives true, operator 3 against target 1 gives
     * false, and equal roles give false. It is always false before biz info loads.
     */
    public boolean isOperaterCanManagerTarget() {
        if (mBizUserInfo == null) {
            return false;
        }
        int role = mBizUserInfo.getRoleType();
        return mOperaterRole < role;
    }

    @Override
    protected void showAdminReportAndTargetForbidden(EntBizUserInfo bizUserInfo) {
        // A null argument keeps the cached info; the load callback passes null to refresh from the
        // cache.
        if (bizUserInfo != null) {
            mBizUserInfo = bizUserInfo;
        }
        // A dismissed dialog skips the view updates, though a non-null argument is still cached.
        if (!isShowing()) {
            return;
        }
        // Info whose uid differs from mTargetUid is ignored, so it can't set these views for a
        // different target.
        if (mBizUserInfo == null || ((EntBizUserInfo) mBizUserInfo).getUid() != mTargetUid) {
            return;
        }

        boolean needShowReport = !isMyInfoDialog;
        boolean isOperaterManager = isOperaterManager();

        // The mute badge shows only to managers when the target is muted. The admin button needs a
        // card that is not the viewer's own, a login, a managing role and a higher rank. Report
        // shows on any card except the viewer's own.
        UIStateUtil.setVisibleOrGone(isOperaterManager && ((EntBizUserInfo) mBizUserInfo).isTargetIsForbbident(), new View[]{mTargetForbidden});
        UIStateUtil.setVisibleOrGone(needShowReport && UserInfoMannage.hasLogined() && isOperaterManager && isOperaterCanManagerTarget(),
                new View[]{mAdminTv});
        UIStateUtil.setVisibleOrGone(needShowReport, new View[]{mReport});
    }

    @Override
    protected void onClickManagerButton() {
        // Nothing is offered until biz info has loaded.
        if (mBizUserInfo == null) {
            return;
        }
        // A fresh list is built on each click, and the item listener below captures it.
        final ArrayList<BottomMenuDialog.MenuItem2> selections = new ArrayList<>();
        /*
         * 禁言或解除禁言
         */
        if (mBizUserInfo.isTargetIsForbbident()) {
            // Unmuting needs a higher rank. Muting needs only a managing operator and a
            // non-manager target, whatever their ranks.
            if (isOperaterCanManagerTarget()) {
                selections.add(new BottomMenuDialog.MenuItem2(0, "解除禁言", R.drawable.live_menu_mute));
            }
        } else {
            if (isOperaterManager()) {
                if (!isTargetManager()) {
                    selections.add(new BottomMenuDialog.MenuItem2(1, "禁言", R.drawable.live_menu_mute));
                }
            }
        }

        // Example: operator 1 with target 9 adds item 3, and with target 5 adds item 2. Operator 1
        // with target 3 falls to the else branch, where target role 3 with operator 1 or 3 adds
        // item 3.
        boolean isHostOperater = mOperaterRole == 1;
        boolean isAdminOperator = mOperaterRole == 1 ||
                mOperaterRole == 3;
        boolean isTargetAdmin = mBizUserInfo.getRoleType() == 1 ||
                mBizUserInfo.getRoleType() == 3;
        boolean isTargetCompere = mBizUserInfo.getRoleType() == 3;

        if (isAdminOperator && !isTargetAdmin) {
            if (mBizUserInfo.getRoleType() == 9) {
                selections.add(new BottomMenuDialog.MenuItem2(3, "设置为管理员",
                        R.drawable.live_menu_admin));
            } else {
                selections.add(new BottomMenuDialog.MenuItem2(2, "移除管理员",
                        R.drawable.live_menu_admin));
            }
        } else {
            if (mOperaterRole == 1
                    && mBizUserInfo.getRoleType() == 3) {
                selections.add(new BottomMenuDialog.MenuItem2(3,
                        "设置为管理员",
                        R.drawable.live_menu_admin));
            } else if (mOperaterRole == 3
                    && mBizUserInfo.getRoleType() == 3) {
                selections.add(new BottomMenuDialog.MenuItem2(3,
                        "设置为管理员",
                        R.drawable.live_menu_admin));
            }
        }

        // Only operator role 1 gets compere items: item 6 when the target's role is 3, item 5
        // otherwise.
        if (isHostOperater) {
            if (isTargetCompere) {
                selections.add(new BottomMenuDialog.MenuItem2(6,
                        "移除主持人", R.drawable.live_menu_compere_delete));
            } else {
                selections.add(new BottomMenuDialog.MenuItem2(5,
                        "设置为主持人", R.drawable.live_menu_compere));
            }
        }

        // The menu dialog is created once and kept. Later clicks only swap in the new list.
        if (mAdminSettingDialog == null) {
            mAdminSettingDialog = new BottomMenuDialog((Activity) mContext, selections, null);
            mAdminSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
        } else {
            mAdminSettingDialog.setSelections(selections);
        }
        LiveHelper.Logger2.log("postAdminSettingDialog selections = " + selections);

        // The listener is replaced on every click so that it reads this click's selections. The
        // tapped position indexes that list, and the item's itemId, not the position, picks the
        // action.
        mAdminSettingDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                if (selections == null || selections.isEmpty()) {
                    return;
                }
                if (which < 0 || which >= selections.size()) {
                    return;
                }
                BottomMenuDialog.MenuItem2 menuItem = selections.get(which);
                if (menuItem == null) {
                    return;
                }
                // Ids 3 and 5 add a role, ids 2 and 6 remove one, and ids 0 and 1 unmute or mute.
                switch (menuItem.itemId) {
                    case 0:
                        //解禁
                        forbiddenUser(false);
                        break;
                    case 1:
                        //禁言
                        forbiddenUser(true);
                        break;
                    case 3:
                        /*
                         * true：增加
                         * false：减去
                         */
                        addOrDeleteAdmin(true);
                        break;
                    case 5:
                        addOrDeleteCompere(true);
                        break;
                    case 2:
                        addOrDeleteAdmin(false);
                        break;
                    case 6:
                        addOrDeleteCompere(false);
                        break;
                    default:
                        LiveHelper.Logger2.log("menu id not set !!!");
                }
            }
        });
        // The menu opens with no header and the first entry selected.
        mAdminSettingDialog.setHeaderTitle(null);
        mAdminSettingDialog.setSelectedIndex(0);
        mAdminSettingDialog.show();
    }

    @Override
    protected void onClickReport() {
        // A user who is not logged in is sent to login, and the card stays open.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mContext);
            return;
        }
        try {
            // The report page is built through the router. Any exception is printed and swallowed,
            // and the card is still dismissed and the click tracked.
            BaseFragment baseFragment = Router.getMainActionRouter().getFragmentAction().newReportFragmentByEntHallId(mRoomId, mTargetUid);
            if (baseFragment != null) {
                mHostFragment.startFragment(baseFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
        trackClickReport();
    }

    @Override
    protected void requestBizInfo() {
        // The flag blocks a second request while one is in flight; both callbacks clear it.
        if (isLoadingBizInfo) {
            return;
        }

        isLoadingBizInfo = true;
        HallApi.requestEntBizUserInfo(mTargetUid, mRoomId, new IDataCallBack<EntBizUserInfo>() {
            @Override
            public void onSuccess(@Nullable EntBizUserInfo object) {
                isLoadingBizInfo = false;
                mBizUserInfo = object;
                // mRequestingCounter is shared with the base class's loads. Only the decrement
                // that reaches zero refreshes the views. For example, with two loads pending,
                // finishing first leaves 1 and the refresh waits for the other.
                int remain = mRequestingCounter.decrementAndGet();
                LiveHelper.Logger2.log("BaseChatRoomUserInfoDialog loadLiveBizUserInfo onRequestSuccess unFinishedCount: " + remain);
                if (remain == 0) {
                    showAdminReportAndTargetForbidden(null);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the cache is cleared and the mute badge, admin button and report
                // button are hidden.
                CustomToast.showDebugFailToast("loadLiveBizUserInfo failed: " + code + " " + msg);
                isLoadingBizInfo = false;
                mBizUserInfo = null;
                UIStateUtil.hideViews(new View[]{mTargetForbidden, mAdminTv, mReport});
            }
        });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The base handles showing first, then a view event for this target is sent.
        super.onShow(dialog);
        trackUserInfoShow();
    }

    @Override
    public void sendUserTracking(String trackAction) {
        // Nothing is sent for an empty label, a non-positive target uid or missing base attribute
        // data. The event carries the label and the target uid.
        if (!TextUtils.isEmpty(trackAction)) {
            if (mTargetUid > 0 && LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
                LiveBaseAttributeRecord.getInstance()
                        .getBaseTrace()
                        .setMetaId(15791)
                        .setServiceId("dialogClick")
                        .put("currPage", "fmMainScreen")
                        .put("Item", trackAction)
                        .put("objectId", String.valueOf(mTargetUid))
                        .send();
            }
        }
    }

    private void trackClickReport() {
        // Sent after the report page opens. It is skipped for a non-positive uid or missing
        // attribute data.
        if (mTargetUid <= 0) {
            return;
        }
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance()
                    .getBaseTrace()
                    .setMetaId(15792)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("objectId", String.valueOf(mTargetUid))
                    .send();
        }
    }

    private void trackUserInfoShow() {
        // Sends the card-view event with the same guards as the other tracking calls.
        if (mTargetUid <= 0) {
            return;
        }
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance()
                    .getBaseTrace()
                    .setMetaId(15790)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .put("objectId", String.valueOf(mTargetUid))
                    .send();
        }
    }

    /**
     * @param addManager true: 设置管理员  false: 移除管理员
     */
    private void addOrDeleteAdmin(boolean addManager) {
        // The target and room ids are sent as strings, and the flag selects add or remove on the
        // server.
        Map<String, String> params = new HashMap<>();
        params.put("targetUid", "" + mTargetUid);
        params.put("roomId", "" + mRoomId);
        // The spinner appears only while the menu is showing.
        startBottomDialogLoading(true);
        HallApi.requestAdminChange(addManager, params, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable Boolean object) {
                startBottomDialogLoading(false);
                // The spinner is always cleared. The UI is touched only if canUpdateUi still
                // allows it.
                if (!canUpdateUi()) {
                    return;
                }
                mAdminSettingDialog.dismiss();
                if (mBizUserInfo == null) {
                    return;
                }
                // The role is updated locally without refetching: adding sets 5 and removing sets
                // 9. The next menu is built from this value.
                if (addManager) {
                    mBizUserInfo.setRoleType(5);
                    CustomToast.showToast("设置成功");
                } else {
                    mBizUserInfo.setRoleType(9);
                    CustomToast.showToast("删除成功");
                }
            }

            @Override
            public void onError(int code, String message) {
                startBottomDialogLoading(false);
                if (!canUpdateUi()) {
                    return;
                }
                // The failure toast shows the server's message.
                CustomToast.showFailToast(message);
            }
        });
    }

    public void startBottomDialogLoading(boolean start) {
        // Does nothing when the menu was never built or is hidden.
        if (mAdminSettingDialog != null && mAdminSettingDialog.isShowing()) {
            mAdminSettingDialog.setProgressVisible(start);
        }
    }

    /**
     * 设置主持人
     *
     * @param addCompere true: 设置主持人  false: 移除主持人
     */
    private void addOrDeleteCompere(boolean addCompere) {
        Map<String, String> params = new HashMap<>();
        params.put("targetUid", "" + mTargetUid);
        params.put("roomId", "" + mRoomId);
        // Same flow as addOrDeleteAdmin, except that adding a compere sets role 3 and removing
        // sets 9.
        startBottomDialogLoading(true);
        HallApi.requestCompereChange(addCompere, params, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable Boolean object) {
                startBottomDialogLoading(false);
                if (!canUpdateUi()) {
                    return;
                }
                mAdminSettingDialog.dismiss();
                if (mBizUserInfo == null) {
                    return;
                }
                if (addCompere) {
                    mBizUserInfo.setRoleType(3);
                    CustomToast.showToast("设置成功");
                } else {
                    mBizUserInfo.setRoleType(9);
                    CustomToast.showToast("删除成功");
                }
            }

            @Override
            public void onError(int code, String message) {
                startBottomDialogLoading(false);
                if (!canUpdateUi()) {
                    return;
                }
                CustomToast.showFailToast(message);
            }
        });
    }

    /**
     * 禁言或解除禁言
     *
     * @param forbidden true：禁言，false：解除禁言
     */
    private void forbiddenUser(final boolean forbidden) {
        Map<String, String> params = new HashMap<>();
        params.put("targetUid", "" + mTargetUid);
        params.put("roomId", "" + mRoomId);
        // The mute state goes to the server as the string "true" or "false".
        if (forbidden) {
            params.put("status", "true");
        } else {
            params.put("status", "false");
        }
        startBottomDialogLoading(true);

        HallApi.requestForbidUser(params, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@androidx.annotation.Nullable Boolean object) {
                startBottomDialogLoading(false);
                if (!canUpdateUi()) {
                    return;
                }
                // The cached mute flag is updated first, so the following refresh shows or hides
                // the badge from it.
                if (mBizUserInfo != null) {
                    mBizUserInfo.setTargetIsForbbident(forbidden);
                }
                mAdminSettingDialog.dismiss();
                showAdminReportAndTargetForbidden(mBizUserInfo);
                if (forbidden) {
                    CustomToast.showToast("禁言成功");
                } else {
                    CustomToast.showToast("解除禁言成功");
                }
            }

            @Override
            public void onError(int code, String message) {
                startBottomDialogLoading(false);
                if (!canUpdateUi()) {
                    return;
                }
                CustomToast.showFailToast(message);
            }
        });
    }

    private void sendInviteJoinMic(int inviteType) {
        // Each missing precondition (root view, message manager, uid, nickname) returns silently.
        // Only being offline shows a toast.
        if (mRootComponent == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvaliable(mRootComponent.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        // The manager is looked up by the name "EntMessageManager" and cast, and a null result
        // ends the invite.
        IEntMessageManager messageManager = (IEntMessageManager) mRootComponent.getManager("EntMessageManager");
        if (messageManager == null) {
            return;
        }
        if (mTargetUid <= 0 || mUserInfo == null || TextUtils.isEmpty(mUserInfo.getNickname())) {
            return;
        }
        messageManager.reqInviteJoin(mTargetUid, inviteType, mUserInfo.getNickname(),
                new ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        // The server's error text is preferred, with a generic retry message as
                        // fallback.
                        if (!TextUtils.isEmpty(errMsg)) {
                            CustomToast.showFailToast(errMsg);
                        } else {
                            CustomToast.showFailToast("邀请没有发送成功，请重新再试");
                        }
                    }

                    @Override
                    public void onSuccess(BaseCommonChatRsp baseCommonChatRsp) {
                        // The success toast appears only when the response reports success; any
                        // other reply shows nothing.
                        if (baseCommonChatRsp != null && baseCommonChatRsp.isSuccess()) {
                            CustomToast.showSuccessToast("已成功发出邀请");
                        }
                    }
                });
    }

    private void showInviteJoinBottomDialog() {
        // Menu id 1 sends invite type 0 and id 2 sends type 1; any other id is ignored.
        List<BottomMenuByTextDialog.MenuItem2> itemList = new ArrayList<>();
        itemList.add(new BottomMenuByTextDialog.MenuItem2(1, "邀请上普通麦"));
        itemList.add(new BottomMenuByTextDialog.MenuItem2(2, "邀请上嘉宾麦"));

        BottomMenuByTextDialog bottomDialog = new BottomMenuByTextDialog(mContext, itemList, new BottomMenuByTextDialog.IOnOperationItemClickListener() {
            @Override
            public void onSeatOperationItemClick(int which) {
                if (which == 1) {
                    sendInviteJoinMic(0);
                } else if (which == 2) {
                    sendInviteJoinMic(1);
                }
            }
        });
        // A new dialog is built on every call, so each tap opens a fresh chooser.
        if (!bottomDialog.isShowing()) {
            bottomDialog.show();
        }
    }
}
