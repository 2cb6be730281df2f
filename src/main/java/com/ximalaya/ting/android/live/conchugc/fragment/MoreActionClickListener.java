/*
 * Handles the entries of the room's more-actions dialog, mostly by calling into
 * ConchEntRoomFragment. Several entries check the network first and stop with a toast when
 * offline; the photo and red packet entries also require login. Mode entries go through the
 * change-mode component. The music and sound effect entries also enable the stream manager's aux
 * input. Some entries close the dialog themselves, and onItemClicked closes it through the
 * fragment's weak reference.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.ShareResultManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.callback.IMoreActionFragmentDialogCallback;
import com.ximalaya.ting.android.live.conchugc.util.ShareUtil;

class MoreActionClickListener implements IMoreActionFragmentDialogCallback.IOnMoreClickItemListener {

    final ConchEntRoomFragment fragment;

    MoreActionClickListener(ConchEntRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickSwitchWaittingMic() {

        // Offline, the user sees the network error toast and no mic switch is requested.
        if (!NetworkUtils.isNetworkAvaliable(fragment.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        // A missing presenter makes the tap do nothing, with no toast.
        if (fragment.hallPresenter != null) {
            fragment.hallPresenter.reqMicSwitch(0);
        }
    }

    @Override
    public void onClickSwitchFastMic() {
        if (!NetworkUtils.isNetworkAvaliable(fragment.getActivity())) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }
        fragment.showSwitchMicTypeDialog();
    }

    @Override
    public void onClickCompere() {
        // showUserManager receives 1 here, 2 from onClickManage and 3 from onClickProhibit.
        fragment.showUserManager(1);
    }

    @Override
    public void onClickPhoto() {
        // Login is checked before network, so a logged-out user who is offline goes to login
        // instead of seeing the network toast.
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(fragment.mActivity);
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(fragment.mActivity)) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        fragment.openImagePicker();
    }

    @Override
    public void onClickMyGuardian() {
        fragment.showMyGuardianDialog();
        fragment.dismissMoreActionDialog();
    }

    @Override
    public void onClickLuckyDraw() {
        // Both the room uid and the room id must be positive; otherwise the tap does nothing.
        if (fragment.getRoomUid() > 0 && fragment.getRoomId() > 0) {
            ConchEntRoomFragment.openLottoCard(fragment.mContext, fragment, fragment.getRoomUid(), fragment.getRoomId());
        }
    }

    @Override
    public void onClickManage() {
        fragment.showUserManager(2);
    }

    @Override
    public void onClickProhibit() {
        fragment.showUserManager(3);
    }

    @Override
    public void onClickNotifyFans() {
        fragment.showNotifyFans();
    }

    @Override
    public void onClickMessage() {

    }

    @Override
    public void onItemClicked(int type) {
        // Both the reference and what it holds are checked, so a dialog that is already gone is
        // skipped.
        if (null != fragment.moreActionDialogRef && null != fragment.moreActionDialogRef.get()) {
            fragment.moreActionDialogRef.get().dismiss();
        }
    }

    @Override
    public void onClickShare() {
        // Without an activity or a positive room id, nothing happens, and the share listener is
        // not registered either.
        if (fragment.mActivity == null || fragment.roomId <= 0) {
            return;
        }
        ShareResultManager.getInstance().setListener(fragment.shareListener);
        // Modes 4 and 6 use shareEntRoom and mode 3 uses shareEntRoomLink. Any other mode
        // registers the listener but opens no dialog, and shareDialog keeps its old value.
        if (fragment.getRoomMode() == 4 || fragment.getRoomMode() == 6) {
            fragment.shareDialog = ShareUtil.shareEntRoom(fragment.mActivity, fragment.roomId);
        } else if (fragment.getRoomMode() == 3) {
            fragment.shareDialog = ShareUtil.shareEntRoomLink(fragment.mActivity, fragment.roomId);
        }

    }

    @Override
    public void onClickBlackNameList() {
        EntHallBlackNameListFragment blackNameFragment = EntHallBlackNameListFragment.Companion.create(fragment.roomId);
        fragment.startFragment(blackNameFragment);
    }

    @Override
    public void onClickDecorateCenter() {
        fragment.openDecorate();
        fragment.dismissMoreActionDialog();
    }

    @Override
    public void onClickRoomEdit() {
        fragment.showRoomInfoEditPage();
    }

    @Override
    public void onClickRoomTopic() {
        fragment.showRoomInfoUpdatePage();
    }

    @Override
    public void onClickDiyWelcome() {
        fragment.showDiyWelcomeDialog();
    }

    @Override
    public void onClickTreasure() {
        fragment.openTreasure();
    }

    @Override
    public void onClickPresideManage() {
        fragment.showPresideManagePanel();
    }

    @Override
    public void onClickSendRedPacket() {
        if (!UserInfoMannage.hasLogined()) {
            UserInfoMannage.gotoLogin(fragment.mActivity);
            return;
        }

        if (!NetworkUtils.isNetworkAvaliable(fragment.mActivity)) {
            CustomToast.showFailToast(R.string.host_network_error);
            return;
        }

        fragment.openRedPacketH5();
        fragment.dismissMoreActionDialog();
    }

    @Override
    public void onClickPK() {
        // changeMode receives 1 for PK, 2 for guest and 0 for normal. All three do nothing when
        // the component is null.
        if (null != fragment.changeModeComponent) {
            fragment.changeModeComponent.changeMode(1);
        }
    }

    @Override
    public void onClickGuest() {

        if (null != fragment.changeModeComponent) {
            fragment.changeModeComponent.changeMode(2);
        }
    }

    @Override
    public void onClickNormal() {
        if (null != fragment.changeModeComponent) {
            fragment.changeModeComponent.changeMode(0);
        }
    }

    @Override
    public void onClickAddMusic() {
        fragment.showMusicList();
        // Aux is enabled after the list opens and only when a stream manager exists; the mixer
        // entry leaves it alone.
        if(fragment.streamManager != null){
            fragment.streamManager.enableAux(true);
        }
    }

    @Override
    public void onClickMixer() {
        fragment.showSoundMixConsole();
    }

    @Override
    public void onClickSound() {
        fragment.showSoundEffect();
        if(fragment.streamManager != null){
            fragment.streamManager.enableAux(true);
        }
    }
}
