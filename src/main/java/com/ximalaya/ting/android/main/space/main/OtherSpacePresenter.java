/*
 * Presenter for another user's space page. It loads that user's data when the uid changes, pushes
 * the data into the view, and runs the follow, unfollow and blacklist actions behind login and
 * network checks. Requests report back through callback objects that hold this presenter and reach
 * the view through it. lastFollowState, compared with the loaded personInfo, lets callers tell
 * whether the follow state has changed.
 */
package com.ximalaya.ting.android.main.space.main;

import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.j.XMTraceEvents;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;

import java.util.HashMap;

public class OtherSpacePresenter extends BaseSpacePresenter<OtherSpacePresenter.OtherSpaceView> {

    /**
     * 用于判断关注状态是否发生变化
     */
    boolean lastFollowState;

    @Override
    public void updateUi() {
        super.updateUi();
        // Without loaded data only the base update runs, because every view call below reads
        // personInfo.
        if (personInfo == null) {
            return;
        }
        view.updateFollowStateOnPersonalDataChange(personInfo);
        view.updateUserProfile(personInfo);
        view.onLoadEnd(true);
        view.updateOnlineState(personInfo.onlineRoomLinkUrl);
    }

    /**
     * 加载他人主页数据
     *
     * @param uid
     */
    @Override
    public void onUidChanged(long uid) {
        // The first call sets followed, so while it stays true later calls return without starting
        // another load.
        if (followed) {
            return;
        }
        view.onLoadStart();
        followed = true;
        CommonMainRequest.getOtherPersonCenterData(uid, new HashMap<>(), new OtherSpaceHomePageCallback(this));
    }

    final void followUser() {
        XMTraceEvents.trackClick(6022, "otherHomePage", "", "button", "follow");
        view.showProgressDialog("正在关注");
        // personInfo is used here without a null check, so callers must have loaded data first;
        // toggleFollow makes that check.
        FollowManager.getInstance().follow(personInfo.uid, new FollowCallbackImpl(this));
    }

    public void markBlackList() {
        if (personInfo == null) {
            return;
        }
        if (!UserStateManager.ensureLogin()) {
            return;
        }
        // A true result from checkNetworkAndToast ends the action before any request is made.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }
        CommonMainRequest.markBlackListWithDialog(true, personInfo.uid, new BlackListCallback(this));
    }

    public void toggleFollow() {
        if (personInfo == null) {
            return;
        }
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }
        boolean hasFollow = personInfo.hasFollow;
        if (!hasFollow) {
            // Following goes ahead only if requireLoginThen returns true; otherwise the action
            // stops here, with OtherSpaceRefreshRunnable already handed to it.
            if (!UserStateManager.requireLoginThen(new OtherSpaceRefreshRunnable(this), 4)) {
                return;
            }
            followUser();
        } else {
            if (!UserStateManager.ensureLogin()) {
                return;
            }
            // 如果已经关注，
            XMTraceEvents.trackClick(6022, "otherHomePage", "", "button", "unfollow");
            FollowManager.getInstance().showUnfollowDialog(personInfo.uid, new UnfollowCallback(this));
        }
    }

    public boolean hasFollowChanged() {
        // False while no data is loaded. Otherwise it compares the current hasFollow with
        // lastFollowState; for example, a stored false and a current true give true.
        return personInfo != null && lastFollowState != personInfo.hasFollow;
    }

    @Override
    public void attachView(OtherSpaceView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public interface OtherSpaceView extends BaseSpaceView {
        void updateUserProfile(PersonCenterData personInfo);

        void updateFollowStatus(boolean isFollow);

        void updateFollowStateOnPersonalDataChange(PersonCenterData data);

        void onLoadStart();

        void onLoadEnd(boolean isSuccess);

        void blackResult(boolean success, int errorCode, String message);

        void updateOnlineState(String roomUrl);
    }
}
