/*
 * Customizes the base video controller for a dynamic-detail screen. Most user and playback
 * callbacks become numeric codes sent to one optional IVideoEventListener, and nothing is sent
 * while none is set. Resolution and one-time guide state live in shared preferences: they are read
 * in init and shouldShowGuide, and written when the base class saves a resolution. On completion
 * the last frame is captured, darkened by applyDarkMask and shown in the capture view. The player
 * class in this package creates this controller and sets the listener and the next-video hint on
 * it.
 */
package com.ximalaya.ting.android.video.dynamicdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IVideoEventListener;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.video.LoadingView;
import com.ximalaya.ting.android.video.state.HintControllerState;
import com.ximalaya.ting.android.video.state.HintExcludedStateO;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.IControllerStateFactory;
import com.ximalaya.ting.android.xmplaysdk.video.player.controller.VideoController;
import com.ximalaya.ting.android.xmplaysdk.video.util.DeviceLevelUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DynamicDetailVideoController extends VideoController {
    private IVideoEventListener videoEventListener;
    /**
     * In-memory guard so that preferences are consulted only on the first shouldShowGuide call of
     * this instance.
     */
    private boolean guideShown = false;
    Runnable controllerRunnable = new ControllerRunnable(this);

    public DynamicDetailVideoController(@NonNull Context context) {
        super(context);
    }

    public DynamicDetailVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDetailVideoController(@NonNull Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registers a LoadingViewListener on the new loading view so this controller hears about its
     * visibility changes.
     */
    @Override
    protected View createLoadingView() {
        LoadingView loadingView = new LoadingView(getContext());
        loadingView.addVisibilityListener(new LoadingViewListener(this));
        return loadingView;
    }

    /**
     * Picks the starting resolution index before delegating to super.init(). It uses the saved
     * value if one exists, else 0 on a minimum-level device and 1 otherwise; the playing index
     * starts equal to the chosen one. Example: a first launch on a low-end device with nothing
     * saved gives 0 for both.
     */
    @Override
    protected void init() {
        if (SharedPreferencesUtil.getInstance(getContext()).contains("default_resolution_index")){
            mUserChoosingResolutionIndex = SharedPreferencesUtil.getInstance(getContext())
                .getInt("default_resolution_index",0);
        }else {
            boolean isDeviceMinLevel = DeviceLevelUtil.isMinLevelDevice();
            mUserChoosingResolutionIndex = isDeviceMinLevel ? 0 : 1;
        }
        mPlayingResolutionIndex = mUserChoosingResolutionIndex;
        super.init();
    }

    @Override
    protected IControllerStateFactory initStateFactory() {
        return new DynamicDetailStateFactory();
    }



    @Override
    protected boolean isChangeResolutionVisible() {
        return false;
    }

    /**
     * Returns false when no free-flow service is registered, so a missing service is never treated
     * as free flow.
     */
    @Override
    protected boolean isUsingFreeFlow() {
        if (FreeFlowServiceUtil.getFreeFlowService() != null){
            return FreeFlowServiceUtil.getFreeFlowService().isUsingFreeFlow();
        }else {
            return false;
        }
    }

    @Override
    protected void onBackClick() {
        if (videoEventListener != null){
            videoEventListener.onEvent(17);

        }
    }

    @Override
    protected void onBlock(long duration) {
        if (videoEventListener != null) {
            videoEventListener.onEvent(21, duration);
        }
    }

    @Override
    public void onBuyClicked() {
        if (videoEventListener != null){
            videoEventListener.onEvent(6);
        }
    }

    /**
     * The base completion handling runs first, then listeners get code 4, then the last frame is
     * captured and shown darkened and fitted inside the capture view. The capture view keeps its
     * old image if the capture or the masking returns null.
     */
    @Override
    public void onCompletion(@Nullable IMediaPlayer iMediaPlayer) {
        super.onCompletion(iMediaPlayer);
        if (videoEventListener != null){
            videoEventListener.onEvent(4);
        }
        //播放结束，将背景暗一下
        if (mCaptureView != null && mVideoView != null){
            mCaptureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Bitmap bitmap = mVideoView.captureBitmap();
            if (bitmap != null && applyDarkMask(bitmap) != null){
                mCaptureView.setImageBitmap(applyDarkMask(bitmap));
            }
        }
    }

    @Override
    protected void onEnding() {
        if (videoEventListener != null){
            videoEventListener.onEvent(19);
        }
    }

    @Override
    protected void onFullScreenClick() {
        if (videoEventListener != null){
            videoEventListener.onEvent(16);
        }
    }

    @Override
    protected void onHighResolutionClick() {
        if (videoEventListener != null){
            videoEventListener.onEvent(13);
        }
    }

    @Override
    protected void onMoreClick() {
        if (videoEventListener != null){
            videoEventListener.onEvent(18);
        }
    }

    @Override
    protected void onNormalResolutionClick() {
        if (videoEventListener != null){
            videoEventListener.onEvent(14);
        }
    }

    @Override
    protected void onPauseClick() {
        if (videoEventListener != null){
            videoEventListener.onEvent(12);
        }
    }

    @Override
    protected void onPlayClick() {
        if (videoEventListener != null){
            videoEventListener.onEvent(11);
        }
    }

    @Override
    protected void onRendingStart(long vStartTimeMS) {
        if (videoEventListener != null) {
            videoEventListener.onEvent(20, vStartTimeMS);
        }
    }

    /**
     * Both seek values are passed on unchanged with code 15.
     */
    @Override
    public void onSeekComplete(int i, int i1) {
        if (videoEventListener != null){
            videoEventListener.onEvent(15, i, i1);
        }
    }

    @Override
    protected void onShareClick() {
        if (videoEventListener != null){
            videoEventListener.onEvent(0);
        }
    }

    @Override
    public void onShareToQQClicked() {
        if (videoEventListener != null){
            videoEventListener.onEvent(10);
        }
    }

    @Override
    public void onShareToWeiboClicked() {
        if (videoEventListener != null){
            videoEventListener.onEvent(9);
        }
    }

    @Override
    public void onShareToWeixinClicked() {
        if (videoEventListener != null){
            videoEventListener.onEvent(7);
        }
    }

    @Override
    public void onShareToWxCircleClicked() {
        if (videoEventListener != null){
            videoEventListener.onEvent(8);
        }
    }

    /**
     * Writes the same key that init reads, so the next controller starts at this index.
     */
    @Override
    protected void saveDefaultResolutionIndex(int pIndex) {
        SharedPreferencesUtil.getInstance(getContext()).saveInt("default_resolution_index", pIndex);
    }

    public void setVideoEventListener(IVideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    /**
     * Returns true at most once per instance, and only if the stored flag was false, saving true
     * at the same time. Example: on a fresh install the first call gives true and saves the flag;
     * every later call, and any call on a later instance, gives false.
     */
    @Override
    protected boolean shouldShowGuide(Context pContext) {
        if (!guideShown){
            boolean guideShownOnDisk = SharedPreferencesUtil.getInstance(pContext)
                .getBoolean("has_guide_shown", false);
            guideShown = true;
            if (!guideShownOnDisk){
                SharedPreferencesUtil.getInstance(pContext).saveBoolean("has_guide_shown", true);
            }
            return !guideShownOnDisk;
        }else {
            return false;
        }
    }

    @Override
    protected void showToast(String pToast) {
        CustomToast.showToast(pToast);
    }

    /**
     * Pauses the app's audio player before the video starts so the two do not play together; the
     * video view itself is created with audio-focus handling off.
     */
    @Override
    public void start() {
        XmPlayerManager.getInstance(getContext()).pause();
        super.start();
    }
    /**
     * True only when the current state allows a hint and is neither a hint state already nor a
     * state excluded from hints; the player uses this for canGoToNextHintState.
     */
    public boolean canShowNextHint() {
        return mCurrentState.canGoToHintState()
            && !(mCurrentState instanceof HintControllerState)
            && !(mCurrentState instanceof HintExcludedStateO);
    }

    /**
     * 在bitmap之上加一层黑色半透明蒙板
     */
    public Bitmap applyDarkMask(Bitmap bmp) {
        // Draws the frame into a new RGB_565 bitmap of the same size, then fills it with
        // #66000000, which is black at alpha 0x66 (about 40 percent), giving a darkened copy while
        // leaving the source as it is. Any exception during allocation or drawing is printed and
        // null is returned.
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.RGB_565);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(output);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //画原图
            canvas.drawBitmap(bmp, 0, 0, paint);
            //画蒙板
            canvas.drawColor(Color.parseColor("#66000000"));
            return output;
        }catch (Exception e){
            e.printStackTrace();
            output = null;
        }
        return output;
    }
}
