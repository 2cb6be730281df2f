/*
 * Base screen for a user's personal space: a zoomable cover header with avatar, nickname, gender,
 * age, ID and follow and fan counts, a voice-intro control, and a tab indicator bound to a
 * ViewPager of content pages. initUi binds every view and wires the scroll and zoom listeners.
 * loadData shows the loading state and builds the tabs only after the enter animation. The
 * presenter then pushes profile data back through the BaseSpaceView update methods, each guarded
 * by canUpdateUi where the code checks it. Scroll offsets reported by SpaceScrollZoomLayout drive
 * onScrolled, which fades the collapsed title bar in and hands alpha values to the subclass hooks
 * onZoomAlpha and onScrollAlpha.
 */
package com.ximalaya.ting.android.main.space.main;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ClipboardUtils;
import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.feed.imageviewer.builder.ImageTaskBuilder;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.common.viewutil.AvatarWidgetView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.mvp.MvpFragment;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.c.FontUtil;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.MagicIndicatorHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ximalaya.ting.android.main.common.adapter.BaseDynamicRecyclerAdapter;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.IVoiceVolumeListener;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.adapter.SpaceDynamicAdapter2;
import com.ximalaya.ting.android.main.space.setting.FollowersOrFansFragment;
import com.ximalaya.ting.android.main.space.view.SpaceScrollZoomLayout;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间
 */
public abstract class BaseSpaceFragment<V extends BaseSpacePresenter.BaseSpaceView, P extends BaseSpacePresenter<V>> extends MvpFragment<V, P> implements BaseSpacePresenter.BaseSpaceView, View.OnClickListener, BaseDynamicRecyclerAdapter.OnAdapterClickListener {

    /**
     * Argument key under which the viewed user's uid is expected in the fragment arguments.
     */
    public static final String KEY_UID = "key_uid";
    public static final String TAG = BaseSpaceFragment.class.getSimpleName();

    protected ViewGroup rootView;
    protected View topView;
    private ViewGroup titleLayout;

    protected ImageView topZoomView;
    public ImageView wealthView;
    public TextView conchShowIdView;
    protected ImageView avatarView;
    protected TextView nickView;
    protected ImageView genderView;
    protected TextView ageView;
    protected LinearLayout sexLayout;
    protected TextView followNumView;
    protected TextView followNumTextView;
    protected TextView fansNumView;
    protected ImageView spaceBackView;
    protected View settingView;
    protected LinearLayout voiceTypeLayout;
    protected TextView voiceToRecordView;
    protected TextView voiceTitleView;
    protected ImageView voiceAnimationView;

    protected TextView titleNickView;
    protected ImageView titleAvatarView;

    private MagicIndicator tabIndicator;
    protected ViewPager contentViewPager;
    ImageView titleBackView;
    protected AvatarWidgetView avatarWidgetView;
    protected TextView descriptionView;
    protected SpaceScrollZoomLayout scrollZoomLayout;
    protected int pageIndex;
    protected int pageCount;
    /**
     * Uid of the space owner. It is compared with dynamic authors in onAvatarClick, gates the
     * follow and fan pages when above zero, and seeds the placeholder avatars.
     */
    protected long authorUid;
    protected PersonalLabelAdapter pageSource;
    protected TabCommonAdapter tabAdapter;
    /**
     * Looping voice-loading animation, created on the first onStartVoicePlayAnimation call and
     * reused after that.
     */
    private AnimationDrawable voiceLoadingDrawable;
    ArrayList<TabCommonAdapter.FragmentHolder> fragmentHolders;

    @Override
    protected boolean fadeAnimationPager() {
        return false;
    }

    @Override
    protected View getFadeContentView() {
        return rootView;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_mine_space_myself;
    }

    @Override
    protected String getPageLogicName() {
        return getClass().getSimpleName();
    }

    @Override
    public String getPageName() {
        return "BaseSpaceFragment";
    }

    /**
     * Subclasses supply the holder describing a tab page, meaning the fragment class and its
     * arguments.
     */
    abstract TabCommonAdapter.FragmentHolder createFragmentHolder();

    /**
     * 子View初始化
     */
    protected void initSubViews() {

    }

    protected void onExtraSetup() {

    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Views are looked up once here. All update methods later assume these fields are
        // non-null, so none of them may run before initUi.
        rootView = (ViewGroup) findViewById(R.id.main_mine_space_root_view);
        avatarWidgetView = (AvatarWidgetView)findViewById(R.id.main_mine_fl_avatar);

        titleBackView = (ImageView) findViewById(R.id.main_mine_title_layout_back);
        // The title-bar back arrow starts hidden. Only spaceBackView, registered below, finishes
        // the page in onClick.
        titleBackView.setVisibility(View.INVISIBLE);

        contentViewPager = (ViewPager) findViewById(R.id.main_mine_content);
        tabIndicator = (MagicIndicator) findViewById(R.id.main_fra_tab);

        spaceBackView = (ImageView) findViewById(R.id.main_mine_space_back);
        spaceBackView.setOnClickListener(this);
        sexLayout = (LinearLayout) findViewById(R.id.main_mine_sex_layout);
        ageView = (TextView) findViewById(R.id.main_mine_age);
        settingView = findViewById(R.id.main_mine_space_setting);
        descriptionView = (TextView) findViewById(R.id.main_mine_description);
        topZoomView = (ImageView) findViewById(R.id.main_mine_top_zoom_view);
        topZoomView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        ViewStatusUtil.applyClickEffect(settingView);
        descriptionView.setOnClickListener(this);

        titleLayout = (ViewGroup)findViewById(R.id.main_mine_title_layout);
        titleLayout.setOnClickListener(this);

        wealthView = (ImageView) findViewById(R.id.main_mine_wealth);
        conchShowIdView = (TextView) findViewById(R.id.main_mine_conch_show_id);
        conchShowIdView.setOnClickListener(this);

        topView = findViewById(R.id.main_mine_top_view);
        titleNickView = (TextView) findViewById(R.id.main_mine_space_title_nick);
        titleAvatarView = (ImageView) findViewById(R.id.main_mine_space_title_avatar);
        genderView = (ImageView) findViewById(R.id.main_mine_sex);
        voiceTypeLayout = (LinearLayout) findViewById(R.id.main_mine_voice_type);
        voiceToRecordView = (TextView) findViewById(R.id.main_mine_voice_to_record);
        voiceTitleView = (TextView) findViewById(R.id.main_mine_voice_tv_title);
        voiceAnimationView = (ImageView) findViewById(R.id.main_mine_voice_animation);
        nickView = (TextView) findViewById(R.id.main_mine_nick);
        followNumView = (TextView) findViewById(R.id.main_mine_follow_num);
        followNumTextView = (TextView) findViewById(R.id.main_mine_follow_num_txt);
        fansNumView = (TextView) findViewById(R.id.main_mine_fans_num);
        scrollZoomLayout = (SpaceScrollZoomLayout) findViewById(R.id.main_mine_stick);
        // The scroll and zoom listeners wrap this fragment and forward layout offsets to the
        // fragment, which recomputes header and title alpha in onScrolled.
        scrollZoomLayout.setOnScrollListener(new SpaceScrollListener(this));
        scrollZoomLayout.setOnZoomListener(new SpaceZoomListener(this));
        voiceTypeLayout.setOnClickListener(this);
        findViewById(R.id.main_mine_follow_layout).setOnClickListener(this);
        findViewById(R.id.main_mine_fans_layout).setOnClickListener(this);

        avatarWidgetView.setBorder(1,Color.WHITE);
        // The clickable avatar is the inner image of the widget, so onClick compares against this
        // view and not against the widget frame.
        avatarView = avatarWidgetView.getMAvatarView();
        avatarView.setOnClickListener(this);

        // Runs after every base view is bound, so subclass code here can read any of the fields
        // above.
        initSubViews();

        AutoTraceHelper.bindData(settingView, "default", "");
        onAfterInit();
        // Clears the container background so the cover image shows through behind the content.
        mContainerView.setBackgroundColor(Color.TRANSPARENT);
    }


    protected void onAfterInit() {

    }


    @Override
    protected void loadData() {

        // The loading state is shown first. The tab holders, pager adapter and tabs are built only
        // after the enter animation, by TabsReadyCallback, which then calls onDataBound.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        // The tab strip is made transparent before any tabs exist, so the cover shows behind it
        // while loading.
        tabIndicator.setBackgroundColor(getResources().getColor(R.color.host_transparent));
        doAfterAnimation(new TabsReadyCallback(this));

    }

    /**
     * Called once the tabs are built; subclasses hand their data to the tab pages here.
     */
    protected void onDataBound() {
    }

    /**
     * Builds the tab strip. Adjust mode spreads the tabs across the width, and the tab views come
     * from TabNavigatorAdapter. MagicIndicatorHelper.bind keeps the selected tab and the pager
     * page in step in both directions, so the pager needs its adapter before this call.
     */
    void setupTabNavigator() {
        CommonNavigator mCommonNavigator = new CommonNavigator(mActivity);
        mCommonNavigator.setLeftPadding(BaseUtil.dp2px(getContext(), 0));
        mCommonNavigator.setRightPadding(BaseUtil.dp2px(getContext(), 0));
        mCommonNavigator.setAdjustMode(true);
        mCommonNavigator.setItemGravity(Gravity.CENTER_VERTICAL);
        mCommonNavigator.setIndicatorGravity(Gravity.BOTTOM);
        mCommonNavigator.setItemRightMargin(BaseUtil.dp2px(getContext(), 25));
        mCommonNavigator.setAdapter(new TabNavigatorAdapter(BaseSpaceFragment.this));
        tabIndicator.setNavigator(mCommonNavigator);
        MagicIndicatorHelper.bind(tabIndicator, contentViewPager);
    }

    /**
     * Toggles the owner's voice intro. When no player exists yet, or one exists but is not
     * playing, playback starts; a playing player is stopped. A true network check result shows a
     * toast and returns before the presenter is touched.
     */
    protected void togglePlayback() {
        if(NetworkCheckUtil.checkNetworkAndToast()){
            CustomToast.showToast("请检查网络");
            return;
        }
        if (((BaseSpacePresenter) presenter).voicePlayer == null) {
            ((BaseSpacePresenter) presenter).startVoicePlay();
        } else {
            if (((BaseSpacePresenter) presenter).voicePlayer.isPlaying()) {
                ((BaseSpacePresenter) presenter).stopVoicePlay();
            } else {
                ((BaseSpacePresenter) presenter).startVoicePlay();
            }
        }
    }

    protected SpaceDynamicAdapter2 createDynamicAdapter(List<DynamicListItem> list) {
        return new SpaceDynamicAdapter2(mActivity, list);
    }

    @Override
    public void updateDescription(String description) {
        // Android visibility constants: 8 is GONE and 0 is VISIBLE, so an empty or null
        // description collapses the line instead of leaving a blank gap.
        descriptionView.setText(description);
        if(TextUtils.isEmpty(description)){
            ViewStatusUtil.setViewsVisibility(8,descriptionView);
        }else{
            ViewStatusUtil.setViewsVisibility(0,descriptionView);
        }
    }

    public boolean onTitleBarClick(View view) {
        return false;
    }

    @Override
    public void refreshDynamicList() {
        if (!NetworkCheckUtil.checkNetworkAndToast()) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
        }
    }

    @Override
    public void updateInformation(int age, String address) {
        // Ages of zero or below leave the view's current text unchanged.
        if (age > 0) {
            ageView.setText(String.valueOf(age));
        }
    }

    @Override
    public void updateSex(int sex) {
        // Codes 1 and 2 set a gender icon and a matching background. Any other value hides the
        // icon and uses the neutral background. It returns early so the VISIBLE call below cannot
        // show the hidden icon again.
        if (sex == 1) {//男
            genderView.setImageResource(R.drawable.host_icon_gender_male_small_white);
            sexLayout.setBackgroundResource(R.drawable.main_shape_bg_gender_boy);
        } else if (sex == 2) {//女
            genderView.setImageResource(R.drawable.host_icon_gender_female_small_white);
            sexLayout.setBackgroundResource(R.drawable.main_shape_bg_gender_girl);
        } else {
            genderView.setVisibility(View.GONE);
            sexLayout.setBackgroundResource(R.drawable.main_shape_bg_constellation);
            return;
        }
        genderView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAvatarClick(View view, DynamicItemContent dynamicItemContent) {
        // Opens the other user's space only for a dynamic written by someone other than the owner.
        // A null item or the owner's own avatar just shakes the view, because the user is already
        // on that space.
        if (dynamicItemContent != null && dynamicItemContent.getAuthorUid() != authorUid) {
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(dynamicItemContent.getAuthorUid()));
        } else {
            ViewStatusUtil.shake(view, 1);
        }
    }

    @Override
    public void onStartVoicePlayAnimation() {
        if (voiceLoadingDrawable == null) {
            voiceLoadingDrawable = (AnimationDrawable) androidx.core.content.ContextCompat.getDrawable(mContext, R.drawable.main_custom_voice_loading_black);
        }
        // Set on every start so the frames loop until onStopVoicePlayAnimation, even after the
        // drawable has been reused.
        voiceLoadingDrawable.setOneShot(false);
        voiceAnimationView.setImageDrawable(voiceLoadingDrawable);
        voiceLoadingDrawable.start();
    }

    @Override
    public void onStopVoicePlayAnimation() {
        if (voiceLoadingDrawable != null && voiceLoadingDrawable.isRunning()) {
            voiceLoadingDrawable.stop();
        }
        // After stopping, the image is reset to the static first frame so the icon does not freeze
        // on a random frame.
        voiceAnimationView.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(mActivity, R.drawable.main_voice_loading_black_00000));
    }

    @Override
    public void updateAvatar(String url) {
        if (!canUpdateUi()) {
            return;
        }

        // With no URL, both avatars get a placeholder picked from authorUid, so one user always
        // gets the same default image: 32dp in the title bar and the large variant in the header.
        // With a URL, the URL is stored as a view tag and the load goes through
        // AvatarLoadCallback.
        if (TextUtils.isEmpty(url)) {
            DisplayUtil.obtainBuilder().setPlaceholder(LocalImageUtil.getRandomAvatarByUid(authorUid)).setTarget(titleAvatarView).setWidth(BaseUtil.dp2px(mContext, 32)).setHeight(BaseUtil.dp2px(mContext, 32)).setUrl(url).display();
            DisplayUtil.obtainBuilder().setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(authorUid)).setTarget(avatarView).setUrl(url).display();
        } else {
            avatarView.setTag(R.id.main_item_avatar, url);
            DisplayUtil.obtainBuilder().setTarget(avatarView).setUrl(url).setCallback(new AvatarLoadCallback(BaseSpaceFragment.this, url)).display();
        }

        // The hanger frame around the avatar comes from the live module's router using the
        // presenter's hangerType. Any exception on this path is printed so the avatar update still
        // finishes.
        try{
            String elasticImage = Router.getLiveActionRouter().getFunctionAction().getHangerAvatarPath(((BaseSpacePresenter) presenter).personInfo.hangerType);
            avatarWidgetView.loadWidgetImage(elasticImage);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void updateBackground(String url) {
        if (!canUpdateUi()) {
            return;
        }

        // A String tag equal to the incoming URL means this cover is already shown, so the load is
        // skipped. This stops repeated presenter updates from reloading the image.
        if (!TextUtils.isEmpty(url)) {
            Object tag = topZoomView.getTag(R.id.framework_view_holder_data);
            if ((tag instanceof String) && tag.equals(url)) {
                return;
            }
            DisplayUtil.obtainBuilder().setUrl(url).setPlaceholder(R.drawable.main_space_color_background_def).setTarget(topZoomView).setCallback(new BackgroundLoadCallback(BaseSpaceFragment.this, url)).display();

        } else {
            // The default cover is set directly, and the capture runnable is posted so it runs
            // after the view has laid out the new image.
            topZoomView.setImageResource(R.drawable.main_img_space_bg_default);
            topZoomView.post(new CaptureCoverRunnable(BaseSpaceFragment.this));

        }

    }

    /**
     * 头像、关注、粉丝、返回与ID点击事件
     */
    @Override
    public void onClick(View v) {
        // The branches are separate ifs, not else-ifs, so every check runs for each click. The
        // avatar viewer opens only when ensureLogin passes and the presenter has a non-empty
        // avatar path. The original URL travels as the tag.
        if (v == avatarView && UserStateManager.ensureLogin()) {
            String path = ((BaseSpacePresenter) presenter).getAvatar();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            String originPath = ((BaseSpacePresenter) presenter).getOriginalAvatarUrl();
            ImageTaskBuilder.create().setUrl(path).setTag(originPath).setImageView(avatarView).setPosition(LocalImageUtil.getRandomLargeAvatarByUid(authorUid)).execute();
        }

        // Both list pages use PageType OTHER with the owner's uid. The boolean is true for the
        // follow list and false for the fan list. They do nothing until authorUid is known,
        // meaning above zero.
        if (v.getId() == R.id.main_mine_follow_layout) {
            if (authorUid > 0) {
                startFragment(FollowersOrFansFragment.newInstance(FollowersOrFansFragment.PageType.OTHER.ordinal(), true, authorUid));
            }
        }
        if (v.getId() == R.id.main_mine_fans_layout) {
            if (authorUid > 0) {
                startFragment(FollowersOrFansFragment.newInstance(FollowersOrFansFragment.PageType.OTHER.ordinal(), false, authorUid));
            }
        }
        if(v.getId() == R.id.main_mine_space_back){
            finishFragment();
        }

        // Copies the numeric show ID as text, only once the presenter holds profile data.
        if(v.getId() == R.id.main_mine_conch_show_id){
            if(((BaseSpacePresenter) presenter).getPersonCenterData() != null){
                ClipboardUtils.copyText(String.valueOf(((BaseSpacePresenter) presenter).getPersonCenterData().conchShowId));
                CustomToast.showSuccessToast("复制成功");
            }
        }
    }

    /**
     * Fades the header content once the scroll passes the cover height. For example, with a cover
     * of 600px and a top view of 200px, the span is 400. At scrollY 800 the overshoot is 200, so
     * alpha = (400-200)/400 = 0.5, clamped to 0..1. Description and gender are only reset to 1 in
     * the first branch; the else branch fades avatar, nick and voice layout only.
     */
    final void updateTitleAlpha(float scrollY) {
        if (scrollY <= topZoomView.getHeight()) {
            avatarView.setAlpha(1);
            nickView.setAlpha(1);
            descriptionView.setAlpha(1);
            genderView.setAlpha(1);
            voiceTypeLayout.setAlpha(1);
        } else {
            /**
             * 可滑动区域的总高度
             */
            int alphaAllScrollY = topZoomView.getHeight() - topView.getHeight();
            /**
             * 滑动距离
             */
            float alphaScrollY = scrollY - topZoomView.getHeight();
            float alpha = (alphaAllScrollY - alphaScrollY) / (float) alphaAllScrollY;
            LiveLogger.debug(TAG,"alphaAllScrollY" + alphaAllScrollY + "   alpha " + alpha + " alphaScrollY " + alphaScrollY);
            alpha = alpha <= 0 ? 0 : alpha;
            if (alpha >= 1) {
                alpha = 1;
            }
            avatarView.setAlpha(alpha);
            nickView.setAlpha(alpha);
            voiceTypeLayout.setAlpha(alpha);
        }
    }

    /**
     * Adds the same gap below and to the right of every item, with no left or top offset.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = this.spacing;
            outRect.right = this.spacing;
        }
    }

    @Override
    public void updateFans(int fansTotalCount) {
        if (!canUpdateUi()) {
            return;
        }

        // Negative counts are clamped so the label never shows a minus sign. The DIN bold face is
        // applied after each text update.
        if (fansTotalCount < 0) {
            fansTotalCount = 0;
        }
        fansNumView.setText(String.valueOf(fansTotalCount));
        FontUtil.setTypeface(fansNumView,"DIN_Bold.ttf");
    }

    @Override
    public void updateFriend(int friendTotalCount) {
        if (!canUpdateUi()) {
            return;
        }

        if (friendTotalCount < 0) {
            friendTotalCount = 0;
        }
        followNumView.setText(String.valueOf(friendTotalCount));
        FontUtil.setTypeface(followNumView,"DIN_Bold.ttf");
    }

    @Override
    public void onDynamicNumChange(int totalDynamicCount) {

    }

    @Override
    public void onUpdateShowId(String showId) {
        // Shown as "ID:" plus the raw value. Null becomes "ID:null" through string concatenation.
        conchShowIdView.setText("ID:" + showId);
    }

    @Override
    public void updateNickName(String nickName) {
        if (!canUpdateUi()) {
            return;
        }

        nickView.setText(nickName);
        // The wealth badge loads only when the profile and its wealth grade are both present.
        // Otherwise the previous badge stays.
        if (((BaseSpacePresenter) presenter).getPersonCenterData() != null && ((BaseSpacePresenter) presenter).getPersonCenterData().wealthGrade != null) {
            DisplayUtil.obtainBuilder().setTarget(wealthView).setUrl(((BaseSpacePresenter) presenter).getPersonCenterData().wealthGrade.iconCoverPath).display();
        }
    }

    @Override
    public void onVoiceClick(IVoiceVolumeListener iVoiceVolumeListener) {

    }

    @Override
    public void updateOnHomePageNull() {
        if (!canUpdateUi()) {
            return;
        }

        // The header is reset to an empty nick, a zero follow count and the default avatar. The
        // page is marked as having no content.
        nickView.setText("");
        followNumView.setText("0");
        DisplayUtil.obtainBuilder().setTarget(avatarView).setPlaceholder(R.drawable.main_admin_avatar_default).setUrl("").display();
        onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
    }

    @Override
    public void onTopicClick(long topicId, String title) {
        MainPageRegistry.getInstance().getMainPage().startTopicDynamicListFragment(topicId, title);
    }

    @Override
    public void onReportDynamicClick(DynamicItemContent contentItem) {
        // The report is sent only when the network check returns false, the same condition
        // refreshDynamicList uses before it shows loading.
        if(!NetworkCheckUtil.checkNetworkAndToast()) {
            DynamicOperationManager.getInstance().reportDynamic(this, contentItem.contentId, contentItem.getAuthorUid());
        }
    }

    @Override
    public void updateVoiceType(String voiceType) {

        if (!canUpdateUi()) {
            return;
        }

        XmLogger2.i("updateVoiceType", "" + voiceType);
        // The voice entry stays visible in both cases. With no voice type only the title and
        // animation are hidden, so the record prompt in the layout remains reachable.
        if (TextUtils.isEmpty(voiceType)) {
            voiceTypeLayout.setVisibility(View.VISIBLE);
            voiceTitleView.setVisibility(View.GONE);
            voiceAnimationView.setVisibility(View.GONE);
        } else {
            voiceTitleView.setText(voiceType);
            voiceTypeLayout.setVisibility(View.VISIBLE);
            voiceTitleView.setVisibility(View.VISIBLE);
            voiceAnimationView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdateHomePage(PersonCenterData data) {
        onPageLoadingCompleted(LoadCompleteType.OK);
    }

    @Override
    public void onPause() {
        // Playback stops whenever the page leaves the foreground, so the voice does not keep
        // playing behind other pages.
        super.onPause();
        ((BaseSpacePresenter) presenter).stopVoicePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initUi ran. Clearing the zoom listener drops
        // its reference to this fragment.
        if (scrollZoomLayout != null) {
            scrollZoomLayout.setOnZoomListener(null);
        }
    }


    /**
     * Hook receiving scrollY / zoomFadeDistance while the cover is still fully on screen. The
     * value is not clamped.
     */
    protected void onZoomAlpha(float alpha){

    }

    /**
     * Hook receiving the title-bar alpha from 0 to 1. needAnimation is false while the cover is
     * fully shown and true once the title fades in.
     */
    protected void onScrollAlpha(float alpha,boolean needAnimation){

    }

    protected void onScrolled(int scrollY) {
        // The title nick is re-synced from the presenter only when it is empty or differs, so most
        // scroll events skip the setText call.
        if(TextUtils.isEmpty(titleNickView.getText()) || !titleNickView.getText().toString().equals(((BaseSpacePresenter)presenter).getNickname())){
                String title = ((BaseSpacePresenter)presenter).getNickname();
                if(!TextUtils.isEmpty(title)){
                    titleNickView.setText(title);
               }else{
                    titleNickView.setText("");
               }
        }

        // Scroll distance before the cover collapses under the sticky top. For example, a 600px
        // cover with a 150px top offset gives 450. At scrollY 300 the title stays hidden and
        // onZoomAlpha gets 300/zoomFadeDistance.
        int alphaAllScrollY = topZoomView.getHeight() - scrollZoomLayout.getTopOffset();
        float alpha = 0;

        if (scrollY <= alphaAllScrollY) {
            //100% 显示封面区域
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE,titleNickView,titleAvatarView);

            XmLogger2.d("xm_conch","scrollY " + scrollY + "  bgHeight:" + topZoomView.getHeight());
            onZoomAlpha((scrollY * 1.f) / zoomFadeDistance);
            onScrollAlpha(0,false);
        } else {
            // Past the threshold, alpha grows across scrollFadeDistance. For example, with the
            // threshold at 450, scrollY 465 gives a gap of 15. With a fade distance of 54px, alpha
            // = 15/54 ≈ 0.28, and the white title colour gets argb alpha (int)(255*0.28) = 70.
            int gap = scrollY - (topZoomView.getHeight() - scrollZoomLayout.getTopOffset());
            alpha = (1.f * (gap)) / scrollFadeDistance;
            alpha = alpha <= 0 ? 0 : alpha;
            if (alpha >= 1) {
                alpha = 1;
            }
            XmLogger2.d("xm_conch","scrollY " + scrollY + "  bgHeight:" + topZoomView.getHeight() +" gap" + gap + "  alpha" + alpha);

            ViewStatusUtil.setViewsVisibility(View.VISIBLE,titleNickView,titleAvatarView);
            int color = Color.argb((int)(255 * alpha),255,255,255);
            titleAvatarView.setAlpha(alpha);
            titleNickView.setTextColor(color);

            onScrollAlpha(alpha,true);
        }
    }

    /**
     * Pixel distances converted from 108dp and 27dp, read by onScrolled as the zoom and title-fade
     * spans. They are computed with mContext at field initialisation.
     */
    public int zoomFadeDistance = BaseUtil.dp2px(mContext,108);
    public int scrollFadeDistance = BaseUtil.dp2px(mContext,27);
}
