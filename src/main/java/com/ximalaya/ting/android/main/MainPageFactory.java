/*
 * Builds the fragments behind the main page interface, so other modules can open main-module
 * screens without depending on their classes. Most methods create a new fragment on each call,
 * either directly or through its newInstance factory, and pass on the given ids, flags or token. A
 * few apply a rule first: the fans list needs a logged-in user, asking for your own space returns
 * the mine space page, and a video item opens through the video transaction cache instead of
 * returning a fragment. The start methods return nothing and call static helpers of the create and
 * topic list screens instead.
 */
package com.ximalaya.ting.android.main;

import androidx.fragment.app.Fragment;

import com.ximalaya.friend.video.fragment.VideoPickerFragment;
import com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment;
import com.ximalaya.friend.zone.home.fragment.SignBadgeFragment;
import com.ximalaya.ting.android.account.fragment.bind.BindFragment;
import com.ximalaya.ting.android.account.fragment.bind.GetAndVerifySmsCodeFragment;
import com.ximalaya.ting.android.account.fragment.bind.ModifyPwdFragment;
import com.ximalaya.ting.android.account.fragment.conchlogin.AuthorizationFragment;
import com.ximalaya.ting.android.account.fragment.conchlogin.UnBindFragment;
import com.ximalaya.ting.android.account.fragment.logoff.LogOffFragment;
import com.ximalaya.ting.android.common.video.tansaction.VideoTransactionCache;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment;
import com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment2;
import com.ximalaya.ting.android.dynamic.fragment.answer.AnswerParentFragment;
import com.ximalaya.ting.android.dynamic.fragment.answer.AnswerResultFragment;
import com.ximalaya.ting.android.dynamic.fragment.content.DynamicVideoDetailFragment;
import com.ximalaya.ting.android.dynamic.fragment.content.NewDynamicContentFragment;
import com.ximalaya.ting.android.dynamic.fragment.list.DynamicTabFragment;
import com.ximalaya.ting.android.dynamic.fragment.list.FlowParentFragemnt;
import com.ximalaya.ting.android.dynamic.fragment.list.TopicDynamicListFragment;
import com.ximalaya.ting.android.dynamic.fragment.notification.NotificationTabFragment;
import com.ximalaya.ting.android.gif.BottomGifSelector;
import com.ximalaya.ting.android.gif.GifRootFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.main.chat.fragment.MyRelevantTabFragment;
import com.ximalaya.ting.android.main.common.manager.IBottomGifSelectShell;
import com.ximalaya.ting.android.main.common.manager.IMainPage;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;
import com.ximalaya.ting.android.main.fragment.SettingFragment;
import com.ximalaya.ting.android.main.space.main.MineHomeFragment;
import com.ximalaya.ting.android.main.space.main.MineSpaceFragment;
import com.ximalaya.ting.android.main.space.main.OtherSpaceFragment;
import com.ximalaya.ting.android.main.space.main.vistor.VisitorListFragment;
import com.ximalaya.ting.android.main.space.setting.FollowersOrFansFragment;
import com.ximalaya.ting.android.main.space.setting.NewAboutFragment;
import com.ximalaya.ting.android.main.space.setting.NewSettingFragment;
import com.ximalaya.ting.android.main.space.setting.TeenModeFragment;
import com.ximalaya.ting.android.main.space.setting.TeenModePasswordFragment;
import com.ximalaya.ting.android.sea.fragment.VoiceTabFragment;
import com.ximalaya.ting.android.sea.fragment.home.AppHomeFragment;
import com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceAnalyzeResultFragment;
import com.ximalaya.ting.android.sea.fragment.voiceanalyze.VoiceRecordFragment;
import com.ximalaya.ting.android.sea.fragment.voicefans.VoiceFansCardListFragment;
import com.ximalaya.ting.android.zone.HomeZoneTab;

/*
 *MainFragment路由转发
 */
class MainPageFactory implements IMainPage {
    final ImageViewerInitializer appInit;

    MainPageFactory(ImageViewerInitializer appInit) {
        this.appInit = appInit;
    }

    @Override
    public Fragment newAboutFragment() {
        return new NewAboutFragment();
    }

    @Override
    public Fragment newAnswerFragment(long dynamicId) {
        // The dynamic id goes to the answer page's factory, and each call yields a new instance.
        return AnswerParentFragment.newInstance(dynamicId);
    }

    @Override
    public Fragment newAnswerResultFragment(long dynamicId) {
        // The dynamic id goes to the answer result page's factory.
        return AnswerResultFragment.newInstance(dynamicId);
    }

    @Override
    public Fragment newAuthorizationFragment() {
        return new AuthorizationFragment();
    }

    @Override
    public Fragment newBindFragment() {
        return new BindFragment();
    }

    @Override
    public BaseFragment2 newCommentNotificationTabFragment() {
        // Returns the notification tab typed as BaseFragment2, so callers get the host fragment
        // type.
        return new NotificationTabFragment();
    }

    @Override
    public Fragment newSearchPartnerFragment() {
        return null;
    }

    @Override
    public BaseFragment2 newCommunityHomeFragment(long id) {
        // The id chooses which community's home page is built.
        return CommunityHomePageFragment.newInstance(id);
    }

    @Override
    public BaseFragment2 newCreateDynamicFragment() {
        // Uses the second create screen's factory, while the start methods below use the first
        // create screen.
        return CreateDynamicFragment2.newInstance();
    }

    @Override
    public Fragment newDebugFragment() {
        // The debug entry returns the settings fragment from this module's fragment package, which
        // is a different page from the one newSettingFragment returns.
        return new SettingFragment();
    }

    @Override
    public Fragment newDynamicContentFragment(long dynamicId) {
        // Builds the content page at its default position; the comment variant below uses a
        // factory that scrolls to the comments.
        return NewDynamicContentFragment.newInstance(dynamicId);

    }

    @Override
    public Fragment newDynamicContentFragmentByComment(long dynamicId) {
        // Same content page, built by the factory that scrolls to the comment section.
        return NewDynamicContentFragment.newScrollToCommentInstance(dynamicId);
    }

    @Override
    public BaseFragment2 newDynamicTabFragment() {
        return new DynamicTabFragment();
    }

    @Override
    public Fragment newFansListFragment() {
        // A uid of zero or less is treated as logged out, and null is returned.
        long uid = UserInfoMannage.getUid();
        if (uid <= 0) {
            return null;
        }
        // The MINE page type's ordinal picks the current user's own list; false and -1 fill the
        // remaining arguments.
        return FollowersOrFansFragment.newInstance(FollowersOrFansFragment.PageType.MINE.ordinal(), false, -1);
    }

    @Override
    public Fragment newGetAndVerifySmsCodeFragment(boolean isVerify, int verifyType) {
        // Both values go straight through, and the SMS page's factory decides its mode from
        // isVerify and verifyType.
        return GetAndVerifySmsCodeFragment.newInstance(isVerify, verifyType);
    }

    @Override
    public IBottomGifSelectShell newGifSelectDIalog() {
        // Returns the bottom selector through its shell interface, not as a fragment.
        return new BottomGifSelector();
    }

    @Override
    public BaseFragment2 newGifSelectFragment() {
        return new GifRootFragment();
    }

    @Override
    public BaseFragment2 newHomeZoneTab() {
        return new HomeZoneTab();
    }

    @Override
    public BaseFragment2 newLikeMyVoiceCardListFragment() {
        return new VoiceFansCardListFragment();
    }

    @Override
    public Fragment newLogOffFragment() {
        return new LogOffFragment();
    }

    @Override
    public Fragment newMineHomeFragment() {
        return new MineHomeFragment();
    }

    @Override
    public Fragment newMineSpaceFragment() {
        return new MineSpaceFragment();
    }

    @Override
    public Fragment newModifyPswFragment() {
        return new ModifyPwdFragment();
    }

    @Override
    public BaseFragment2 newOtherSpaceFragment(long uid) {
        // Asking for your own uid returns the mine space page. If the current uid is 42, passing
        // 42 gives MineSpaceFragment and passing 43 gives the other-user page for 43.
        if (uid == UserInfoMannage.getUid()) {
            return new MineSpaceFragment();
        }
        return OtherSpaceFragment.newInstance(uid);
    }

    @Override
    public Fragment newPostFlowFragment() {
        return new FlowParentFragemnt();
    }

    @Override
    public BaseFragment2 newSessionListFragment() {
        return new MyRelevantTabFragment();
    }

    @Override
    public Fragment newSettingFragment() {
        return new NewSettingFragment();
    }

    @Override
    public BaseFragment2 newSignMedalFragment(long uid) {
        // The uid chooses whose sign badges are shown.
        return SignBadgeFragment.newInstance(uid);
    }

    @Override
    public BaseFragment2 newTeenModeFragment(boolean isOpenTeen) {
        // isOpenTeen is passed unchanged to the teen mode page's factory.
        return TeenModeFragment.newInstance(isOpenTeen);
    }

    @Override
    public BaseFragment2 newTeenModePasswordFragment(boolean isReset) {
        // isReset is passed unchanged to the password page's factory.
        return TeenModePasswordFragment.newInstance(isReset);
    }

    @Override
    public Fragment newUnBindFragment(String token) {
        // The token is passed unchanged to the unbind page's factory.
        return UnBindFragment.newInstance(token);
    }

    @Override
    public BaseFragment2 newVideoDetailFragment(long dynamicId) {
        return new DynamicVideoDetailFragment();
    }

    @Override
    public BaseFragment2 newVideoPickerFragment() {
        return new VideoPickerFragment();
    }

    @Override
    public BaseFragment2 newVisitorListFragment() {
        return new VisitorListFragment();
    }

    @Override
    public BaseFragment2 newVoiceCardFragment(boolean autoUpload) {
        // autoUpload is passed unchanged to the voice analysis result page's factory.
        return VoiceAnalyzeResultFragment.newInstance(autoUpload);
    }

    @Override
    public BaseFragment2 newVoiceRecordFragment() {
        return new VoiceRecordFragment();
    }

    @Override
    public BaseFragment2 newVoiceSlideFragment() {
        // The voice slide page is provided by the app home fragment.
        return new AppHomeFragment();
    }

    @Override
    public BaseFragment2 newVoiceTabFragment() {
        return new VoiceTabFragment();
    }

    @Override
    public void startCreateDynamicFragment() {
        // Opens the create screen through its static helper, so there is no fragment to return.
        CreateDynamicFragment.openCreateFragment();
    }

    @Override
    public void startCreateDynamicFragmentFromCircle(long id) {
        // Opens the create screen tied to the circle with this id.
        CreateDynamicFragment.startWithCircle(id);
    }

    @Override
    public void startTopicDynamicListFragment(long topicId, String topicName) {
        // Passes the topic id and name to the topic list factory.
        TopicDynamicListFragment.newInstance(topicId, topicName);
    }

    @Override
    public Fragment newDynamicContentFragment(long dynamicId, DynamicListItemContainer itemContainer) {
        // A video item is handed to the video transaction cache and null is returned, so the
        // caller has no fragment to push. Any other container falls back to the plain content page
        // for the id.
        if (itemContainer instanceof VideoContainer) {
            VideoTransactionCache.getInstance().openDynamicContent((VideoContainer) itemContainer);
            return null;
        } else {
            return newDynamicContentFragment(dynamicId);
        }
    }

    @Override
    public Fragment newDynamicContentFragmentByComment(long dynamicId, DynamicListItemContainer itemContainer) {
        // Delegates to the single-argument version, so the container has no effect on the result.
        return newDynamicContentFragmentByComment(dynamicId);
    }
}
