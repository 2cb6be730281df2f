/*
 * Holds the loaded profile (personInfo) and dynamic lists for a user space screen and pushes them
 * into a BaseSpaceView. updateUi copies each profile field into the view, or calls
 * updateOnHomePageNull when no profile is loaded; the getters fall back to an empty string or 0 in
 * that case. A follow change updates the follower count, the hasFollow flag and the followType
 * code together, then refreshes the fan count on screen. The voice player is created on first
 * play, reports start, stop and completion back here to drive the view's animation, and is
 * released in detachView.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.find.IFeedFunctionAction;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.mvp.BasePresenter;
import com.ximalaya.ting.android.host.mvp.BaseView;
import com.ximalaya.ting.android.host.mvp.LoadView;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemList;
import com.ximalaya.ting.android.main.common.voice.ResumableVoicePlayer;

public class BaseSpacePresenter<V extends BaseSpacePresenter.BaseSpaceView> extends BasePresenter<V>
        implements FollowManager.FollowCallback, IFeedFunctionAction.IDynamicVoicePlayer.IPlayerCallBack {

    /**
     * isDynamicListShared compares this list with dynamicList by reference, so assigning the same
     * object to both fields makes them count as shared.
     */
    protected DynamicItemList cachedDynamicList;
    protected DynamicItemList dynamicList;
    protected PersonCenterData personInfo;
    protected ResumableVoicePlayer voicePlayer;

    protected boolean followed; // 默认 false

    /**
     * Requires personInfo to be loaded, because the count change and hasFollow write dereference
     * it directly. The count moves by exactly one per call, so calling twice with the same value
     * counts twice.
     */
    public void updateFollowState(boolean follow) {
        if (follow) {
            getPersonCenterData().addFollowerCount(1);
        } else {
            getPersonCenterData().deleteFollowerCount(1);
        }
        getPersonCenterData().hasFollow = follow;
        updateFollowType(follow);
        view.updateFans(getPersonCenterData().followerCount);
    }

    /**
     * Does nothing when no profile is loaded. Following maps 0 to 1 and 3 to 2; unfollowing maps 1
     * to 0 and 2 to 3; any other value is left as is. For example, 3 followed becomes 2, and
     * unfollowing then returns it to 3.
     */
    public void updateFollowType(boolean follow) {
        if (personInfo == null) {
            return;
        }
        // Read once before any write so each branch tests the value as it was on entry.
        final int followTypeBefore = personInfo.followType;
        if (follow) {
            if (followTypeBefore == 0) {
                personInfo.followType = 1;
            } else if (followTypeBefore == 3) {
                personInfo.followType = 2;
            }
        } else {
            if (followTypeBefore == 1) {
                personInfo.followType = 0;
            } else if (followTypeBefore == 2) {
                personInfo.followType = 3;
            }
        }
    }

    public String getAvatar() {
        return personInfo != null ? personInfo.avatar : "";
    }

    public String getBackgroundPic() {
        return personInfo != null ? personInfo.mobileBackgroundPic : "";
    }

    public DynamicItemList getCachedDynamicList() {
        return cachedDynamicList;
    }

    public DynamicItemList getDynamicList() {
        return dynamicList;
    }

    public PersonCenterData getPersonCenterData() {
        return personInfo;
    }

    public String getMainVoice() {
        return personInfo != null ? personInfo.mainVoice : "";
    }

    public String getNickname() {
        return personInfo != null ? personInfo.nickname : "";
    }

    /**
     * With no profile this falls back to getAvatar, which then also yields an empty string.
     */
    public String getOriginalAvatarUrl() {
        return personInfo != null ? personInfo.avatarOriginUrl : getAvatar();
    }

    public String getSoundReportUrl() {
        return personInfo != null ? personInfo.soundReportUrl : "";
    }

    public long getUid() {
        return personInfo != null ? personInfo.uid : 0;
    }

    public boolean isFollowed() {
        return personInfo != null && personInfo.hasFollow;
    }

    /**
     * True only when a cached list exists and dynamicList is that same object; two null fields
     * give false.
     */
    public boolean isDynamicListShared() {
        return cachedDynamicList != null && dynamicList == cachedDynamicList;
    }

    /**
     * The player is built once and registers this presenter as its callback, so onPlayStart,
     * onPlayStop and onPlayCompletion reach the view. A call while already playing is ignored
     * rather than restarting the sound.
     */
    protected void startVoicePlay() {
        if (personInfo == null) {
            return;
        }
        if (voicePlayer == null) {
            voicePlayer = new ResumableVoicePlayer(getContext());
            voicePlayer.setPlayerCallBack(this);
        }
        if (!voicePlayer.isPlaying()) {
            voicePlayer.play(personInfo.soundUrl);
        }
    }

    protected void stopVoicePlay() {
        if (voicePlayer != null) {
            voicePlayer.stop(true);
        }
    }

    /**
     * Ignores both arguments and simply asks HomeData to fetch fresh data after any follow result.
     */
    @Override
    public void onFollow(boolean isFollow, long toUid) {
        HomeData.getInstance().request();
    }

    @Override
    public void onPlayCompletion() {
        view.onStopVoicePlayAnimation();
    }

    @Override
    public void onPlayStart() {
        view.onStartVoicePlayAnimation();
    }

    @Override
    public void onPlayStop(boolean playCompleted) {
        view.onStopVoicePlayAnimation();
    }

    public void onUidChanged(long uid){

    }

    /**
     * The no-profile case returns early so none of the field setters below run against null.
     */
    public void updateUi() {
        if (personInfo == null) {
            view.updateOnHomePageNull();
            return;
        }

        String headPhoto = personInfo.avatar;
        String nickName = personInfo.nickname;

        view.updateAvatar(headPhoto);
        view.updateFans(personInfo.followerCount);
        view.updateNickName(nickName);
        // friendCount is narrowed to int before it reaches the view.
        view.updateFriend((int) personInfo.friendCount);
        view.updateVoiceType(personInfo.mainVoice);
        view.updateBackground(personInfo.mobileBackgroundPic);
        view.updateDescription(personInfo.getParseDescription());
        view.updateSex(personInfo.gender);
        view.updateInformation(personInfo.age, personInfo.constellation);
        view.onUpdateHomePage(personInfo);
        // conchShowId is passed to the view as text via String.valueOf.
        view.onUpdateShowId(String.valueOf(personInfo.conchShowId));
    }

    @Override
    public void onFollowError(int errorNum, String errorMsg) {

    }

    /**
     * The view is detached first, then the player, if one was ever created, is released.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (voicePlayer != null) {
            voicePlayer.release();
        }
    }

    @Override
    public void onPlayError() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayProgress(int currPos) {

    }

    /**
     * False when the view is detached or reports it cannot update, so callers can skip UI work.
     */
    protected boolean isUiUpdatable() {
        return view != null && view.canUpdateUi();
    }


    /**
     * Contract the presenter drives: updateUi calls the update methods for one loaded profile, and
     * the voice callbacks call the two animation methods.
     */
    interface BaseSpaceView extends BaseView, LoadView {

        void onStartVoicePlayAnimation();

        void onStopVoicePlayAnimation();

        void onUpdateHomePage(PersonCenterData data);

        void onUpdateShowId(String showId);

        void updateAvatar(String headPhoto);

        void updateBackground(String bgUrl);

        void updateDescription(String description);

        void updateFans(int fansQantity);

        void updateFriend(int followingQantity);

        void updateHomePageError(int what, String msg);

        void updateInformation(int age, String cons);

        void updateNickName(String ygName);

        void updateOnHomePageNull();

        void updateSex(int male);

        void updateVoiceType(String voiceType);
    }

}
