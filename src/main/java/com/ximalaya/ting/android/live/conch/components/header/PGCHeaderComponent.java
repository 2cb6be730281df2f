/*
 * Builds and drives the header strip of a PGC live room. init ties it to the room fragment, and
 * initView inflates the layout into the given container, caches the child views, wires click
 * handlers and starts the rank-list request. init also registers with the coin-box timer. Room
 * data, stream state and rank messages later arrive through the IHeaderComponent callbacks and are
 * written into the cached views. init must run before the other callbacks, because they use the
 * fragment, roomView and context it stores. destroy clears those references, unregisters the coin
 * listener and broadcast receiver, dismisses the rank dialog and cancels the pending rank-icon
 * task.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conch.fragment.notice.ConchNoticeFragment;
import com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.view.MarqueeFocusedTextView;
import com.ximalaya.ting.android.live.conchugc.view.rank.RankDialogFragment;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.main.coin.fragment.RoomBoxOpenFragment;
import com.ximalaya.ting.android.main.coin.manager.CoinTaskTimingManager;
import com.ximalaya.ting.android.main.coin.manager.ICoinLoadListener;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTask;
import com.ximalaya.ting.android.main.coin.model.CoinBoxTaskList;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 海螺PGC房间Header头
 */
public class PGCHeaderComponent implements IHeaderComponent, ICoinLoadListener {

    private static String logTag = "PGCHeaderComponent";

    /**
     * Assigned in init before initView, which reads it for the rank-list request; showGiftRank
     * rejects negative values.
     */
    protected long roomId;
    protected ViewGroup containerView;
    /**
     * The same container object as fragment, seen through the room-view interface; it supplies
     * host uid, room id, the child fragment manager and the UI-readiness check.
     */
    protected IEntHallRoom.IView roomView;

    private IEntMessageManager entMessageManager;

    private View headerView;
    private Context context;
    /**
     * Cleared in destroy; setOnlineCountIcon and showGiftRank test it for null and then do
     * nothing.
     */
    ConchEntRoomFragment fragment;

    /**
     * Only bindData sets this, and only for a ConchRoomDetail; showNoticeDialog does nothing while
     * it is still null.
     */
    ConchRoomDetail roomDetail;

    private TextView onlineCountView;
    private TextView hotValueView;
    private TextView categoryView;

    protected ImageView categoryIconView;

    View firstRankLayout;
    ImageView firstRankAvatarView;
    ImageView secondRankAvatarView;
    ImageView thirdRankAvatarView;
    ImageView conchRankDecorateView;

    private TextView loveValueView;
    private View playRuleView;


    FrameLayout rankLayout;
    MarqueeFocusedTextView titleView;

    /**
     * Set by startReqOnlineCount so only its first call takes effect; resetOnlineCountRequest,
     * called from destroy, clears it again.
     */
    private boolean onlineCountRequested;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by setOnlineCountIcon; weak references let the dot drawables be collected,
     * after which they are loaded again from resources.
     */
    private SparseArray<WeakReference<Drawable>> drawableCache;
    /**
     * -1 matches no resource id, so the first setOnlineCountIcon call always applies its drawable.
     */
    private int currentIconRes = -1;
    /**
     * Set by showRankIcons so repeated calls post rankIconsTask only once; nothing in this class
     * resets it.
     */
    boolean rankIconsScheduled = false;
    /**
     * Posted with a 200 ms delay by showRankIcons and removed from rankLayout in destroy, so it
     * cannot run after teardown.
     */
    private Runnable rankIconsTask = new WealthRankLayoutRunnable(this);
    int rankIconSize;
    int rankIconGap;
    int rankIconMargin;
    int rankIconPadding;

    private static String loveValueLabel = "魅力值";

    /**
     * Holds the last dialog opened by showGiftRank so destroy can dismiss it; a second
     * showGiftRank replaces the reference without dismissing the first.
     */
    private VerticalSlideUtil.VerticalSlideWrapper rankDialogHolder;

    /**
     * Subclasses may return another layout, but initView looks up the same ids in it and calls
     * methods on several of those views directly, so they must exist.
     */
    protected int getLayoutId() {
        return com.ximalaya.ting.android.live.conch.R.layout.live_layout_conch_pgc_room_head_new;
    }

    /**
     * Needs context, containerView, roomView and roomId, all assigned by init first; a null
     * container only shows a debug toast and leaves the view fields null.
     */
    protected void initView() {
        if (containerView == null) {
            CustomToast.showDebugFailToast("EntHeaderComponent initView 失败");
            return;
        }
        // Because a non-null root is passed, inflate attaches the layout to containerView and
        // returns containerView itself. The 75dp size below therefore applies to the container,
        // not to a separate header view; its params stay of the type its parent lays out.
        View headerRootView = LayoutInflater.from(context).inflate(getLayoutId(), containerView);
        headerRootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        headerRootView.getLayoutParams().height = BaseUtil.dp2px(context, 75);

        UIStateUtil.addView(containerView, headerRootView);
        titleView = containerView.findViewById(R.id.live_ent_room_title);
        onlineCountView = containerView.findViewById(R.id.live_ent_room_online_count);
        hotValueView = containerView.findViewById(R.id.live_ent_room_online_hot_value);
        firstRankLayout = containerView.findViewById(R.id.live_radio_rank_first_layout);
        firstRankAvatarView = containerView.findViewById(R.id.live_radio_rank_first_iv);
        secondRankAvatarView = containerView.findViewById(R.id.live_radio_rank_second_iv);
        thirdRankAvatarView = containerView.findViewById(R.id.live_radio_rank_third_iv);
        conchRankDecorateView = containerView.findViewById(R.id.live_conch_rank_decorate_iv);

        // Uses roomId, so init must assign roomId before it calls initView; the reply goes to
        // RankDetailCallback.
        loadOnlineRankData();
        loveValueView = containerView.findViewById(R.id.live_tv_ent_love_value);

        onlineCountView.setOnClickListener(new PgcHeaderClick2Listener(this));

        View closeView = containerView.findViewById(R.id.live_ent_room_close);
        closeView.setOnClickListener(new PgcHeaderClick3Listener(this));

        rankLayout = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_radio_rank_layout);
        rankLayout.setOnClickListener(new PgcHeaderClick4Listener(this));

        playRuleView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_ent_room_play_rule);
        playRuleView.setOnClickListener(new PgcHeaderClick5Listener(this));

        categoryIconView = (ImageView) containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode_icon);

        categoryView = (TextView) containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode);

        categoryView.setOnClickListener(new CreateRoomClickListener(this));

        // The mode arrow is visible only when the logged-in uid equals the room host's uid; for
        // everyone else it is GONE and takes no space.
        if(UserInfoMannage.getUid() == roomView.getHostUid()){
            containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode_arrow).setVisibility(View.VISIBLE);
        }else{
            containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_tv_conch_ent_mode_arrow).setVisibility(View.GONE);
        }

        ImageView onlineArrowView = containerView.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_ent_room_online_count_arrow);
        if (isOnlineArrowEnabled()) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, onlineArrowView);
            if (onlineArrowView != null) {
                onlineArrowView.setOnClickListener(new PgcHeaderClick7Listener(this));
            }
        } else {
            ViewStatusUtil.setViewsVisibility(View.GONE, onlineArrowView);
        }

        AutoTraceHelper.bindData(closeView, (Object) "");
        AutoTraceHelper.bindData(playRuleView, (Object) "");
    }

    @Override
    public void bindData(IRoomDetail roomDetail) {
        // Any other IRoomDetail type is ignored, leaving roomDetail and the header unchanged.
        if (!(roomDetail instanceof ConchRoomDetail)) {
            return;
        }
        this.roomDetail = (ConchRoomDetail) roomDetail;
        updateLoveValue(this.roomDetail.totalCharmValue);
        updateTitle(this.roomDetail.title);
        updateOnlineCount(this.roomDetail.userCount, this.roomDetail.hotNum);
        updateCategory(this.roomDetail);

        DisplayUtil.obtainBuilder().setImageView(categoryIconView).setUrl(this.roomDetail.categoryIconUrl).display();


    }

    @Override
    public void destroy() {
        // After this, showGiftRank and setOnlineCountIcon return early, while roomView is kept, so
        // callbacks that use only roomView still reach it.
        context = null;
        containerView = null;
        fragment = null;
        resetOnlineCountRequest();
        CoinTaskTimingManager.getInstance().removeListener(this);
        LiveLocalBroadcastManager.unregister(liveBroadcastReceiver);

        if (rankDialogHolder != null) {
            rankDialogHolder.dismiss();
            rankDialogHolder = null;
        }
        // Cancels a rankIconsTask still pending from showRankIcons.
        if (rankLayout != null) {
            rankLayout.removeCallbacks(rankIconsTask);
        }
    }

    /**
     * Hook for subclasses; returning false hides the online-count arrow and leaves it without a
     * click listener.
     */
    protected boolean isOnlineArrowEnabled() {
        return true;
    }


    @Override
    public void init(IComponentContainer container, ViewGroup containerView, View headerView, long roomId) {
        // The container must be a ConchEntRoomFragment that also implements IEntHallRoom.IView;
        // otherwise these casts throw ClassCastException.
        this.fragment = (ConchEntRoomFragment) container;
        context = fragment.getContext();
        this.containerView = containerView;
        this.headerView = headerView;
        this.roomId = roomId;
        roomView = (IEntHallRoom.IView) container;
        entMessageManager = (IEntMessageManager) roomView.getManager("EntMessageManager");
        // Must follow the assignments above, since initView reads context, containerView, roomView
        // and roomId.
        initView();
        // Points the shared coin timer at this room before adding this header as its listener and
        // loading the box list; onBoxOpenSuccess is then called by that manager.
        CoinTaskTimingManager.getInstance().setRoomId(roomId);
        CoinTaskTimingManager.getInstance().addListener(this);
        CoinTaskTimingManager.getInstance().loadBoxList(new CoinTaskCallback(this));
        // Registered with ACTION_UPDATE_FAVORITE_STATE; destroy unregisters the same receiver
        // instance.
        LiveLocalBroadcastManager.register(this.ACTION_UPDATE_FAVORITE_STATE, liveBroadcastReceiver);
    }

    @Override
    public void onBoxOpenSuccess(CoinBoxTask task) {
        // Shows nothing when the room view cannot update its UI. With a running timing task, that
        // task's secsValue is passed along with the opened task's coin value; without one, 0 is
        // passed.
        if (roomView.canUpdateUi()) {
            CoinBoxTask timingTask = CoinTaskTimingManager.getInstance().getTimingTask();
            BaseLoadDialogFragment openFragment;
            if (timingTask != null) {
                openFragment = RoomBoxOpenFragment.newRoomBoxOpenFragment(task.coinValue, timingTask.secsValue);
            } else {
                openFragment = RoomBoxOpenFragment.newRoomBoxOpenFragment(task.coinValue, 0);
            }

            openFragment.show(roomView.getChildFragmentManager(), RoomBoxOpenFragment.class.getSimpleName());
        }
    }

    @Override
    public void onLoadBoxTaskListSuccess(CoinBoxTaskList taskList) {
        // nothing to do.
    }

    @Override
    public void onLoadBoxTaskListError(int code, String message) {
        // nothing to do.
    }

    @Override
    public void updateLoveValue(long loveValue) {
        // No-op before initView has found the view; the text is loveValueLabel, a space, then
        // StringUtil's friendly form of the value.
        if (loveValueView == null) {
            return;
        }

        String formatLoveStr = loveValueLabel + " " + StringUtil.getFriendlyNumStr(loveValue);
        loveValueView.setText(formatLoveStr);
    }

    @Override
    public void updatePresideUid(long presideUid) {

    }

    @Override
    public void updateWeekRankInfo(CommonChatRoomFansRankMessage fansRankMessage) {
        // A missing message or empty list hides all three rank avatars.
        if (fansRankMessage == null || ToolUtil.isEmptyCollects(fansRankMessage.topFansList)) {

            UIStateUtil.hideViews(firstRankAvatarView, secondRankAvatarView, thirdRankAvatarView);
            return;
        }

        // There are three slots: with 2 fans the first two avatars load and the third is hidden;
        // with 5 fans only the first three entries are used.
        int fansCount = fansRankMessage.topFansList.size();
        if (fansCount == 1) {
            loadRankUserAvatar(firstRankAvatarView, fansRankMessage.topFansList.get(0));
            UIStateUtil.hideViews(secondRankAvatarView, thirdRankAvatarView);
        } else if (fansCount == 2) {
            loadRankUserAvatar(firstRankAvatarView, fansRankMessage.topFansList.get(0));
            loadRankUserAvatar(secondRankAvatarView, fansRankMessage.topFansList.get(1));
            UIStateUtil.hideViews(thirdRankAvatarView);
        } else if (fansCount >= 3) {
            loadRankUserAvatar(firstRankAvatarView, fansRankMessage.topFansList.get(0));
            loadRankUserAvatar(secondRankAvatarView, fansRankMessage.topFansList.get(1));
            loadRankUserAvatar(thirdRankAvatarView, fansRankMessage.topFansList.get(2));
        }
    }

    @Override
    public void updateGuardianRankInfo(CommonChatRoomGuardianRankMessage guardianRankMessage) {
        // Only the first guardian is passed on; onGuardianTopChanged is empty here, so subclasses
        // decide what it changes.
        if (guardianRankMessage == null || ToolUtil.isEmptyCollects(guardianRankMessage.topFansList)) {
            return;
        }
        if (guardianRankMessage.topFansList.size() > 0) {
            XmLogger2.info("yjs_","守护排名变更，uid = " + guardianRankMessage.topFansList.get(0).uid);
        }

        onGuardianTopChanged(guardianRankMessage.topFansList.get(0));
    }

    @Override
    public void onStreamState(boolean streaming) {
        // Green dot while streaming, red otherwise; setOnlineCountIcon skips the work when that
        // resource is already showing.
        setOnlineCountIcon(streaming ? R.drawable.live_common_green_dot : R.drawable.live_common_red_dot);
    }

    @Override
    public void startReqOnlineCount() {
        if (onlineCountRequested) {
            return;
        }
        resetOnlineCountRequest();
        onlineCountRequested = true;
    }

    @Override
    public void updateFavoriteState(boolean favorite) {

    }

    /**
     * Empty hook; subclasses override it to react to the top guardian reported by
     * updateGuardianRankInfo.
     */
    protected void onGuardianTopChanged(CommonChatRoomGuardianRankMessage.GuardianRankUser guardianRankUser) {
    }

    final void doNothing() {
    }

    private final String ACTION_UPDATE_FAVORITE_STATE = "com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE";
    private BroadcastReceiver liveBroadcastReceiver = new PgcFavoriteStateReceiver(this);

    private void toggleFavorite() {
        // Logged-out users are sent to login and no request is made.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(context);
            return;
        }
        // A non-positive id only raises a debug toast; the favorite request below is still sent
        // with it, and FavoriteResultCallback handles the reply.
        if (roomId <= 0) {
            CustomToast.showDebugFailToast("RoomId <= 0");
        }
        ConchRoomRequest.favoriteEntHallRoom(true, roomId, new FavoriteResultCallback(this));
    }

    /**
     * Works as a toggle: a list already showing under its class-name tag is dismissed instead of
     * opening a second one. Otherwise a new list for the room view's room and host is shown under
     * that same tag, so the next call can find it.
     */
    final void showOnlineUserList() {
        OnlineUserListFragment dialog = (OnlineUserListFragment) roomView.getChildFragmentManager().findFragmentByTag(OnlineUserListFragment.class.getSimpleName());
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissAllowingStateLoss();
            return;
        }
        long drameRoRoomId = roomView.getRoomId();
        long hostUid = roomView.getHostUid();
        dialog = OnlineUserListFragment.newInstance(drameRoRoomId, hostUid);
        dialog.setOnAvatarClickListener(new UserAvatarClickListener(this));
        dialog.show(roomView.getChildFragmentManager(), OnlineUserListFragment.class.getSimpleName());
        // The dismiss listener is attached after show and receives this dialog as well as the
        // header.
        dialog.addDismissListener(new FragmentDismissListener(this,dialog));
    }


    final void showNoticeDialog() {
        // Needs bound room data; the notice dialog is told whether the current user is the room
        // host.
        if (roomView == null || roomDetail == null) {
            return;
        }
        ConchNoticeFragment noticeFragment = ConchNoticeFragment.newInstance(roomDetail.getRoomId(), roomDetail.notice,
                roomDetail.getHostUid() == UserInfoMannage.getUid());
        noticeFragment.show(roomView.getChildFragmentManager(), "UGCNoticeFragment");
    }

    private void resetOnlineCountRequest() {
        if (!onlineCountRequested) {
            return;
        }
        onlineCountRequested = false;
    }

    private void loadOnlineRankData() {
        // No-cache parameters for this room with tab set to "1".
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("roomId", String.valueOf(roomId));
        params.put("tab", "1");

        ConchRoomRequest.getRoomRankList(params, new RankDetailCallback(this));
    }

    /**
     * 更新在线人数
     */
    protected void updateOnlineCount(long onlineCount, long hotValue) {
        // Negative counts are clamped first, so -3 is shown as the formatted 0.
        if (onlineCount < 0) {
            onlineCount = 0;
        }
        UIStateUtil.setText(onlineCountView, "人数:" + NumberUtil.formatWan(onlineCount));

        XmLogger2.debug("updateOnlineCount：", "mOnlineCountTv="+onlineCountView);
        XmLogger2.debug("updateOnlineCount：", "mOnlineCountTv="+onlineCountView.getText());
        XmLogger2.debug("updateOnlineCount：", "PGCHeaderComponent="+this);

        // Zero or less makes the hot value view INVISIBLE, so it still keeps its space in the
        // layout; a positive value shows it with the heat prefix.
        if (hotValue <= 0) {
            UIStateUtil.setVisibility(View.INVISIBLE, hotValueView);
        } else {
            UIStateUtil.showViews(hotValueView);
            UIStateUtil.setText(hotValueView, "热度:" + NumberUtil.formatWan(hotValue));
        }
    }

    public void updateCategory(ConchRoomDetail roomDetail) {
        if (roomDetail == null) {
            return;
        }
        if (categoryView != null) {
            String category = roomDetail.categoryName;
            // A null category name clears the text rather than leaving the previous category
            // showing.
            if (category != null) {
                categoryView.setText(category);
            } else {
                categoryView.setText("");
            }
        }
    }

    private void setOnlineCountIcon(int resId) {
        // The same resource is already applied, so there is nothing to do.
        if (currentIconRes == resId) {
            return;
        }
        if (drawableCache == null) {
            drawableCache = new SparseArray<>();
        }
        Drawable drawable = null;
        // A cached weak reference may already be cleared; then the drawable is loaded from the
        // fragment's resources and cached again.
        WeakReference<Drawable> ref = drawableCache.get(resId);
        if (ref != null) {
            drawable = ref.get();
        }
        if (drawable == null) {
            if (fragment != null && fragment.getResources() != null) {
                drawable = fragment.getResources().getDrawable(resId);
            }
            // After destroy, fragment is null, so no drawable is found and currentIconRes stays
            // unchanged, letting a later call retry.
            if (drawable == null) {
                return;
            }

            drawableCache.put(resId, new WeakReference<>(drawable));
        }
        // setCompoundDrawables needs bounds already set, so they are set to the drawable's
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (onlineCountView != null) {
            onlineCountView.setCompoundDrawables(drawable, null, null, null);
        }
        currentIconRes = resId;
    }

    protected void updateTitle(String title) {
        // Posted to titleView's queue, so the text changes later on the UI thread instead of
        // during this call; titleView must already be set by initView.
        titleView.post(new MarqueeTextUpdater(this,title));
    }

    /**
     * The user object becomes the view's tag, which showRankIcons reads to decide visibility; a
     * null user clears the tag and hides the view.
     */
    private void loadRankUserAvatar(ImageView imageView, CommonChatRoomFansRankMessage.GiftRankUser GiftRankUser) {
        if (imageView == null) {
            return;
        }
        if (GiftRankUser == null) {
            UIStateUtil.hideViews(imageView);
            imageView.setTag(null);
            return;
        }

        imageView.setTag(GiftRankUser);
        UIStateUtil.showViews(imageView);
        // Invisible users get the default chat head through an empty URL, and nothing loads once
        // context is null; all other users load by uid from the avatar cache.
        if (GiftRankUser.invisible) {
            if (context != null) {
                ImageManager.from(context).displayImage(imageView, "", R.drawable.live_ent_img_chat_heads_default);
            }
        } else {
            ChatUserAvatarCache.self().displayImage(imageView, GiftRankUser.uid, LiveDrawableUtil.getAvatarResId());
        }
    }

    /** The tag the header's helper tasks log under. */
    static String getLogTag() {
        return "PGCHeaderComponent";
    }

    /**
     * Tags the view with the RankInfo, but loadImage then replaces that tag with the avatar path
     * string, so the tag stays non-null.
     */
    void loadRankAvatar(ImageView imageView, RankInfo rankInfo) {
        if (imageView == null) {
            return;
        }

        if (rankInfo == null) {
            UIStateUtil.hideViews(imageView);
            imageView.setTag(null);
            return;
        }

        imageView.setTag(rankInfo);
        UIStateUtil.showViews(imageView);
        loadImage(imageView, rankInfo.getAvatarPath(), LiveDrawableUtil.getAvatarResId());
    }

    /**
     * The view's tag records the URL last loaded, so loading the same path twice in a row loads it
     * once. The application context is used because destroy clears this component's context.
     */
    private void loadImage(ImageView view, String imgUrl, int defResId) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            if (TextUtils.equals(imgUrl, (String) tag)) {
                // same avatar. do nothing.
                return;
            }
        }

        view.setTag(imgUrl);
        ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(view, imgUrl, defResId);
    }

    /**
     * Each avatar becomes VISIBLE when it holds a tag and GONE otherwise; rankIconsTask then runs
     * 200 ms later on rankLayout.
     */
    protected void showRankIcons() {
        if (rankLayout == null) {
            return;
        }
        if (rankIconsScheduled) {
            return;
        }
        rankIconsScheduled = true;
        // An avatar's tag is only set while it holds a ranked user.

        UIStateUtil.showViews(firstRankLayout);
        UIStateUtil.setVisibleOrGone(firstRankAvatarView.getTag() != null, firstRankAvatarView);
        UIStateUtil.setVisibleOrGone(secondRankAvatarView.getTag() != null, secondRankAvatarView);
        UIStateUtil.setVisibleOrGone(thirdRankAvatarView.getTag() != null, thirdRankAvatarView);

        rankLayout.postDelayed(rankIconsTask, 200);
    }

    public void showGiftRank(boolean showRefresh) {
        // A roomId of 0 passes this check; only a missing fragment or a negative id is rejected
        // with a debug toast.
        if (fragment == null || roomId < 0) {
            CustomToast.showDebugFailToast("showGiftRank failed!");
            return;
        }

        boolean isRadioMode = roomView != null && roomView.isRadioMode();
        // This local variable shadows the fragment field; the dialog is shown below with
        // this.fragment's fragment manager.
        RankDialogFragment fragment = RankDialogFragment.createForRadioRank(roomId, isRadioMode, showRefresh);
        fragment.setRootComponent(roomView);
        // 445dp converted by AutoSizeUtils sets the sliding dialog's height; sliding stays enabled
        // while the slide view is hidden.
        int dialogHeight = AutoSizeUtils.dp2px(context, 445);
        rankDialogHolder = VerticalSlideUtil.wrapFragment(fragment)
                .setHeight(dialogHeight)
                .setBgResource(R.drawable.live_ent_bg_corner_16_16_fafbfb)
                .setShowSlideView(false)
                .setSlideEnabled(true);
        rankDialogHolder.show(this.fragment.getFragmentManager(), "gift-rank-list");
    }
}
