/*
 * Round avatar view that shows a user's first album photo and can open all of the photos in a
 * full-screen image viewer. setAlbumUrlList keeps a copy of the photos and loads the first one, or
 * a default drawable when there are none. showBigImage builds the viewer once, fills it with the
 * clearest URL of each photo, hides the user info dialog, and pops the viewer over the root view.
 * Dismissing the viewer shows the dialog again, so setUserInfoDialog and setBigImageRootView must
 * be called before showBigImage.
 */
package com.ximalaya.ting.android.live.common.lib.userprofilecard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.view.ImageViewer;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.entity.ChatUserInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomUserHeadView extends com.ximalaya.ting.android.framework.view.image.RoundImageView {

    // 用户相册列表
    private List<ChatUserInfo.UserPhotoBean> userPhotos = new ArrayList<>();
    private ImageViewer imageViewer;
    private Context context;

    /**
     * Package-private so that DialogDismissListener can show this dialog again after the viewer
     * closes.
     */
    IChatUserInfoDialog userInfoDialog;

    /** 大图浏览器展示时所依附的根布局 */
    private View bigImageRootView;

    public LiveRoomUserHeadView(Context context) {
        super(context);
        init(context);
    }

    public LiveRoomUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The 80dp corner radius is converted to pixels for the current screen density.
        setCornerRadius(BaseUtil.dp2px(context, 80.0F));
    }

    public View getBigImageRootView() {
        return bigImageRootView;
    }

    public LiveRoomUserHeadView setBigImageRootView(View bigImageRootView) {
        this.bigImageRootView = bigImageRootView;
        return this;
    }

    public LiveRoomUserHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setAlbumUrlList(List<ChatUserInfo.UserPhotoBean> list) {
        // The stored list is a fresh copy, so later changes to the caller's list do not affect
        // this view. A null or empty list gives an empty copy and the default head image.
        userPhotos = copyPhotoList(list);
        if (ToolUtil.isEmptyCollects(userPhotos)) {
            setImageResource(R.drawable.live_common_ic_user_info_head_default);
        } else {
            ImageManager.from(context).displayImage(this, userPhotos.get(0).getPhotoUrl()
                    , R.drawable.live_common_ic_user_info_head_default);
        }
    }

    /**
     * 复制一份相册列表，空列表或 null 时返回新的空列表
     */
    private List<ChatUserInfo.UserPhotoBean> copyPhotoList(List<ChatUserInfo.UserPhotoBean> app) {
        // Each new bean only gets its large, middle and small photo URLs set from the source bean.
        if (app != null && app.size() != 0) {
            List<ChatUserInfo.UserPhotoBean> temp = new ArrayList<>();
            for (ChatUserInfo.UserPhotoBean val : app
            ) {
                ChatUserInfo.UserPhotoBean tempUserPhotoBean = new ChatUserInfo.UserPhotoBean();
                tempUserPhotoBean.setLargePhoto(val.getLargePhoto());
                tempUserPhotoBean.setMiddlePhoto(val.getMiddlePhoto());
                tempUserPhotoBean.setSmallPhoto(val.getSmallPhoto());
                temp.add(tempUserPhotoBean);
            }
            return temp;
        } else {
            return new ArrayList<>();
        }
    }

    public void setUserInfoDialog(IChatUserInfoDialog userInfoDialog) {
        this.userInfoDialog = userInfoDialog;
    }

    /**
     * 展示头像大图浏览器
     */
    public void showBigImage() {
        // userPhotos is never null here, because it starts as an empty list and copyPhotoList
        // never returns null, so in practice only a missing root view stops this.
        if (null == getBigImageRootView() || null == userPhotos) {
            return;
        }

        // The viewer and its dismiss listener are created on first use and reused on later calls.
        if (null == imageViewer) {
            imageViewer = new ImageViewer(context);
            imageViewer.setFullscreen(true);
            imageViewer.setPlaceholderRes(R.drawable.live_common_ic_user_info_head_default);
            imageViewer.setDismissListener(new DialogDismissListener(this));
        }

        // Photos whose best URL is empty are skipped, so the viewer can get fewer URLs than there
        // are photos. For example, three photos where one has all three URLs empty yield two
        // thumbnails.
        List<String> thumbnails = new ArrayList<>();
        for (int i = 0; i < userPhotos.size(); i++) {
            String url = getBestPhotoUrl(userPhotos.get(i));
            if (!TextUtils.isEmpty(url)) {
                thumbnails.add(url);
            }
        }
        imageViewer.setImageUrls(thumbnails);

        // The dialog is hidden here and shown again by DialogDismissListener when the viewer is
        // dismissed; userInfoDialog must already be set.
        userInfoDialog.hide();
        imageViewer.showPopup(0, getBigImageRootView());
    }

    /**
     * 获取最清晰的用户相片
     */
    public String getBestPhotoUrl(ChatUserInfo.UserPhotoBean photo) {
        // Prefers large, then middle, then small. For example, an empty large URL and a non-empty
        // middle URL return the middle one. When both large and middle are empty, the small URL is
        // returned as it is, even if it is empty or null.
        if (photo == null) {
            return "";
        }
        return !TextUtils.isEmpty(photo.getLargePhoto()) ? photo.getLargePhoto() :
                !TextUtils.isEmpty(photo.getMiddlePhoto()) ? photo.getMiddlePhoto() :
                        photo.getSmallPhoto();
    }

    /**
     * 用户信息对话框，展示大图时隐藏
     */
    public interface IChatUserInfoDialog {
        void show();

        void hide();

        void sendUserTracking(String id);
    }
}
