/*
 * Base for a bottom-sheet dialog that shows a chat-room member's profile card. The card holds the
 * nickname, an avatar with an optional noble frame, gender, location, fans, medals, a flippable
 * wealth-level card, a love-value badge and a bottom bar of follow, mention, message and home-page
 * actions. A caller sets the ids and calls myShow, which resets state and starts the common
 * user-info request plus the subclass's business request, and then calls showOrUpdateUI to display
 * the card. Rendering goes through updateUIByResponse, which turns the cached ChatUserInfo into a
 * success or failure status, and then through updateViews, which draws the loading, profile or
 * error layout only while canUpdateUi holds. mRequestingCounter starts at two for each load, and
 * this class calls showAdminReportAndTargetForbidden only when it reaches zero. Subclasses supply
 * the business request, report, admin menu, fan-club display and bottom-bar state.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.AnchorFollowManage;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.view.layout.VerticalSlideRelativeLayout;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.request.LiveCommonRequest;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;
import com.ximalaya.ting.android.live.common.lib.userprofilecard.listener.IOnAvatarLongClickListener;
import com.ximalaya.ting.android.live.common.lib.userprofilecard.view.LiveRoomUserHeadView;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveRouterUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveTextUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.dialog.BottomMenuDialog;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUser;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 聊天室用户资料弹窗父类
 */
public abstract class BaseChatRoomUserInfoDialog<T> extends XmBaseDialog implements View.OnClickListener,
        DialogInterface.OnShowListener, IFragmentFinish, LiveRoomUserHeadView.IChatUserInfoDialog,
        VerticalSlideRelativeLayout.ISlideListener
{
    public final String TAG = "BaseChatRoomUserInfoDialog";

    /**
     * Protected labels for the admin actions, available to subclasses when they build the menu in
     * onClickManagerButton.
     */
    protected static final String TITLE_ADD_COMPERE = "设置为主持人";
    protected static final String TITLE_ADD_ADMIN = "设置为管理员";
    protected static final String TITLE_CANCEL_GAG = "解除禁言";
    protected static final String TITLE_GAG = "禁言";
    protected static final String TITLE_DELETE_COMPERE = "移除主持人";
    protected static final String TITLE_DELETE_ADMIN = "移除管理员";
    protected static final String TITLE_ADMIN_LIST = "管理员列表";
    /**
     * Public toast texts for gag, admin and compere results; the add and delete wording is shared
     * between the admin and compere variants.
     */
    public static final String FORBIDDEN_SUCCESS = "禁言成功";
    public static final String UN_FORBIDDEN_SUCCESS = "解除禁言成功";
    public static final String REQUEST_FAIL = "请求失败";
    public static final String ADD_ADMIN_SUCCESS = "设置成功";
    public static final String DELETE_ADMIN_SUCCESS = "删除成功";
    public static final String ADD_ADMIN_FAIL = "设置失败";
    public static final String DELETE_ADMIN_FAIL = "删除失败";
    public static final String ADD_COMPETE_SUCCESS = "设置成功";
    public static final String DELETE_COMPETE_SUCCESS = "删除成功";
    /**
     * Public action ids, each distinct, from 0 to 6; nothing in this class reads them itself.
     */
    public static final int ID_CANCEL_GAG = 0;
    public static final int ID_GAG = 1;
    public static final int ID_DELETE_ADMIN = 2;
    public static final int ID_ADD_ADMIN = 3;
    public static final int ID_ADMIN_LIST = 4;
    public static final int ID_ADD_COMPERE = 5;
    public static final int ID_DELETE_COMPERE = 6;
    /**
     * Values of mStatus; updateViews maps each one to the loading, profile or error layout.
     */
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_REQUEST_SUCCESS = 2;
    private static final int STATUS_REQUEST_FAIL = 3;

    /**
     * Also gates canUpdateUi, so a null host keeps every updateViews call from drawing anything.
     */
    protected BaseFragment2 mHostFragment;//需要宿主Fragment进行界面跳转
    public Context mContext;
    protected RoundImageView mWealthGradeTextureLayout;//金币财富等级卡片 卡片纹理
    private HorizontalScrollView mScrollView;
    private ImageView mAvatarView;
    private LiveRoomUserHeadView mAvatarRoundIv;//用户头像
    private RelativeLayout mLoveValueContainer;
    private TextView mLoveValueTv;//喜爱值
    private TextView mLoveValueCount;//喜爱值单位:万/亿
    private TextView mName;//昵称
    private ImageView mGenderIv;//性别
    protected TextView mGenderTv;
    private TextView mLocationTv;//地区
    private TextView mStarSignTv;//星座
    private View mStarSignCenterLineView;
    private TextView mDescription;//个性签名
    protected TextView mFansCountTv;//粉丝数
    protected TextView mReport;
    protected View mAdminTv;//管理员
    private TextView mVerifyInfoTv;//用户认证信息 xx认证
    protected View mNobleInfoLayout;//贵族信息布局
    private ImageView mNobleIconIv;//贵族图标
    private TextView mNobleNameTv;//贵族信息 守护x
    protected ImageView mHeadNobleLevelIv;//用户头像旁贵族标
    private View mHeadNobleView;//贵族皮肤父布局
    protected View mFansGroupLayout;//粉丝团布局
    private TextView mDistanceTv;//距离
    protected TextView mFansGroupCountTv;
    protected ImageView mFansGroupIconIv;//粉丝团徽章
    private View mTopEmpty;//顶部空白
    private VerticalSlideRelativeLayout mLayout;
    private TextView mMedalCountTv;//勋章数量
    protected ProgressBar mProgressBar;
    protected LinearLayout noNetWorkLayout;//没有网络连接时显示的布局
    protected TextView mTargetForbidden;
    private View mUserInfoParentLayout;
    private View mBottomButtonView;
    protected View mBottomFollowView;
    protected View mBottomAtView;
    protected View mBottomSendMsgView;
    protected View mBottomHomePageView;
    protected TextView mBottomFollowTv;
    protected TextView mBottomAtTv;
    protected TextView mBottomSendMsgTv;
    protected TextView mBottomInviteJoinTv;
    protected TextView mBottomHomePageTv;
    protected TextView mTvWealthLevel;//财富等级名称
    protected TextView mWealthGradeTv;//财富等级等级
    protected TextView mWealthGradePromoteGapTv;//升迁差值
    protected ImageView mIvWealthLevelFull;
    protected View mWealthProgressIv;

    protected View mWealthGradeLayout;//金币财富等级卡片islive 父布局
    protected View mWealthGradeBackLayout;//金币财富等级卡片islive 卡片背面
    protected View mWealthGradeFrontLayout;//金币财富等级卡片islive 卡片正面
    protected View mInviteJoinBorder;
    private View mBottomDividerLine;//底部分割线
    /**
     * Weak reference to the home-page fragment opened by goToPersonalPage, so onFinishCallback can
     * detach its finish callback without keeping the fragment alive.
     */
    protected WeakReference<BaseFragment> mCallbackRefFragment;

    protected SparseArray<GenderLayoutInfo> mGenderLayoutInfoArray;
    /**
     * Admin menu owned by subclasses; dismiss closes it when it is non-null and still showing.
     */
    public BottomMenuDialog mAdminSettingDialog;
    /**
     * Starts as loading and changes only in onRequestSuccess and onRequestFail.
     */
    private int mStatus = STATUS_LOADING;
    public long mRoomId;
    protected long mLiveId;
    protected int mode;
    protected int liveType;
    protected int liveAnchorType;

    /**
     * -1 means no target, in which case loadCommonInfo skips the user-info request.
     */
    public long mTargetUid = -1;
    public T mBizUserInfo;
    //只是标识信息是否已经展示，而不是是否还在请求过程中
    private boolean isDismissed = true;
    //标识是否在给管理员进行设置(添加/移除操作)的过程中
    private boolean isAdminSettingRequesting = false;
    /**
     * Latest profile for mTargetUid; null means not loaded yet or failed, and updateUIByResponse
     * treats null as a failed request. Retry clears it before requesting again.
     */
    protected ChatUserInfo mUserInfo = null;

    /**
     * True only when the target is the logged-in user with a non-zero uid; the follow button then
     * does nothing.
     */
    protected boolean isMyInfoDialog;
    protected IOnAvatarLongClickListener mItemClickListener;

    /**
     * Loads still outstanding for one myShow. loadData sets it to 2 and each onRequestSuccess
     * decrements it; onUserInfoShowed reveals the admin and report area only at zero. Atomic, so
     * concurrent decrements are not lost.
     */
    public final AtomicInteger mRequestingCounter = new AtomicInteger();

    /**
     * Subclass starts its business request here; loadBizInfo calls it right after the common
     * request has been started.
     */
    protected abstract void requestBizInfo();//请求业务信息

    protected abstract void onClickReport();//举报

    protected abstract void onClickManagerButton();//构建和展示管理操作弹窗

    /**
     * Called from onUserInfoShowed with null once mRequestingCounter has reached zero.
     */
    protected abstract void showAdminReportAndTargetForbidden(T data);//管理员 举报 相关信息

    /**
     * Called by showUserInfo with the fan-club part of the profile.
     */
    protected abstract void setFansGroupInfo(ChatUserInfo.FansClubVoBean fansClubVo);//粉丝团相关信息

    /**
     * Called by showUserInfo after the wealth card is filled and before the follow text is set.
     */
    protected abstract void updateBottomUI();

    /**
     * getLayout casts the inflated root to VerticalSlideRelativeLayout and sets listeners on many
     * looked-up ids, so an override must keep that root type and those ids or inflation fails.
     */
    protected int getLayoutId()
    {
        return R.layout.live_layout_chat_room_user_info_pop;
    }

    /**
     * End offset in pixels for the progress bar. rotateWealthLevelCard computes it and
     * showWealthLevelPromoteProgress animates to it.
     */
    private int translationEndX;
    /**
     * One-shot listener that dismiss runs and then clears; onClick clears it first, so a dismissal
     * caused by a tap does not fire it.
     */
    protected DialogInterface.OnDismissListener mExtendDismissListener;
    /**
     * Tracks which face of the wealth card is visible; resetWealthCardState sets it back to the
     * front, and the Huawei path toggles it.
     */
    boolean currentShowFront = true;

    /**
     * Uses a bottom-action style. The target uid and the live and mode ids are set later through
     * myShow and the setters.
     */
    public BaseChatRoomUserInfoDialog(Context context, BaseFragment2 fragment, long roomId)
    {
        super(context, R.style.host_bottom_action_dialog);
        mContext = context;
        mHostFragment = fragment;
        mRoomId = roomId;
    }

    /**
     * 出错时展示的布局
     */
    private void showError()
    {
        // Any exception while switching views is printed and ignored, which can leave the layout
        // only partly switched to the error state.
        try
        {
            UIStateUtil.clearText(mName, mLocationTv);
            UIStateUtil.setTexts("0", mWealthGradeTv);
            UIStateUtil.hideViews(mVerifyInfoTv, mTargetForbidden, mProgressBar, mGenderIv, mLocationTv,
                    mUserInfoParentLayout, mAdminTv, mReport, mAvatarView, mAvatarRoundIv, mWealthGradeLayout, mWealthGradeTextureLayout, mWealthProgressIv, mHeadNobleLevelIv, mDescription);
            // The blank area above the card fills the rest of the screen, so the short error page
            // sits at the bottom. For example, a 2000px screen with a 600px error height leaves
            // 1400px of blank that dismisses the dialog when tapped.
            setClickEmptyHeight(BaseUtil.getScreenHeight(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.live_user_card_error_page_height));
            UIStateUtil.showViews(noNetWorkLayout);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 设置顶部空白区域的高度
     */
    private void setClickEmptyHeight(int height)
    {
        // The top blank view dismisses the dialog when tapped (see onClick), so its height decides
        // how much of the screen above the card closes it.
        ViewGroup.LayoutParams topParam = mTopEmpty.getLayoutParams();
        topParam.height = height;
        mTopEmpty.setLayoutParams(topParam);
    }

    /**
     * 重设回默认样式
     */
    private void setLayoutDefault(int screenWidth)
    {
        // Fixed dp sizes for the frameless layout. showUserInfo's scaled noble layout starts from
        // the same bases (172, 74, 98, 140) times a screen factor. The avatar here is 88dp with a
        // 40dp top margin, while the scaled path uses 92dp and centres it on the frame.
        mHeadNobleLevelIv.setVisibility(View.GONE);
        ViewGroup.LayoutParams nobleParams = mHeadNobleView.getLayoutParams();
        //父layout 宽度高度
        nobleParams.width = screenWidth;
        nobleParams.height = BaseUtil.dp2px(mContext, 172);
        mHeadNobleView.setLayoutParams(nobleParams);

        ViewGroup.MarginLayoutParams infoParams = (ViewGroup.MarginLayoutParams) mUserInfoParentLayout.getLayoutParams();
        infoParams.topMargin = BaseUtil.dp2px(mContext, 74);
        infoParams.height = BaseUtil.dp2px(mContext, 98);
        mUserInfoParentLayout.setLayoutParams(infoParams);

        ViewGroup.MarginLayoutParams selfParams = (ViewGroup.MarginLayoutParams) mAvatarView.getLayoutParams();
        selfParams.width = BaseUtil.dp2px(mContext, 140);
        selfParams.height = BaseUtil.dp2px(mContext, 140);
        mAvatarView.setLayoutParams(selfParams);

        ViewGroup.MarginLayoutParams avatarParams = (ViewGroup.MarginLayoutParams) mAvatarRoundIv.getLayoutParams();
        avatarParams.width = BaseUtil.dp2px(mContext, 88);
        avatarParams.height = BaseUtil.dp2px(mContext, 88);
        avatarParams.topMargin = BaseUtil.dp2px(mContext, 40);
        mAvatarRoundIv.setLayoutParams(avatarParams);
    }

    //重置金币财富等级卡片的位置 这样确保正反面卡片正常切换
    private void resetWealthCardState()
    {
        if (mWealthGradeLayout != null)
        {
            // Puts the card back flat, so the next flip animates from 0 rather than from a
            // leftover angle.
            mWealthGradeLayout.setRotationX(0);
        }
        currentShowFront = true;
        // INVISIBLE rather than GONE keeps the card's size while only the front face shows.
        UIStateUtil.setVisibility(View.INVISIBLE, mWealthGradeBackLayout, mWealthGradeTextureLayout, mWealthProgressIv);
        UIStateUtil.showViews(mWealthGradeFrontLayout);
    }

    public void showOrUpdateUI()
    {
        // On the first show, onShow (registered in onCreate) renders the cached response. If the
        // dialog is already showing, rendering happens right away.
        if (!isShowing())
        {
            show();

            // The exposure event is uploaded only when the dialog actually appears, not on
            // in-place updates.
            new XMTraceApi.EventBuilder()
                    .setMetaId(15729)
                    .setServiceId("dialogView")
                    .put("currPage", "live")
                    .put("liveCategoryId", String.valueOf(mode))
                    .put("liveRoomType", String.valueOf(liveType))
                    .put("isLiveAnchor", String.valueOf(liveAnchorType))
                    .put("isFollowed", String.valueOf(mUserInfo != null && mUserInfo.isFollowed()))
                    .put("roomId", String.valueOf(mRoomId))
                    .put("liveId", String.valueOf(mLiveId))
                    .put("objectId", String.valueOf(mTargetUid))
                    .upload();

        } else
        {
            updateUIByResponse();
        }
    }

    /**
     * Starts both loads for the current mTargetUid. myShow calls it after resetting flags and
     * clearing isDismissed.
     */
    private void loadData()
    {
        // The count is set before either request starts, so a fast response cannot decrement it
        // before it is initialised.
        mRequestingCounter.set(2);
        loadCommonInfo();
        loadBizInfo();
    }

    /**
     * 加载没有粉丝专属信息的用户信息
     */
    private void loadCommonInfo()
    {
        // Without a real target no user-info request is made.
        if (mTargetUid != -1)
        {
            requestUserInfoInner();
        }
    }

    /**
     * 加载粉丝专属信息
     */
    private void loadBizInfo()
    {
        // Business loading is left entirely to the subclass.
        requestBizInfo();
    }

    private View getDecorView()
    {
        // Returns null when the dialog has no window yet.
        return getWindow() != null ? getWindow().getDecorView() : null;
    }

    /**
     * Empty hook that onClick calls with action labels such as follow or mention; subclasses may
     * override it.
     */
    @Override//IChatUserInfoDialog
    public void sendUserTracking(String action)
    {
    }

    /**
     * Stops requestUserInfoInner from starting overlapping requests; endOp clears it.
     */
    boolean isLoadingCommonInfo;//是否正在请求信息中

    /**
     * 发起请求用户信息
     */
    protected void requestUserInfoInner()
    {
        // While a request is running a second call returns at once, so a retry tap during loading
        // is ignored.
        if (isLoadingCommonInfo)
        {
            return;
        }

        isLoadingCommonInfo = true;
        // Parameters start from the no-cache defaults, then the target uid and room id are added
        // as strings.
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("targetUid", mTargetUid + "");
        params.put("roomId", mRoomId + "");
        // The result comes back through UserInfoCallback, which is given this dialog.
        LiveCommonRequest.getChatUserInfo(params, new UserInfoCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The content view comes from getLayout, which inflates once and reuses the same tree on
        // later calls.
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        Window window = getWindow();
        // Without a window the animation, sizing and show listener are all skipped, so onShow will
        // never render for this instance.
        if (null == window)
        {
            return;
        }
        window.setWindowAnimations(R.style.host_bottom_slide_and_fade_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, wrapped height and bottom gravity make the dialog sit as a sheet at the
        // bottom of the screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Makes onShow run on every show, and that is where the first render happens.
        setOnShowListener(this);
    }


    /**
     * 初始化并返回弹窗布局
     */
    public ViewGroup getLayout()
    {
        // Inflates only once; later calls and later shows reuse the same views and click
        // listeners.
        if (mLayout == null)
        {
            mLayout = (VerticalSlideRelativeLayout) LayoutInflater.from(mContext).inflate(getLayoutId(), null);
            // Slide callbacks go to onSlideOut, which hides the window and cancels the dialog.
            mLayout.setSlideListen(this);
            mUserInfoParentLayout = mLayout.findViewById(R.id.live_user_info_layout);
            {
                mTopEmpty = mLayout.findViewById(R.id.live_user_info_pop_head_empty);
                mTopEmpty.setOnClickListener(this);
                mLayout.findViewById(R.id.live_user_info_medal_layout)
                        .setOnClickListener(this);
                AutoTraceHelper.bindData((View) mLayout.findViewById(R.id.live_user_info_medal_layout), (Object) "");
                UIStateUtil.setVisibleOrGone(true, mWealthGradeLayout);
                mAvatarView = mLayout.findViewById(R.id.live_iv_user_info_pop_head);//用户头像下貴族皮肤
                mAvatarRoundIv = mLayout.findViewById(R.id.live_user_info_pop_head);//用户头像
                // The big-image preview needs the activity's content root, so it is enabled only
                // when the context is an Activity.
                if (mContext instanceof Activity)
                {
                    mAvatarRoundIv.setBigImageRootView(((Activity) mContext).findViewById(android.R.id.content));
                    mAvatarRoundIv.setUserInfoDialog(this);
                }
                mName = mLayout.findViewById(R.id.live_user_info_name_tv);
                mGenderIv = mLayout.findViewById(R.id.live_user_info_gender_iv);
                mLocationTv = mLayout.findViewById(R.id.live_user_info_location_tv);
                mStarSignTv = mLayout.findViewById(R.id.live_user_info_star_sign_tv);
                mDescription = mLayout.findViewById(R.id.live_user_info_description);
                mFansCountTv = mLayout.findViewById(R.id.live_user_info_fans_count_tv);
                mVerifyInfoTv = mLayout.findViewById(R.id.live_user_info_sign_host_tv);
                mNobleInfoLayout = mLayout.findViewById(R.id.live_rl_noble_info);
                mNobleIconIv = mLayout.findViewById(R.id.live_iv_noble_info);
                mNobleNameTv = mLayout.findViewById(R.id.live_tv_noble_info_level);
                mHeadNobleLevelIv = mLayout.findViewById(R.id.live_user_info_pop_head_noble);
                mHeadNobleView = mLayout.findViewById(R.id.live_user_info_pop_head_container);//用户头像下貴族皮肤
                mFansGroupLayout = mLayout.findViewById(R.id.live_person_fans_group_layout);
                mFansGroupCountTv = mLayout.findViewById(R.id.live_person_fans_group_count_tv);
                mFansGroupIconIv = mLayout.findViewById(R.id.live_person_fans_group_iv);
                // Number font for the fields that show counts and levels.
                LiveTextUtil.applyTypeface(mFansGroupCountTv, "xmzbnumber-Regular.ttf");
                mMedalCountTv = mLayout.findViewById(R.id.live_tv_medal_count);
                LiveTextUtil.applyTypeface(mMedalCountTv, "xmzbnumber-Regular.ttf");

                mProgressBar = mLayout.findViewById(R.id.live_user_info_loading);
                // Kept local because onClick handles its tap by view id.
                TextView retryTv = mLayout.findViewById(R.id.live_user_info_retry_tv);
                mTargetForbidden = mLayout.findViewById(R.id.live_target_forbidden_tv);
                {
                    {//底部bar
                        mBottomFollowView = mLayout.findViewById(R.id.live_follow_this_guy);
                        mBottomFollowTv = mLayout.findViewById(R.id.live_tv_card_follow);
                        mBottomAtView = mLayout.findViewById(R.id.live_user_info_notify_this_guy);
                        mBottomAtTv = mLayout.findViewById(R.id.live_tv_user_info_notify);
                        mBottomSendMsgView = mLayout.findViewById(R.id.live_user_info_send_message);
                        mBottomSendMsgTv = mLayout.findViewById(R.id.live_tv_send_message);

                        mBottomHomePageView = mLayout.findViewById(R.id.live_user_info_to_main_page);
                        mBottomHomePageTv = mLayout.findViewById(R.id.live_tv_card_home);
                        mBottomInviteJoinTv = mLayout.findViewById(R.id.live_user_info_invite_join);
                        mInviteJoinBorder = mLayout.findViewById(R.id.live_invite_join_border);

                        mBottomDividerLine = mLayout.findViewById(R.id.live_group_border);

                        {//新增组 财富等级
                            mWealthGradeFrontLayout =
                                    mLayout.findViewById(R.id.live_wealth_card_front_layout);
                            mWealthGradePromoteGapTv =
                                    mLayout.findViewById(R.id.live_promote_gap_value_tv);
                            mWealthGradeLayout = mLayout.findViewById(R.id.live_user_wealth_grade_layout);
                            mWealthGradeBackLayout = mLayout.findViewById(R.id.live_wealth_card_back_layout);
                            mWealthGradeTextureLayout = mLayout.findViewById(R.id.live_wealth_card_texture);
                            mWealthProgressIv = mLayout.findViewById(R.id.live_wealth_card_progress_iv);
                            mIvWealthLevelFull = mLayout.findViewById(R.id.live_iv_wealth_level_full);
                            mTvWealthLevel = mLayout.findViewById(R.id.live_tv_wealth_level);
                            mWealthGradeTv = mLayout.findViewById(R.id.live_user_wealth_grade_tv);
                            LiveTextUtil.applyTypeface(mWealthGradeTv, "xmzbnumber-Regular.ttf");
                        }
                        //新增组 喜爱值
                        mLoveValueContainer = mLayout.findViewById(R.id.live_rl_love_value_container);
                        // Tapping the love value shows the total as a toast (see onClick).
                        mLoveValueContainer.setOnClickListener(this);
                        mLoveValueTv = mLayout.findViewById(R.id.live_tv_love_value);
                        mLoveValueCount = mLayout.findViewById(R.id.live_tv_love_value_count);
                        LiveTextUtil.applyTypeface(mLoveValueTv, "xmzbnumber-Regular.ttf");

                        noNetWorkLayout = mLayout.findViewById(R.id.live_no_network_layout);
                        mScrollView = mLayout.findViewById(R.id.live_sv_container);
                    }
                    mBottomButtonView = mLayout.findViewById(R.id.live_user_info_home_follow_layout);
                    mAdminTv = mLayout.findViewById(R.id.live_admin_tv);
                    mReport = mLayout.findViewById(R.id.live_chat_user_report_tv);
                    // Every clickable view sends its tap to onClick, which dispatches on the view
                    // id.
                    mReport.setOnClickListener(this);
                    mAdminTv.setOnClickListener(this);
                    mBottomFollowView.setOnClickListener(this);
                    mBottomAtView.setOnClickListener(this);
                    mBottomSendMsgView.setOnClickListener(this);

                    retryTv.setOnClickListener(this);
                    mWealthGradeLayout.setOnClickListener(this);
                    mBottomHomePageView.setOnClickListener(this);
                    mFansGroupLayout.setOnClickListener(this);
                    if (mAvatarRoundIv != null)
                    {
                        mAvatarRoundIv.setOnClickListener(this);
                    }
                    mNobleInfoLayout.setOnClickListener(this);

                    AutoTraceHelper.bindModuleData(mFansGroupLayout, "default", "");
                    AutoTraceHelper.bindModuleData(mReport, "default", "");
                    AutoTraceHelper.bindModuleData(mAdminTv, "default", "");
                    AutoTraceHelper.bindModuleData(mBottomFollowView, "default", mUserInfo);
                    AutoTraceHelper.bindModuleData(mAvatarRoundIv, "default", "");
                    AutoTraceHelper.bindModuleData(mBottomAtView, "default", mUserInfo);
                    AutoTraceHelper.bindModuleData(mBottomSendMsgView, "default", mUserInfo);
                    AutoTraceHelper.bindModuleData(retryTv, "default", "");
                    AutoTraceHelper.bindModuleData(mWealthGradeLayout, "default", mWealthGrade);
                    AutoTraceHelper.bindModuleData(mBottomHomePageView, "default", "");
                    AutoTraceHelper.bindModuleData(mTopEmpty, "default", "");
                }
            }
        }
        return mLayout;
    }

    /**
     * 更新UI显示
     * 根据请求状态展示加载中、用户信息或出错布局
     */
    public void updateViews()
    {
        // Nothing is drawn after dismiss, before myShow, or once the host fragment can no longer
        // update its UI.
        if (!canUpdateUi())
        {
            return;
        }
        switch (mStatus)
        {
            case STATUS_LOADING:
                hideUIShowLoading();
                break;
            case STATUS_REQUEST_SUCCESS:
                showUserInfo();
                break;
            case STATUS_REQUEST_FAIL:
                showError();
                break;
        }
    }

    private void updateUIByResponse()
    {
        // A null profile is treated as a failed request and shows the error page.
        if (mUserInfo == null)
        {
            onRequestFail();
        } else
        {
            // Each call with a profile decrements mRequestingCounter through onRequestSuccess,
            // then stores the avatar in the shared cache under the target uid.
            onRequestSuccess(mUserInfo);
            ChatUserAvatarCache.self().updateAvatar(mTargetUid, mUserInfo.getAvatar());
        }
    }

    public boolean canUpdateUi()
    {
        // isDismissed starts true, only myShow clears it and dismiss sets it again.
        return !isDismissed && mHostFragment != null && mHostFragment.canUpdateUi();
    }

    /**
     * 设置性别信息
     * 隐藏情况：
     * 服务端返回的性别既不是男人也不是女人
     */
    protected void showGenderInfo(int gender)
    {
        // Hidden unless gender is 1 or 2. The icon is set either way: male for 1, female for any
        // other value.
        UIStateUtil.setVisibleOrGone(isSexInfoAvailable(gender), mGenderIv);
        mGenderIv.setImageResource(gender == 1 ? R.drawable.live_ic_sex_male_new : R.drawable.live_ic_sex_female_new);
    }

    /**
     * Copied from mUserInfo in onRequestSuccess; the wealth card display, the flip animation and
     * tracking all read this copy.
     */
    protected ChatUserInfo.WealthGradeBean mWealthGrade;

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    protected void showUserInfo()
    {
        if (mUserInfo == null)
        {
            return;
        }
        UIStateUtil.hideViews(mProgressBar, noNetWorkLayout);
        // 恢复高度
        setClickEmptyHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.live_user_card_click_empty_height));
        ChatUserInfo.NobleInfoVoBean nobleInfoVo = mUserInfo.getNobleInfoVo();
        // The noble row appears only when the noble info, its icon URL and its name are all
        // present.
        boolean isNoble = nobleInfoVo != null && !TextUtils.isEmpty(nobleInfoVo.getNobleIconUrl()) && !TextUtils.isEmpty(nobleInfoVo.getNobleName());
        UIStateUtil.setVisibleOrGone(isNoble, mNobleInfoLayout);
        int screenWidth = BaseUtil.getScreenWidth(mContext);
        // Scale factor against a 375dp design width, rounded half-up to two decimals. A 1080px
        // screen at density 3 is 360dp, and 360 / 375 gives 0.96.
        float scaleValue = BaseUtil.px2dip(mContext, screenWidth) / 375.0f;
        BigDecimal b = new BigDecimal(scaleValue);
        scaleValue = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        if (isNoble)
        {
            // With a factor of 0.96 these are a 165.12dp frame, a 94.08dp info height, 71.04dp of
            // top space, a 134.4dp head and an 88.32dp avatar.
            float mHeadNobleViewSize = scaleValue * 172;//贵族皮肤整体大小
            float mHeadImgSize = scaleValue * 98;//用户信息布局高度
            float mHeadSpaceTop = scaleValue * 74;//用户信息布局距顶部间距
            float mHeadSize = scaleValue * 140;//用户头像下贵族皮肤大小
            float mDecorateSize = scaleValue * 92;//用户头像大小

            ImageManager.from(mContext).displayImage(mNobleIconIv, nobleInfoVo.getNobleIconUrl(),
                    R.drawable.live_user_info_noble_icon_default);
            mNobleNameTv.setText(nobleInfoVo.getNobleName());

            // Without a first frame image the old bitmap is cleared, so a previous user's frame is
            // not left on screen.
            if (!TextUtils.isEmpty(nobleInfoVo.getNobleHeadFirstIconUrl()))
            {
                ImageManager.from(mContext).displayImage(mAvatarView, nobleInfoVo.getNobleHeadFirstIconUrl(), 0);
            } else
            {
                mAvatarView.setImageBitmap(null);
            }
            // The second frame icon decides the layout: scaled sizes when it is present, fixed
            // defaults otherwise.
            if (!TextUtils.isEmpty(nobleInfoVo.getNobleHeadSecondIconUrl()))
            {
                ViewGroup.LayoutParams nobleParams = mHeadNobleView.getLayoutParams();
                nobleParams.width = screenWidth;
                nobleParams.height = BaseUtil.dp2px(mContext, mHeadNobleViewSize);
                mHeadNobleView.setLayoutParams(nobleParams);

                ViewGroup.MarginLayoutParams infoParams = (ViewGroup.MarginLayoutParams) mUserInfoParentLayout.getLayoutParams();
                infoParams.topMargin = BaseUtil.dp2px(mContext, mHeadSpaceTop);
                infoParams.height = BaseUtil.dp2px(mContext, mHeadImgSize);
                mUserInfoParentLayout.setLayoutParams(infoParams);

                ViewGroup.MarginLayoutParams selfParams = (ViewGroup.MarginLayoutParams) mAvatarView.getLayoutParams();
                selfParams.width = BaseUtil.dp2px(mContext, mHeadSize);
                selfParams.height = BaseUtil.dp2px(mContext, mHeadSize);
                mAvatarView.setLayoutParams(selfParams);

                ViewGroup.MarginLayoutParams avatarParams = (ViewGroup.MarginLayoutParams) mAvatarRoundIv.getLayoutParams();
                avatarParams.width = BaseUtil.dp2px(mContext, mDecorateSize);
                avatarParams.height = BaseUtil.dp2px(mContext, mDecorateSize);
                // Centres the avatar vertically on the frame. With a factor of 0.96 the offset is
                // (134.4 - 88.32) / 2, about 23dp, in pixels after conversion.
                avatarParams.topMargin = selfParams.topMargin + (selfParams.height - avatarParams.height) / 2;
                mAvatarRoundIv.setLayoutParams(avatarParams);

                ImageManager.from(mContext).displayImage(mHeadNobleLevelIv, nobleInfoVo.getNobleHeadSecondIconUrl(), 0);
                UIStateUtil.setVisibilityIfChanged(mHeadNobleLevelIv, View.VISIBLE);
            } else
            {
                setLayoutDefault(screenWidth);
            }
        } else
        {
            // Not a noble: both frame images are cleared and the sizes revert to the defaults.
            if (mHeadNobleLevelIv != null)
            {
                mHeadNobleLevelIv.setImageBitmap(null);
            }
            UIStateUtil.setVisibilityIfChanged(mHeadNobleLevelIv, View.INVISIBLE);
            mAvatarView.setImageBitmap(null);
            setLayoutDefault(screenWidth);
        }
        // A negative medal total is shown as 0.
        setArchiveMedalInfo(mUserInfo.getArchiveMedalInfoVo());

        // Shown explicitly because hideUIShowLoading and showError hide or blank these views.
        UIStateUtil.showViews(mUserInfoParentLayout, mName, mDescription
                , mBottomDividerLine, mAvatarRoundIv, mAvatarView
                , mBottomFollowView, mBottomAtView, mBottomSendMsgView, mBottomHomePageView);

        UIStateUtil.setText(mName, mUserInfo.getNickname());
        // 默认展示个签
        UIStateUtil.setTextWithFallback(mDescription, mUserInfo.getDescription(), mContext.getResources().getString(R.string.live_user_pop_default_description)
        );

        // Location and star sign go through setTextOrHide. The follower count is shown only when
        // it is zero or more, so 1234 becomes "1234粉丝".
        UIStateUtil.setTextOrHide(mLocationTv, mUserInfo.getLocation());
        showGenderInfo(mUserInfo.getGender());

        UIStateUtil.setTextOrHide(mStarSignTv, mUserInfo.getConstellation());
        UIStateUtil.setTextOrHideByFlag(mUserInfo.getFollowerCount() >= 0,
                mFansCountTv, String.format("%d粉丝", mUserInfo.getFollowerCount()));

        // The verification line is visible only when its text is non-empty.
        UIStateUtil.setVisibleOrGone(!TextUtils.isEmpty(mUserInfo.getVerifyInfo()), mVerifyInfoTv);
        mVerifyInfoTv.setText(mUserInfo.getVerifyInfo());
        setFansGroupInfo(mUserInfo.getFansClubInfo());

        // Album photos feed the avatar view's big-image preview.
        mAvatarRoundIv.setAlbumUrlList(mUserInfo.getPhotos());
        // Order after the basic fields: wealth card, subclass bottom bar, follow text, love value,
        // and then onUserInfoShowed may reveal the admin controls.
        showWealthLevelInfo();//金币财富等级
        updateBottomUI();
        setFollowText();
        setLoveValueCard();
        onUserInfoShowed();
    }

    protected void onUserInfoShowed()
    {
        // Zero means both loads have reported; otherwise the admin and report area stays as it is.
        int count = mRequestingCounter.get();
        LiveHelper.Logger2.log("BaseChatRoomUserInfoDialog onUserInfoShowed unFinishedCount: " + count);
        if (count == 0)
        {
            showAdminReportAndTargetForbidden(null);
        }
    }

    /**
     * Gate for an admin operation. Returns false when the UI is gone, or when another operation is
     * in flight (with a busy toast). Otherwise it marks one operation in flight and returns true,
     * and the caller must call endOp afterwards or every later call is refused.
     */
    protected boolean checkCanOp()
    {
        if (canUpdateUi())
        {
            if (isAdminSettingRequesting)
            {
                showToast("正在操作，请稍候");
                return false;
            }
            isAdminSettingRequesting = true;
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * 重置请求中的状态标记
     */
    public void endOp()
    {
        // Also clears both loading guards, so a fresh myShow or a retry can request again.
        isAdminSettingRequesting = false;
        isLoadingCommonInfo = false;
        isLoadingBizInfo = false;
    }

    /**
     * 重置状态并加载目标用户的信息
     */
    public void myShow(long targetUid)
    {
        mTargetUid = targetUid;
        long myUid = UserInfoMannage.getUid();
        // Uid 0 never counts as the user's own card.
        isMyInfoDialog = myUid == mTargetUid && myUid != 0;
        // The card face and the flags are reset before loading, so a reused dialog starts clean
        // for the new target.
        resetWealthCardState();
        endOp();
        // Must come before loadData so that responses can pass canUpdateUi and draw.
        isDismissed = false;
        loadData();
    }

    /**
     * 请求失败
     */
    private void onRequestFail()
    {
        // Drops any old profile, so later renders and retries also see the failure.
        mStatus = STATUS_REQUEST_FAIL;
        mUserInfo = null;
        updateViews();
    }

    protected void onRequestSuccess(ChatUserInfo userInfo)
    {
        // The decrement happens before the status changes, and the logged value is what remains
        // outstanding.
        int count = mRequestingCounter.decrementAndGet();
        LiveHelper.Logger2.log("BaseChatRoomUserInfoDialog onRequestSuccess unFinishedCount: " + count);
        mStatus = STATUS_REQUEST_SUCCESS;
        mUserInfo = userInfo;
        if (mUserInfo != null)
        {
            // The wealth grade is kept separately because the flip and tracking read mWealthGrade
            // directly.
            mWealthGrade = mUserInfo.getWealthGrade();
        }
        updateViews();
    }

    /**
     * //隐藏信息，显示加载中布局
     * //禁用操作
     */
    private void hideUIShowLoading()
    {
        // Visible while loading; showUserInfo and showError hide it.
        mProgressBar.setVisibility(View.VISIBLE);

        // Action buttons are disabled so that nothing acts on stale data while the new profile
        // loads.
        UIStateUtil.disableViews(mBottomFollowView, mBottomHomePageView, mBottomAtView, mBottomSendMsgView, mHeadNobleLevelIv);
        if (mHeadNobleLevelIv != null)
        {
            mHeadNobleLevelIv.setImageBitmap(null);
        }
        if (mNobleIconIv != null)
        {
            mNobleIconIv.setImageBitmap(null);
        }
        UIStateUtil.clearText(mName, mDescription, mLocationTv);
        UIStateUtil.clearBackground(mWealthGradeFrontLayout);
        UIStateUtil.setTexts("0", mWealthGradeTv);
        // INVISIBLE keeps each view's space while loading, so the card does not change size when
        // data arrives.
        UIStateUtil.setVisibility(View.INVISIBLE, mAdminTv, mReport, mTargetForbidden
                , mGenderIv, mStarSignTv, mFansCountTv, mVerifyInfoTv, mNobleInfoLayout
                , mFansGroupLayout, mBottomFollowView, mBottomHomePageView, mBottomAtView
                , mBottomSendMsgView, mWealthGradeLayout, mWealthGradeTextureLayout, mLocationTv, mWealthProgressIv);
    }

    /**
     * 弹窗显示时刷新界面
     */
    @Override
    public void onShow(DialogInterface dialog)
    {
        LiveHelper.Logger2.log("onShow");
        // The decor view may have been hidden by onSlideOut, so it is shown again before
        // rendering.
        UIStateUtil.showViews(getDecorView());
        updateUIByResponse();
    }

    private boolean isSexInfoAvailable(int sex)
    {
        return sex == 1 || sex == 2;
    }

    protected boolean isHostInNoticeRoom()
    {
        return false;
    }

    /**
     * 设置勋章数量
     */
    protected void setArchiveMedalInfo(ChatUserInfo.ArchiveMedalInfoVoBean archiveMedalInfoVo)
    {
        int count = archiveMedalInfoVo.getTotalSize();
        count = count < 0 ? 0 : count;
        mMedalCountTv.setText(String.valueOf(count));
    }

    protected void setIsAnchor(boolean isAnchor)
    {
        // An anchor maps to 0 and a non-anchor to 1 in the isLiveAnchor tracking field.
        this.liveAnchorType = isAnchor ? 0 : 1;
    }

    public boolean isLoadingBizInfo;

    protected void setFollowText()
    {
        boolean isFollowed = mUserInfo != null && mUserInfo.isFollowed();
        // Returns early when the layout has no follow button.
        if(mBottomFollowView == null){
            return;
        }
        // Followed shows "已关注" without an icon; not followed shows "关注" with the follow icon. Each
        // state has its own text color resource.
        if (isFollowed)
        {
            mBottomFollowTv.setText("已关注");
            UIStateUtil.setCompoundDrawable(mBottomFollowTv, (Drawable)null);
            UIStateUtil.setTextColorRes(mContext, R.color.live_color_D4D4D4, mBottomFollowTv);
        } else
        {
            mBottomFollowTv.setText("关注");
            UIStateUtil.setLeftDrawableRes(mBottomFollowTv, R.drawable.live_person_ic_follow_selector);
            UIStateUtil.setTextColorRes(mContext, R.color.live_color_f86442, mBottomFollowTv);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that the helper rejects are dropped before any action runs.
        if (!OneClickHelper.getInstance().onClick(v))
        {
            return;
        }


        // Cleared first, so a dismiss triggered by any tap below does not run the extended dismiss
        // listener.
        setExtendDismissListener(null);
        int id = v.getId();
        if (id == R.id.live_user_info_pop_head_empty)
        {
            dismiss();
        } else if (id == R.id.live_user_info_pop_head)
        {
            if (mAvatarRoundIv != null)
            {
                mAvatarRoundIv.showBigImage();
            }
        } else if (id == R.id.live_follow_this_guy)
        {
            // No follow toggle before the profile loads or on one's own card.
            if (mUserInfo == null || isMyInfoDialog)
            {
                return;
            }

            if (!mUserInfo.isFollowed())
            {
                sendUserTracking("关注");
            } else
            {
                sendUserTracking("取消关注");
            }
            requestFollowOrNot(v);
        } else if (id == R.id.live_user_info_to_main_page)
        {
            goToPersonalPage(v);
        } else if (id == R.id.live_user_info_notify_this_guy)
        {
            // Mentioning closes the card, then passes a user built from the nickname alone to the
            // long-click listener with 0 as the second argument.
            dismiss();
            if (mItemClickListener != null && mUserInfo != null)
            {
                CommonChatUser speaker = new CommonChatUser();
                speaker.mNickname = mUserInfo.getNickname();
                mItemClickListener.onAvatarLongClick(speaker, 0);
            }
            sendUserTracking("@ta");
        } else if (id == R.id.live_user_info_send_message)
        {
            goToSendMsgFragment();
            sendUserTracking("发私信");
        } else if (id == R.id.live_admin_tv)
        {
            onClickManagerButton();
        } else if (id == R.id.live_user_info_retry_tv)
        {
            // Retry works only from the error state. Clearing mUserInfo means the next render
            // fails unless the new request fills it in.
            if (mStatus == STATUS_REQUEST_FAIL)
            {
                this.mUserInfo = null;
                requestUserInfoInner();
            }
        } else if (id == R.id.live_chat_user_report_tv)
        {
            onClickReport();
        } else if (id == R.id.live_user_info_medal_layout)
        {
            // The medal wall opens only when the host sits in a MainActivity; the dialog closes
            // either way and a click event is uploaded.
            if (mHostFragment != null && mHostFragment.getActivity() instanceof MainActivity)
            {
                String url = LiveApi.getInstance().getMedalWallH5Url(mTargetUid);
                LiveRouterUtil.openUrl((MainActivity) mHostFragment.getActivity(), url, false);
            }
            dismiss();
            new XMTraceApi.EventBuilder().setMetaId(15734).setServiceId("dialogClick").put("currPage", "live").put("liveCategoryId", String.valueOf(mode)).put("liveRoomType", String.valueOf(liveType)).put("roomId", String.valueOf(mRoomId))
                    .put("liveId", String.valueOf(mLiveId)).put("isLiveAnchor", String.valueOf(liveAnchorType)).put("isFollowed", String.valueOf(mUserInfo != null && mUserInfo.isFollowed()))
                    .put("objectId", String.valueOf(mTargetUid)).upload();
        } else if (id == R.id.live_rl_love_value_container)
        {
            // Shows 0 when no profile is loaded.
            CustomToast.showSuccessToast("共获得 " + (mUserInfo != null ? mUserInfo.getTotalXiaiValue() : 0) + " 喜爱值");

            new XMTraceApi.EventBuilder().setMetaId(17551).setServiceId("dialogClick").put("currPage", "live").put("liveRoomType", String.valueOf(liveType)).put("liveCategoryId", String.valueOf(mode)).put("liveId", String.valueOf(mLiveId))
                    .put("roomId", String.valueOf(mRoomId)).put("isFollowed", String.valueOf(mUserInfo != null && mUserInfo.isFollowed())).put("objectId", String.valueOf(mTargetUid))
                    .put("isLiveAnchor", String.valueOf(liveAnchorType)).upload();
        }
    }

    public interface IFollowCallBack
    {
        void onFollowed(boolean isFollowing);
    }

    IFollowCallBack mFollowCallBack;

    public void setFollowCallBack(IFollowCallBack callback)
    {
        mFollowCallBack = callback;
    }

    private void requestFollowOrNot(View v)
    {
        // A user who is not logged in is sent to login, and the card closes first.
        if (!UserInfoMannage.hasLogined())
        {
            dismiss();
            UserInfoMannage.gotoLogin(mContext);
            return;
        }

        boolean isFollowed = mUserInfo.isFollowed();
        // The current state sets the direction: followed means unfollow. FollowCallback receives
        // this dialog to handle the result.
        AnchorFollowManage.toggleFollow(mHostFragment, isFollowed, mTargetUid, 22, new FollowCallback(BaseChatRoomUserInfoDialog.this), v);
    }

    protected void goToPersonalPage(View v)
    {
        try
        {
            // Kept weakly so that onFinishCallback can clear its finish callback later.
            BaseFragment fragment = LiveRouterUtil.getAnchorSpaceFragment(mTargetUid, 0);
            if (fragment != null)
            {
                mCallbackRefFragment = new WeakReference<>(fragment);
                mHostFragment.startFragment(fragment, v);
            }
            // Closes even when no fragment was created. Exceptions from routing are printed and
            // ignored.
            dismiss();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void goToSendMsgFragment()
    {
        // Dismisses first, so every path below leaves the card, including the login redirect and
        // the null-profile early return.
        dismiss();
        if (!UserInfoMannage.hasLogined())
        {
            UserInfoMannage.gotoLogin(mContext);
            return;
        }

        if (mUserInfo == null)
        {
            LiveHelper.Logger2.log("mUserInfo is null!");
            return;
        }

        startTalkViewFragment();
    }

    protected void startTalkViewFragment()
    {
        try
        {
            BaseFragment fragment = Router.getChatActionRouter().getFragmentAction().newTalkViewFragment(mTargetUid, mUserInfo.getNickname(), "");
            if (fragment != null)
            {
                // Prefers the owner activity; otherwise it falls back to the dialog's context and
                // starts the chat only if that is a MainActivity.
                Activity activity = getOwnerActivity();
                if (activity != null && activity instanceof MainActivity)
                {
                    ((MainActivity) activity).startFragment(fragment);
                } else
                {
                    LiveHelper.Logger2.log("goToSendMsgFragment  getOwnerActivity is null!");
                    if (mContext != null)
                    {
                        Activity act = (Activity) mContext;
                        if (act instanceof MainActivity)
                        {
                            ((MainActivity) act).startFragment(fragment);
                        } else
                        {
                            LiveHelper.Logger2.log("goToSendMsgFragment  mContext is not MainActivity!");
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Used by checkCanOp for the busy message.
     */
    final void showToast(String msg)
    {
        CustomToast.showToast(msg);
    }

    @Override
    public void dismiss()
    {
        // Set first, so callbacks that arrive during or after dismissal stop drawing through
        // canUpdateUi.
        isDismissed = true;
        if (mAdminSettingDialog != null && mAdminSettingDialog.isShowing())
        {
            mAdminSettingDialog.dismiss();
        }
        // Makes the next show start with the front face of the wealth card.
        resetWealthCardState();
        invokeExtendDismissListenerCallback();
        super.dismiss();
        // Bitmaps are cleared after the window closes, and the scroll view returns to its start
        // for the next show.
        releaseBitmap();
        if (mScrollView != null)
        {
            mScrollView.smoothScrollTo(0, 0);
        }
    }

    private void releaseBitmap()
    {
        // Clears the images on these views so they no longer reference the last user's bitmaps.
        if (mHeadNobleLevelIv != null)
        {
            mHeadNobleLevelIv.setImageBitmap(null);
        }
        if (mNobleIconIv != null)
        {
            mNobleIconIv.setImageBitmap(null);
        }
        if (mAvatarRoundIv != null)
        {
            mAvatarRoundIv.setImageBitmap(null);
            mAvatarRoundIv.setImageResource(0);
        }
        if (mFansGroupIconIv != null)
        {
            mFansGroupIconIv.setImageBitmap(null);
        }
        UIStateUtil.clearBackground(mWealthGradeFrontLayout);
    }

    protected void invokeExtendDismissListenerCallback()
    {
        // Runs once and then clears itself, so a later dismiss does not repeat it.
        if (mExtendDismissListener != null)
        {
            mExtendDismissListener.onDismiss(this);
            mExtendDismissListener = null;
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * 从个人主页返回
     */
    @Override
    public void onFinishCallback(Class<?> from, int requestCode, Object... data)
    {
        // Request code 1 is the return from the home page. The fragment's finish callback is
        // detached and the weak reference dropped.
        if (requestCode == 1)
        {
            if (data != null && data.length > 0 && data[0] instanceof Map)
            {
                LiveHelper.Logger2.log("back from anchor space: " + (Boolean) ((Map) data[0]).get("follow"));
            }
            if (mCallbackRefFragment != null && mCallbackRefFragment.get() != null)
            {
                ((BaseFragment2) mCallbackRefFragment.get()).setCallbackFinish(null);
                mCallbackRefFragment = null;
            }
        }
    }

    @Override
    public void onSlideOut()
    {
        // On slide-out the scroll is reset and the decor view hidden at once, then cancel closes
        // the dialog through the normal dismiss path.
        if (mLayout != null)
        {
            mLayout.setScrollY(0);
        }
        UIStateUtil.hideViews(getDecorView());
        cancel();
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseChatRoomUserInfoDialog setItemClickListener(IOnAvatarLongClickListener itemClickListener)
    {
        this.mItemClickListener = itemClickListener;
        return this;
    }

    public void setLiveId(long liveId)
    {
        this.mLiveId = liveId;
    }

    public void setRoomId(long roomId)
    {
        this.mRoomId = roomId;
    }

    public void setRoomMode(int mode)
    {
        this.mode = mode;
    }

    public void setExtendDismissListener(DialogInterface.OnDismissListener listener)
    {
        mExtendDismissListener = listener;
    }

    private boolean isHUAWEI()
    {
        return "HUAWEI".equals(android.os.Build.MANUFACTURER);
    }

    private boolean isHonor8VersionSeven()
    {
        // On Huawei devices at API 24 the flip animation is replaced by toggling which face is
        // visible. Returning true tells rotateWealthLevelCard to skip the animation.
        if (isHUAWEI() && 24 == Build.VERSION.SDK_INT)
        {
            currentShowFront = !currentShowFront;
            UIStateUtil.setVisibilityByFlag(currentShowFront, View.INVISIBLE, mWealthGradeFrontLayout);
            UIStateUtil.setVisibilityByFlag(!currentShowFront, View.INVISIBLE, mWealthGradeBackLayout);
            return true;
        }
        return false;
    }

    /**
     * 金币财富等级信息，为空或等级小于0时不显示
     */
    private void showWealthLevelInfo()
    {
        // The card is shown only for a non-null grade of zero or more.
        UIStateUtil.setVisibleOrGone(mWealthGrade != null && mWealthGrade.getGrade() >= 0, mWealthGradeLayout);
        if (mWealthGrade != null && mWealthGrade.getGrade() >= 0)
        {
            String levelDescription = mWealthGrade.getLevelDescription();
            // An empty description keeps whatever text the view already has.
            if (!TextUtils.isEmpty(levelDescription))
            {
                mTvWealthLevel.setText(levelDescription);
            }
            mWealthGradeTv.setText(mWealthGrade.getGradeName());
            long gap = mWealthGrade.getDifference();
            mWealthGradePromoteGapTv.setText(String.valueOf(gap));
            if (mWealthGrade.getPeak())
            {
                mIvWealthLevelFull.setVisibility(View.VISIBLE);
            } else
            {
                mIvWealthLevelFull.setVisibility(View.INVISIBLE);
            }
            String bgColor = mWealthGrade.getBgColor();
            // The background color is applied only to strings starting with '#'; otherwise the
            // backgrounds are left unchanged.
            boolean isHexColor = !TextUtils.isEmpty(bgColor) && bgColor.charAt(0) == '#';
            String coverPath = mWealthGrade.getCoverPath();
            LiveHelper.Logger2.log("Wealth card coverPath: " + (TextUtils.isEmpty(coverPath) ? "null " : coverPath));
            // The cover image arrives through WealthGradeBitmapCallback, which is given this
            // dialog.
            ImageManager.from(mContext).downloadBitmap(coverPath, new WealthGradeBitmapCallback(this));
            if (isHexColor)
            {
                GradientDrawable gradientDrawable = new UIStateUtil.GradientDrawableBuilder()
                        .setCornerRadius(BaseUtil.dp2px(mContext, 4))
                        .setColor(Color.parseColor(bgColor))
                        .build();
                // The same drawable is used for the back face and for the progress bar.
                mWealthGradeBackLayout.setBackground(gradientDrawable);
                mWealthProgressIv.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * 财富等级升级进度条位移动画
     */
    private void showWealthLevelPromoteProgress()
    {
        // Slides the progress bar from its current translation to translationEndX over 750 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWealthProgressIv, "translationX", translationEndX);
        animator.setDuration(750);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * 金币财富等级卡片翻转
     */
    protected void rotateWealthLevelCard()
    {
        if (isHonor8VersionSeven())
        {
            return;
        }
        // isRotatingCard blocks a second flip while one is running, and without a grade there is
        // nothing to flip.
        if (isRotatingCard || mWealthGrade == null)
        {
            return;
        }//如果正在旋转则返回，不允许重复旋转
        if (currentShowFront)
        {
            // When flipping from the front, the progress bar restarts at offset 0.
            mWealthProgressIv.setTranslationX(0f);
        }
        double gap = 0;
        if (mWealthGrade.getThreshold() > 0)
        {
            // Progress is 1 - difference / threshold: a threshold of 1000 with a difference of 250
            // gives 0.75.
            gap = 1 - (double) mWealthGrade.getDifference() / mWealthGrade.getThreshold();//（前卡片也显示进度）（进度条起始位置：1 - 当前级差/当前级距）
        }
        // A floor of 0.05 keeps a sliver visible. A difference equal to the threshold, or a
        // threshold of 0, both end at 0.05.
        if (gap < 0.05)
        {
            gap = 0.05;
        }
        // With a gap of 0.75 and a bar 200px wide, translationEndX is 150.
        translationEndX = (int) (gap * mWealthProgressIv.getWidth());// 结束位移=（前卡片也显示进度）（前卡片进度条总长度*级差/级距）
        // The front flips from 0 to -180 and the back from -180 to -360, so the angle keeps
        // decreasing through a full turn.
        float[] rotationArray = currentShowFront ? new float[]{0f, -180f} : new float[]{-180f, -360f};
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWealthGradeLayout, "rotationX", rotationArray);
        animator.setDuration(750);
        //更新旋转角度
        animator.addUpdateListener(new CardFlipUpdateListener(this));
        //更新进度位移
        animator.addListener(new CardFlipAnimatorListener(this, gap));
        animator.start();
        new XMTraceApi.EventBuilder().setMetaId(15731).setServiceId("dialogClick").put("currPage", "live").put("liveCategoryId", String.valueOf(mode)).put("liveRoomType", String.valueOf(liveType))
                .put("isFollowed", String.valueOf(mUserInfo != null && mUserInfo.isFollowed())).put("isLiveAnchor", String.valueOf(liveAnchorType)).put("liveId", String.valueOf(mLiveId))
                .put("roomId", String.valueOf(mRoomId)).put("objectId", String.valueOf(mTargetUid)).upload();
    }

    /**
     * Read by rotateWealthLevelCard to refuse overlapping flips.
     */
    boolean isRotatingCard;

    private void setLoveValueCard()
    {
        // Hidden when there is no profile or the total is negative.
        if (mUserInfo == null || mUserInfo.getTotalXiaiValue() < 0)
        {
            mLoveValueContainer.setVisibility(View.GONE);
        } else
        {
            mLoveValueContainer.setVisibility(View.VISIBLE);
            String xiaiCountStr = StringUtil.getFriendlyNumStr(mUserInfo.getTotalXiaiValue());
            String unit = "";
            mLoveValueTv.setText(xiaiCountStr);
            // A trailing unit is split into its own view: "1.2万" gives the number "1.2" and the
            // unit " 万". Plain numbers hide the unit view.
            if (xiaiCountStr.endsWith("万") || xiaiCountStr.endsWith("亿"))
            {
                unit = " " + xiaiCountStr.substring(xiaiCountStr.length() - 1);
                xiaiCountStr = xiaiCountStr.substring(0, xiaiCountStr.length() - 1);
                mLoveValueTv.setText(xiaiCountStr);
                mLoveValueCount.setText(unit);
                mLoveValueCount.setVisibility(View.VISIBLE);
            } else
            {
                mLoveValueCount.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Inner class because the constructor reads the dialog's mContext to load the icon.
     */
    public class GenderLayoutInfo
    {
        String[] values;
        public String label;
        Drawable icon;

        @SuppressLint("DefaultLocale")
        GenderLayoutInfo(String[] values, int iconId, String text)
        {
            this.values = values;
            this.label = text;
            // Bounds are set to the drawable's minimum size, which a compound drawable needs in
            // order to draw. A missing drawable throws IllegalArgumentException with the id.
            this.icon = ContextCompat.getDrawable(mContext, iconId);
            if( icon != null){
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            } else {
                throw new IllegalArgumentException(String.format("Gender icon drawable id %d is wrong!", iconId));
            }
        }
    }
}
