/*
 * Shows the KTV room background in a single image view: initBackgroundPanel stores the room view
 * and root, finds the background view and blurs the default drawable into it. updateRoomBackGround
 * then either loads a new image URL through ImageManager or falls back to the default and updates
 * the theme color from its blurred bitmap. The last requested URL is remembered as a tag on the
 * view, and updates are ignored until initBackgroundPanel has bound the view.
 */
package com.ximalaya.ting.android.live.ktv.components.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.ktv.R;
import com.ximalaya.ting.android.live.ktv.components.IKtvBackgroundComponent;
import com.ximalaya.ting.android.live.ktv.fragment.IKtvRoom;

public class KtvBackgroundComponent extends BaseMvpComponent
        implements IKtvBackgroundComponent.IView {
    private IKtvRoom.IView roomView;
    View rootView;
    ImageView backgroundView;
    private Context context;
    /**
     * Drawable used for both the blurred placeholder and the fallback background; it is protected
     * and not final, so a subclass can replace it.
     */
    protected int defaultBackgroundResId = R.drawable.live_ktv_background_default;

    @Override
    public int getDefaultBackgroundResId() {
        return defaultBackgroundResId;
    }

    @Override
    public void initBackgroundPanel(IKtvRoom.IView view, View rootView) {
        roomView = view;
        this.rootView = rootView;
        backgroundView = rootView.findViewById(R.id.live_iv_ktv_room_bg);
        resetBackground();
    }

    @Override
    public void setViewBackground(View view) {
        AvatarOptions.setBlurBackground(view, getDefaultBackgroundResId());
    }

    @Override
    public void updateRoomBackGround(String backgroundUrl) {
        // Does nothing until initBackgroundPanel has bound the view, or once the view has been
        // removed from its parent.
        if (backgroundView == null || backgroundView.getParent() == null) return;

        if (!TextUtils.isEmpty(backgroundUrl)) {
            // The last requested URL lives in this view tag, so repeating the same non-empty URL
            // returns early and the image is loaded only once.
            String lastUrl = (String) backgroundView.getTag(R.id.live_display_ktv_room_background);
            if (!TextUtils.isEmpty(lastUrl) && lastUrl.equals(backgroundUrl)) {
                return;
            }
            // The tag is written before displayImage starts, so a repeat call made while the load
            // is still running is also skipped.
            resetBackground();
            backgroundView.setTag(R.id.live_display_ktv_room_background, backgroundUrl);
            backgroundView.setTag(com.ximalaya.ting.android.framework.R.id.framework_img_load_istran, false);
            ImageManager imageManager = ImageManager.from(backgroundView.getContext());
            imageManager.displayImage(backgroundView,
                    backgroundUrl, -1,
                    new KtvBackgroundLoadCallback(this));
        } else {
            // Clearing the tag to empty means a later non-empty URL always loads again, even if it
            // matches the one shown before this reset.
            backgroundView.setTag(R.id.live_display_ktv_room_background, "");
            resetBackground();
            // The returned blurred bitmap drives the top activity's theme color, and the plain
            // drawable is also set as the view's background resource.
            Bitmap defaultBlurBitmap = AvatarOptions.setBlurBackground(backgroundView, getDefaultBackgroundResId());
            AvatarOptions.updateThemeColor(BaseApplication.getTopActivity(), defaultBlurBitmap);
            backgroundView.setBackgroundResource(getDefaultBackgroundResId());
        }
    }

    private void resetBackground() {
        AvatarOptions.setBlurBackground(backgroundView, defaultBackgroundResId);
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void init(IComponentContainer componentContainer, View view, long roomId, long hostUid) {

    }

    @Override
    public void onDestroy() {

    }
}
