/*
 * Shows a room background that is either an image or an mp4 video, chosen by the URL suffix, and
 * falls back to a bundled default drawable when the URL is empty. initBackgroundPanel must run
 * first: it finds the image and video views, creates the mp4 helper and shows the default image,
 * and later methods rely on those fields. Each view records its last requested URL in a view tag,
 * so repeated updates with the same URL are skipped, and resets clear the tags. The default image
 * and any cached bitmap also feed AvatarOptions.updateThemeColor.
 */
package com.ximalaya.ting.android.live.hall.components;

import com.ximalaya.ting.android.live.conchugc.components.IEntBackgroundComponent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.live.biz.mode.component.IComponentContainer;
import com.ximalaya.ting.android.live.common.lib.base.mvp.BaseMvpComponent;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBasePresenter;
import com.ximalaya.ting.android.live.common.lib.utils.AvatarOptions;
import com.ximalaya.ting.android.live.common.lib.utils.BitmapCacheManager;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.common.lib.utils.mp4background.Mp4BackgroundHelper;
import com.ximalaya.ting.android.live.common.lib.utils.mp4background.Mp4BackgroundView;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.fragment.IEntHallRoom;

import java.lang.ref.WeakReference;

public class EntBackgroundComponent extends BaseMvpComponent implements
        IEntBackgroundComponent.IView {

    Context context;

    View rootView;

    private ImageView backgroundView;

    Mp4BackgroundView mp4View;

    private IEntHallRoom.IView roomView;

    private Mp4BackgroundHelper mp4Helper;

    /**
     * This resource serves both as the initial image and as the starting drawable of the image
     * cross-fade; subclasses may reassign it.
     */
    protected int defaultBackgroundRes = R.drawable.live_ent_background_default;

    @Override
    public void initBackgroundPanel(com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom.IView roomView, View view) {
        mp4Helper = new Mp4BackgroundHelper();
        this.roomView = (IEntHallRoom.IView) roomView;
        this.rootView = view;
        context = rootView.getContext();
        backgroundView = rootView.findViewById(R.id.live_iv_room_bg);
        mp4View = rootView.findViewById(R.id.live_mp4_view_bg);

        // 先默认取一下颜色
        Bitmap roomBitmap = AvatarOptions.setImageAndGetBitmap(backgroundView, defaultBackgroundRes);
        Context totopActivityContext = BaseApplication.getTopActivity();
        AvatarOptions.updateThemeColor(totopActivityContext, roomBitmap);
    }


    @Override
    public void onDestory() {
        // Detaching the prepared and error listeners leaves the video view with no callbacks into
        // this component after destruction.
        if (mp4View != null) {
            mp4View.setMediaOnPreparedListener(null);
            mp4View.setMediaPlayerOnErrorListener(null);
        }
    }

    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
    }

    @Override
    public void updateRoomBackGround(String backgroYundUrl) {
        // All work is skipped when the panel was never initialized or the image view has been
        // detached from its parent.
        if (backgroundView == null || backgroundView.getParent() == null) {
            return;
        }

        if (TextUtils.isEmpty(backgroYundUrl)) {
            resetToDefaultBackground();
            return;
        }

        // Only the suffix decides the path: a URL ending in bg.mp4 goes to loadMp4Background, and
        // one ending in bg.png goes to loadImageBackground.
        if (!TextUtils.isEmpty(backgroYundUrl) && backgroYundUrl.endsWith(".mp4")) {
            loadMp4Background(backgroYundUrl);
        } else {
            loadImageBackground(backgroYundUrl);
        }
    }

    /**
     * Hides the video view and clears its URL tag, so a later update with the same mp4 URL is not
     * treated as already loaded.
     */
    private void resetMp4Background() {
        UIStateUtil.hideViews(mp4View);
        mp4View.setTag(R.id.live_display_ent_room_background_mp4, "");
    }

    /**
     * 渐变显示mp4背景
     */
    final void fadeInMp4View() {
        // Fades the alpha from 0 to 1 over 400 ms, slowing toward the end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        mp4View.startAnimation(alphaAnimation);

    }

    /**
     * 重置为默认背景
     */
    final void resetToDefaultBackground() {
        // Clearing both tags lets any earlier URL load again after a reset.
        UIStateUtil.hideViews(mp4View);
        mp4View.setTag(R.id.live_display_ent_room_background_mp4, "");

        backgroundView.setTag(R.id.live_display_ent_room_background, "");
        Bitmap roomBitmap = AvatarOptions.setImageAndGetBitmap(backgroundView, defaultBackgroundRes);
        Context totopActivityContext = BaseApplication.getTopActivity();
        AvatarOptions.updateThemeColor(totopActivityContext, roomBitmap);
    }

    private void loadImageBackground(String backgroYundUrl) {
        // Switching to an image hides any video first.
        resetMp4Background();

        if (TextUtils.isEmpty(backgroYundUrl)) {
            resetToDefaultBackground();
            return;
        }

        // 避免重复加载
        Object backgroYundTag = backgroundView.getTag(R.id.live_display_ent_room_background);
        // The tag is written before the bitmap arrives, so a repeat call with the same URL returns
        // early even while the download is still pending.
        if (backgroYundTag instanceof String && !TextUtils.isEmpty((String) backgroYundTag)
                && backgroYundTag.equals(backgroYundUrl)) {
            return;
        }
        backgroundView.setTag(R.id.live_display_ent_room_background, backgroYundUrl);

        // A cached bitmap is shown at once with a fade; otherwise the download result goes to
        // BackgroundDownloadCallback together with the URL.
        Bitmap bitmap = BitmapCacheManager.getInstance().getBitmap(backgroYundUrl);
        if (bitmap != null) {
            showBitmapWithTransition(bitmap);
            AvatarOptions.updateThemeColor(rootView.getContext(), bitmap);

        } else {
            ImageManager.from(this.backgroundView.getContext()).downloadBitmap(backgroYundUrl, new BackgroundDownloadCallback(this, backgroYundUrl));
        }
    }

    private void loadMp4Background(String backgroYundUrl) {
        // The load is skipped when the video view's tag already equals this URL.
        Object tag = mp4View.getTag(R.id.live_display_ent_room_background_mp4);
        if (tag instanceof String && !TextUtils.isEmpty((String) tag) && backgroYundUrl.equals(tag)) {
            return;
        }

        mp4Helper.load(backgroYundUrl, new Mp4LoadCallback(this, backgroYundUrl));
    }


    /**
     * set cover image with transition animation
     *
     * @param bitmap {@link Bitmap}
     */
    private void showBitmapWithTransition(Bitmap bitmap) {
        // The cross-fade always starts from the default drawable, not from the image currently
        // shown, and lasts 400 ms.
        Drawable oldDrawable = getDefaultDrawable();
        Drawable newDrawable = new BitmapDrawable(bitmap);
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{oldDrawable, newDrawable});
        transitionDrawable.startTransition(400);
        backgroundView.setImageDrawable(transitionDrawable);
    }

    /**
     * Held weakly so the default drawable can be garbage-collected; getDefaultDrawable loads it
     * again once the reference is cleared.
     */
    protected WeakReference<Drawable> cachedDrawable;

    public Drawable getDefaultDrawable() {
        // The drawable is reloaded when no reference exists yet or when the old one has been
        // cleared.
        if (cachedDrawable == null || cachedDrawable.get() == null) {
            if (backgroundView.getContext() == null) {
                return null;
            }

            Drawable drawable = ContextCompat.getDrawable(backgroundView.getContext(), defaultBackgroundRes);
            cachedDrawable = new WeakReference<>(drawable);
        }
        return cachedDrawable.get();
    }

    @SuppressLint("StaticFieldLeak")
    final void requestBackground(String backgroYundUrl, long req) {
        // Each call starts a new BackgroundLoadTask that carries the URL and the req value.
        new BackgroundLoadTask(this, backgroYundUrl, req).myexec();
    }

    @Override
    public IBasePresenter getPresenter() {
        return null;
    }

    @Override
    public void init(IComponentContainer componentContainer, View view, long roomId, long userId) {

    }

    @Override
    public void setPresenter(IBasePresenter iBasePresenter) {

    }
}
