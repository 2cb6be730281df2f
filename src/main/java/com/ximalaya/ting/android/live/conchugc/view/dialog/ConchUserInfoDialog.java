/*
 * Shows a profile card dialog for one user in a hall chat room and fills it with that user's
 * fetched ChatUserInfo: name, follower count, ID, description, avatar, pendant, star sign, gender,
 * age and wealth grade. getLayout inflates the slide-dismissable layout lazily through getLayout2
 * and runs the initConchLayout hook once. requestUserInfoInner fetches the data behind a loading
 * flag and calls showOrUpdateUI on both success and error. The operator role, set in the
 * constructor or by setOperateRole, decides through isOperaterManager whether the invite-to-mic
 * button is shown. That button either invites directly or opens a two-choice menu, depending on
 * the room mode.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.live.common.lib.TemplateManager;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.userprofilecard.BaseChatRoomUserInfoDialog;
import com.ximalaya.ting.android.live.common.lib.utils.LiveBaseAttributeRecord;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.BottomMenuByTextDialog;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomBizOnlineUserInfo;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.host2.IdStringCache;
import com.ximalaya.ting.android.live.lib.chatroom.ChatRoomConnectionManager;
import com.ximalaya.ting.android.live.lib.chatroom.entity.BaseCommonChatRsp;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 大厅用户信息弹窗
 *
 */
public class ConchUserInfoDialog extends BaseChatRoomUserInfoDialog<ConchRoomBizOnlineUserInfo> {

    /**
     * Pendant image drawn over the avatar; showUserInfo loads it from the template cache or clears
     * it.
     */
    protected ImageView mHeadAvatarWidgetView;
    /**
     * Host room view, used for the radio-mode and mode checks, for opening private chat and for
     * looking up the message manager; several paths return early when it is null.
     */
    protected IEntHallRoom.IView mRootComponent;
    /**
     * Set while a user-info request is in flight so overlapping calls are ignored; both callbacks
     * clear it.
     */
    private boolean isLoadingCommonInfo;
    /**
     * Ensures initConchLayout runs only once, even though getLayout may be called repeatedly.
     */
    protected boolean mConchViewInflated;
    protected View mSexLocationDistanceLayout;
    protected TextView mName;
    protected TextView mGenderTv;
    protected TextView mStarSignTv;
    protected TextView mLocationTv;
    protected TextView mDescription;
    protected TextView mFansCountTv;
    protected TextView mShowIdTv;
    /**
     * Root of the inflated card; it stays null until the first getLayout2 call, which also binds
     * every view field.
     */
    protected VerticalSlideRelativeLayout mLayout2;
    protected TextView mReportView;
    /**
     * Role code of the viewing user; isOperaterManager treats 1, 3 and 5 as manager roles.
     */
    protected int mOperatorRole;
    /**
     * Stream role taken from the constructor's liveMode argument or from setOperateRole.
     */
    protected int mOperatorStreamRole;

    /**
     * The room view is cast to BaseFragment2 for the superclass, so the object passed in must be
     * both types or the cast throws.
     */
    public ConchUserInfoDialog(Context context, IEntHallRoom.IView baseFragment, long id, int operateRole,
                               int liveMode) {
        super(context, (BaseFragment2) baseFragment, id);
        mRootComponent = baseFragment;
        mOperatorRole = operateRole;
        mOperatorStreamRole = liveMode;
    }

    /**
     * Hook run once from getLayout with the freshly inflated layout; it does nothing here, and an
     * override can add extra views.
     */
    protected void initConchLayout(ViewGroup baseLayout) {
    }

    /**
     * Replaces both role values; the UI is not refreshed here, so the new roles take effect on the
     * next updateBottomUI or setFollowText call.
     */
    public void setOperateRole(int operatorRole, int operateStreamRole) {
        this.mOperatorRole = operatorRole;
        this.mOperatorStreamRole = operateStreamRole;
    }

    @Override
    public void showAdminReportAndTargetForbidden(ConchRoomBizOnlineUserInfo mBizUserInfo) {
    }

    /**
     * Records a report-click trace for the target user; it does nothing when the uid is not
     * positive or when no base attribute data is recorded yet.
     */
    private void trackClickReport() {
        if (mTargetUid <= 0) {
            return;
        }
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15792)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("objectId", String.valueOf(mTargetUid))
                    .createTrace();
        }
    }

    /**
     * Same guards as trackClickReport, but records a dialog-view trace instead of a click trace.
     */
    private void trackUserInfoShow() {
        if (mTargetUid <= 0) {
            return;
        }
        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15790)
                    .setServiceId("dialogView")
                    .put("currPage", "fmMainScreen")
                    .put("objectId", String.valueOf(mTargetUid))
                    .createTrace();
        }
    }

    /**
     * Always returns the same layout instance; initConchLayout runs only on the first call because
     * the flag is set right after it.
     */
    @Override
    public ViewGroup getLayout() {
        ViewGroup layout2 = getLayout2();
        if (!mConchViewInflated) {
            initConchLayout(layout2);
            mConchViewInflated = true;
        }
        return layout2;
    }

    /**
     * Inflates with a null parent, so the layout carries no parent layout params until the dialog
     * attaches it. The avatar, report and wealth-card views get this dialog as their click
     * listener, and onClick dispatches on the clicked view. Registering this dialog as the slide
     * listener routes vertical slide gestures back to the dialog.
     */
    protected ViewGroup getLayout2() {
        if (mLayout2 == null) {
            mLayout2 = (VerticalSlideRelativeLayout) LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            mLayout2.setSlideListen(this);
            mName = (TextView) mLayout2.findViewById(R.id.live_user_info_name_tv);
            mSexLocationDistanceLayout = (View) mLayout2.findViewById(R.id.live_user_info_gender_location_layout);

            mGenderTv = (TextView) mLayout2.findViewById(R.id.live_user_info_gender_tv);

            mLocationTv = (TextView) mLayout2.findViewById(R.id.live_user_info_location_tv);

            mStarSignTv = (TextView) mLayout2.findViewById(R.id.live_user_info_star_sign_tv);

            mDescription = (TextView) mLayout2.findViewById(R.id.live_user_info_description);

            mFansCountTv = (TextView) mLayout2.findViewById(R.id.live_user_info_fans_count_tv);

            mShowIdTv = (TextView) mLayout2.findViewById(R.id.live_user_info_id);


            mFansGroupLayout = (View) mLayout2.findViewById(R.id.live_person_fans_group_layout);
            mFansGroupCountTv = (TextView) mLayout2.findViewById(R.id.live_person_fans_group_count_tv);
            mFansGroupIconIv = (ImageView) mLayout2.findViewById(R.id.live_person_fans_group_iv);
            LiveTextUtil.applyTypeface(mFansGroupCountTv, "futuraLT.ttf");
            mHeadNobleLevelIv = (ImageView) mLayout2.findViewById(R.id.live_user_info_pop_head);
            mHeadAvatarWidgetView = (ImageView) mLayout2.findViewById(R.id.live_user_widget_view);
            mHeadNobleLevelIv.setOnClickListener(this);

            mProgressBar = (ProgressBar) mLayout2.findViewById(R.id.live_user_info_loading);
            noNetWorkLayout = (LinearLayout) mLayout2.findViewById(R.id.live_no_network_layout);
            mReportView = (TextView) mLayout2.findViewById(R.id.live_chat_user_report_tv);
            mReportView.setOnClickListener(this);

            mWealthGradeFrontLayout = (View) mLayout2.findViewById(R.id.live_wealth_card_front_layout);
            mWealthGradePromoteGapTv = (TextView) mLayout2.findViewById(R.id.live_promote_gap_value_tv);
            mWealthGradeLayout = (View) mLayout2.findViewById(R.id.live_user_wealth_grade_layout);
            mWealthGradeBackLayout = (View) mLayout2.findViewById(R.id.live_wealth_card_back_layout);
            mWealthGradeTextureLayout = (RoundImageView) mLayout2.findViewById(R.id.live_wealth_card_texture);
            mWealthProgressIv = (View) mLayout2.findViewById(R.id.live_wealth_card_progress_iv);
            mIvWealthLevelFull = (ImageView) mLayout2.findViewById(R.id.live_iv_wealth_level_full);
            mTvWealthLevel = (TextView) mLayout2.findViewById(R.id.live_tv_wealth_level);
            mWealthGradeTv = (TextView) mLayout2.findViewById(R.id.live_user_wealth_grade_tv);
            mWealthGradeLayout.setOnClickListener(this);
        }
        return mLayout2;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.live_conch_user_info_dialog;
    }

    /**
     * Adds a "主页" tracking event after the superclass has handled navigation.
     */
    @Override
    protected void goToPersonalPage(View view) {
        super.goToPersonalPage(view);
        sendUserTracking("主页");
    }

    /**
     * For example, role 3 returns true and role 2 returns false.
     */
    public boolean isOperaterManager() {
        if(mOperatorRole==5||mOperatorRole==1||mOperatorRole==3){
            return true;
        }
        return false;
    }

    public boolean isOwner() {
        return mOperatorRole==1;
    }

    public boolean isPreside(){
        return mOperatorRole==3;
    }

    /**
     * Checks the target user's roleType against the same set 1, 3 and 5; it returns false until
     * the business info is loaded.
     */
    public boolean isTargetManager() {
        if (mBizUserInfo == null) {
            return false;
        }
        int roleType = mBizUserInfo.roleType;
        if (roleType == 5 || roleType == 3 || roleType == 1) {
            return true;
        }
        return false;
    }

    /**
     * The superclass handles shared clicks first. The branches below add the avatar, report and
     * wealth-card handling, and the card only rotates once user info has arrived.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mHeadNobleLevelIv) {
            goToPersonalPage(v);
        } else if (v == mReportView) {
            CustomToast.showFailToast("举报成功");
        } else if (v == mWealthGradeLayout) {
            if (mUserInfo == null) {
                return;
            }
            rotateWealthLevelCard();
        }
    }

    @Override
    protected void onClickManagerButton() {
    }

    /**
     * A logged-out viewer is sent to login and the dialog stays open. Otherwise the toast is
     * shown, the dialog is dismissed and a click trace is sent.
     */
    @Override
    protected void onClickReport() {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(mContext);
            return;
        }
        CustomToast.showFailToast("举报成功");
        dismiss();
        trackClickReport();
    }

    /**
     * Caches the uid-to-nickname pair in IdStringCache after the superclass has processed the
     * result.
     */
    @Override
    protected void onRequestSuccess(ChatUserInfo userInfo) {
        super.onRequestSuccess(userInfo);
        IdStringCache.putValue(userInfo.getUid(), userInfo.getNickname());
    }

    /**
     * The report entry is hidden when viewers open their own card; INVISIBLE keeps its layout
     * space, so surrounding views do not shift.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);

        if (mTargetUid == UserInfoMannage.getUid()) {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mReportView);
        } else {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mReportView);
        }
    }

    /**
     * Builds the request from LiveHelper.buildNoCacheParams() with targetUid and roomId added as
     * strings. On error mUserInfo keeps its previous value, and showOrUpdateUI is still called so
     * the UI reacts either way.
     */
    @Override
    protected void requestUserInfoInner() {
        if (isLoadingCommonInfo) {
            return;
        }
        isLoadingCommonInfo = true;

        Map<String, String> requestMap = LiveHelper.buildNoCacheParams();
        requestMap.put("targetUid", mTargetUid + "");
        requestMap.put("roomId", mRoomId + "");

        LiveCommonRequest.getChatUserInfo(requestMap, new IDataCallBack<ChatUserInfo>() {
            @Override
            public void onSuccess(ChatUserInfo chatUserInfo) {
                isLoadingCommonInfo = false;
                mUserInfo = chatUserInfo;
                LiveHelper.Logger2.log("requestUserInfoInner onSuccess " + chatUserInfo);
                showOrUpdateUI();
            }

            @Override
            public void onError(int i, String s) {
                isLoadingCommonInfo = false;
                LiveHelper.Logger2.log("requestUserInfoInner error" + i + s);
                showOrUpdateUI();
            }
        });
    }

    @Override
    protected void requestBizInfo() {
    }

    /**
     * Ignores empty types and non-positive uids. The type goes under the "Item" key, next to the
     * target uid as objectId.
     */
    @Override
    public void sendUserTracking(String type) {
        if (TextUtils.isEmpty(type) || mTargetUid <= 0) {
            return;
        }

        if (LiveBaseAttributeRecord.getInstance().hasBaseAttributeData()) {
            LiveBaseAttributeRecord.getInstance().getBaseTrace()
                    .setMetaId(15791)
                    .setServiceId("dialogClick")
                    .put("currPage", "fmMainScreen")
                    .put("Item", type)
                    .put("objectId", String.valueOf(mTargetUid))
                    .createTrace();
        }
    }

    /**
     * The fans-group block is hidden whatever bean is passed in, including null.
     */
    @Override
    protected void setFansGroupInfo(ChatUserInfo.FansClubVoBean fansClubVoBean) {
        UIStateUtil.hideViews(mFansGroupLayout);
    }

    /**
     * After the superclass sets the follow text, this returns early in radio mode or when no room
     * view is attached.
     */
    @Override
    protected void setFollowText() {
        super.setFollowText();

        if (mRootComponent == null || mRootComponent.isRadioMode())
            return;

        isOperaterManager();
    }

    /**
     * Opens private chat only when the uid is positive, the nickname is loaded and non-empty, and
     * the room view exists; otherwise it does nothing.
     */
    @Override
    protected void startTalkViewFragment() {
        if (mTargetUid <= 0 || mUserInfo == null || TextUtils.isEmpty(mUserInfo.getNickname()) || mRootComponent == null) {
            return;
        }
        mRootComponent.showPrivateChatView(mTargetUid, mUserInfo.getNickname());
    }

    /**
     * Toggles the progress indicator only on an admin-setting dialog that exists and is currently
     * showing.
     */
    public void startBottomDialogLoading(boolean isLoading) {
        if (mAdminSettingDialog == null || !mAdminSettingDialog.isShowing()) {
            return;
        }
        mAdminSettingDialog.setProgressVisible(isLoading);
    }


    /**
     * Returns before touching views when no user info exists, so the loading and no-network views
     * stay visible in that case.
     */
    @Override
    protected void showUserInfo() {
        if (mUserInfo == null) return;

        UIStateUtil.hideViews(mProgressBar, noNetWorkLayout);

        // Gender 1 gives the pronoun 他, gender 2 gives 她, and any other value gives TA.
        String genderPronoun;
        switch (mUserInfo.getGender()) {
            case 1:
                genderPronoun = "他";
                break;
            case 2:
                genderPronoun = "她";
                break;
            default:
                genderPronoun = "TA";
                break;
        }

        // A negative follower count hides the follower line entirely.
        boolean followerCountVisible = mUserInfo.getFollowerCount() >= 0;

        // With the "#,###" pattern, 12345 formats with grouping as "12,345", using the default
        // locale's separator, and becomes "12,345人关注他" for gender 1.
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("#,###");
        String followerStr = df.format(mUserInfo.getFollowerCount());
        String followerText = String.format(Locale.getDefault(), "%s人关注%s",
                followerStr, genderPronoun);
        String idText = String.format(Locale.getDefault(), "ID:%s",
                mUserInfo.getConchShowId());
        UIStateUtil.setTextOrHideByFlag(followerCountVisible, mFansCountTv, followerText);

        UIStateUtil.setText(mShowIdTv, idText);
        UIStateUtil.setText(mName, mUserInfo.getNickname());
        UIStateUtil.setTextWithFallback(mDescription, mUserInfo.getDescription(),
                mContext.getResources().getString(
                        com.ximalaya.ting.android.live.common.R.string.live_user_pop_default_description));

        DisplayUtil.obtainBuilder()
                .setImageView(mHeadNobleLevelIv)
                .setUrl(mUserInfo.avatar)
                .setDefaultImage(R.drawable.host_default_avatar)
                .load();
        XmLogger2.log("showUserInfo1:", GsonUtils.toJson(mUserInfo));
        // The pendant path comes from TemplateManager by hanger type. An empty path clears the
        // image so that no earlier pendant stays visible, and exceptions are caught so that
        // loading the rest of the card goes on.
        try {
            String cachedPathById = TemplateManager.getInstance().getCachedPathById(mUserInfo.getHangerType());
            if (!TextUtils.isEmpty(cachedPathById)) {
                DisplayUtil.obtainBuilder().setImageView(mHeadAvatarWidgetView).setUrl(cachedPathById).load();
            } else {
                mHeadAvatarWidgetView.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mStarSignTv.setText(mUserInfo.getConstellation());

        showGenderInfo(mUserInfo.getGender());

        // The grade and gap texts are only filled when wealth grade data exists; otherwise the
        // views keep their previous text.
        if (mWealthGrade != null) {
            XmLogger2.log("showUserInfo:", GsonUtils.toJson(mUserInfo));
            mWealthGradeTv.setText(String.format(Locale.getDefault(), "Lv%s", mWealthGrade.getGrade()));
            mWealthGradePromoteGapTv.setText(String.format(Locale.getDefault(), "%s点经验", mWealthGrade.getDifference()));

        }
    }


    /**
     * Gender 1 gets the male icon on one background, gender 2 gets the female icon on another, and
     * any other value gets the female icon on a third background.
     */
    @Override
    protected void showGenderInfo(int gender) {
        int drawableRes;
        int bgRes;
        if (gender == 1) {
            drawableRes = R.drawable.host_icon_gender_male_small_white;
            bgRes = R.drawable.host_common_round_corner_2fa6fd;
        } else if (gender == 2) {
            drawableRes = R.drawable.host_icon_gender_female_small_white;
            bgRes = R.drawable.host_common_round_corner_ff4a68;
        } else {
            drawableRes = R.drawable.host_icon_gender_female_small_white;
            bgRes = R.drawable.host_common_round_corner_c2c9d8;
        }
        mGenderTv.setBackgroundResource(bgRes);
        Drawable genderDrawable = ContextCompat.getDrawable(mContext, drawableRes);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to a 10dp square
        // first; without bounds the icon would not be drawn.
        genderDrawable.setBounds(0, 0,
                AutoSizeUtils.dp2px(mContext, 10),
                AutoSizeUtils.dp2px(mContext, 10));
        mGenderTv.setCompoundDrawables(genderDrawable, null, null, null);
    }

    /**
     * The invite button appears only outside radio mode and only for a manager operator. In every
     * other case, including a null room view, it is hidden.
     */
    @Override
    protected void updateBottomUI() {

        boolean isOperateOthers = false;

        if (mRootComponent != null && !mRootComponent.isRadioMode()) {
            isOperateOthers = isOperaterManager();
        }

        if (isOperateOthers) {
            UIStateUtil.showViews(mInviteJoinBorder, mBottomInviteJoinTv);

            // OneClickHelper filters rapid repeated taps. In mode 2 a menu picks the mic type; any
            // other mode sends an invite with role 0 directly. A tracking event follows in both
            // cases.
            mBottomInviteJoinTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!OneClickHelper.getInstance().onClick(v))
                        return;
                    if (mRootComponent == null)
                        return;
                    if (mRootComponent.getMode() == 2) {
                        showInviteJoinBottomDialog();
                    } else {
                        sendInviteJoinMic(0);
                    }
                    sendUserTracking("邀TA上麦");
                }
            });

            // Removes the send-message button's compound drawable while the invite button is
            // shown.
            UIStateUtil.setCompoundDrawable(mBottomSendMsgTv, null);
        } else {
            UIStateUtil.hideViews(mInviteJoinBorder, mBottomInviteJoinTv);
        }

    }

    /**
     * Checks the room view, then the network, then the message manager looked up by the name
     * "EntMessageManager", then the uid and nickname, and stops silently at the first failure
     * except for the network case.
     */
    final void sendInviteJoinMic(int role) {
        if (mRootComponent == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(mRootComponent.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        IEntMessageManager entMessageManager = (IEntMessageManager) mRootComponent.getManager("EntMessageManager");
        if (entMessageManager == null) {
            return;
        }
        if (mTargetUid <= 0 || mUserInfo == null || TextUtils.isEmpty(mUserInfo.getNickname())) {
            return;
        }
        entMessageManager.reqInviteJoin(mTargetUid, role, mUserInfo.getNickname(), new ChatRoomConnectionManager.ISendResultCallback<BaseCommonChatRsp>() {
            @Override
            public void onError(int i, String s) {
                if (!TextUtils.isEmpty(s)) {
                    CustomToast.showFailToast(s);
                } else {
                    CustomToast.showFailToast("邀请没有发送成功，请重新再试");
                }
            }

            @Override
            public void onSuccess(BaseCommonChatRsp resultModel) {
                // A success toast appears only when the response exists and reports success; a
                // failed response shows nothing.
                if (resultModel != null && resultModel.isSuccess()) {
                    CustomToast.showSuccessToast("已成功发出邀请");
                }
            }
        });
    }

    /**
     * Menu item 1 invites with role 0 and item 2 with role 1; any other request type is ignored.
     */
    final void showInviteJoinBottomDialog() {
        List<BottomMenuByTextDialog.MenuItem2> items = new ArrayList<>();
        items.add(new BottomMenuByTextDialog.MenuItem2(1, "邀请上普通麦"));
        items.add(new BottomMenuByTextDialog.MenuItem2(2, "邀请上嘉宾麦"));
        BottomMenuByTextDialog dialog = new BottomMenuByTextDialog(mContext, items, new BottomMenuByTextDialog.IOnOperationItemClickListener() {
            @Override
            public void onSeatOperationItemClick(int requestType) {
                switch (requestType) {
                    case 1:
                        sendInviteJoinMic(0);
                        break;
                    case 2:
                        sendInviteJoinMic(1);
                        break;
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * After the superclass refresh, the gender label shows the user's age next to the gender icon
     * set by showGenderInfo.
     */
    @Override
    public void updateViews() {
        super.updateViews();
        if (mUserInfo != null && mGenderTv != null) {
            mGenderTv.setText(String.valueOf(mUserInfo.getAge()));
        }
    }
}
