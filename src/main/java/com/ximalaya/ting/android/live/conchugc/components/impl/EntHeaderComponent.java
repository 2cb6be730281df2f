/*
 * Drives the header bar of a conch entertainment hall room. init inflates the header layout into
 * the given container, finds its views, wires the click listeners, requests the rank list and
 * registers a local favorite-state receiver. bindData then fills in the title, FM number, love
 * value, online and hot counts, and favorite state from a ConchRoomDetail. Online counts are
 * polled through a main-thread Handler guarded by onlineRequesting. The top-three rank avatars
 * come from chat-room rank messages or the rank request callback, and are kept as view tags that
 * showRankIcons later reads. destroy must be called last: it clears the context, fragment and
 * container, cancels polling and posted runnables, unregisters the receiver and dismisses any open
 * rank dialog.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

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

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.StringUtil;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.biz.mode.component.IHeaderComponent;
import com.ximalaya.ting.android.live.biz.radio.RadioScheduleDialogFragment;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.entity.IRoomDetail;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchEntRoomFragment;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.view.MarqueeFocusedTextView;
import com.ximalaya.ting.android.live.conchugc.view.rank.RankDialogFragment;
import com.ximalaya.ting.android.live.conchugc.view.rank.entity.RankInfo;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomFansRankMessage;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.CommonChatRoomGuardianRankMessage;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class EntHeaderComponent implements IHeaderComponent {
    /**
     * AspectJ static part for the LayoutInflater.inflate(int, ViewGroup) call site. It is built
     * once in the static initializer and reused for every join point that initView creates.
     */
    private static JoinPoint.StaticPart inflatePointcut = null;
    private static String tagName;
    private static String loveValueLabel;
    public IEntHallRoom.IView roomView;
    /**
     * Bound to the main looper, so onlineCountRunnable always runs on the UI thread, whichever
     * thread calls startReqOnlineCount.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    ConchEntRoomFragment fragment;
    IEntMessageManager messageManager;
    protected ViewGroup headerContainer;
    int extraInt;
    int extraInt2;
    int extraInt3;
    int extraInt4;
    View rootView;
    private Context context;
    private VerticalSlideUtil.VerticalSlideWrapper giftRankDialog;
    MarqueeFocusedTextView titleView;
    View playRuleView;
    FrameLayout rankLayout;
    private TextView fmNumberView;
    private TextView onlineCountView;
    private TextView hotValueView;
    private TextView favoriteView;
    View rankFirstLayout;
    ImageView rankFirstImage;
    ImageView rankSecondImage;
    ImageView rankThirdImage;
    private TextView loveValueView;
    private boolean favorited;
    boolean onlineRequesting;
    private ConchRoomDetail roomDetail;
    /**
     * Starts at -1 so the first setOnlineCountIcon call, with a real resource id, is never skipped
     * as a repeat.
     */
    private int lastDrawableRes = -1;
    /**
     * Caches drawables by resource id through weak references. An entry can be cleared by the
     * garbage collector, and setOnlineCountIcon then reloads it from resources.
     */
    private SparseArray<WeakReference<Drawable>> drawableCache;
    private Runnable delayedRefreshTask = new HeaderRoomUpdateRunnable(this);

    protected long roomId;

    /**
     * Set once by showRankIcons, so the rank avatars are revealed, and revealRunnable scheduled,
     * at most once per component.
     */
    boolean revealed = false;
    private Runnable revealRunnable = new WealthRankLayoutRunnable(this);



    private static void initPointcut() {
        Factory factory = new Factory("ConchUgcHeaderComponent.java", EntHeaderComponent.class);

        inflatePointcut = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate",
                        "android.view.LayoutInflater",
                        "int:android.view.ViewGroup",
                        "resource:root", "",
                        "android.view.View"), 138);

    }

    /**
     * Posted by startReqOnlineCount and removed by cancelOnlineCountRequest, which destroy calls.
     */
    Runnable onlineCountRunnable = new OnlineCountRequestRunnable(this);


    /**
     * Registered in init for the favorite-state action and unregistered in destroy.
     */
    private BroadcastReceiver favoriteStateReceiver = new FavoriteStateReceiver(this);

    static {
        // Runs in the static initializer, so inflatePointcut exists before any instance reaches
        // initView.
        initPointcut();
        tagName = "EntHeaderComponent";

        loveValueLabel = "喜爱值";
    }


    @Override
    public void bindData(IRoomDetail roomDetail) {
        // Any other detail type is ignored, and the header keeps whatever it last showed.
        if (!(roomDetail instanceof ConchRoomDetail)) {
            return;
        }
        this.roomDetail = (ConchRoomDetail) roomDetail;

        updateLoveValue(this.roomDetail.xiaizhi);
        setTitle(this.roomDetail.title);
        // Locale.CHINA fixes how the number is formatted; for example, fmId 1024 gives "FM 1024".
        UIStateUtil.setText(fmNumberView, String.format(Locale.CHINA, "FM %d", this.roomDetail.fmId));
        updateOnlineAndHot(this.roomDetail.onlineCount, this.roomDetail.hotNum);
        updateFavoriteState(this.roomDetail.hasFavorited);
        if (roomView != null && roomView.isRadioMode()) {
            // Only in radio mode, delayedRefreshTask is posted on playRuleView to run one second
            // later. This requires initView to have set playRuleView.
            playRuleView.postDelayed(delayedRefreshTask, 1000);
        }
    }

    @Override
    public void destroy() {
        // Clearing context and fragment makes later calls such as setOnlineCountIcon and
        // bindRankUser skip their resource and image work.
        context = null;
        headerContainer = null;
        fragment = null;
        cancelOnlineCountRequest();
        LiveLocalBroadcastManager.unregister(favoriteStateReceiver);
        if (giftRankDialog != null) {
            giftRankDialog.dismiss();
            giftRankDialog = null;
        }
        if (rootView != null) {
            rootView.removeCallbacks(delayedRefreshTask);
        }
        if (rankLayout != null) {
            rankLayout.removeCallbacks(revealRunnable);
        }
    }

    @Override
    public void init(IComponentContainer rootFragment, ViewGroup headerContainer, View rootView, long roomId) {
        // rootFragment must be a ConchEntRoomFragment that also implements IEntHallRoom.IView,
        // otherwise these casts throw ClassCastException.
        this.fragment = (ConchEntRoomFragment) rootFragment;
        this.context = this.fragment.getContext();
        this.headerContainer = headerContainer;
        this.rootView = rootView;
        this.roomId = roomId;
        this.roomView = (IEntHallRoom.IView) rootFragment;
        // The message manager is looked up on the room view by the string key "EntMessageManager".
        messageManager = (IEntMessageManager) this.roomView.getManager("EntMessageManager");

        // initView needs context, headerContainer and roomId, so it runs only after they are
        // assigned.
        initView();
        LiveLocalBroadcastManager.register("com.ximalaya.ting.android.action.UPDATE_FAVORITE_STATE", favoriteStateReceiver);
    }

    @Override
    public void onStreamState(boolean stable) {
        // A stable stream shows the green dot and an unstable one the red dot. A repeated state
        // does nothing, because setOnlineCountIcon skips the same resource.
        setOnlineCountIcon(stable ? R.drawable.live_common_green_dot : R.drawable.live_common_red_dot);
    }

    private void cancelOnlineCountRequest() {
        // Only an active request is cancelled. Clearing the flag lets the next startReqOnlineCount
        // post again.
        if (!onlineRequesting) {
            return;
        }
        onlineRequesting = false;
        handler.removeCallbacks(onlineCountRunnable);
    }

    @Override
    public void startReqOnlineCount() {
        // Returns while a request is active, so only one onlineCountRunnable is ever queued from
        // here at a time.
        if (onlineRequesting) {
            return;
        }

        cancelOnlineCountRequest();
        onlineRequesting = true;
        handler.post(onlineCountRunnable);
    }

    protected void showRankIcons() {
        if (rankLayout == null) {
            return;
        }
        if (revealed) {
            return;
        }
        revealed = true;
        UIStateUtil.showViews(rankFirstLayout);
        // A non-null tag means bindRankUser or bindRankInfo bound a user to that image, so only
        // bound avatars become visible.
        UIStateUtil.setVisibleOrGone(rankFirstImage.getTag() != null, rankFirstImage);
        UIStateUtil.setVisibleOrGone(rankSecondImage.getTag() != null, rankSecondImage);
        UIStateUtil.setVisibleOrGone(rankThirdImage.getTag() != null, rankThirdImage);
        // revealRunnable runs 200 ms later on rankLayout, and destroy removes it.
        rankLayout.postDelayed(revealRunnable, 200);
    }

    @Override
    public void updateFavoriteState(boolean favorited) {
        this.favorited = favorited;
        // The favorite button is shown only while the room is not yet favorited.
        UIStateUtil.setVisibleOrGone(!favorited, favoriteView);
        onFavoriteStateChanged();
    }

    /**
     * 当收藏状态更新后回调。
     */
    final void onFavoriteStateChanged() {
    }

    /**
     * 点击收藏操作
     */
    final void favoriteRoom() {
        // A user who is not logged in is sent to the login screen and no request is made.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(context);
            return;
        }
        if (roomId <= 0) {
            CustomToast.showDebugFailToast("RoomId <= 0");
        }
        // The result of the favorite request is handled asynchronously by FavoriteResultCallback.
        ConchRoomRequest.favoriteEntHallRoom(true, roomId, new FavoriteResultCallback(this));
    }

    protected void setTitle(String title) {
        UIStateUtil.setText(titleView, title);
        // The marquee runnable is posted so it runs after the new text has been set and laid out.
        titleView.post(new MarqueeTextRunnable(this, title));
    }

    @Override
    public void updateGuardianRankInfo(CommonChatRoomGuardianRankMessage message) {
        // A null message or an empty list leaves the guardian display unchanged.
        if (message == null || ToolUtil.isEmptyCollects(message.topFansList)) {
            return;
        }

        if (message.topFansList.size() > 0) {
            XmLogger2.log("xyz_", "守护排名变更，uid = " + message.topFansList.get(0).uid);
        }

        // Only the top entry is bound. bindGuardianUser is an empty hook that subclasses can
        // override.
        bindGuardianUser(message.topFansList.get(0));
    }

    /**
     * 绑定守护排名改变事件
     */
    protected void bindGuardianUser(CommonChatRoomGuardianRankMessage.GuardianRankUser user) {
    }

    @Override
    public void updateLoveValue(long value) {
        if (loveValueView == null) {
            return;
        }
        // The label, a space, then StringUtil's friendly form of the value, so a large count is
        // shown in its short readable form.
        String content = loveValueLabel + " " + StringUtil.getFriendlyNumStr(value);

        loveValueView.setText(content);
    }

    static String getTagName() {
        return tagName;
    }

    // Lets the rank request callback bind a rank avatar.
    static void bindRankInfoFor(EntHeaderComponent component, ImageView rankIv, RankInfo rankInfo) {
        // Static bridge so the rank request callback can reach the instance method bindRankInfo.
        component.bindRankInfo(rankIv, rankInfo);
    }

    // Body of the woven inflate call.
    static final View performInflate(EntHeaderComponent component, LayoutInflater inflater, int resource,
                                     ViewGroup root, JoinPoint joinPoint) {
        // This is where the real inflation happens when the around advice proceeds through
        // ViewInflateClosure. root is null here, so the view is not attached until initView adds
        // it.
        return inflater.inflate(resource, root);
    }

    @Override
    public void updatePresideUid(long presideUid) {
    }

    private void requestRankInfo() {
        // No-cache parameters carry roomId and a tab value. RankDetailCallback binds the returned
        // avatars through bindRankInfoFor.
        Map<String, String> params = LiveHelper.buildNoCacheParams();
        params.put("roomId", String.valueOf(roomId));
        params.put("tab", "2");
        ConchRoomRequest.getRoomRankList(params, new RankDetailCallback(this));
    }

    @Override
    public void updateWeekRankInfo(CommonChatRoomFansRankMessage message) {
        if (message == null || ToolUtil.isEmptyCollects(message.topFansList)) {
            // With no ranking data, all three avatars are hidden, although their tags are left as
            // they were.
            UIStateUtil.hideViews(rankFirstImage, rankSecondImage, rankThirdImage);
            return;
        }
        int fansListSize = message.topFansList.size();
        // The number of fans decides which avatars are bound. For example, 2 fans bind the first
        // and second images and hide the third, while 5 fans bind only the first three entries.
        switch (fansListSize) {
            case 1:
                bindRankUser(rankFirstImage, message.topFansList.get(0));
                UIStateUtil.hideViews(rankSecondImage, rankThirdImage);
                break;
            case 2:
                bindRankUser(rankFirstImage, message.topFansList.get(0));
                bindRankUser(rankSecondImage, message.topFansList.get(1));
                UIStateUtil.hideViews(rankThirdImage);
                break;
            default://3名以上显示
                if (fansListSize >= 3) {
                    bindRankUser(rankFirstImage, message.topFansList.get(0));
                    bindRankUser(rankSecondImage, message.topFansList.get(1));
                    bindRankUser(rankThirdImage, message.topFansList.get(2));
                }
                break;
        }
    }

    /**
     * 显示日程表
     */
    final void showSchedule() {
        if (roomView == null) {
            return;
        }
        // The schedule dialog receives the room id, title, rule info and the current favorited
        // flag.
        RadioScheduleDialogFragment.show(context, roomView.getChildFragmentManager(), new RadioScheduleDialogFragment.ScheduleInfo(
                roomDetail.roomId,
                roomDetail.title,
                roomDetail.ruleInfo,
                favorited
        ));
    }

    /**
     * Subclasses can override this to inflate a different header layout.
     */
    protected int getLayoutId() {
        return R.layout.live_layout_conch_ent_room_head_new;
    }

    protected void initView() {
        try {
            if (headerContainer == null) {
                CustomToast.showDebugFailToast("EntHeaderComponent initView 失败");
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            int layoutId = getLayoutId();
            // The join point carries this, the inflater, the boxed layout id and a null root,
            // which matches performInflate's arguments.
            JoinPoint joinPoint = Factory.makeJP(inflatePointcut, this, inflater,
                    Conversions.intObject(layoutId), null);
            // LayoutInflaterAspect's around advice receives a closure whose run ends in
            // performInflate, which returns the inflated header.
            View root = (View) LayoutInflaterAspect.aspectOf()
                    .aroundInflate(new ViewInflateClosure(
                            new Object[]{
                                    this, inflater,
                                    Conversions.intObject(layoutId),
                                    null,
                                    joinPoint})
                            .linkClosureAndJoinPoint(4112));
            // The header is forced to full width and a fixed 75dp height before it is added to the
            // container.
            root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(context, 75f)));
            UIStateUtil.addView(headerContainer, root);
            // Views are looked up from headerContainer, not root, so their ids must resolve within
            // the whole container.
            titleView = headerContainer.findViewById(R.id.live_ent_room_title);
            fmNumberView = headerContainer.findViewById(R.id.live_ent_room_fm_number);
            onlineCountView = headerContainer.findViewById(R.id.live_ent_room_online_count);
            hotValueView = headerContainer.findViewById(R.id.live_ent_room_online_hot_value);
            favoriteView = headerContainer.findViewById(R.id.live_ent_radio_favorite);
            rankFirstLayout = headerContainer.findViewById(R.id.live_radio_rank_first_layout);
            rankFirstImage = headerContainer.findViewById(R.id.live_radio_rank_first_iv);
            rankSecondImage = headerContainer.findViewById(R.id.live_radio_rank_second_iv);
            rankThirdImage = headerContainer.findViewById(R.id.live_radio_rank_third_iv);
            // The rank request is issued once the three rank image views are found, so its
            // callback has targets to bind.
            requestRankInfo();
            loveValueView = headerContainer.findViewById(R.id.live_tv_ent_love_value);
            View closeView = headerContainer.findViewById(R.id.live_ent_room_close);
            closeView.setOnClickListener(new HeaderExitClickListener(this));
            rankLayout = (FrameLayout) headerContainer.findViewById(R.id.live_radio_rank_layout);
            rankLayout.setOnClickListener(new MicLeaveClickListener(this));


            favoriteView.setOnClickListener(new HeaderClickListener(this));
            playRuleView = headerContainer.findViewById(R.id.live_ent_room_play_rule);
            playRuleView.setOnClickListener(new HeaderSecondClickListener(this));

            AutoTraceHelper.bindData(closeView, (Object) "");
            AutoTraceHelper.bindData(playRuleView, (Object) "");
            AutoTraceHelper.bindData(favoriteView, (Object) "");
        } catch (Throwable throwable) {
            // Any failure during inflation or wiring is rethrown unchecked, without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    protected void updateOnlineAndHot(long online, long hotNum) {
        // A negative online count is clamped to 0 before it is formatted.
        if (online < 0) {
            online = 0;
        }
        UIStateUtil.setText(onlineCountView, "人数:" + NumberUtil.formatCount(online));
        // A zero or negative hot value makes the view INVISIBLE rather than GONE, so the view
        // keeps its layout space.
        if (hotNum <= 0) {
            UIStateUtil.setVisibility(View.INVISIBLE, hotValueView);
        } else {
            UIStateUtil.showViews(hotValueView);
            UIStateUtil.setText(hotValueView, "热度:" + NumberUtil.formatCount(hotNum));
        }
    }

    private void setOnlineCountIcon(int drawableRes) {
        // Nothing is done when the same resource is already shown.
        if (lastDrawableRes == drawableRes) {
            return;
        }

        if (drawableCache == null) {
            drawableCache = new SparseArray<>();
        }
        WeakReference<Drawable> drawableReference = drawableCache.get(drawableRes);
        Drawable drawable = null;
        if (drawableReference != null) {
            drawable = drawableReference.get();
        }
        // On a cache miss, or when the reference was collected, the drawable is loaded from the
        // fragment's resources. With no fragment, as after destroy, the method returns without
        // updating lastDrawableRes, so a later call tries again.
        if (drawable == null) {
            if (fragment != null && fragment.getResources() != null) {
                drawable = fragment.getResources().getDrawable(drawableRes);
            }
            if (drawable == null) {
                return;
            }
            drawableCache.put(drawableRes, new WeakReference<>(drawable));
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        if (onlineCountView != null) {
            onlineCountView.setCompoundDrawables(drawable, null, null, null);
        }
        lastDrawableRes = drawableRes;
    }

    private void bindRankUser(ImageView rankIv, CommonChatRoomFansRankMessage.GiftRankUser rankUser) {
        if (rankIv == null) {
            return;
        }
        if (rankUser == null) {
            UIStateUtil.hideViews(rankIv);
            // The tag is cleared so that showRankIcons treats this slot as empty.
            rankIv.setTag(null);
            return;
        } else {
            rankIv.setTag(rankUser);
        }
        UIStateUtil.showViews(rankIv);

        // An invisible user gets the default head image with an empty URL, and a visible user's
        // avatar is loaded from the avatar cache by uid.
        if (rankUser.invisible) {
            if (context != null) {
                ImageManager.from(context).displayImage(rankIv, "", R.drawable.live_ent_img_chat_heads_default);
            }
        } else {
            ChatUserAvatarCache.self().displayImage(rankIv, rankUser.uid, LiveDrawableUtil.getAvatarResId());
        }
    }

    void bindRankInfo(ImageView rankIv, RankInfo rankInfo) {
        if (rankIv == null) {
            return;
        }
        if (rankInfo == null) {
            UIStateUtil.hideViews(rankIv);
            rankIv.setTag(null);
            return;
        } else {
            rankIv.setTag(rankInfo);
        }

        UIStateUtil.showViews(rankIv);

        // loadAvatar replaces the RankInfo tag with the URL string. The tag stays non-null, which
        // is what showRankIcons checks.
        loadAvatar(rankIv, rankInfo.getAvatarPath(), LiveDrawableUtil.getAvatarResId());
    }

    /**
     * 比免重复加载头像
     */
    private void loadAvatar(ImageView rankIv, String url, int resId) {
        // Skips reloading when the view's tag already holds the same URL string.
        Object prev = rankIv.getTag();
        if (prev instanceof String && TextUtils.equals(url, (String) prev)) {
            return;
        }
        rankIv.setTag(url);
        ImageManager.from(BaseApplication.getMyApplicationContext()).displayImage(rankIv, url, resId);
    }

    public void showGiftRank(boolean weekRankType) {
        // Requires a live fragment, not yet destroyed, and a non-negative roomId.
        if (fragment == null || roomId < 0) {
            CustomToast.showDebugFailToast("showGiftRank failed!");
            return;
        }

        /*
         * 电台类型判断
         */
        IEntHallRoom.IView baseLiveRoomView = roomView;
        boolean mIsRadioType = baseLiveRoomView != null && baseLiveRoomView.isRadioMode();
        RankDialogFragment rankFragment = RankDialogFragment.createForRadioRank(roomId, mIsRadioType, weekRankType);
        rankFragment.setRootComponent(roomView);

        // The dialog height is 445dp, converted through the main activity from ContextUtils.
        int dialogHeight = AutoSizeUtils.dp2px(ContextUtils.getSafeMainActivity(context), 445f);
        giftRankDialog = VerticalSlideUtil.wrapFragment(rankFragment)
                .setHeight(dialogHeight)
                .setBgResource(R.drawable.live_ent_bg_corner_16_16_fafbfb)
                .setShowSlideView(false)
                .setCancelable(true);
        // The wrapper is kept in giftRankDialog so destroy can dismiss it.
        giftRankDialog.show(fragment.getFragmentManager(), "gift-rank-list");
    }

    // Rethrows any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to the type parameter T is unchecked, so no throws clause is needed. The
        // RuntimeException return type lets callers write "throw sneakyThrow(t)".
        throw (T) throwable;
    }

}
