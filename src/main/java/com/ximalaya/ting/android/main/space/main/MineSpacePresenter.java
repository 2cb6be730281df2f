/*
 * Presenter for the user's own space page that keeps the profile (personInfo) received from the
 * HomeData singleton and re-renders the view through updateUi. attachView registers login-status,
 * user-info-change and follow callbacks, and detachView removes them along with the HomeData data
 * observer that onUidChanged adds. Logging in triggers a fetch, while logging out or switching
 * user clears the cached profile first so stale data is not shown. It also has its own background
 * upload-and-save path that uses its callback classes.
 */
package com.ximalaya.ting.android.main.space.main;

import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.data.DataObserve;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.launcherbadge.LauncherBadgeManager;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageChooser;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageUpload;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.player.Logger;
import com.ximalaya.ting.android.upload.model.IToUploadObject;

public class MineSpacePresenter extends BaseSpacePresenter<MineSpacePresenter.MineSpaceView> implements DataObserve<PersonCenterData>, HomeData.IUserInfoChangeListener, ILoginStatusChangeListener {


    public interface MineSpaceView extends BaseSpaceView {
        //拉资料接口数据实时变化（不是从缓存中获取）
        void onUserHomeDataRealChange();
    }

    /**
     * Fetches profile data at construction only when someone is logged in; the result arrives
     * later through update once the presenter observes HomeData.
     */
    public MineSpacePresenter() {
        if (UserInfoMannage.hasLogined()) {
            HomeData.getInstance().request();
        }
    }

    @Override
    public void onLogin(LoginInfoModelNew modelNew) {
        // The fetch is run on the main thread, or posted there if this callback comes from another
        // thread.
        ThreadUtil.runOrPostToMain(new HomeDataRequestRunnable(this));
    }

    @Override
    public void onLogout(LoginInfoModelNew modelNew) {
        // On logout the cached profile and HomeData are cleared and the view is redrawn empty. The
        // launcher badge is then cleared, and any failure is printed.
        personInfo = null;
        HomeData.getInstance().clearData();
        updateUi();
        try {
            LauncherBadgeManager.clearBadge(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldModel, LoginInfoModelNew newModel) {
        // Clearing before the new request keeps the previous account's profile off screen while
        // the new one loads.
        personInfo = null;
        HomeData.getInstance().clearData();
        updateUi();
        HomeData.getInstance().request();
    }

    //拦截个人信息改变和头像改名的通知
    @Override
    public void onUserInfoChange(int type) {
        // The listed change types trigger a refetch only while logged in; type 10 is passed to the
        // view as a real-time change, and any other type is ignored.
        if ((type == 1
                || type == 6
                || type == 8
                || type == 9
                || type == 7
                || type == 12
                || type == 2
                || type == 3) && UserInfoMannage.hasLogined()) {
            HomeData.getInstance().request();
        }
        //实时拉取变化
        if (type == 10) {
            view.onUserHomeDataRealChange();//fragment onResume中调用了updateLiveState()检查直播间状态
        }
    }

    @Override
    public void updateUi() {
        super.updateUi();
    }

    @Override
    public void onUidChanged(long uid) {
        // Observing before requesting makes sure the response reaches update.
        HomeData.getInstance().observe(this);
        HomeData.getInstance().request();// 进来先拉个资料,令数据填充
    }

    @Override
    public void attachView(MineSpaceView view) {
        super.attachView(view);
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
        HomeData.getInstance().addUserInfoListener(this);

        FollowManager.getInstance().addCallback(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Removes the data observer that onUidChanged registered.
        HomeData.getInstance().removeObserve(this);
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        HomeData.getInstance().removeUserInfoListener(this);
        FollowManager.getInstance().removeCallback(this);
    }

    @Override
    public void update(PersonCenterData rawData) {
        // Each delivery replaces the stored profile, which is then logged and rendered.
        this.personInfo = rawData;
        Logger.i("updateHomePage", "" + personInfo);
        updateUi();
    }

    /**
     * 上传个人中心背景
     *
     * @param uri
     */
    final void uploadBackground(Uri uri) {
        // The progress dialog opened here is closed by saveBackground when no URL comes back.
        view.showProgressDialog("上传中");
        FileBlockUploadManager.getInstance().uploadFile(FileProviderUtil.getFilePathFromUri(uri), "", "conchBackground", new MineSpacePresenterUploadListener(this));
    }

    /**
     * 保存个人中心背景
     *
     * @param toUploadImg
     */
    final void saveBackground(IToUploadObject toUploadImg) {
        // Null or empty upload objects are ignored; only the first item's URL, filled in by
        // fillFileUrls, is saved.
        if (toUploadImg != null && toUploadImg.getUploadItems() != null && toUploadImg.getUploadItems().size() > 0) {
            MineSpaceImageUpload.fillFileUrls(toUploadImg);
            String bgStr = toUploadImg.getUploadItems().get(0).getFileUrl();
            if (TextUtils.isEmpty(bgStr)) {
                view.hideProgressDialog();
                return;
            }
            CommonMainRequest.modifyPersonalHomePageBackground(bgStr, new MineSpacePresenterUpdateCallback(this));
        }
    }


    /**
     * 更改个人中心背景
     *
     * @param fragment
     */
    public void chooseBackgroundImage(BaseFragment fragment) {
        // Picker results go to MineSpacePresenterImageChooseListener, which holds this presenter.
        MineSpaceImageChooser mineSpacePresenterImageChooser = MineSpaceImageChooser.newInstance(fragment, null);
        mineSpacePresenterImageChooser.setResultCallback(new MineSpacePresenterImageChooseListener(this));
        mineSpacePresenterImageChooser.showPickerDialog();
    }

}
