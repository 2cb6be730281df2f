/*
 * Shows another user's personal space on top of the shared space screen from the base class,
 * adding a bottom bar with follow and chat buttons, a more menu for report and block, and a
 * profile tab. The user id comes from the fragment arguments in onCreate and is handed to the
 * presenter in onDataBound. Presenter callbacks such as onLoadStart, onLoadEnd and the update
 * methods drive the page loading state and which views are visible. Follow changes arrive either
 * from the FollowManager callback or from the presenter, and both paths end in animateFollowState,
 * which runs one shared ValueAnimator forward or in reverse. Clicks and the bar inflation go
 * through AspectJ join points, while handleClick and inflateFollowBar do the actual work with the
 * fragment passed in as a parameter.
 */
package com.ximalaya.ting.android.main.space.main;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.rastermill.FrameSequenceDrawable;
import android.support.rastermill.Helper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.netlog.NetworkErrorReporter;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.view.FollowView;
import com.ximalaya.ting.android.main.complaint.ComplaintFragment;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class OtherSpaceFragment extends BaseSpaceFragment<OtherSpacePresenter.OtherSpaceView, OtherSpacePresenter>
        implements OtherSpacePresenter.OtherSpaceView, FollowManager.FollowCallback {

    /**
     * Lets a FollowView read and write this page's follow state through the presenter instead of
     * holding its own copy. Follow type 1 means followed and 3 means not followed, which matches
     * the labels chosen in updateFollowButton.
     */
    public class OtherSpaceFollowMode implements FollowView.IUserMode {
        /**
         * Changed only through setLoading; this class itself never sets it.
         */
        boolean loading;
        final OtherSpaceFragment fragment = OtherSpaceFragment.this;

        @Override
        public void follow(FollowManager.FollowCallbackErrorWithUid
                                   followCallbackErrorWithUid) {
            // Sends the follow request for the uid of the page being shown, not the logged-in
            // user; the wrapper gets both this mode and the view's error callback.
            FollowManager.getInstance().follow(presenter.getUid(),
                    new UidFollowCallback(this, followCallbackErrorWithUid));
        }

        @Override
        public void unFollow(FollowManager.FollowCallbackWithCancel followCallbackWithCancel) {
            // Unfollow goes through a confirmation dialog first rather than sending the request
            // right away.
            FollowManager.getInstance().showUnfollowDialog(presenter.getUid(),
                    new FollowCallbackWrapper(this, followCallbackWithCancel));
        }

        @Override
        public int getFollowType() {
            // Only 1 or 3 is ever returned here, so the mutual type 2 and type 0 that
            // updateFollowButton handles never come from this mode.
            return presenter.isFollowed() ? 1 : 3;
        }

        @Override
        public long getUid() {
            return presenter.getUid();
        }

        @Override
        public boolean isFollow() {
            return presenter.isFollowed();
        }

        @Override
        public boolean isLoading() {
            return loading;
        }

        @Override
        public void setFollow(boolean follow) {
            // Writes straight into the presenter's cached data; before the data has loaded this
            // does nothing.
            if (presenter.getPersonCenterData() != null) {
                presenter.getPersonCenterData().hasFollow = follow;
            }
        }

        @Override
        public void setFollowType(int followType) {
            // Only types 3 and 1 change the flag; any other value, such as 2, leaves hasFollow as
            // it was.
            if (followType == 3) {
                if (presenter.getPersonCenterData() != null) {
                    presenter.getPersonCenterData().hasFollow = false;
                }
            } else if (followType == 1) {
                if (presenter.getPersonCenterData() != null) {
                    presenter.getPersonCenterData().hasFollow = true;
                }
            }
        }

        @Override
        public void setLoading(boolean loading) {
            this.loading = loading;
        }
    }

    /**
     * Static join point descriptors built once in ajc$preClinit: 0 is the bar inflate call, 1 and
     * 2 are the printStackTrace calls in handleClick, and 3 is the execution of onClick.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    static {
        // Has to run during class initialization so that all four descriptors exist before any
        // instance builds a join point.
        ajc$preClinit();
    }

    @Override
    public void blackResult(boolean b, int i, String s) {
        // The progress dialog is hidden on either outcome; only the boolean picks the success or
        // failure toast, while the int and string are ignored.
        hideProgressDialog();
        if (b)
            CustomToast.showSuccessToast("拉黑成功");
        else
            CustomToast.showFailToast("拉黑失败");
    }

    /**
     * Set as finish callback data in onDestroyView so the screen that opened this page can tell
     * that the follow state changed.
     */
    public static class OtherSpaceFinishData {
        public boolean finished;
    }

    FrameLayout followWrapper;
    FrameLayout chatWrapper;
    private TextView followText;
    private ValueAnimator followAnimator;
    private OtherProfileFragment profileFragment;
    /**
     * Scratch sum used only inside getScrollOffset and reset to 0 before that method returns.
     */
    private int scrollOffset;
    /**
     * Maps an adapter position to the first height seen for it; entries are never overwritten, so
     * later height changes are not reflected.
     */
    private Map<Integer, Integer> itemHeights = new HashMap<>();


    @Override
    protected void initUi(Bundle bundle) {
        super.initUi(bundle);
        initMoreButton();
        topView = findViewById(R.id.main_mine_top_view);
        titleNickView = (TextView) findViewById(R.id.main_mine_space_title_nick);
        // Kept invisible until onLoadEnd(true) shows it, so no empty content appears while
        // loading; addFollowAndChatBar then sets this layout's bottom margin.
        scrollZoomLayout.setVisibility(View.INVISIBLE);
        addFollowAndChatBar();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds the join point for this method's execution, gives it to PluginAgent for click
            // tracking, then passes a closure holding the fragment, view and join point to
            // LambdaViewClickAspectJ. Any throwable is rethrown unchecked through rethrow$.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ lambdaViewClickAspectJ = LambdaViewClickAspectJ.aspectOf();
            Object[] objArray = new Object[]{this, v, joinPoint};
            lambdaViewClickAspectJ.onClick(new ClickClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the uid that newInstance stored under this key; onDataBound later hands it to the
        // presenter.
        authorUid = SafeArgs.getLongArg(this, "key_uid");
        // Registered for the whole fragment lifetime and removed in onDestroy, so onFollow can
        // still arrive after the views are gone; animateFollowState checks canUpdateUi before
        // touching them.
        FollowManager.getInstance().addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FollowManager.getInstance().removeCallback(this);
    }

    @Override
    public void onDestroyView() {
        // Finish data is set only when the presenter reports a follow change, so the caller
        // receives nothing when the state stayed the same.
        if (presenter.hasFollowChanged()) {
            OtherSpaceFinishData otherSpaceFinishData = new OtherSpaceFinishData();
            otherSpaceFinishData.finished = true;
            setFinishCallBackData(otherSpaceFinishData);
        }
        super.onDestroyView();
    }


    @Override
    public void onFollow(boolean requestFollow, long uid) {
        // Ignores events that arrive before the data is loaded and events for other users; for
        // example, following uid 42 elsewhere while this page shows uid 7 changes nothing here.
        if (presenter == null || presenter.getPersonCenterData() == null) return;
        if(presenter.getUid()!=uid)return;
        presenter.updateFollowState(requestFollow);
        animateFollowState(requestFollow);
    }

    @Override
    public void onLoadEnd(boolean success) {


        // On success the content is revealed and the action views are set before the page is
        // marked complete; on failure only the network error state is shown.
        if (success) {
            scrollZoomLayout.setVisibility(View.VISIBLE);
            updateActionVisibility();
            onPageLoadingCompleted(LoadCompleteType.OK);
        } else {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
        }
    }

    @Override
    public void onLoadStart() {

        // Switches the page into the loading state each time the presenter starts a request.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();

        // Sends an analytics event on every resume, not just the first one.
        MobclickAgent.onEvent(mContext, "space_other");
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onUpdateHomePage(PersonCenterData personCenterData) {
        super.onUpdateHomePage(personCenterData);
        // The chat and follow buttons become visible only once home page data has arrived.
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, chatWrapper, followWrapper);
    }

    @Override
    public void updateDescription(String description) {

        ViewStatusUtil.setViewsVisibility(View.VISIBLE, descriptionView);
        // A null or empty description falls back to a fixed string resource, and the view is shown
        // in both cases.
        if (TextUtils.isEmpty(description)) {
            descriptionView.setText(R.string.main_other_description);
        } else {
            descriptionView.setText(description);
        }
    }

    @Override
    public void updateFollowStateOnPersonalDataChange(PersonCenterData personalData) {
        updateFollowButton();
    }

    @Override
    public void updateFollowStatus(boolean isFollow) {
        animateFollowState(isFollow);
    }

    @Override
    public void updateHomePageError(int errorCode, String message) {

        // Skips both the toast and the state change when the UI can no longer be updated.
        if (!canUpdateUi()) {
            return;
        }

        CustomToast.showToast(message);
        onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
    }

    @Override
    public void onFollowError(int followCallbackType, String reason) {

    }

    @Override
    public void updateOnHomePageNull() {
        // The guard comes before super, so the base handling is skipped too when the UI cannot be
        // updated.
        if (!canUpdateUi()) return;
        super.updateOnHomePageNull();
        onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
    }

    @Override
    public void updateOnlineState(String roomId) {
        if (!canUpdateUi()) return;
        // An empty or null room id hides the in-room badge; otherwise the badge is shown and this
        // fragment is passed to the widget.
        if (TextUtils.isEmpty(roomId)) {
            avatarWidgetView.hideInRoomState();
        } else {
            avatarWidgetView.showInRoomState(this);
        }
    }

    @Override
    public void updateSex(int sex) {
        super.updateSex(sex);
        // Without loaded data, both the gender and voice views are hidden whatever sex value came
        // in.
        if (presenter.getPersonCenterData() == null) {
            genderView.setVisibility(View.GONE);
            voiceTypeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void updateUserProfile(PersonCenterData personCenterData) {

        // profileFragment is set only in onDataBound when there are exactly two tabs; until then
        // profile updates are dropped.
        if (profileFragment != null) {
            profileFragment.updateData(personCenterData);
        }
    }

    @Override
    public void updateVoiceType(String voiceName) {
        super.updateVoiceType(voiceName);
        XmLogger2.info("updateVoiceType", "" + voiceName);
        // A missing voice name hides the voice layout; otherwise the state set by super is kept.
        if (TextUtils.isEmpty(voiceName)) {
            ViewStatusUtil.setViewsVisibility(View.GONE, voiceTypeLayout);
            return;
        }
    }

    /**
     * Stores the uid in the arguments for onCreate to read. A uid of zero or less is invalid:
     * debug builds throw, while other builds report it with the current stack trace and still
     * return the fragment.
     */
    public static OtherSpaceFragment newInstance(long uid) {
        OtherSpaceFragment userSpaceFragment = new OtherSpaceFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("key_uid", uid);
        userSpaceFragment.setArguments(bundle);
        if (uid <= 0) {
            if (ConstantsOpenSdk.isDebug) {
                throw new IllegalArgumentException("new space uid " + uid);
            }
            String currentTrackback = BaseUtil.printTrack();
            NetworkErrorReporter.reportNetworkError("ConchSpace", -1, "new User Space but uid <= 0,uid = " + uid, " current track = " + currentTrackback);
        }


        return userSpaceFragment;
    }

    @Override
    protected OtherSpacePresenter.OtherSpaceView createView() {
        return this;
    }

    /**
     * Adds the follow and chat bar as an 82dp strip aligned to the bottom of rootView, then raises
     * the scroll layout's bottom margin to 90dp so the bar does not cover its content. This needs
     * RelativeLayout parameters to suit rootView and a scroll layout whose layout params are
     * MarginLayoutParams, otherwise the cast fails.
     */
    private void addFollowAndChatBar() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
            int layoutId = R.layout.main_fra_mine_follow_and_chat_layout;
            ViewGroup parent = rootView;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, layoutInflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect inflateAspect = LayoutInflaterAspect.aspectOf();
            Object[] objArray = new Object[]{this, layoutInflater, Conversions.intObject(layoutId), parent,
                    Conversions.booleanObject(false), joinPoint};
            // Inflation with attachToRoot false goes through LayoutInflaterAspect.aroundInflate,
            // and the view is attached manually on the next lines.
            View bar = (View) inflateAspect.aroundInflate(new InflateClosure(objArray).linkClosureAndJoinPoint(4112));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AutoSizeUtils.dp2px(mActivity, 82.0f));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(bar, layoutParams);
            followWrapper = bar.findViewById(R.id.main_mine_fl_follow_wrapper);

            chatWrapper = bar.findViewById(R.id.main_mine_fl_chat_wrapper);
            followText = bar.findViewById(R.id.main_mine_space_title_follow);
            followWrapper.setOnClickListener(this);
            chatWrapper.setOnClickListener(this);
            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) scrollZoomLayout.getLayoutParams();
            layoutParams1.bottomMargin = AutoSizeUtils.dp2px(mActivity, 90.0f);
            scrollZoomLayout.setLayoutParams(layoutParams1);
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static void ajc$preClinit() {

        Factory factory = new Factory("OtherSpaceFragment.java", OtherSpaceFragment.class);
        // Each descriptor records the call or execution signature and a source position for the
        // join points built from it.
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 118);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 187);
        ajc$tjp_2 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 236);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.space.main.OtherSpaceFragment", "android.view.View", "v", "", "void"), 164);
    }

    private void hideActionViews() {
        // Uses INVISIBLE rather than GONE, so the views keep their layout space.
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, avatarView, voiceTypeLayout);
    }

    /**
     * Stops early if ensureLogin fails, if checkNetworkAndToast returns true, or if the person
     * data has not loaded yet; only then does it open the complaint dialog with the loaded uid.
     */
    final void reportUser() {
        if (!UserStateManager.ensureLogin()) {

            return;
        }

        if (NetworkCheckUtil.checkNetworkAndToast()) {

            return;
        }

        PersonalInfo personalData = presenter.getPersonCenterData();
        if (personalData == null) {
            return;
        }

        ComplaintFragment.showComplaintDialog(this, personalData.uid,
                personalData.uid, 1);
    }

    /**
     * 更新操作按钮显示状态
     */
    private void updateActionVisibility() {
        // When the shown uid is the logged-in user's own, the voice layout is revealed along with
        // the avatar; for other users only the avatar is shown.
        if (authorUid == UserInfoMannage.getUid()) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, avatarView, voiceTypeLayout);
        } else {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, avatarView);
        }
    }

    @Override
    TabCommonAdapter.FragmentHolder createFragmentHolder() {
        // Defines the profile tab, which onDataBound later expects at position 1.
        return new TabCommonAdapter.FragmentHolder(OtherProfileFragment.class, "资料", null);
    }

    @Override
    protected void onDataBound() {
        super.onDataBound();
        // The presenter receives the uid only after super has bound the data.
        presenter.onUidChanged(authorUid);
        XmLogger2.debug("loadHomeData", "" + tabAdapter);
        // Expects exactly two tabs: the tab at position 0 is refreshed and the tab at position 1
        // is kept as profileFragment for updateUserProfile. With any other tab count, neither step
        // happens.
        if (tabAdapter != null && tabAdapter.getCount() == 2) {
            Fragment fragmentAtPosition = tabAdapter.getFragmentAtPosition(0);
            if (fragmentAtPosition instanceof BaseFragment) {
                ((BaseFragment) fragmentAtPosition).onRefresh();
            }
            Fragment fragmentAtPosition2 = tabAdapter.getFragmentAtPosition(1);
            if (fragmentAtPosition2 instanceof OtherProfileFragment) {
                profileFragment = (OtherProfileFragment) fragmentAtPosition2;
            }
        }
    }

    /**
     * Builds the follow animator once, on first use: it runs from 157 to 209 over 200 ms, and its
     * update and end listeners receive this fragment. start plays it forward and reverse plays it
     * back.
     */
    void setupTabIndicator() {

        if (followAnimator == null) {
            followAnimator = new ValueAnimator();
            followAnimator.setIntValues(157, 209);
            followAnimator.setDuration(200);
            followAnimator.setTarget(null);
            followAnimator.setEvaluator(null);
            followAnimator.addUpdateListener(new WidthUpdateListener(this));
            followAnimator.addListener(new ButtonAnimatorListener(this));
        }
    }

    protected void initMoreButton() {
        if (settingView != null) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, settingView);
            // Replaces the setting view's background with the more icon, turning it into the
            // button for the report and block menu.
            settingView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.main_ic_mine_more));
        }
    }


    /**
     * Does nothing until person data has loaded. The background is white when hasFollow is set.
     * followType 0 and 3 show the follow label with its icon, 1 shows the followed label with no
     * icon, 2 shows the mutual label with its icon, and any other value leaves the text unchanged.
     * Types 1 and 2 also widen the chat button to 209dp, while 0 and 3 leave its width as it was.
     */
    void updateFollowButton() {
        PersonalInfo personCenterData = presenter.getPersonCenterData();
        if (personCenterData != null) {
            XmLogger2.debug("personCenterData", "" + personCenterData.followType);
            followWrapper.setBackgroundResource(personCenterData.hasFollow ? R.drawable.main_shape_bg_follow_white : R.drawable.main_mine_profile_follow_bg);

            switch (personCenterData.followType) {
                case 0:
                    followText.setText(" 关注");
                    Drawable drawableFollow = ContextCompat.getDrawable(mActivity, R.drawable.main_ic_space_follow_white);
                    // setCompoundDrawables draws nothing without bounds, so the bounds are set to
                    // the drawable's minimum size here.
                    drawableFollow.setBounds(0, 0, drawableFollow.getMinimumWidth(), drawableFollow.getMinimumHeight());
                    followText.setCompoundDrawables(drawableFollow, null, null, null);
                    break;
                case 1:
                    followText.setText(" 已关注");
                    followText.setCompoundDrawables(null, null, null, null);
                    break;
                case 2:
                    Drawable drawableEach = ContextCompat.getDrawable(mActivity, R.drawable.main_ic_space_follow_each_other);
                    drawableEach.setBounds(0, 0, drawableEach.getMinimumWidth(), drawableEach.getMinimumHeight());
                    followText.setCompoundDrawables(drawableEach, null, null, null);
                    followText.setText(" 相互关注");
                    break;
                case 3:
                    followText.setText(" 关注");
                    Drawable drawableFollowOne = ContextCompat.getDrawable(mActivity, R.drawable.main_ic_space_follow_white);
                    drawableFollowOne.setBounds(0, 0, drawableFollowOne.getMinimumWidth(), drawableFollowOne.getMinimumHeight());
                    followText.setCompoundDrawables(drawableFollowOne, null, null, null);
                    break;
            }
            if (personCenterData.followType == 1 || personCenterData.followType == 2) {
                ViewGroup.LayoutParams layoutParams = chatWrapper.getLayoutParams();
                layoutParams.width = AutoSizeUtils.dp2px(mActivity, 209.0f);
                chatWrapper.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected OtherSpacePresenter createPresenter() {

        return new OtherSpacePresenter();
    }

    static final View inflateFollowBar(OtherSpaceFragment otherSpaceFragment, LayoutInflater layoutInflater, int resource, ViewGroup viewGroup, boolean attachToRoot, JoinPoint joinPoint) {
        // Does the plain inflate for the inflation aspect, with the fragment and join point passed
        // in as extra arguments.
        return layoutInflater.inflate(resource, viewGroup, attachToRoot);
    }

    static final void handleClick(OtherSpaceFragment otherSpaceFragment, View v, JoinPoint joinPoint) {
        // OneClickHelper filters out rapid repeated clicks before any dispatch happens.
        if (!OneClickHelper.getInstance().onClick(v))
            return;
        if (v == otherSpaceFragment.voiceTypeLayout) {
            // Toggles playback without returning, so the voice layout click still runs through the
            // checks below and can reach the base onClick.
            otherSpaceFragment.togglePlayback();
        }

        // Until person data is loaded, every other button does nothing, apart from a toast when
        // there is no network.
        if (otherSpaceFragment.presenter == null || otherSpaceFragment.presenter.getPersonCenterData() == null) {
            if (!NetworkUtils.isNetworkAvaliable(otherSpaceFragment.mActivity)) {
                CustomToast.showToast("请检查网络");
            }
            return;
        } else if (v == otherSpaceFragment.settingView) {
            otherSpaceFragment.showReportDialog(v);
            return;
        } else if (otherSpaceFragment.avatarWidgetView.getMInRoomView() != null && v == otherSpaceFragment.avatarWidgetView.getMInRoomView()) {
            if (otherSpaceFragment.presenter.getPersonCenterData() != null) {
                String onlineRoomLinkUrl = otherSpaceFragment.presenter.getPersonCenterData().onlineRoomLinkUrl;
                if (!TextUtils.isEmpty(onlineRoomLinkUrl)) {
                    try {
                        Router.getMainActionRouter().getFunctionAction().handleITing(otherSpaceFragment.mActivity, Uri.parse(onlineRoomLinkUrl));
                    } catch (Exception e) {
                        JoinPoint joinPoint1 = Factory.makeJP(ajc$tjp_1, otherSpaceFragment, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint1);
                        }
                    }
                    return;
                }
            }
        } else if (v == otherSpaceFragment.followWrapper && otherSpaceFragment.presenter.getPersonCenterData().hasFollow == false) {
            UserStateManager.requireLoginAndRun(new FollowClickTask(otherSpaceFragment));
            return;
        } else if (v == otherSpaceFragment.chatWrapper) {
            // When requireLoginThen returns true, the talk view for this user is started right
            // away; in either case the click is consumed here.
            if (UserStateManager.requireLoginThen(new OpenTalkViewTask(otherSpaceFragment), 5)) {
                try {
                    otherSpaceFragment.startFragment(Router.getMainActionRouter().getFragmentAction().newTalkViewFragment(otherSpaceFragment.authorUid));
                } catch (Exception e) {
                    JoinPoint joinPoint1 = Factory.makeJP(ajc$tjp_2, otherSpaceFragment, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(joinPoint1);
                    }
                }
                return;
            }
            return;
        } else if (v == otherSpaceFragment.followWrapper && otherSpaceFragment.presenter.getPersonCenterData().hasFollow == true) {
            UserStateManager.requireLoginAndRun(new UnfollowClickTask(otherSpaceFragment));
            return;
        }
        // Any view not matched above falls through to the base class's click handling.
        otherSpaceFragment.callSuperOnClick(v);
    }

    private void showReportDialog(View view) {
        // Offers two items, report and block; MoreMenuListener receives this fragment and handles
        // whichever item is chosen.
        new BottomDialogBuilder(mActivity)
                .addItem("举报")
                .addItem("拉黑")
                .setOnItemClickListener(new MoreMenuListener(this))
                .show();
    }

    /**
     * Lets the static handleClick reach the base class onClick, which it cannot call with super
     * itself.
     */
    private void callSuperOnClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onScrolled(int dy) {
        super.onScrolled(dy);
    }

    /**
     * Returns the scrolled distance as the summed cached heights of all positions above the first
     * visible one, minus that item's top. For example, with heights 100 and 120 cached for
     * positions 0 and 1 and position 2 first with top -30, the result is 220 - (-30) = 250.
     * Positions never seen add 0.
     */
    public int getScrollOffset(LinearLayoutManager layoutManager) {
        //计算第一个可见位置
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        View firstVisiItem = layoutManager.findViewByPosition(firstPos);
        int itemHeight = firstVisiItem.getHeight();
        // Both branches store a height only when the position has none yet, so the first height
        // measured for each position is kept.
        if (itemHeights.size() == 0) {
            //第一次进来时没有缓存高度
            itemHeights.put(firstPos, itemHeight);
        } else {
            if (!itemHeights.containsKey(firstPos)) {
                //如果没有包含位置的高度，则缓存高度到集合中
                itemHeights.put(firstPos, itemHeight);
            }
        }
        //Item滑出屏幕的距离
        int itemTop = firstVisiItem.getTop();
        //拿出前面position的高度
        for (int i = 0; i < firstPos; i++) {
            Integer value = itemHeights.get(i);
            if (value != null) {
                scrollOffset += value;
            }
        }
        int totalScrolled = scrollOffset - itemTop;
        //算出滑动距离后要将scrollOffset设为0
        scrollOffset = 0;
        return totalScrolled;
    }

    void animateFollowState(boolean isFollow) {
        // Returns without doing anything once the UI cannot be updated, which covers follow events
        // that arrive after the view is destroyed.
        if (!canUpdateUi()) return;
        if (isFollow) {
            setupTabIndicator();
            // Following plays the animator forward and unfollowing reverses it, with both using
            // the one lazily built instance.
            followAnimator.start();
        } else {
            setupTabIndicator();
            followAnimator.reverse();
        }
    }

    private void showLiveStateIcon(ImageView onLineIcon, int delayDuration) {
        // If the icon already holds a frame sequence, it is started if not already running and
        // then shown. Otherwise the raw animation is loaded and handed to ImageLoadCallback with
        // the delay and the icon view.
        if (onLineIcon.getDrawable() instanceof FrameSequenceDrawable) {
            FrameSequenceDrawable animatableImageFrames = (FrameSequenceDrawable) onLineIcon.getDrawable();
            if (!animatableImageFrames.isRunning()) {
                animatableImageFrames.start();
            }

            onLineIcon.setVisibility(View.VISIBLE);
        } else {
            Helper.fromRawResource(BaseApplication.getMainActivity().getResources(),
                    com.ximalaya.ting.android.main.common.R.raw.host_live_state_white_new,
                    new ImageLoadCallback(this, delayDuration, onLineIcon));
        }
    }

    /**
     * Casts the throwable to the unchecked type parameter so that checked exceptions are rethrown
     * unchanged, without being wrapped. The declared return type lets callers write "throw
     * rethrow$(t)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
