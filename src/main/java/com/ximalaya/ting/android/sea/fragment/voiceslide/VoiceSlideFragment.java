/*
 * Drives a swipe-to-match screen of recommended voice users. Cards are fetched through the
 * presenter, shown through the adapter, and swiped left (dislike) or right (like) through the
 * inherited item touch helper. Limit reasons from the server are kept in slideResult. While a
 * reason is set, tapping like opens a guide dialog chosen by that reason instead of swiping, until
 * a coin box opening, a voice-permission change or a voice upload calls resetLimitState. Loading,
 * empty and error states share one overlay whose text becomes a retry target. The login,
 * unread-count, user-info and coin-task listeners added in onCreate are removed in onDestroyView,
 * and clicks, inflation, popup display and dialog display pass through tracing hooks built from
 * static join-point descriptors prepared when the class loads.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.andoid.host.common.chat.IMClientManager;
import com.ximalaya.ting.andoid.host.common.chat.IMLoginManager;
import com.ximalaya.ting.andoid.host.common.chat.SystemMessageListener;
import com.ximalaya.ting.andoid.host.common.chat.commonmessage.MessageBody;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.viewutil.Mp4BackgroundView;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadCountModel;
import com.ximalaya.ting.android.host.main.global.unread.AppUnReadManager;
import com.ximalaya.ting.android.host.main.global.unread.ConchUnreadCountHelper;
import com.ximalaya.ting.android.host.main.global.unread.IAppUnReadListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.request.NewCommonRequest;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.main.coin.manager.ICoinLoadListener;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.utils.AnrWatchDog;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceRecordFragment;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.LikePushMessage;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.model.SoundCardList;
import com.ximalaya.ting.android.sea.model.VoiceSlideResult;
import com.ximalaya.ting.android.sea.view.VoiceLoadingView;
import com.ximalaya.ting.android.sea.view.dialog.TipDialog;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/****
 * 语音匹配页面
 * ***/
public class VoiceSlideFragment extends BaseSlideFragment implements View.OnClickListener, VoiceSlidePresenter.IVoiceSlideView,
        ILoginStatusChangeListener, IAppUnReadListener, HomeData.IUserInfoChangeListener, SystemMessageListener
        , HomeNewLikeWindow.IFragment, ICoinLoadListener {

    public static final String TAG11 = "VoiceSlideFragment";

    /**更多按钮**/
    protected View moreButton;

    /**
     * Hidden whenever the loading overlay is switched on by setLoadingState.
     */
    private View likeLayout;

    /**滑动限制结果**/
    protected VoiceSlideResult slideResult;

    /**
     * Set in onPause and cleared in onMyResume; isPaused does not read it and uses its own
     * conditions.
     */
    protected boolean paused;
    /**用户头像 控件 x坐标**/
    protected int avatarX;
    /**用户头像 控件y坐标**/
    protected int avatarY;


    /**  未登录code **/
    public static final int NOT_LOGGED_IN_CODE = 50;

    /**语音数据 最低缓存数**/
    public static final int MIN_RECOMMEND_COUNT = 3;


    protected @Override boolean darkStatusBar() {
        return false;
    }


    public VoiceAuth voiceAuth;
    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_voice_slide;
    }

    /**
     * Overlay shared by the loading and error states; its click goes to onClick, and showLoadError
     * hides it when called with visible false.
     */
    private View mLoadingView;
    private VoiceLoadingView loadingProgressView;
    /**
     * Created lazily on the first showLoading(true) and reused afterwards, so repeated loads do
     * not build new animators.
     */
    protected AnimatorSet loadingAnimator;
    protected ImageView progressImage;
    protected TextView loadingText;

    /**
     * 加载语音卡片数据
     */
    private void loadSlides() {
        // The login check comes first, so a logged-out user gets the error overlay with
        // NOT_LOGGED_IN_CODE and no request is sent.
        if (!UserStateManager.isLoggedIn()) {
            onCardListLoadError(NOT_LOGGED_IN_CODE, "请先登录");
            return;
        }

        // Prevents overlapping requests when resetSwiping, onLogin and onLogout trigger loads
        // close together.
        if (presenter.isRequesting()) {
            return;
        }

        presenter.loadCards();

        // The overlay is shown only when no cards remain, so cards already on screen stay usable
        // while more are fetched.
        if (adapter.getItemCount() > 0) {
            setLoadingState(false);
        } else {
            setLoadingState(true);
        }
    }

    /**
     * 已登录时提示录制声音，否则提示登录
     */
    private void showRecordOrLoginTip() {
        TipDialog dialog;
        // Chooses the record tip for logged-in users and the login tip otherwise; both dialogs get
        // the same TipDialogListener.
        if (UserInfoMannage.hasLogined()) {
            dialog = TipDialog.showRecordTip(this);
        } else {
            dialog = TipDialog.showLoginTip(this);
        }
        dialog.setOnClickListener(new TipDialogListener(this));
    }

    /**
     * 如果登录了，刷新消息未读数
     */
    private void refreshUnreadCount() {
        // Logged-out users skip the refresh.
        if (UserInfoMannage.hasLogined()) {
            ConchUnreadCountHelper.getInstance(mContext).refreshUnreadCount();
        }
    }

    /**
     * 获取是否能滑动
     *
     * @return
     */
    @Override
    public boolean canSlide() {
        // Blocks a new slide while one is in progress; onBoxOpenSuccess also clears swiping when
        // it lifts the coin-box limit.
        return !swiping;
    }

    /**
     * 是否可以弹出 点赞/拒绝 窗口
     *
     * @return
     */
    @Override
    public boolean couldPopPushMessageWindow() {
        // Returns true unless the main activity is a MainActivity whose manage fragment has a
        // current fragment; a missing activity or any null along that chain also yields true.
        Activity activity = BaseApplication.getMainActivity();
        boolean unShowHomePage = true;
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.getManageFragment() != null
                    && mainActivity.getManageFragment().getCurrentFragment() != null) {
                unShowHomePage = false;
            }
        }
        return unShowHomePage;
    }

    @Override
    protected void initUi(Bundle arg0) {
        // Views are looked up before setupCardStack runs. The presenter is created here because
        // loadSlides, onLogout, onUserChange and onEmptyCards all dereference it.
        super.initUi(arg0);
        this.findViewById(R.id.sea_match_back).setOnClickListener(new FinishClickListener(this));
        this.recyclerView = (RecyclerView) findViewById(R.id.sea_voice_slide_recycler_view);
        mLoadingView = findViewById(R.id.sea_voice_slide_recycler_loading);
        mLoadingView.setOnClickListener(this);
        moreButton = findViewById(R.id.sea_icon_home_more);
        moreButton.setOnClickListener(this);
        loadingProgressView = (VoiceLoadingView) findViewById(R.id.sea_voice_slide_recycler_progressbar_back);
        progressImage = (ImageView) findViewById(R.id.sea_voice_slide_recycler_progressbar);
        loadingText = (TextView) findViewById(R.id.sea_loading_text);
        setupCardStack();
        presenter = new VoiceSlidePresenter(this);
        likeLayout = findViewById(R.id.sea_voice_slide_like_layout);
        ((Mp4BackgroundView) findViewById(R.id.sea_home_background)).playAssetFile("sea_space_meet_background.mp4", 0);
        checkDebugEnvironment();
        refreshUnreadCount();
    }

    @Override
    public boolean isPaused() {
        // Treated as paused when the UI cannot update, after a pause not yet followed by onResume,
        // while hidden, or when not visible to the user.
        return !canUpdateUi() || resumeAfterPause || isHidden() || !getUserVisibleHint();
    }

    @Override
    public void onEmptyCards() {
        // Any pending list is consumed here. Its limit reason is applied before its cards are
        // appended, so a like limit is already in force when those cards become swipeable. A null
        // list, or one with no recommends, appends nothing.
        super.onEmptyCards();
        // 把语音卡片，复制到推荐列表中
        SoundCardList soundCardList = presenter.takePendingCardList();
        /**查看 因权限原因，限制语音卡片滑动**/
        applyLimitReason(soundCardList);

        if (soundCardList != null && soundCardList.recommends != null
                && soundCardList.recommends.size() > 0) {
            adapter.appendList(soundCardList.recommends);
        }
    }

    @Override
    protected void resetSwiping() {
        // Reloads after the base reset; loadSlides returns early if a request is still running.
        super.resetSwiping();
        loadSlides();
    }

    @Override
    protected void loadData() {
        loadSlides();
    }

    protected void checkDebugEnvironment() {
        boolean isDebug = ConstantsOpenSdk.isDebug;
    }

    protected void requestOfflineLikeMessage() {
        // Called once from onCreate; LikePushCallback receives the offline like messages.
        SeaCommonRequest.getOfflineLikeMessage(new LikePushCallback(this));
    }

    /**
     * 重置解锁状态
     */
    public void resetLimitState() {
        // 清除语音卡片，权限标记
        itemTouchHelper.setTemporarySwipeDir(0);
        // With slideResult null, checkLimitAndShowDialog lets right swipes through again, and the
        // temporary swipe direction was reset just above.
        slideResult = null;
    }

    // ICoinLoadListener
    @Override
    public void onBoxOpenSuccess(CoinBoxTask task) {
        // Only reason 3 is lifted by opening a coin box; it is the reason for which
        // checkLimitAndShowDialog shows GuideRoomFragment.
        if (slideResult != null && slideResult.limitLikeReason == 3) {
            // 解除限制
            swiping = false;
            resetLimitState();
        }
    }

    @Override
    public void onLoadBoxTaskListError(int i, String s) {

    }

    @Override
    public void onLoadBoxTaskListSuccess(CoinBoxTaskList coinBoxTaskList) {

    }

    @Override
    public void onCardListLoadError(int code, String msg) {
        // When logged out, the presenter is released and the fixed not-logged-in code is shown, so
        // the retry tap receives that code instead of the server's.
        if (!UserStateManager.isLoggedIn()) {
            presenter.release();
            showLoadError(true, NOT_LOGGED_IN_CODE, "未登录");
        } else {
            // 网络请求失败
            if (code == 603 || code == 604) {
                // Codes 603 and 604 get a generic network-failure text in place of the server
                // message.
                msg = "网络请求失败";
            }
            // When no network is available, a connectivity message replaces the chosen text,
            // whatever the code was.
            showLoadError(true, code, !NetworkUtils.isNetworkAvaliable(mActivity) ? "网络连接异常，请重新设置网络" : msg);
        }
    }

    protected void applyLimitReason(SoundCardList soundCardList) {
        // A reason of zero or less leaves any existing slideResult unchanged. For example, reason
        // 2 creates or updates slideResult with limitLikeReason 2, and the temporary right swipe
        // direction is set only if shouldForbid then returns true.
        if (soundCardList == null) {
            return;
        }
        // 把服务器的权限限制值，设置到界面上
        if (soundCardList.limitLikeReason > 0) {
            if (slideResult == null) {
                slideResult = new VoiceSlideResult();
            }
            slideResult.limitLikeReason = soundCardList.limitLikeReason;
            if (slideResult.shouldForbid()) {
                // 设置临时滑动方向
                itemTouchHelper.setTemporarySwipeDir(ItemTouchHelper.RIGHT);
            }
        }
    }

    @Override
    public void onCardListLoadSuccess(SoundCardList soundCardList) {
        // The limit is applied before the branches. A null list returns from applyLimitReason and
        // then only shows a toast.
        applyLimitReason(soundCardList);
        if (soundCardList == null) {
            CustomToast.showToast("声音卡片数据获取为空");
        } else if ((soundCardList.recommends == null || soundCardList.recommends.size() <= 0) && soundCardList.hadMore) {
            // 请求无数据，但是还有更多没加载
            CustomToast.showToast("暂无更多推荐声音，休息一下再来吧");
        } else if (soundCardList.recommends != null && soundCardList.recommends.size() > 0) {
            // New cards go into the shared users list. For example, an empty result with hadMore
            // false while 2 cards are still shown matches no branch, so nothing changes.
            users.addAll(soundCardList.recommends);
            adapter.notifyDataSetChanged();
            setLoadingState(false);
        } else if (adapter.getItemCount() <= 0) {
            // The error text appears only when the result is empty, has no more to load and no
            // card is left on screen.
            showLoadError(true, 0, "暂无更多声音，休息一下再来吧");
        }
    }

    @Override
    public void onClick(View v) {

        // The click body does not run inline. A join point for this onClick is built, reported to
        // PluginAgent, then passed with the fragment and view inside a closure to
        // LambdaViewClickAspectJ.
        try {

            JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ.aspectOf().onClick(new OnViewCreatedClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));

        } catch (Throwable throwable) {
            // Any throwable, including a checked one, leaves unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each registration here has a matching removal in onDestroyView, except the idle handler.
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
        Looper.myQueue().addIdleHandler(new IdleQueueHandler(this));
        AppUnReadManager.getInstance().addUnReadListener(this);
        HomeData.getInstance().addUserInfoListener(this);
        MobclickAgent.onEvent(mContext, "voice_slide");
        // The watchdog starts only in debug builds with environment id 4, but onDestroyView stops
        // it on any debug build.
        if (ConstantsOpenSdk.isDebug && BaseConstants.environmentId == 4) {
            AnrWatchDog.startWatchDog();
        }
        // Offline like messages are requested each time the fragment is created.
        requestOfflineLikeMessage();
        CoinTaskTimingManager.getInstance().addListener(this);
    }

    @Override
    public void onDestroyView() {
        // Also removes the system-message listener, which this fragment does not add in onCreate.
        super.onDestroyView();
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        AppUnReadManager.getInstance().removeUnReadListener(this);
        HomeData.getInstance().removeUserInfoListener(this);
        if (ConstantsOpenSdk.isDebug) {
            AnrWatchDog.stopWatchDog();
        }
        IMClientManager.getInstance().removeSystemMessageListener(this);
        CoinTaskTimingManager.getInstance().removeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Playback is paused when the fragment is hidden; showing it again does not resume it
        // here.
        if (hidden) {
            this.pauseCurrentPlayer();
        }
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModelNew) {
        // The reload is posted to the main thread through LoadDataRunnable rather than run inside
        // the login callback.
        ThreadUtil.postToMain(new LoadDataRunnable(this));
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModelNew) {
        // The presenter is released before loadData, which then takes the logged-out branch of
        // loadSlides and shows the not-logged-in error. The IM session is logged out last.
        presenter.release();
        loadData();
        IMLoginManager.getInstance().logout();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // The same analytics event as in onCreate, so each resume is counted.
        MobclickAgent.onEvent(mContext, "voice_slide");
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing this flag lets isPaused depend only on the visibility and UI-state checks.
        resumeAfterPause = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUnReadDataChanged(AppUnReadCountModel arg0) {
        if (!canUpdateUi() || mActivity == null || mActivity.isFinishing()) {
            return;
        }
    }


    @Override
    public void onUserChange(LoginInfoModelNew arg0, LoginInfoModelNew arg1) {
        // Only releases the presenter; reloading is left to the login and logout callbacks.
        presenter.release();
    }

    @Override
    public void onUserInfoChange(int type) {
        // Only user-info change type 6 clears a limit, and only when the current reason is 2.
        if (type == 6 && slideResult != null && slideResult.limitLikeReason == 2) {
            // 更新语音权限后，清除语音卡片权限限制
            resetLimitState();
        }
    }

    @Override
    public void onVoiceSlidePermissionChanged(VoiceSlideResult slideResult) {
        // The stored result is replaced as a whole, while applyLimitReason changes only its
        // reason. A result that does not forbid leaves any earlier temporary swipe direction in
        // place.
        if (null != slideResult && canUpdateUi()) {
            this.slideResult = slideResult;
            if (slideResult.shouldForbid()) {
                // 设置临时滑动方向
                itemTouchHelper.setTemporarySwipeDir(ItemTouchHelper.RIGHT);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 如果语音上传成功，语音卡片的权限自动重置
     */
    public void resetLimitIfVoiceUploaded() {
        // Clears reason 2 only when the cached voice auth reports an uploaded voice; a missing
        // auth leaves the limit in place.
        if (slideResult != null && slideResult.limitLikeReason == 2 && UserStateManager
                .loadVoiceAuth() != null && UserStateManager.loadVoiceAuth().uploadVoice) {
            resetLimitState();
        }
    }

    @Override
    protected void onCoverClick(View cover, VoiceSlideAdapter.VoiceSlideViewHolder itemHolder, PartnerUser user, int pos) {
        super.onCoverClick(cover, itemHolder, user, pos);
        // The card's more button, dislike view and like view each lead to a different action;
        // other covers do nothing beyond the base handling.
        if (cover == itemHolder.moreButton) {
            // 点击顶部更多按钮
            if (!UserStateManager.isLoggedIn()) {
                showRecordOrLoginTip();
                return;
            }
            if (user == null) {
                return;
            }
            showReportPopup(cover, user);

        } else if (cover == itemHolder.dislikeView) {
            // Taps during an ongoing swipe are ignored. Left swipes always pass the limit check.
            if (swiping) {
                return;
            }
            if (checkLimitAndShowDialog(ItemTouchHelper.LEFT)) {
                itemTouchHelper.swipeManually(ItemTouchHelper.LEFT);
            }

        } else if (cover == itemHolder.likeView) {
            if (swiping) {
                return;
            }
            user.fromLikeView = true;
            // 获取头像控件中心坐标
            if (avatarX <= 0) {
                int[] position = new int[2];
                itemHolder.avatar.getLocationInWindow(position);
                avatarX = position[0] + itemHolder.avatar.getMeasuredWidth() / 2 - BaseUtil.dp2px(mContext, 30);
                avatarY = position[1] + itemHolder.avatar.getMeasuredHeight() / 2 - BaseUtil.dp2px(mContext, 30);
            }
            // The cached origin is stored on the user before the like swipe, even if the limit
            // check then blocks it.
            user.originAvatarX = avatarX;
            user.originAvatarY = avatarY;
            // The like swipe runs only when no limit is set; otherwise a guide dialog appears
            // instead.
            if (checkLimitAndShowDialog(ItemTouchHelper.RIGHT)) {
                itemTouchHelper.swipeManually(ItemTouchHelper.RIGHT);
            }
        }
    }

    @Override
    protected void onCardSwiped(RecyclerView.ViewHolder holder, PartnerUser partnerUser, int direction) {
        super.onCardSwiped(holder, partnerUser, direction);

        // With MIN_RECOMMEND_COUNT 3, a swipe that leaves 3, 2 or 1 cards requests more. Leaving 0
        // cards only shows the loading overlay and sends no request here.
        if (users.size() <= MIN_RECOMMEND_COUNT) {
            if (users.size() <= 0) {
                setLoadingState(true);
            } else {
                presenter.loadMoreCards();
            }
        }
        // Left and right swipes upload separate trace events, each carrying the swiped user's uid.
        if (direction == ItemTouchHelper.LEFT) {
            new XMTraceApi.EventBuilder().setMetaId(24532).setServiceId("click").put("currPage", "findFriends")
                    .put("targetUID", String.valueOf(partnerUser.uid)).upload();
        } else if (direction == ItemTouchHelper.RIGHT) {
            new XMTraceApi.EventBuilder().setMetaId(24533).setServiceId("click").put("currPage", "findFriends")
                    .put("targetUID", String.valueOf(partnerUser.uid)).upload();
        }
    }

    private void showLoading(boolean show) {
        // Hiding stops the progress view, cancels the animator if it is running and hides every
        // loading view, including the overlay.
        if (!show) {
            loadingProgressView.stop();
            if (loadingAnimator != null && loadingAnimator.isRunning()) {
                loadingAnimator.cancel();
            }
            loadingProgressView.setVisibility(View.INVISIBLE);
            progressImage.setVisibility(View.INVISIBLE);
            loadingText.setVisibility(View.INVISIBLE);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mLoadingView, progressImage);
            return;
        }
        // Both axes pulse from 1.0 to 1.5 and back over 2000 ms. CardAnimatorListener receives the
        // set's animation events.
        if (loadingAnimator == null) {
            ObjectAnimator scale_x = ObjectAnimator.ofFloat(progressImage, "scaleX", 1.0f, 1.5f, 1.0f);
            ObjectAnimator scale_y = ObjectAnimator.ofFloat(progressImage, "scaleY", 1.0f, 1.5f, 1.0f);
            loadingAnimator = new AnimatorSet();
            loadingAnimator.setDuration(2000);
            loadingAnimator.playTogether(scale_x, scale_y);
            loadingAnimator.addListener(new CardAnimatorListener(this));
        }
        // A running animation is cancelled first, so each show starts the pulse from the
        // beginning.
        if (loadingAnimator.isRunning()) {
            loadingAnimator.cancel();
        }
        loadingProgressView.setVisibility(View.VISIBLE);
        progressImage.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingAnimator.start();
        loadingProgressView.start();
    }

    /**
     * 浮动举报弹窗
     *
     * @param anchor     参照物view
     * @param partnerUser 用户资料
     */
    public void showReportPopup(View anchor, PartnerUser partnerUser) {
        // A small "举报" popup is built from a layout inflated without a parent and sized 58 x 33
        // dp. It sits 35 dp left of the anchor and directly below it, in screen coordinates.
        try {
            PopupWindow popupWindow = new PopupWindow();
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            int layoutId = R.layout.sea_layout_more_pop_bg;
            // Inflation goes through LayoutInflaterAspect. The closure carries the inflater,
            // layout id and null root, which inflateLayout finally uses.
            JoinPoint inflatePoint = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            Object[] closureArgs = {this, inflater, Conversions.intObject(layoutId), null, inflatePoint};
            FrameLayout frameLayout = (FrameLayout) inflaterAspect.aroundInflate(new OnCreateViewClosure(closureArgs).linkClosureAndJoinPoint(4112));
            frameLayout.setBackgroundResource(R.drawable.sea_home_title_bg);
            TextView reportText = new TextView(mActivity);
            // The whole frame is the click target; the listener receives the popup and the
            // reported user.
            frameLayout.setOnClickListener(new ReportClickListener(this, popupWindow, partnerUser));
            reportText.setText("举报");
            reportText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            reportText.setTextColor(Color.parseColor("#333333"));
            reportText.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            frameLayout.addView(reportText, params);
            int width = BaseUtil.dp2px(mActivity, 58);
            int height = BaseUtil.dp2px(mActivity, 33);
            popupWindow.setAnimationStyle(R.style.host_popup_window_animation_fade);
            // A transparent non-null background, combined with outside-touchable and focusable,
            // lets a tap outside the popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setContentView(frameLayout);
            popupWindow.setWidth(width);
            popupWindow.setHeight(height);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            int x = loc[0] - BaseUtil.dp2px(mContext, 35);
            int y = loc[1] + anchor.getHeight();
            JoinPoint showPoint = Factory.makeJP(ajc$tjp_1, this, popupWindow,
                    new Object[]{anchor, Conversions.intObject(0), Conversions.intObject(x), Conversions.intObject(y)});
            try {
                // Gravity 0 makes x and y plain screen offsets from the top-left. The finally
                // block reports the show even if it throws.
                popupWindow.showAtLocation(anchor, 0, x, y);
            } finally {
                PluginAgent.aspectOf().afterShowAtLocation(showPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    protected void openVoiceEntry(final View view) {
        // Without a cached voice auth, the identity query runs and VoiceEntryAuthCallback gets the
        // clicked view. Otherwise a non-empty myPageUrl opens the voice card page, and an empty
        // one opens recording.
        VoiceAuth auth = UserStateManager.loadVoiceAuth();
        if (auth == null) {
            NewCommonRequest.queryHasIdentify(new HashMap<>(), new VoiceEntryAuthCallback(this, view));
            return;
        }
        if (!TextUtils.isEmpty(auth.myPageUrl)) {
            startFragment(MainPageRegistry.getInstance().getMainPage().newVoiceCardFragment(false));
        } else {
            startFragment(new VoiceRecordFragment());
        }
    }

    public void setLoadingState(boolean isLoading) {
        // Loading shows the overlay and pulse, hides the like layout and resets the text; ending
        // the load hides all of them through showLoading(false).
        if (isLoading) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mLoadingView, progressImage);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, likeLayout);
            loadingText.setText("正在寻找好友");
            showLoading(true);
        } else {
            showLoading(false);
        }
    }

    public void showLoadError(boolean visible, int code, String message) {
        // The spinner image is hidden and the overlay text becomes the message. Tapping the text
        // retries with the given code through LoadClickListener.
        if (visible) {
            loadingText.setText(message);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, progressImage);
            loadingText.setOnClickListener(new LoadClickListener(this, code));
        } else {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mLoadingView);
        }
    }

    @Override
    public void onSystemMessageReceived(MessageBody messageBody) {
        // Only type 12 messages are handled; they are parsed into LikePushMessage from JSON
        // content.
        if (messageBody == null) {
            return;
        }
        if (messageBody.type == 12) {
            String content = messageBody.content;
            LikePushMessage message;
            // In debug builds, the literal content "debug" builds a fixed sample message instead
            // of parsing JSON.
            if (ConstantsOpenSdk.isDebug && content.equals("debug")) {
                message = new LikePushMessage();
                message.subType = 2;
                message.fromAvatar = "";
                message.fromUid = 335599L;
                message.fromNickname = "debug";
                message.toNickname = "debug";
            } else {
                message = new Gson().fromJson(content, LikePushMessage.class);
            }
            // The parsed message goes to a hook that does nothing in this class.
            handleLikePushMessage(message);
        }
    }

    // 供子类处理点赞推送
    protected void handleLikePushMessage(LikePushMessage message) {

    }

    protected boolean checkLimitAndShowDialog(int direction) {
        // Returns true when the swipe may proceed. Only right (like) swipes are checked, and a
        // null slideResult lets them through.
        if (direction != ItemTouchHelper.RIGHT) {
            // 非喜欢方向，不弹出限制弹窗
            return true;
        }

        // 没有权限限制，不干预事件触发
        if (slideResult == null) {
            return true;
        }

        // 权限弹窗处理逻辑
        if (slideResult.limitLikeReason > 0) {
            // Reason 1 shows SlideLimitFragment, 3 shows GuideRoomFragment and 2 shows
            // GuideRecordFragment. Each show is reported to PluginAgent in a finally block.
            if (slideResult.limitLikeReason == 1) {
                SlideLimitFragment limitFragment = new SlideLimitFragment();
                FragmentManager childFragmentManager = getChildFragmentManager();
                JoinPoint point = Factory.makeJP(ajc$tjp_3, this,
                        limitFragment, childFragmentManager, "SlideLimitFragment");
                try {
                    limitFragment.show(childFragmentManager, "SlideLimitFragment");
                } finally {
                    PluginAgent.aspectOf().afterDFShow(point);
                }
            } else if (slideResult.limitLikeReason == 3) {
                GuideRoomFragment roomFragment = new GuideRoomFragment();
                FragmentManager childFragmentManager = getChildFragmentManager();

                JoinPoint point = Factory.makeJP(ajc$tjp_4, this,
                        roomFragment, childFragmentManager, "GuideRoomFragment");
                try {
                    roomFragment.show(childFragmentManager, "GuideRoomFragment");
                } finally {
                    PluginAgent.aspectOf().afterDFShow(point);
                }
            } else if (slideResult.limitLikeReason == 2) {
                final GuideRecordFragment guideRecordFragment = new GuideRecordFragment();
                FragmentManager childFragmentManager = getChildFragmentManager();

                JoinPoint point = Factory.makeJP(ajc$tjp_5, this,
                        guideRecordFragment, childFragmentManager, "GuideRecordFragment");
                try {
                    guideRecordFragment.show(childFragmentManager, "GuideRecordFragment");
                } finally {
                    PluginAgent.aspectOf().afterDFShow(point);
                }
            }
            // Any positive reason blocks the like, including values with no matching dialog. For
            // example, reason 2 opens the record guide and returns false, so no manual swipe runs.
            return false;
        }
        return true;
    }

    @Override
    public void restoreCardBackground(RecyclerView.ViewHolder holder, PartnerUser partnerUser, int direction) {
        // When a card snaps back, the limit dialog may still appear for a blocked like; the
        // returned flag is ignored here.
        super.restoreCardBackground(holder, partnerUser, direction);
        checkLimitAndShowDialog(direction);
    }

    @Override
    protected void recordSwipe(int position, PartnerUser partnerUser) {
        // The swipe is not recorded when there is no adapter or it is empty.
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        super.recordSwipe(position, partnerUser);
    }

    /**
     * Static descriptors for the intercepted calls: inflate, showAtLocation, onClick and the three
     * dialog shows, numbered 0 to 5. They are filled in by ajc$preClinit in the static
     * initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // The factory takes the source file name and this class; each static part records the call
        // kind and the full method signature.
        Factory factory = new Factory("VoiceSlideFragment.java", VoiceSlideFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
                        "android.view.View"), 260);
        ajc$tjp_1 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "showAtLocation", "android.widget.PopupWindow", "android.view.View:int:int:int",
                        "parent:gravity:x:y", "", "void"), 291);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.voiceslide.VoiceSlideFragment",
                        "android.view.View", "v", "", "void"), 329);
        ajc$tjp_3 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.sea.fragment.voiceslide.SlideLimitFragment",
                        "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 481);
        ajc$tjp_4 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.sea.fragment.voiceslide.GuideRoomFragment",
                        "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 484);
        ajc$tjp_5 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.sea.fragment.voiceslide.GuideRecordFragment",
                        "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 487);
    }

    /**
     * Performs the inflate that the layout aspect wraps. Only the inflater, layout id and root
     * affect the result.
     */
    static final View inflateLayout(VoiceSlideFragment voiceSlideFragment, LayoutInflater inflater, int i, ViewGroup viewGroup, JoinPoint joinPoint) {
        return inflater.inflate(i, viewGroup);
    }

    static final void handleClick(VoiceSlideFragment fragment, View view, JoinPoint joinPoint) {
        // Only the top more button opens the voice entry; the loading overlay's clicks do nothing
        // here.
        if (view == fragment.moreButton) {
            fragment.openVoiceEntry(view);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to the generic T lets a checked throwable escape without a throws
        // clause. The RuntimeException return type lets callers write "throw rethrow(...)", but
        // the method never returns.
        throw (T) thrown;
    }

}
