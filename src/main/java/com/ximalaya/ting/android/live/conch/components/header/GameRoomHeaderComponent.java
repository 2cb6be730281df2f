/*
 * Builds and drives the header bar of a game-style entertainment room. init stores the room
 * fragment, container and id, then inflates the header layout through the layout-inflater aspect
 * and wires the click listeners. It also requests the gift-rank list, registers with the shared
 * coin box timer and subscribes to the favorite-state broadcast; destroy undoes these and drops
 * the context, container and fragment. Between those two calls, room detail, stream state and fan
 * and guardian rank messages are pushed in and rendered into the title, the online and heat
 * counters and three rank avatars. Each dialog show call is wrapped so the plugin agent is
 * notified afterwards.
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

import androidx.fragment.app.FragmentManager;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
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
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The host is expected to call init before any update method, since the views and room references
 * are only set there, and to call destroy once at the end.
 */
public class GameRoomHeaderComponent implements IHeaderComponent, ICoinLoadListener {
    /**
     * Static join-point descriptors, filled by ajc$preClinit, that identify the inflate call and
     * the three dialog show calls to the aspects.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static String TAG;
    private static String sCharmValueLabel;
    /**
     * Online-count icons keyed by resource id. Weak references let the system reclaim them, after
     * which they are reloaded from the fragment's resources.
     */
    private SparseArray<WeakReference<Drawable>> mDrawableCache;
    protected long mRoomId;
    int rankSlotOne;
    int rankSlotTwo;
    int rankSlotThree;
    int rankDisplayMode;
    /**
     * Kept so destroy can dismiss a gift-rank dialog that is still showing.
     */
    private VerticalSlideUtil.VerticalSlideWrapper mRankDialogBuilder;
    protected ViewGroup mContainer;
    private View mRootView;
    protected IEntHallRoom.IView roomView;
    ConchEntRoomFragment fragment;
    private Context mContext;
    protected EntUserInfoModel mUserInfo;
    private ConchRoomDetail mRoomInfo;
    private TextView mOnlineCountTv;
    private TextView mOnlineHotValue;
    View mRankFirstLayout;
    ImageView rankIv1;
    ImageView rankIv2;
    ImageView rankIv3;
    ImageView background;
    MarqueeFocusedTextView mTitleTv;
    FrameLayout rankLayout;
    private View mPlayRule;
    /**
     * Set by startReqOnlineCount and cleared by stopRequest, so repeated start calls do nothing
     * until a stop.
     */
    private boolean mHasRequestTop20;
    private IEntMessageManager entManager;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Resource id of the icon last applied to the online counter; -1 means none yet, so the first
     * real id is always applied.
     */
    private int mDrawableLastIdRes = -1;
    /**
     * Set by showRankIcons; while it stays true, later calls to showRankIcons do nothing.
     */
    boolean rankAnimating = false;
    /**
     * Posted on rankLayout 200 ms after showRankIcons runs, and removed from it in destroy.
     */
    private Runnable delayedRankShow = new FitWealthRankLayoutTask(this);
    /**
     * Registered for the favorite-state action in init and unregistered in destroy.
     */
    private BroadcastReceiver favoriteStateReceiver = new FavoriteStateReceiver(this);

    static {
        // The descriptors must exist before any method builds a join point from them, so they are
        // created in the static initializer.
        ajc$preClinit();
        TAG = "PGCHeaderComponent";
        sCharmValueLabel = "魅力值";
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GameRoomHeaderComponent.java", GameRoomHeaderComponent.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 172);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.notice.ConchNoticeFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 595);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.online.OnlineUserListFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 763);
        ajc$tjp_3 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.main.coin.fragment.RoomBoxOpenFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 789);
    }

    @Override
    public void destroy() {
        // After this, the null checks on fragment and mContext make setOnlineCountIcon and the
        // invisible-user branch of bindRankUser return without touching the UI.
        this.mContext = null;
        this.mContainer = null;
        this.fragment = null;
        stopRequest();
        // Unregistering stops the shared coin timer and the broadcast manager from calling back
        // into a destroyed header.
        CoinTaskTimingManager.getInstance().removeListener(this);
        LiveLocalBroadcastManager.unregister(this.favoriteStateReceiver);
        if (this.mRankDialogBuilder != null) {
            this.mRankDialogBuilder.dismiss();
            this.mRankDialogBuilder = null;
        }
        // rankLayout is still null if initView returned early, which is why it is checked here.
        if (this.rankLayout != null) {
            this.rankLayout.removeCallbacks(this.delayedRankShow);
        }
    }

    @Override
    public void onBoxOpenSuccess(CoinBoxTask coinBoxTask) {
        // The running timing task's secsValue goes into the reward dialog; if there is no timing
        // task, 0 is passed instead.
        CoinBoxTask timingTask = CoinTaskTimingManager.getInstance().getTimingTask();
        BaseLoadDialogFragment newRoomBoxOpenFragment = null;
        if (timingTask != null) {
            newRoomBoxOpenFragment = RoomBoxOpenFragment.newRoomBoxOpenFragment(coinBoxTask.coinValue,timingTask.secsValue);
        } else {
            newRoomBoxOpenFragment = RoomBoxOpenFragment.newRoomBoxOpenFragment(coinBoxTask.coinValue,0);
        }
        FragmentManager childFragmentManager = this.roomView.getChildFragmentManager();
        String simpleName = RoomBoxOpenFragment.class.getSimpleName();
        // The join point is built before show and handed to the plugin agent in finally, so the
        // after-show hook runs even if show throws.
        JoinPoint joinPoint = Factory.makeJP(GameRoomHeaderComponent.ajc$tjp_3, this, newRoomBoxOpenFragment, childFragmentManager, simpleName);
        try {
            newRoomBoxOpenFragment.show(childFragmentManager, simpleName);
        } finally {
            PluginAgent.aspectOf().afterDFShow(joinPoint);
        }
    }

    @Override
    public void onStreamState(boolean streamState) {
        // Picks the green dot while the stream is up and the red dot otherwise. setOnlineCountIcon
        // skips the work when that icon is already shown.
        setOnlineCountIcon(streamState?R.drawable.live_common_green_dot:R.drawable.live_common_red_dot);
    }

    @Override
    public void updatePresideUid(long j) {

    }

    @Override
    public void updateGuardianRankInfo(CommonChatRoomGuardianRankMessage commonChatRoomGuardianRankMessage) {
        // The null and empty check guarantees that get(0) below has an element; only the first
        // guardian in the list is passed on.
        if (commonChatRoomGuardianRankMessage == null || ToolUtil.isEmptyCollects(commonChatRoomGuardianRankMessage.topFansList)) {

            return;
        }
        if (commonChatRoomGuardianRankMessage.topFansList.size() > 0) {
            XmLogger.i("yjs_", "守护排名变更，uid = " + commonChatRoomGuardianRankMessage.topFansList.get(0).uid);
        }
        // onGuardianTopChanged is empty in this class, so the message has no visible effect unless
        // a subclass overrides it.
        onGuardianTopChanged(commonChatRoomGuardianRankMessage.topFansList.get(0));
    }

    private void favoriteRoom() {
        // A user who is not logged in is sent to login and no request is made.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(this.mContext);
            return;
        }
        if (this.mRoomId <= 0) {
            CustomToast.showDebugFailToast("RoomId <= 0");
        }
        // The server's answer is delivered to a FavoriteCallback that holds this header.
        ConchRoomRequest.favoriteEntHallRoom(true, this.mRoomId, new FavoriteCallback(this));
    }

    @Override
    public void updateWeekRankInfo(CommonChatRoomFansRankMessage commonChatRoomFansRankMessage) {
        // Fills the three avatar slots from the list in order and clears any slot beyond the list
        // size. For example, a list of two fills slots 1 and 2 and hides slot 3. A null or empty
        // message hides all three.
        if (commonChatRoomFansRankMessage == null || ToolUtil.isEmptyCollects(commonChatRoomFansRankMessage.topFansList)) {

            bindRankUser(rankIv1, null);
            bindRankUser(rankIv2, null);
            bindRankUser(rankIv3, null);
        } else {
            switch (commonChatRoomFansRankMessage.topFansList.size()) {
                case 1:
                    bindRankUser(rankIv1, commonChatRoomFansRankMessage.topFansList.get(0));
                    bindRankUser(rankIv2, null);
                    bindRankUser(rankIv3, null);
                    break;
                case 2:
                    bindRankUser(rankIv1, commonChatRoomFansRankMessage.topFansList.get(0));
                    bindRankUser(rankIv2, commonChatRoomFansRankMessage.topFansList.get(1));
                    bindRankUser(rankIv3, null);
                    break;
                default:
                    // Sizes of three or more show the first three entries; any further entries are
                    // ignored.
                    if (commonChatRoomFansRankMessage.topFansList.size() >= 3) {
                        bindRankUser(rankIv1, commonChatRoomFansRankMessage.topFansList.get(0));
                        bindRankUser(rankIv2, commonChatRoomFansRankMessage.topFansList.get(1));
                        bindRankUser(rankIv3, commonChatRoomFansRankMessage.topFansList.get(2));
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public void bindData(IRoomDetail iRoomDetail) {
        // Any other detail type is ignored, and the previous room info stays in place.
        if (!(iRoomDetail instanceof ConchRoomDetail)) {
            return;
        }
        this.mRoomInfo = (ConchRoomDetail) iRoomDetail;
        // updateLoveValue is empty here, so only the title and the counters change.
        updateLoveValue(this.mRoomInfo.totalCharmValue);
        setTitle(this.mRoomInfo.title);
        setOnlineCount(this.mRoomInfo.userCount, this.mRoomInfo.hotNum);
    }

    final void showOnlineUserList() {
        // Looked up by class simple name, the same tag used when showing it, so the lookup finds
        // the dialog opened by an earlier tap.
        OnlineUserListFragment findFragmentByTag = (OnlineUserListFragment) this.roomView.getChildFragmentManager().findFragmentByTag( OnlineUserListFragment.class.getSimpleName());
        // Opens a new list when none exists or the existing one is not showing, and otherwise
        // dismisses it, so the counter acts as a toggle.
        if (findFragmentByTag == null || !findFragmentByTag.isShowing()) {
            OnlineUserListFragment newInstance = OnlineUserListFragment.newInstance(this.roomView.getRoomId(), this.roomView.getHostUid());
            newInstance.setOnAvatarClickListener(new AvatarClickListener(this));
            FragmentManager childFragmentManager = this.roomView.getChildFragmentManager();
            String simpleName = OnlineUserListFragment.class.getSimpleName();
            JoinPoint joinPoint = Factory.makeJP(GameRoomHeaderComponent.ajc$tjp_2, this, newInstance, childFragmentManager, simpleName);
            try {
                newInstance.show(childFragmentManager, simpleName);
            } finally {
                PluginAgent.aspectOf().afterDFShow(joinPoint);
            }
            // The dismiss listener is attached after show and is given the instance it watches.
            newInstance.addDismissListener(new OnlineUserListDismissListener(this,newInstance));
        } else {
            findFragmentByTag.dismissAllowingStateLoss();
        }

    }

    private void loadRankList() {
        // No-cache parameters make the list be fetched fresh. The request is for this room with
        // tab set to "1", and the response goes to RankListCallback.
        Map<String, String> map = LiveHelper.buildNoCacheParams();
        map.put("roomId", String.valueOf(this.mRoomId));
        map.put("tab", "1");
        ConchRoomRequest.getRoomRankList(map, new RankListCallback(this));
    }

    final void showNoticeDialog() {
        JoinPoint joinPoint;
        // Does nothing until init has set the room view and bindData has supplied the room info.
        if ((this.roomView != null) && (this.mRoomInfo != null)) {
            // The last argument is true only when the logged-in user's uid equals the room host's
            // uid.
            ConchNoticeFragment newInstance = ConchNoticeFragment.newInstance(this.mRoomInfo.getRoomId(), this.mRoomInfo.notice,mRoomInfo.getHostUid()== UserInfoMannage.getUid());
            FragmentManager childFragmentManager = this.roomView.getChildFragmentManager();
            // Uses a fixed tag rather than the class name, both for the join point and for show.
            joinPoint = Factory.makeJP( ajc$tjp_1, this, newInstance, childFragmentManager, "UGCNoticeFragment");
            try {
                newInstance.show(childFragmentManager, "UGCNoticeFragment");
            } finally {
                PluginAgent.aspectOf().afterDFShow(joinPoint);
            }
        }
    }

    /**
     * Subclasses can override this to swap the header layout; initView inflates whatever id it
     * returns.
     */
    protected int getLayoutId() {
        return com.ximalaya.ting.android.live.conch.R.layout.live_layout_conch_game_room_head_new;
    }

    protected void initView() {
        try {
            // Without a container, only a debug toast appears and every view field stays null.
            if (mContainer == null) {
                CustomToast.showDebugFailToast("EntHeaderComponent initView 失败");
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int layoutId = getLayoutId();
            // The join point records the inflater, the layout id and the null root, so the aspect
            // can run the real inflate call around its own logic.
            JoinPoint joinPoint = Factory.makeJP( ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), null);
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.getInstance();
            Object[] closureArgs = {this, inflater, Conversions.intObject(layoutId), null, joinPoint};
            // the inflation runs inside the aspect's around advice
            View inflate = (View) inflaterAspect.aroundInflate(new ViewInflateClosure(closureArgs).linkClosureAndJoinPoint(4112));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width at
            // its natural height.
            inflate.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            // The view was inflated with a null root and is not attached yet; it is added to the
            // container here.
            UIStateUtil.addView(mContainer, inflate);
            // Views are looked up through the container, which now holds the inflated header.
            this.mTitleTv = (MarqueeFocusedTextView) mContainer.findViewById(R.id.live_ent_room_title);
            this.mOnlineCountTv = (TextView) mContainer.findViewById(R.id.live_ent_room_online_count);
            mOnlineHotValue = (TextView) mContainer.findViewById(R.id.live_ent_room_online_hot_value);
            this.mRankFirstLayout = mContainer.findViewById(R.id.live_radio_rank_first_layout);
            this.rankIv1 = (ImageView) mContainer.findViewById(R.id.live_radio_rank_first_iv);
            this.rankIv2 = (ImageView) mContainer.findViewById(R.id.live_radio_rank_second_iv);
            this.rankIv3 = (ImageView) mContainer.findViewById(R.id.live_radio_rank_third_iv);
            this.background = (ImageView) mContainer.findViewById(R.id.live_conch_rank_decorate_iv);
            // The rank list is requested only after the rank image views are found, so its
            // callback has views to fill.
            loadRankList();

            this.mOnlineCountTv.setOnClickListener(new HeaderInfoClickListener(this));

            View ivClose = mContainer.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_ent_room_close);
            ivClose.setOnClickListener(new ExitDialogClickListener(this));

            this.rankLayout = (FrameLayout) mContainer.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_radio_rank_layout);
            this.rankLayout.setOnClickListener(new HeaderToggleClickListener(this));
            this.mPlayRule = mContainer.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_ent_room_play_rule);
            this.mPlayRule.setOnClickListener(new HeaderActionClickListener(this));
            ImageView arrowView = (ImageView) mContainer.findViewById(com.ximalaya.ting.android.live.conch.R.id.live_ent_room_online_count_arrow);
            // Subclasses can hide the arrow by overriding shouldShowArrow. 0 and 8 are VISIBLE and
            // GONE.
            if (shouldShowArrow()) {
                ViewStatusUtil.setViewsVisibility(0, arrowView);
                if (arrowView != null) {
                    arrowView.setOnClickListener(new HeaderRefreshClickListener(this));
                }
            } else {
                ViewStatusUtil.setViewsVisibility(8, arrowView);
            }
            AutoTraceHelper.bindData(ivClose, (Object) "");
            AutoTraceHelper.bindData(mPlayRule, (Object) "");
        } catch (Throwable th) {
            // Any Throwable, checked ones included, is rethrown unchanged rather than wrapped.
            throw rethrow(th);
        }
    }

    /**
     * Static bridge that lets other classes in this package reach the private bindRankInfo.
     */
    static void accessBindRankInfo(GameRoomHeaderComponent component, ImageView ivRank, RankInfo rankInfo) {
        component.bindRankInfo(ivRank, rankInfo);
    }

    /**
     * The real inflate that the closure performs; the component and joinPoint parameters are not
     * used here.
     */
    static final View inflateView(GameRoomHeaderComponent component, LayoutInflater inflater, int layoutId, ViewGroup container, JoinPoint joinPoint) {
        return inflater.inflate(layoutId, container);
    }

    protected boolean shouldShowArrow() {
        return true;
    }

    protected void setTitle(String str) {
        // The title is posted to the title view and applied later by ScrollTextUpdateTask, not set
        // immediately.
        mTitleTv.post(new ScrollTextUpdateTask(this,str));
    }

    @Override
    public void updateLoveValue(long charmValue) {

    }

    protected void setOnlineCount(long onlineCount, long hotCount) {
        // Negative counts are clamped to 0 before formatting.
        if (onlineCount < 0) {
            onlineCount = 0;
        }
        UIStateUtil.setText(mOnlineCountTv, "人数:" + NumberUtil.formatCount(onlineCount));
        XmLogger.d("updateOnlineCount：", "mOnlineCountTv=" + mOnlineCountTv);
        XmLogger.d("updateOnlineCount：", "mOnlineCountTv=" + mOnlineCountTv.getText());
        XmLogger.d("updateOnlineCount：", "PGCHeaderComponent=" + this);
        // A non-positive heat value makes the heat label INVISIBLE (4), which keeps its space, and
        // skips setting its text.
        if (hotCount <= 0) {
            UIStateUtil.setVisibility(4, mOnlineHotValue);
            return;
        }
        UIStateUtil.showViews(mOnlineHotValue);
        UIStateUtil.setText(mOnlineHotValue, "热度:" + NumberUtil.formatCount(hotCount));
    }

    private void setOnlineCountIcon(int iconResId) {
        // If the requested icon is already applied, the method returns before any cache lookup.
        if (this.mDrawableLastIdRes == iconResId) {
            return;
        }
        Drawable drawable;
        if (this.mDrawableCache == null) {
            this.mDrawableCache = new SparseArray<>();
        }
        // A missing reference and a reference whose drawable has been reclaimed both lead to a
        // reload below.
        WeakReference<Drawable> weakReference = this.mDrawableCache.get(iconResId);
        if (weakReference != null) {
            drawable = weakReference.get();
        } else {
            drawable = null;
        }
        if (drawable == null) {
            // A reload needs the fragment's resources. Without them the method returns with the
            // icon and mDrawableLastIdRes unchanged, so a later call tries again.
            if (!(this.fragment == null || this.fragment.getResources() == null)) {
                drawable = this.fragment.getResources().getDrawable(iconResId);
            }
            if (drawable == null) {
                return;
            }
            this.mDrawableCache.put(iconResId, new WeakReference<>(drawable));
        }
        // setCompoundDrawables uses the drawable's bounds, so they are set to the intrinsic size
        // first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        if (this.mOnlineCountTv != null) {
            this.mOnlineCountTv.setCompoundDrawables(drawable, null, null,null);
        }
        // Recorded only after the icon has actually been applied.
        this.mDrawableLastIdRes = iconResId;
    }

    @Override
    public void init(IComponentContainer roomRoot, ViewGroup container, View rootView, long roomId) {

        // roomRoot must be a ConchEntRoomFragment that also implements IEntHallRoom.IView; any
        // other type throws ClassCastException here.
        fragment = (ConchEntRoomFragment) roomRoot;
        mContext = fragment.getContext(); mContainer = container;
        mRootView = rootView;
        mRoomId = roomId;
        roomView = (IEntHallRoom.IView) roomRoot; entManager = (IEntMessageManager) roomView.getManager("EntMessageManager");

        // initView relies on mContext and mContainer, which are set just above.
        initView();
        // The room id is set on the shared timer before the listener is added and the box list is
        // loaded.
        CoinTaskTimingManager.getInstance().setRoomId(this.mRoomId);
        CoinTaskTimingManager.getInstance().addListener(this);
        CoinTaskTimingManager.getInstance().loadBoxList(new CoinBoxTaskCallback(this));
        LiveLocalBroadcastManager.register("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE", favoriteStateReceiver);
    }

    private void bindRankUser(ImageView ivRank, CommonChatRoomFansRankMessage.GiftRankUser giftRankUser) {
        if (ivRank == null) {
            return;
        }
        // A null user hides the slot and clears its tag; showRankIcons later reads that tag to
        // decide whether the slot is visible.
        if (giftRankUser == null) {
            UIStateUtil.hideViews(ivRank);
            ivRank.setTag(null);
            return;
        }
        ivRank.setTag(giftRankUser);
        UIStateUtil.showViews(ivRank);
        // Invisible users get the default head image instead of their avatar. This needs a
        // context, so after destroy the slot is shown without an image update.
        if (giftRankUser.invisible) {
            if (this.mContext != null) {
                ImageManager.from(this.mContext).displayImage( ivRank, "", R.drawable.live_ent_img_chat_heads_default);
                return;
            }
            return;
        }
        // Other users' avatars are loaded by uid through the avatar cache.
        ChatUserAvatarCache.self().displayImage( ivRank, giftRankUser.uid, LiveDrawableUtil.getAvatarResId());
    }

    private void bindRankInfo(ImageView ivRank, RankInfo rankInfo) {
        if (ivRank == null) {
            return;
        }
        if (rankInfo == null) {
            UIStateUtil.hideViews(ivRank);
            ivRank.setTag(null);
            return;
        }
        // The tag is first the RankInfo, which is not a String, so loadAvatar always loads.
        // loadAvatar then replaces the tag with the URL string.
        ivRank.setTag(rankInfo);
        UIStateUtil.showViews(ivRank);
        loadAvatar(ivRank, rankInfo.getAvatarPath(), LiveDrawableUtil.getAvatarResId());
    }

    private void loadAvatar(ImageView imageView, String str, int placeHolderResId) {
        Object tag = imageView.getTag();
        // skip reloading when the same avatar url is already shown
        if (tag instanceof String && TextUtils.equals(str, (CharSequence) tag)) {
            return;
        }
        // Storing the URL as the tag makes a later call with the same URL return early.
        imageView.setTag(str);
        ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(imageView, str, placeHolderResId);
    }

    public void showGiftRank(boolean showDefault) {
        // Requires a fragment, which destroy clears, and a non-negative room id; otherwise only a
        // debug toast appears.
        if (this.fragment != null && this.mRoomId >= 0) {
            boolean isRadioMode = this.roomView != null && this.roomView.isRadioMode();
            RankDialogFragment rankFragment = RankDialogFragment.createForRadioRank(this.mRoomId, isRadioMode, showDefault);
            rankFragment.setRootComponent(this.roomView);
            // 445 dp is converted to pixels for the dialog height.
            int dialogHeight = AutoSizeUtils.dp2px(this.mContext, 445.0F);
            this.mRankDialogBuilder = VerticalSlideUtil.wrapFragment(rankFragment).setHeight(dialogHeight)
                    .setBgResource(R.drawable.live_ent_bg_corner_16_16_fafbfb).setDraggable(false).setCancelable(true);
            // Shown on the fragment's own manager, unlike the other dialogs, which use the room
            // view's child manager.
            this.mRankDialogBuilder.show(this.fragment.getFragmentManager(), "gift-rank-list");
            return;
        }
        CustomToast.showDebugFailToast("showGiftRank failed!");
    }

    public void setUserInfo(EntUserInfoModel userInfo) {
        this.mUserInfo = userInfo;
    }

    final void onEmptyHook() {

    }

    protected void onGuardianTopChanged(CommonChatRoomGuardianRankMessage.GuardianRankUser guardianRankUser) {

    }

    static String getLogTag() {
        return TAG;
    }

    @Override
    public void startReqOnlineCount() {
        // Only the first call after construction or after a stop does anything; it then sets the
        // flag.
        if (this.mHasRequestTop20) {
            return;
        }
        stopRequest();
        this.mHasRequestTop20 = true;
    }

    protected void showRankIcons() {
        if (this.rankLayout != null) {
            // Showing the first-rank layout and the avatar slots happens once, and the rest
            // follows in delayedRankShow.
            if (!this.rankAnimating) {
                rankAnimating = true;
                UIStateUtil.showViews(mRankFirstLayout);
                // Each avatar slot is visible only if a bind method left a tag on it, meaning it
                // currently holds a user.
                UIStateUtil.setVisibleOrGone( this.rankIv1.getTag() != null, rankIv1);
                UIStateUtil.setVisibleOrGone( this.rankIv2.getTag() != null, rankIv2);
                UIStateUtil.setVisibleOrGone( this.rankIv3.getTag() != null, rankIv3);
                this.rankLayout.postDelayed(this.delayedRankShow, 200);
            }


        }
    }

    private void stopRequest() {
        // Clears the flag so the next startReqOnlineCount call can set it again.
        if (this.mHasRequestTop20) {
            this.mHasRequestTop20 = false;
        }
    }

    @Override
    public void onLoadBoxTaskListError(int code, String message) {

    }

    @Override
    public void onLoadBoxTaskListSuccess(CoinBoxTaskList coinBoxTaskList) {

    }

    @Override
    public void updateFavoriteState(boolean z) {

    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without being declared. The
     * RuntimeException return type lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
