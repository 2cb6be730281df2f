/*
 * Builds the entertainment hall home screen: a tab indicator and view pager of room categories, a
 * bar showing the live entertainment room currently playing, a message entry that slides aside on
 * scroll, and a title-bar icon that opens a small popup. Data arrives asynchronously:
 * loadCategories hands the room-category request a CategoryListCallback holding this fragment, and
 * refreshCategories turns the categories field into tabs and pages. Play state is rendered by
 * updatePlayStatus on resume and when the receivers registered in onCreate act on this fragment.
 * The scrollingUp and animationLocked fields are shared by every slide animation and decide
 * whether a slide runs at all.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.live.common.lib.badges.LiveIconsManager;
import com.ximalaya.ting.android.live.common.lib.manager.broadcast.LiveLocalBroadcastManager;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.view.widget.HorizontalAutoScrollView;
import com.ximalaya.ting.android.live.common.view.widget.LiveTabIndicator;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.adapter.RoomCategoryPagerAdapter;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;
import com.ximalaya.ting.android.live.conchugc.manager.EntSettingManager;
import com.ximalaya.ting.android.live.conchugc.manager.resource.IResourceLoader;
import com.ximalaya.ting.android.live.conchugc.manager.resource.cache.EntResourceLoader;
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest;
import com.ximalaya.ting.android.live.conchugc.view.globalnotice.GlobalNoticeMsgManager;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 娱乐厅首页
 */
public class EntHomeFragment extends BaseFragment2 {
    /**
     * The single tab shown when no category list is available.
     */
    private static final RoomCategoryModel DEFAULT_CATEGORY = RoomCategoryModel.getDefaultCategory();
    /**
     * Key that registers the right title action and later finds its inflated view through
     * getActionView.
     */
    private static final String RIGHT_TITLE_ACTION_KEY = "rightTitle";

    /** 滚动方向变化的广播 action */
    public static final String ACTION_SCROLL_DIRECTION_CHANGED = "com.ximalaya.ting.android.action.ACTION_ENT_HOME_SCROLL_DIRECTION_CHANGED";
    /** 广播中表示是否向上滚动的 extra key */
    public static final String EXTRA_SCROLL_UP_KEY = "extra_scroll_up";
    public static boolean enabled = true;

    /**
     * Slide animation length in milliseconds, because ObjectAnimator durations are in
     * milliseconds.
     */
    protected static final int ANIMATION_DURATION = 300;

    private TextView messageCount;
    private ImageView mineIcon;
    private View messageLayout;
    ViewPager viewPager;
    private RoomCategoryPagerAdapter pagerAdapter;

    /**
     * While this stays empty, refreshCategories saves the current category list as JSON in shared
     * preferences.
     */
    List<RoomCategoryModel> cachedCategories;

    /**
     * Full category list, including entries whose show() is false; refreshCategories replaces it
     * with a one-item default list when it is null or empty.
     */
    List<RoomCategoryModel> categories;
    private HorizontalAutoScrollView categoriesContainer;
    LiveTabIndicator categoryIndicator;
    PopupWindow popupWindow;

    /** 是否滑动方式为上拉 */
    boolean scrollingUp = true;
    /** 为 true 时不执行滑动动画 */
    boolean animationLocked;
    Gson gson = new Gson();
    /**
     * Horizontal slide offset in pixels, 30dp converted in initUi; the message entry moves right
     * by this much when hidden.
     */
    private float translationDistance;

    boolean pendingScroll;

    private IResourceLoader resourceLoader;
    /**
     * Stays null until the raw animated resource finishes loading; it is stopped in onDestroy so
     * it does not keep animating after the screen is gone.
     */
    FrameSequenceDrawable playingDrawable;

    ImageView playStatusIcon;
    ImageView playingAvatar;
    private TextView playingTitle;
    private View playStatusLayout;
    /**
     * Both receivers keep a reference to this fragment and are registered in onCreate, so they
     * exist before any view is built.
     */
    private BroadcastReceiver scrollDirectionReceiver = new ScrollDirectionReceiver(this);
    private BroadcastReceiver playingStateReceiver = new EntPlayingCheckReceiver(this);

    public EntHomeFragment() {
        super(false, 1, null);
    }

    public static EntHomeFragment newInstance() {
        return new EntHomeFragment();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_home;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.live_title_bar;
    }

    @Override
    protected String getPageLogicName() {
        return "娱乐厅";
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * 初始化UI
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {

        setTitle("娱乐派对");

        // A color resource passed to getDrawable yields a plain color drawable; it is applied only
        // once the root view exists.
        Drawable background = getResourcesSafe().getDrawable(R.color.live_white);
        if (background != null && getView() != null) {
            getView().setBackground(background);
        }
        if (titleBar != null && titleBar.getTitleBar() != null) {
            titleBar.getTitleBar().setBackground(null);
        }
        int widthDp = 65;
        // 65dp converted to pixels becomes the minimum width of every category tab.
        int width = BaseUtil.dp2px(getContext(), widthDp);

        initMessageLayout();

        categoriesContainer = findViewById(R.id.live_categories_indicator_container);
        // Each tab is at least 65dp wide; the container scrolls the selected tab into view.
        categoryIndicator = findViewById(R.id.live_categories_indicator);
        viewPager = findViewById(R.id.live_ent_view_pager);

        // Binds the indicator to its scroll container so a selected tab can be scrolled into view.
        categoryIndicator.setScrollView(categoriesContainer);
        categoryIndicator.setTabMinWidth(width);

        categoryIndicator.setOnTabClickListener(new HomeTabClickListener(this));

        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        initPlayStatus();

        // Set last; slideView reads this as its hidden x offset, so sliding before initUi would
        // move the view by zero.
        translationDistance = BaseUtil.dp2px(mContext, 30);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        loadCategories();

        // Icon preloading runs alongside the category request and does not wait for it.
        LiveIconsManager.getInstance().preload(mContext, -1L);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SCROLL_DIRECTION_CHANGED);
        LocalBroadcastManager.getInstance(BaseApplication.getMyApplicationContext()).registerReceiver(scrollDirectionReceiver, filter);
        LiveLocalBroadcastManager.register("com.ximalaya.ting.android.action.CHECK_ENT_PLAYING", playingStateReceiver);
        resourceLoader = EntResourceLoader.getInstance();
        // Starts shared resource loading early, before the home pages need it.
        resourceLoader.loadData(getContext());
        GlobalNoticeMsgManager.getInstance().initFloatDuration();
    }

    @Override
    public void onDestroy() {
        LiveLocalBroadcastManager.unregister(scrollDirectionReceiver);
        LiveLocalBroadcastManager.unregister(playingStateReceiver);
        if (playingDrawable != null) {
            playingDrawable.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 139532;
        super.onMyResume();
        LiveHelper.Logger2.log("ent-play:  s2");
        // Playback or login may have changed while the screen was hidden, so both are refreshed on
        // every resume.
        updatePlayStatus();
        updateLoginHint();
        UIStateUtil.showViews(mineIcon);
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        TitleBar.ActionType rightTitleAction = new TitleBar.ActionType(RIGHT_TITLE_ACTION_KEY,
                1, R.layout.live_layout_conch_ent_home_right_action);
        int width = BaseUtil.dp2px(mContext, 70);
        int height = BaseUtil.dp2px(mContext, 24);

        rightTitleAction.setSize(width, height);
        titleBar.addAction(rightTitleAction, null);
        titleBar.update();
        // Bound only after update(), which inflates the action view that getActionView returns.
        bindMineIcon(titleBar.getActionView(RIGHT_TITLE_ACTION_KEY));
        // Builds the popup ahead of the first tap; initMinePopup returns early on later calls.
        initMinePopup();
    }

    /**
     * Rebuilds tabs and pages from categories; for example, a null list becomes
     * [DEFAULT_CATEGORY], and if that entry's show() is true the result is one title and one page.
     * A non-empty list is saved under "key_ent_home_category" only while cachedCategories is
     * empty.
     */
    final void refreshCategories() {
        if (ToolUtil.isEmptyCollects(categories)) {
            categories = new ArrayList<>();
            categories.add(DEFAULT_CATEGORY);
        } else if (ToolUtil.isEmptyCollects(cachedCategories)) {
            String json = gson.toJson(categories);
            SharedPreferencesUtil.getInstance(getContext()).saveString("key_ent_home_category", json);
        }

        ArrayList<String> xTitles = new ArrayList<>();
        List<RoomCategoryModel> datas = new LinkedList<>();
        // Hidden categories are skipped for both titles and pages, so tab i and page i stay the
        // same category and keep the list's order.
        for (RoomCategoryModel m : categories) {
            if (m.show()) {
                xTitles.add(m.getName());
                datas.add(m);
            }
        }
        categoryIndicator.setTitles(xTitles.toArray(new String[0]));
        // The adapter is created and attached once, using the child fragment manager; later calls
        // only swap its data.
        if (pagerAdapter == null) {
            pagerAdapter = new RoomCategoryPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.setData(datas);
        } else {
            pagerAdapter.setData(datas);
        }
    }

    final void hideMessageLayout() {
        if (messageLayout != null) {
            slideView(messageLayout, false);
        }
    }

    /**
     * Opens the popup to the left of and below the mine icon: with the icon at window x=400 and
     * 105dp equal to 315px, the popup's left edge lands at x=85, and its top sits 28dp below the
     * icon's top.
     */
    final void showMinePopup() {

        // Safe to call repeatedly; it only builds the popup when none exists yet.
        initMinePopup();
        if (popupWindow != null && mineIcon != null && getWindow() != null) {
            int[] locations = new int[2];
            mineIcon.getLocationInWindow(locations);
            int width = BaseUtil.dp2px(getContext(), 105);
            int height = BaseUtil.dp2px(getContext(), 28);
            // NO_GRAVITY makes the offsets count from the decor view's top-left corner, which
            // matches the window coordinates read above.
            ToolUtil.showPopWindow(popupWindow, getWindow().getDecorView(),Gravity.NO_GRAVITY,locations[0] - width, locations[1] + height);
        }
    }

    /**
     * Builds the popup once and keeps it in popupWindow for reuse.
     */
    private void initMinePopup() {
        if (popupWindow != null) {
            return;
        }
        popupWindow = new PopupWindow(mContext);

        @SuppressLint("InflateParams")
        View root = LayoutInflater.from(mContext).inflate(R.layout.live_popup_conch_ent_home_mine, null);
        View myRoom = root.findViewById(R.id.live_ent_my_room);
        View myFavor = root.findViewById(R.id.live_ent_my_favorite);

        myRoom.setOnClickListener(new MyRoomClickListener(this));
        AutoTraceHelper.bindData(myRoom, "");
        myFavor.setOnClickListener(new MyFavorRoomClickListener(this));
        AutoTraceHelper.bindData(myFavor, "");

        popupWindow.setContentView(root);
        popupWindow.setWidth(BaseUtil.dp2px(getContext(), 113));
        popupWindow.setHeight(BaseUtil.dp2px(getContext(), 100));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(0);
        // A fully transparent background, so only the inflated layout is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
    }

    private void loadCategories() {
        // No request parameters are passed; the result is handled by CategoryListCallback, which
        // holds this fragment.
        ConchRoomRequest.getRoomCategoryList(null, new CategoryListCallback(this));
    }

    /** 初始化播放状态 */
    private void initPlayStatus() {
        playStatusLayout = findViewById(R.id.live_ent_play_status_layout);
        playingAvatar = findViewById(R.id.live_ent_playing_avatar);
        playingTitle = findViewById(R.id.live_ent_playing_title);
        playStatusIcon = findViewById(R.id.live_ent_play_status);

        // Tapping the play status bar is handled by PlayEntHallClickListener.
        playStatusLayout.setOnClickListener(new PlayEntHallClickListener(this));
        updatePlayStatus();
    }
    /** 刷新播放状态 */
    void updatePlayStatus() {
        // Exits when views are not bound yet or the fragment cannot update its UI, so receivers
        // may call this at any time.
        if (playStatusLayout == null || !canUpdateUi()) {
            return;
        }

        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(mContext);
        if (mPlayerManager == null || mPlayerManager.getPlayListSize() == 0) {
            //播放列表为空的，不显示播放状态
            UIStateUtil.hideViews(playStatusLayout);
            return;
        }

        // Playback counts only when the player is playing and the current sound is an
        // entertainment live item; other playing audio is treated as not playing.
        boolean isPlaying = mPlayerManager.isPlaying() && PlayTools.isPlayModelEntLive(mPlayerManager.getCurrSound());
        if (isPlaying) {
            // When the current sound is not a Track, avatar and title keep their earlier values,
            // but the bar is still shown.
            if (mPlayerManager.getCurrSound() instanceof Track) {
                Track track = (Track) mPlayerManager.getCurrSound();
                ImageManager.from(getContext()).displayImage(playingAvatar, getCoverUrl(track), R.drawable.live_img_no_head);
                UIStateUtil.setText(playingTitle, "正在直播：" + track.getTrackTitle());

            }
            LiveHelper.Logger2.log("ent-play:  s3 playing");
        } else {
            LiveHelper.Logger2.log("ent-play:  s3 playing  false");
        }

        // Visibility and the animated icon are switched in one place for both outcomes.
        updatePlayingState(isPlaying);
    }
    /** 初始化消息列表 */
    private void initMessageLayout() {
        messageLayout = findViewById(R.id.live_ent_home_message_layout);
        messageCount = findViewById(R.id.live_ent_home_message_count);

        // With the setting off, the layout is gone and gets no click listener or login hint.
        boolean shouldShow = EntSettingManager.isAmuseImEnabled();
        UIStateUtil.setVisibleOrGone(shouldShow, messageLayout);
        if (shouldShow) {
            messageLayout.setOnClickListener(new HomeClickListener(this));
            updateLoginHint();
        }
    }

    final void showMessageLayout() {
        if (messageLayout != null) {
            slideView(messageLayout, true);
        }
    }

    private void updateLoginHint() {
        // A logged-out user sees "..." in the count; for a logged-in user this method leaves the
        // text unchanged.
        if (!UserInfoMannage.hasLogined()) {
            UIStateUtil.setText(messageCount, "...");
        }
    }

    private void bindMineIcon(View view) {
        if (view == null) {
            return;
        }
        // Only runs when the title action view was found, so mineIcon stays null otherwise.
        mineIcon = view.findViewById(R.id.live_ent_mine);
        mineIcon.setOnClickListener(new PersonalCenterClickListener(this));
        mineIcon.setOnLongClickListener(new DebugLongClickListener(this));
        AutoTraceHelper.bindData(mineIcon, "");
    }

    /**
     * Records a click with a fixed source page and item type "button"; the caller supplies module,
     * item id and id.
     */
    void trackClick(String module, String itemId, String id) {
        new UserTracking().setSrcPage("娱乐厅列表页")
                .setSrcModule(module)
                .setItem("button")
                .setItemId(itemId)
                .setId(id)
                .statIting("event", "pageClick");
    }

    private void updatePlayingState(boolean isPlaying) {
        // Visibility is set first, so the bar shows or hides even while the animated icon is still
        // loading.
        UIStateUtil.setVisibleOrGone(isPlaying, playStatusLayout);
        if (playingDrawable == null) {
            // On the first call no start or stop happens here; the drawable is loaded from the raw
            // resource through a callback holding this fragment.
            Helper.fromRawResource(mContext.getResources(), R.raw.live_playing_blue, new EntHomeGifLoadCallback(this));
        } else if (isPlaying) {
            playingDrawable.start();
        } else {
            playingDrawable.stop();
        }
    }


    /**
     * Prefers the middle cover, then the small one, then the large one; for example, an empty
     * middle URL and small URL "s" return "s".
     */
    private String getCoverUrl(Track track) {
        if (track == null) {
            return null;
        }
        String url = track.getCoverUrlLarge();
        if (!TextUtils.isEmpty(track.getCoverUrlMiddle())) {
            url = track.getCoverUrlMiddle();
        } else if (!TextUtils.isEmpty(track.getCoverUrlSmall())) {
            url = track.getCoverUrlSmall();
        }
        return url;
    }

    /**
     * 滑动View，显示出现与隐藏的效果
     *
     * @param view View
     * @param scrollingUp 是否向上滑动
     */
    private void slideView(View view, boolean scrollingUp) {
        // Always uses the default 300ms duration.
        slideView(view, scrollingUp, ANIMATION_DURATION);
    }

    @SuppressWarnings("SameParameterValue")
    private void slideView(View view, boolean scrollingUp, long duration) {
        // A locked or null call returns without changing the stored direction.
        if (animationLocked || view == null) {
            return;
        }
        // Repeats in the same direction do nothing; scrollingUp starts true, so a show before any
        // hide does nothing.
        if (scrollingUp == this.scrollingUp) {
            return;
        }
        // The direction is stored before the animation starts, so a second call during the
        // animation with the same value returns at once.
        this.scrollingUp = scrollingUp;

        AnimatorSet set = new AnimatorSet();

        float fromAlpha = 1f;
        float toAlpha = 0.7F;
        float fromX = 0;
        float toX = translationDistance;
        // Hiding moves x from 0 to 30dp and alpha from 1 to 0.7; showing swaps both pairs, so the
        // view is never fully transparent.
        if (scrollingUp) {
            float x = toX;
            toX = fromX;
            fromX = x;

            float t = toAlpha;
            toAlpha = fromAlpha;
            fromAlpha = t;
        }

        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", fromAlpha, toAlpha),
                ObjectAnimator.ofFloat(view, "translationX", fromX, toX));
        // The animator listener also keeps a reference to this fragment.
        set.addListener(new HomeAnimatorListener(this));
        set.setDuration(duration);
        set.start();

    }
}
