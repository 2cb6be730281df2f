/*
 * Plays one SVGA gift animation for a GiftShowTask and reports its life cycle to a frame callback.
 * preparePackAndStart picks a source and hands it to the parser, which decodes in the background
 * and calls back into SvgaParseCallback. That callback checks the view is still attached, then
 * plays the animation directly, fills it with replacement text and images, or first downloads an
 * avatar through SvgaDisplayCallback. Playback runs once; onFinished fades the view out, and
 * SvgaAnimatorListener reports onStop when the fade ends. start restores full alpha, so each new
 * gift is visible again after the previous fade-out.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.svg;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.live.common.lib.avatarcache.ChatUserAvatarCache;
import com.ximalaya.ting.android.live.common.lib.gift.anim.ISuperGiftView;
import com.ximalaya.ting.android.live.common.lib.gift.anim.frame.FrameAnimation;
import com.ximalaya.ting.android.live.common.lib.gift.anim.model.GiftShowTask;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.LiveXdcsUtil;
import com.ximalaya.ting.android.live.lib.chatroom.entity.ReplaceFrameBean;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SVGAView extends SVGAImageView implements ISuperGiftView, SVGACallback {

    public static final String LOG_TAG = "live_svga";

    /**
     * Package-private so SvgaAnimatorListener can reach it; it may be null, and every use checks
     * for that first.
     */
    FrameAnimation.IFrameCallback frameCallback;


    /**
     * Set to true by the player's onReady callback and cleared on detach, so isReady only reports
     * true while the view is attached.
     */
    private boolean ready;

    private SVGAParser svgaParser;

    // 礼物加载器
    private BaseGiftLoader giftLoader;

    public SVGAView(@androidx.annotation.Nullable Context context) {
        super(context);
        init();
    }

    public SVGAView(@androidx.annotation.Nullable Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SVGAView(@androidx.annotation.Nullable Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Registering this view as the SVGA callback is what routes onStart, onFinished and the other
     * player events to the methods below. One loop makes onFinished fire after a single play, and
     * keeping the last frame stops the view from going blank while it fades out.
     */
    private void init() {
        // 设置回调
        setCallback(this);
        svgaParser = new SVGAParser(SVGAParser.ParseMode.Weak, getContext());
        setLoops(1);
        setClearsAfterStop(false); // 动画停止是否清除当前播放的帧
    }


    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ready = false;
    }

    /**
     * Always true; no state is checked.
     */
    @Override
    public boolean isDrawable() {
        return true;
    }


    @Override
    public View getView() {
        return this;
    }


    @Override
    public void destroyLastFrame() {

    }


    @Override
    public void destroy() {
    }

    /**
     * Fades the view from alpha 1 to 0 over 500 ms. onAlphaAnimationStart is sent before the fade
     * starts, and onStop only when it ends.
     */
    @Override
    public void onFinished() {
        XmLogger2.log(LOG_TAG, "svga onFinished");
        ObjectAnimator animator = AnimationUtil.animateAlpha(this, 1, 0);
        animator.setDuration(500);
        animator.addListener(new SvgaAnimatorListener(SVGAView.this));
        if (this.frameCallback != null) {
            this.frameCallback.onAlphaAnimationStart();
        }
        animator.start();
    }

    @Override
    public void onPause() {
        XmLogger2.log(LOG_TAG, "svga onPause");
    }

    @Override
    public void onReady() {
        ready = true;
    }

    @Override
    public void onRepeat() {
        XmLogger2.log(LOG_TAG, "svga onRepeat");
    }

    @Override
    public void onStart() {
        XmLogger2.log(LOG_TAG, "svga onStart");
        if (this.frameCallback != null) {
            this.frameCallback.onStart();
        }
    }

    @Override
    public void onStep(int frame, double percentage) {
        XmLogger2.logDetail(LOG_TAG, "svga onStep, frame = " + frame + ", percentage = " + percentage);
    }



    /**
     * Null arguments throw in debug builds; in release builds they lead to onFail(null) when only
     * the task is missing, and nothing happens when the callback is null. A source is picked in
     * this order: animationPath, then assetName, then localSvgPath. Any exception while choosing,
     * such as a malformed URL, is shown in a debug toast and reported as onFail.
     */
    @Override
    public void preparePackAndStart(final GiftShowTask animationModel, ProcessCallback callback) {
        if (callback == null || animationModel == null) {
            if (ConstantsOpenSdk.isDebug) {
                throw new RuntimeException("preparePackAndStart,GiftShowTask and ProcessCallback may not null");
            } else {
                if (callback != null) {
                    callback.onFail(null);
                }
            }
        } else {
            try {
                if (!TextUtils.isEmpty(animationModel.animationPath)) {
                    // 换成图片
                    String needReplaceImgUrl = "";
                    // The opened gift's cover image replaces the frame only if the task has box
                    // info, a gift loader has been set, the box was opened and the loader knows
                    // the gift id; otherwise the URL stays empty and onComplete plays without a
                    // download.
                    if (animationModel.boxInfo != null && giftLoader != null) {
                        LiveGiftInfo gift = giftLoader.getGift(animationModel.boxInfo.giftId);
                        if (animationModel.openedGift() && gift != null) {
                            needReplaceImgUrl = gift.coverPath;
                        }
                    }
                    // Online animations never crop the replacement image to a circle; the asset
                    // and file paths leave this flag as the task set it.
                    animationModel.needCircleReplaceFrame = false;

                    XmLogger2.log(LOG_TAG, "preparePackAndStart 播放在线 svga");
                    svgaParser.decodeFromURL(
                            new URL(animationModel.animationPath),
                            new SvgaParseCallback(animationModel, callback, needReplaceImgUrl),
                            true);
                } else if (!TextUtils.isEmpty(animationModel.assetName)) {
                    svgaParser.decodeFromAssets(animationModel.assetName,
                            new SvgaParseCallback(animationModel, callback, animationModel.mMyAvatar));
                } else if (!TextUtils.isEmpty(animationModel.localSvgPath)) {
                    File file = new File(animationModel.localSvgPath);
                    // A missing file fails the task but sends no error to the frame callback,
                    // unlike the case with no source at all.
                    if (!file.exists()) {
                        callback.onFail(animationModel);
                        return;
                    }
                    svgaParser.decodeFromFile(file,
                            new SvgaParseCallback(animationModel, callback, animationModel.mMyAvatar));
                } else {
                    // Only this branch reports error code -1 to the frame callback.
                    LiveHelper.reportError("BigGift", "live_svga 没有播放地址，播放失败 ", true);
                    callback.onFail(animationModel);
                    if (this.frameCallback != null) {
                        this.frameCallback.onError(-1, "没有播放地址");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast.showDebugFailToast(e.getMessage());
                callback.onFail(animationModel);
            }
        }
    }

    @Override
    public void setFrameCallback(FrameAnimation.IFrameCallback callback) {
        this.frameCallback = callback;
    }

    public void setGiftLoader(BaseGiftLoader loader) {
        giftLoader = loader;
    }


    /**
     * A null item is ignored, so the drawable already on the view stays in place.
     */
    public void setSVGAVideoEntity(@Nullable SVGADynamicEntity parser, SVGAVideoEntity item) {
        if (item != null) {
            SVGADrawable drawable = new SVGADrawable(item);
            drawable.setDynamicEntity(parser);
            setImageDrawable(drawable);
        }
    }

    @Override
    public void start() {
        // Resets alpha because onFinished leaves the view faded to 0.
        setAlpha(1);
        startAnimation();
    }

    @Override
    public void stop() {
        LiveHelper.reportError("BigGift", "live_svga stopAnimation", false);
        stopAnimation();
    }

    /**
     * Holds one decode request: the task, its process callback and the image URL to use in the
     * replacement frame. The drawn flag makes showFrameDrawable set the drawable and start
     * playback at most once, even though every text replacement calls it.
     */
    class SvgaParseCallback implements SVGAParser.ParseCallback {
        private boolean drawn = false;

        // 外部视图，供图片下载回调使用
        final SVGAView svgaView = SVGAView.this;

        public GiftShowTask animationModel;
        public ProcessCallback callback;
        public String avatarUrl;

        public SvgaParseCallback(GiftShowTask animationModel, ProcessCallback callback, String avatarUrl) {
            this.animationModel = animationModel;
            this.callback = callback;
            this.avatarUrl = avatarUrl;
        }

        @Override
        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
            if (callback == null || animationModel == null) {
                return;
            }
            // 回调成功，也做下最终是否attached判断，避免异常动画展示。
            if (videoItem == null) {
                callback.onFail(animationModel);
                return;
            }
            boolean attached = callback.attached();
            if (!attached || SVGAView.this.getParent() == null) {
                callback.onFail(animationModel);
                return;
            }

            if (animationModel.mReplaceFrame != null) {
                try {
                    applyReplaceFrames(videoItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // Downloads the image only when the task asks for a replaced frame and a URL is known;
            // otherwise the animation plays with no dynamic content.
            if (animationModel.isNeedReplaceFrame() && !TextUtils.isEmpty(avatarUrl)) {
                ImageManager.from(SVGAView.this.getContext())
                        .downloadBitmap(avatarUrl, new SvgaDisplayCallback(this, videoItem));
            } else { // 不换头像
                setSVGAVideoEntity(null, videoItem);
                start();
            }
        }

        @Override
        public void onError() {
            LiveXdcsUtil.reportError("BigGift", "live_svga, 解析失败");
            if (callback != null) {
                callback.onFail(animationModel);
            }
        }

        /**
         * All beans write into one shared dynamic entity, text first and then image for each bean.
         * The drawable is built from this entity, so images that arrive later can still be added
         * to it.
         */
        private void applyReplaceFrames(@NotNull SVGAVideoEntity videoItem) {

            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            for (ReplaceFrameBean replaceBean : animationModel.mReplaceFrame) {
                replaceTextFrame(videoItem, dynamicEntity, replaceBean);
                replaceImageFrame(videoItem, dynamicEntity, replaceBean);
            }
        }

        /**
         * imgType 0 reads imgValue as a user id and loads that user's avatar from the avatar
         * cache. An id that fails to parse stays 0 and is skipped, as is any negative id. imgType
         * 1 downloads imgValue as a URL. Other types are ignored.
         */
        private void replaceImageFrame(@NotNull SVGAVideoEntity videoItem, SVGADynamicEntity dynamicEntity, ReplaceFrameBean replaceBean) {
            if (dynamicEntity == null || replaceBean == null || TextUtils.isEmpty(replaceBean.imgKey) || TextUtils.isEmpty(replaceBean.imgValue)) {
                return;
            } else if (replaceBean.imgType == 0) {
                long uid = 0;
                try {
                    uid = Long.parseLong(replaceBean.imgValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (uid <= 0) {
                    return;
                }
                ChatUserAvatarCache.self().loadImageBitmap(SVGAView.this.getContext(), uid,
                        new GiftAvatarLoadCallback(this, uid, dynamicEntity, replaceBean, videoItem));
            } else if (replaceBean.imgType == 1) {
                ImageManager.from(SVGAView.this.getContext()).downloadBitmap(replaceBean.imgValue, new GiftImageDisplayCallback(this, dynamicEntity, replaceBean, videoItem));
            }
        }

        /**
         * The bitmap stored under txtKey in the decoded animation gives the width and height the
         * text must fit. If there is none, the animation is shown without the text. If the size is
         * not positive or there is no color, nothing is drawn from this bean.
         */
        private void replaceTextFrame(@NotNull SVGAVideoEntity videoItem, SVGADynamicEntity dynamicEntity, ReplaceFrameBean replaceBean) {
            if (replaceBean == null || dynamicEntity == null
                    || TextUtils.isEmpty(replaceBean.txtKey)
                    || TextUtils.isEmpty(replaceBean.txtValue)) {
                return;
            }

            // 取出图片尺寸和宽高
            Bitmap bitmap = videoItem.getImages().get(replaceBean.txtKey);
            if (bitmap == null) {
                // 没有读取到图片，直接展示
                showFrameDrawable(videoItem, dynamicEntity);
                return;
            }
            int groupWidth = bitmap.getWidth();
            int groupHeight = bitmap.getHeight();
            if (replaceBean.txtSize > 0 && !TextUtils.isEmpty(replaceBean.txtColor)) {
                dynamicEntity.setDynamicText(
                        createStaticLayout(replaceBean.txtValue, groupWidth, groupHeight, replaceBean.txtSize, replaceBean.txtColor),
                        replaceBean.txtKey);
                showFrameDrawable(videoItem, dynamicEntity);
            }
        }

        /**
         * The first call wins; later calls return early, so playback is not restarted once it has
         * begun.
         */
        final void showFrameDrawable(@NotNull SVGAVideoEntity videoItem, SVGADynamicEntity dynamicEntity) {
            if (drawn) {
                return;
            }
            drawn = true;
            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
            SVGAView.this.setImageDrawable(drawable);
            SVGAView.this.start();
        }

    }

    /**
     * The side of the square output is the shorter edge of the input, and SRC_IN keeps bitmap
     * pixels only inside the circle drawn first. The bitmap is drawn at 0,0, so a 200x100 input
     * gives a 100x100 circle cut from its left part. A null input returns null.
     */
    final Bitmap createCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int showWidth = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBitmap = Bitmap.createBitmap(showWidth, showWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        canvas.drawCircle(showWidth / 2, showWidth / 2, showWidth / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return circleBitmap;
    }

    /**
     * An unparsable color falls back to opaque white. The font size is sp2px of fontSizeWidthPt.
     * If that is taller than the area, the size becomes twice the value; if still too tall, it
     * becomes the height minus 2. For example, 20 at density 3 gives 60, and in an area 50 high
     * that drops to 40.
     */
    private StaticLayout createStaticLayout(@NonNull String str, int groupWidth, int groupHeight, int fontSizeWidthPt, String textColor) {
        TextPaint textPaint = new TextPaint();
        try {
            textPaint.setColor(Color.parseColor(textColor));
        } catch (Exception e) {
            e.printStackTrace();
            textPaint.setColor(0xFFFFFFFF);
        }
        float newSize = BaseUtil.sp2px(getContext(), fontSizeWidthPt);
        if (newSize > groupHeight) { // 超长限制
            newSize = fontSizeWidthPt * 2;
        }
        if (newSize > groupHeight) { // 超长限制
            newSize = groupHeight - 2;
        }
        textPaint.setTextSize(newSize);
        StaticLayout staticLayout = new StaticLayout(str, textPaint, groupWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);

        // 文字超过范围 加省略号
        String realText = str;
        int textWidth = (int) textPaint.measureText(str);
        // Text wider than the area is cut to the characters that fit, minus three, with "..."
        // added. If 10 characters fit, 7 are kept. If fewer than 3 fit, the first layout is kept
        // and wraps at the group width.
        if (textWidth > groupWidth) {
            int length = textPaint.breakText(str, true, groupWidth, new float[0]);
            int cutLength = length - 3;
            if (cutLength >= 0) {
                realText = str.substring(0, cutLength) + "...";
                staticLayout = new StaticLayout(realText, textPaint, groupWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
            }
        }

        XmLogger2.logDetail(LOG_TAG, "getStaticLayout" + ", str = " + str
                + " realText = " + realText
                + " ellipsizedWidth = " + groupWidth
                + " bitmapHeight = " + groupHeight
                + " lineCount = " + staticLayout.getLineCount());
        return staticLayout;
    }


    /**
     * Every method has an empty body, so it can be passed where a frame callback is required and
     * all events are ignored.
     */
    public static class NoOpFrameCallback implements FrameAnimation.IFrameCallback {

        @Override
        public void onAlphaAnimationStart() {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }

        @Override
        public void onError(int errorType, Object errorInfo) {

        }
    }

}
