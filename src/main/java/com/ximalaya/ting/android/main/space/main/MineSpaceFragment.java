/*
 * The signed-in user's own space page, built on BaseSpaceFragment with MineSpacePresenter as
 * presenter and the fragment itself as the view. It adds a profile tab, an edit button and a
 * create-post button, and routes clicks to editing, settings, post creation, background choosing
 * or the user's live room. On data binding it hooks the profile tab into HomeData, and it removes
 * that hook in onDestroy. A background change starts with the image chooser; the upload result
 * goes to MineSpaceFragmentUploadListener, and the save request goes through CommonMainRequest
 * with callback objects that hold this fragment.
 */
package com.ximalaya.ting.android.main.space.main;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData;
import com.ximalaya.ting.android.host.hybrid.provider.file.FileBlockUploadManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.liveav.lib.util.Logger2;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageChooser;
import com.ximalaya.ting.android.main.common.manager.MineSpaceImageUpload;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.edit.EditMineDataFragment;
import com.ximalaya.ting.android.upload.model.IToUploadObject;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

public class MineSpaceFragment extends BaseSpaceFragment<MineSpacePresenter.MineSpaceView, MineSpacePresenter> implements MineSpacePresenter.MineSpaceView {


    private TextView titleEditView;
    public ImageView editButton;
    public ImageView createDynamicButton;//大加号

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page always shows the logged-in account, so the author uid is taken from the account
        // manager once, at creation.
        authorUid = UserInfoMannage.getUid();
    }

    @Override
    protected MineSpacePresenter createPresenter() {
        return new MineSpacePresenter();
    }

    @Override
    protected MineSpacePresenter.MineSpaceView createView() {
        return this;
    }

    @Override
    TabCommonAdapter.FragmentHolder createFragmentHolder() {
        // The extra tab is MineProfileFragment, titled "资料", with no arguments.
        return new TabCommonAdapter.FragmentHolder(MineProfileFragment.class, "资料", null);
    }

    @Override
    protected void onDataBound() {
        super.onDataBound();
        // onUidChanged makes the presenter observe HomeData and request fresh profile data.
        presenter.onUidChanged(UserInfoMannage.getUid());
        // Runs only when exactly two tabs exist. The first tab is refreshed, and the second, if it
        // is MineProfileFragment, starts observing HomeData so it receives profile updates.
        // onDestroy removes this observer.
        if (tabAdapter != null && tabAdapter.getCount() == 2) {
            Fragment f1 = tabAdapter.getFragmentAtPosition(0);
            if (f1 instanceof BaseFragment) {
                ((BaseFragment) f1).onRefresh();
            }
            Fragment f2 = tabAdapter.getFragmentAtPosition(1);
            if (f2 instanceof MineProfileFragment) {
                HomeData.getInstance().observe((MineProfileFragment) f2);
            }
        }
    }

    @Override
    protected void togglePlayback() {
        // If no main voice has been recorded yet, the play control opens the voice recorder
        // instead of starting playback.
        if (TextUtils.isEmpty(presenter.getMainVoice())) {
            // 启动录制声音
            startFragment(MainPageRegistry.getInstance().getMainPage().newVoiceRecordFragment());
        } else {
            super.togglePlayback();
        }
    }

    final void startUploadBackground(Uri uri) {
        // The content Uri is resolved to a file path and uploaded under the "conchBackground"
        // type; the upload outcome is handled by MineSpaceFragmentUploadListener.
        FileBlockUploadManager.getInstance().uploadFile(FileProviderUtil.getFilePathFromUri(uri), "", "conchBackground", new MineSpaceFragmentUploadListener(this));
    }

    final void updateBackground(IToUploadObject toUploadImg) {
        // A null upload object, or one with no items, sends no request. Only the first item's URL
        // is used, read after fillFileUrls has filled in the URLs.
        if (toUploadImg != null && toUploadImg.getUploadItems() != null && toUploadImg.getUploadItems().size() > 0) {
            MineSpaceImageUpload.fillFileUrls(toUploadImg);
            String bgStr = toUploadImg.getUploadItems().get(0).getFileUrl();
            // With no URL after upload, the progress dialog is closed and no save request is sent.
            if (TextUtils.isEmpty(bgStr)) {
                hideProgressDialog();
                return;
            }
            if (TextUtils.isEmpty(bgStr)) {
                hideProgressDialog();
                return;
            }
            CommonMainRequest.modifyPersonalHomePageBackground(bgStr, new MineSpaceFragmentBackgroundCallback(this));
        }
    }

    final void updateBackgroundByUrl(String bgUrl) {
        // The dialog is shown before the request; MineSpaceFragmentUpdateCallback receives the
        // server result.
        showProgressDialog("更新背景");
        CommonMainRequest.modifyPersonalHomePageBackground(bgUrl, new MineSpaceFragmentUpdateCallback(this));
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        // The container gets an opaque white background.
        mContainerView.setBackgroundColor(0xffffffff);
        editButton = findViewById(R.id.main_mine_iv_edit);
        createDynamicButton = findViewById(R.id.main_create_dynamic);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, createDynamicButton);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, editButton);

        // Both buttons route to this fragment's onClick.
        createDynamicButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        setupTabIndicator();
    }

    /**
     * The settings view is hidden here but given the settings icon. The title edit view is wired
     * for clicks and starts hidden, because onScrollAlpha decides when it appears.
     */
    protected void setupTabIndicator() {
        if (settingView != null) {
            //  复用它的按钮UI
            ViewStatusUtil.setViewsVisibility(View.GONE, settingView);
            settingView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.main_ic_mine_setting));
        }

        titleEditView = findViewById(R.id.main_mine_space_title_edit);
        if (titleEditView != null) {
            titleEditView.setOnClickListener(this);
            ViewStatusUtil.setViewsVisibility(View.GONE, titleEditView);
        }
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, editButton);
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // OneClickHelper filters clicks, and any click it rejects is dropped before any handling.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        // This check does not return, so the checks below still run for the same view.
        if (v == voiceTypeLayout) {
            startFragment(MainPageRegistry.getInstance().getMainPage().newVoiceCardFragment(false));
        }

        // Applies only when the in-room view exists and profile data has loaded. A non-empty room
        // URL is opened as an iting link, and the method returns even if that throws. With an
        // empty URL, the click falls through to the checks below.
        if (avatarWidgetView.getMInRoomView() != null && v == avatarWidgetView.getMInRoomView() && presenter.getPersonCenterData() != null) {
            // 点击进入直播间
            String roomUrl = presenter.getPersonCenterData().onlineRoomLinkUrl;
            if (!TextUtils.isEmpty(roomUrl)) {
                try {
                    Router.getMainActionRouter().getFunctionAction().handleITing(mActivity, Uri.parse(roomUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        if (v == editButton || v == titleEditView) {
            //编辑配置信息
            if (UserStateManager.ensureLogin()) {
                startFragment(new EditMineDataFragment());
            }
        } else if (v == settingView) {
            onTitleBarClick(v);
        } else if (v == createDynamicButton) {//需要登录
            //创建动态
            if (!NetworkCheckUtil.checkNetworkAndToast() && UserStateManager.requireLoginThen(new MineSpaceCreateDynamicTask(this), 8)) {
                FragmentNavigator.startFragmentWithAnim(MainPageRegistry.getInstance().getMainPage().newCreateDynamicFragment(), R.anim.host_fra_bottom_to_top_anim_in, R.anim.host_fra_top_to_bottom_anim_out);
            }
        } else if (v == topZoomView) {
            //点击了个人中心顶部的背景图
            startChooseImageBackground(this);
        }

    }

    public void updateLiveState() {
        try {
            // Shows or hides the live badge on the avatar from the live router's check. Any
            // exception from the router is printed and leaves the badge unchanged.
            if (Router.getLiveActionRouter().getFunctionAction().checkMyRoomIsALive()) {
                avatarWidgetView.showLiveState(this);
            } else {
                avatarWidgetView.hideLiveState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDynamicNumChange(int hasNewDynamicNum) {
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void onScrolled(int scrollY) {
        super.onScrolled(scrollY);
    }

    @Override
    protected void onScrollAlpha(float alpha, boolean shouldShowTitle) {
        super.onScrollAlpha(alpha, shouldShowTitle);
        Logger2.logWithTag("titleAlphaChange", alpha + "");

        // INVISIBLE rather than GONE keeps the title's layout space while it is hidden during
        // scrolling.
        titleEditView.setVisibility(shouldShowTitle ? View.VISIBLE : View.INVISIBLE);
        titleEditView.setAlpha(alpha);
    }

    @Override
    protected void onZoomAlpha(float alpha) {
        super.onZoomAlpha(alpha);

        // The edit button fades as the header zoom grows. Zoom alpha 0 gives a fully opaque
        // button, 0.25 gives 0.75 and 1 makes it transparent.
        editButton.setVisibility(View.VISIBLE);
        editButton.setAlpha(1 - alpha);
    }

    @Override
    public void updateHomePageError(int code, String msg) {
        // Skip the update when the fragment can no longer touch its views, for example after
        // detachment.
        if (!canUpdateUi()) {
            return;
        }

        CustomToast.showToast(msg);
        // The toast shows the server message, then the page switches to its network-error state.
        onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
    }


    @Override
    public boolean onTitleBarClick(View v) {
        // Settings open without animation before the base handler runs, and the base handler's
        // result is returned.
        FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newSettingFragment());

        return super.onTitleBarClick(v);
    }

    @Override
    public void onUpdateHomePage(PersonCenterData personCenterData) {
        super.onUpdateHomePage(personCenterData);
    }

    @Override
    public void updateNickName(String nickName) {
        super.updateNickName(nickName);
    }

    @Override
    public void onUserHomeDataRealChange() {
    }

    @Override
    public void updateDescription(String description) {
        // An empty description shows the placeholder string resource instead.
        if (TextUtils.isEmpty(description)) {
            descriptionView.setText(R.string.main_personal_description);
        } else {
            descriptionView.setText(description);
        }
    }

    @Override
    public void updateVoiceType(String voiceType) {
        super.updateVoiceType(voiceType);
        if (!canUpdateUi()) {
            return;
        }

        // With no voice type set, a record prompt is shown with a click listener; otherwise the
        // prompt is removed.
        if (TextUtils.isEmpty(voiceType)) {
            voiceToRecordView.setVisibility(View.VISIBLE);
            voiceToRecordView.setOnClickListener(new MineSpaceClickListener(this));
        } else {
            voiceToRecordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Counts a visit to this page in Umeng analytics.
        MobclickAgent.onEvent(mContext, "space_mine");

        // The live badge is rechecked on every resume, because the room may have started or ended
        // while the page was hidden.
        updateLiveState();

        // Page-view trace, paired with the page-exit trace sent in onPause.
        new XMTraceApi.Trace()
                .pageView(36386, "code-mypage")
                .put("currPage", "code-mypage")
                .createTrace();

    }

    @Override
    public void onPause() {
        super.onPause();
        new XMTraceApi.Trace()
                .pageExit2(36387)
                .createTrace();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors onDataBound: the first tab is refreshed and the profile tab stops observing
        // HomeData, so the singleton keeps no reference to the destroyed tab.
        if (tabAdapter != null && tabAdapter.getCount() == 2) {
            Fragment f1 = tabAdapter.getFragmentAtPosition(0);
            if (f1 instanceof BaseFragment) {
                ((BaseFragment) f1).onRefresh();
            }
            Fragment f2 = tabAdapter.getFragmentAtPosition(1);
            if (f2 instanceof MineProfileFragment) {
                HomeData.getInstance().removeObserve((MineProfileFragment) f2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 更改个人中心背景
     *
     * @param fragment
     */
    public void startChooseImageBackground(BaseFragment fragment) {

        // The chooser is built with a null second argument; the picked image is delivered to
        // MineSpaceImageChooseListener.
        MineSpaceImageChooser mineSpacePresenterImageChooser = MineSpaceImageChooser.newInstance(fragment, null);
        mineSpacePresenterImageChooser.setResultCallback(new MineSpaceImageChooseListener(this));
        mineSpacePresenterImageChooser.showPickerDialog();
    }
}
