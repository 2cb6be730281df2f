/*
 * Shows one full-screen image page with a photo view, a centered progress view and a drag gesture
 * handler. setViewData stores the TransitionParams and runs applyViewData, which chooses between
 * the preview and thumbnail URLs, may show a locally stored thumbnail or the source drawable
 * first, and then calls loadImage. With transitions enabled, loadImage starts the enter animation
 * once and can park the URL until onTransactionAnimationEnd loads it. Each animation method
 * registers the item with TransitionMagic, and onDetachedFromWindow cancels a running animator and
 * unregisters it.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.ImageLoader;
import com.ximalaya.ting.android.feed.imageviewer.ImageViewer2;
import com.ximalaya.ting.android.feed.imageviewer.drag.IPhotoViewGesture;
import com.ximalaya.ting.android.feed.imageviewer.drag.PhotoDragGesture;
import com.ximalaya.ting.android.feed.imageviewer.drag.SimplePhotoDragGesture;
import com.ximalaya.ting.android.feed.imageviewer.progress.ProgressView;
import com.ximalaya.ting.android.feed.imageviewer.transaction.AnimationCallback;
import com.ximalaya.ting.android.feed.imageviewer.transaction.ImageDisplayListener;
import com.ximalaya.ting.android.feed.imageviewer.transaction.ImageTransition;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionListener;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionMagic;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;
import com.ximalaya.ting.android.feed.imageviewer.util.FileUtil2;
import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;

import java.io.File;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class ImageItemView extends FrameLayout implements AnimationCallback {

    private ImageLoader imageLoader;
    /**
     * Pixel limit for either side of a bitmap; updateLayerType switches the view to software
     * layering above it.
     */
    private static  int maxLayerBitmapSize = 8000;

    private IPhotoView photoView;

    private ProgressView progressView;

    /**
     * Read without a null check in updateProgress and completeDisplay, so it must be set before
     * any load that isn't a preload and before completeDisplay.
     */
    ImageDisplayListener displayListener;

    private AnimationCallback pageCallback;

    /**
     * Remembers the loader choice of a parked load so onTransactionAnimationEnd can replay it the
     * same way.
     */
    private boolean simpleLoad;

    /**
     * Set to false on every applyViewData and reported by isDisplayed.
     */
    boolean displayed;

    /**
     * The animator from the most recent enter or exit animation; cancelled on detach if it is
     * still running.
     */
    private ValueAnimator transitionAnimator;

    /**
     * 保存数据
     */
    private TransitionParams transitionParams;

    /**
     * Picked in initGestureHandler; every single-pointer touch is offered to it before the default
     * handling.
     */
    private IPhotoViewGesture gestureHandler;

    public ImageItemView(Context context) {
        super(context);
        init();
    }


    private void initProgressView() {
        progressView = new ProgressView(getContext());
        // A 38dp square centered in the page; it starts invisible and takes neither clicks nor
        // focus, so taps reach the photo view.
        int sizeProgress = ImageViewerUtils.dpToPx(getContext(), 38F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(sizeProgress, sizeProgress);
        params.gravity = Gravity.CENTER;
        addView(progressView, params);
        progressView.setClickable(false);
        progressView.setFocusable(false);
        progressView.setVisibility(View.INVISIBLE);
    }

    /**
     * Walks every EGL config, reads EGL_MAX_PBUFFER_WIDTH and keeps the largest, terminating the
     * display afterwards; with no configs it returns 0.
     */
    private static int getMaximumTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int version[] = new int[2];
        egl.eglInitialize(display, version);

        int totalConfigurations[] = new int[1];
        egl.eglGetConfigs(display, null, 0, totalConfigurations);

        EGLConfig configurationsList[] = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0], totalConfigurations);

        int textureSize[] = new int[1];
        int maximumTextureSize = 0;

        for (int i = 0; i < totalConfigurations[0]; i++) {
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH, textureSize);
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0];
            }
        }
        egl.eglTerminate(display);
        return maximumTextureSize;
    }


    /**
     * Returns "" with no params, but null when the field is unset. With transitions off,
     * applyViewData switches to the thumbnail when this is null or empty.
     */
    private String getPreViewUrl() {
        if (transitionParams == null) {
            return "";
        }
        String previewUrl = null;
        try {
            previewUrl = transitionParams.previewUrl;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return previewUrl;
    }

    /**
     * Same contract as getPreViewUrl: an empty string without params, otherwise the field as it
     * is, possibly null.
     */
    private String getThumbImageUrl() {
        if (transitionParams == null) {
            return "";
        }
        String thumbImageUrl = null;
        try {
            thumbImageUrl = transitionParams.thumbImageUrl;
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return thumbImageUrl;
    }

    private void init() {
        // The photo view is added before the progress view, so the progress view draws on top of
        // it.
        photoView = ImageViewer2.createPhotoView(getContext());
        addView(photoView.getView());
        imageLoader = ImageViewer2.getImageLoader();
        setBackground(new ColorDrawable(Color.BLACK));

        // The click listener is attached last, after the photo view has been created and added.
        initGestureHandler();
        initProgressView();

        getPhotoView().setOnClickListener(new ImageItemClickListener(this));
    }

    /**
     * transitionEnabled is set before init; the other constructors leave it false, so their items
     * load at once without enter animations.
     */
    public ImageItemView(Context context, boolean transitionEnabled) {
        super(context);
        this.transitionEnabled = transitionEnabled;
        init();
    }

    /**
     * The gesture handler receives the params before applyViewData starts loading; params must be
     * non-null because applyViewData reads placeholderResId directly.
     */
    public void setViewData(TransitionParams params) {
        transitionParams = params;
        gestureHandler.setViewData(transitionParams);
        applyViewData(transitionParams);
    }

    public ImageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private boolean isAnimationRunning() {
        return transitionAnimator != null && transitionAnimator.isRunning();
    }

    private void initGestureHandler() {
        // loadMode 0 selects PhotoDragGesture; any other value, or a missing config, selects
        // SimplePhotoDragGesture.
        if (ImageViewer2.getConfig() != null) {
            int dragMode = ImageViewer2.getConfig().loadMode;
            if (dragMode != 0) {
                gestureHandler = new SimplePhotoDragGesture();
            } else {
                gestureHandler = new PhotoDragGesture();
            }
        } else {
            gestureHandler = new SimplePhotoDragGesture();
        }
        gestureHandler.setMoveView(this);
    }

    /**
     * State for one parked load: displayStarted turns true on the first real load, while
     * pendingUrl and skipProgress hold the parked request.
     */
    private boolean displayStarted;
    private String pendingUrl;
    private boolean skipProgress;

    /**
     * 加载图片显示
     *
     * @param defer   true的情况下等待动画结束后显示
     * @param preload 不显示进度条
     */
    private void loadImage(String imageUrl, boolean bySimple, boolean preload, boolean defer) {
        // Parks the request only when no load has begun, the caller allows deferring, and
        // transitions are on but not yet started. E.g. a first call with defer true stores the
        // URL, starts the enter animation and returns; when the animation ends, the URL is loaded
        // again with defer false.
        if (!displayStarted && defer && !transitionStarted && transitionEnabled) {
            pendingUrl = imageUrl;
            skipProgress = preload;
            simpleLoad = bySimple;
            tryStartEnterAnimation();
            return;
        }
        // Every load that isn't parked also makes sure the enter animation runs once; this does
        // nothing when it has already started or transitions are off.
        tryStartEnterAnimation();
        displayStarted = true;
        if (displayListener != null) {
            displayListener.onDisplayStart();
        }
        // preload marks an image already stored locally, so the progress view is only reset and
        // set to 0 of 100 when a download is expected.
        if (!preload) {
            showProgress();
            updateProgress(0, 100);
        }
        // Simple loads use the display callback; the other path passes -1 for the numeric
        // arguments with a bitmap callback.
        if (bySimple) {
            imageLoader.display(photoView.getView(), imageUrl, -1, new ImageItemDisplayCallback(this));

        } else {
            imageLoader.display(photoView.getView(), imageUrl, -1, -1,
                    -1, new ImageItemBitmapCallback(this));
        }
    }

    /**
     * 如果图片宽或高超过 maxLayerBitmapSize, 开启软件渲染
     */
    public static void updateLayerType(Bitmap bitmap, View view) {
        if (bitmap != null && view != null) {

            // Either side over 8000 px triggers it, e.g. a 1080×9000 bitmap; this method never
            // switches the layer type back.
            if (bitmap.getWidth() > maxLayerBitmapSize || bitmap.getHeight() > maxLayerBitmapSize) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    final void setPhotoViewParams(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        IPhotoView photoView = this.photoView;
        Context context = getContext();
        // UnScalePhotoView keeps its own scales, and only long images get new ones.
        if (photoView != null && context != null && !(photoView instanceof UnScalePhotoView)) {
            float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            float screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            // 取较短边为宽, 较长边为高
            if (ImageViewerUtils.isPadDevice()) {
                // On pads the width is taken as the shorter of the two ImageViewerUtils sizes and
                // the height as the longer, whatever the orientation.
                screenWidth = Math.min(ImageViewerUtils.getScreenWidth2(),
                        ImageViewerUtils.getScreenHeight2());
                screenHeight = Math.max(ImageViewerUtils.getScreenWidth2(),
                        ImageViewerUtils.getScreenHeight2());
            }
            // 长图: 中等缩放使图片宽度铺满屏幕
            if (bitmapHeight / bitmapWidth > screenHeight / screenWidth) {
                // mediumScale is the zoom that fills the screen width once the image is fitted to
                // the screen height. E.g. a 1080×1920 screen and a 1000×5000 bitmap: 1080 / (1000
                // × 1920/5000) = 1080/384 ≈ 2.81, and the maximum is ≈ 4.22.
                float mediumScale = screenWidth / (bitmapWidth * (screenHeight / bitmapHeight));
                float maximumScale = 1.5F * mediumScale;
                // The order keeps the medium scale from passing the maximum midway: when the new
                // maximum exceeds the current medium it is set first, otherwise the medium is
                // lowered first.
                if (maximumScale > photoView.getMediumScale()) {
                    photoView.setMaximumScale(maximumScale);
                    photoView.setMediumScale(mediumScale);
                } else {
                    photoView.setMediumScale(mediumScale);
                    photoView.setMaximumScale(maximumScale);
                }
                photoView.setNeedToFitScreen(true);
            }
        }
    }

    /**
     * Forwards progress to displayListener and the progress view, and also reports completion once
     * progress reaches total: (0, 100) from loadImage doesn't, (100, 100) does.
     */
    public void updateProgress(int progress, int total) {
        displayListener.onDisplayProgress(progress, total);
        final ProgressView view = getProgressView();
        view.setVisibility(INVISIBLE);
        view.setProgress(progress, total);
        if (progress >= total) {
            displayListener.onDisplayComplete();
        }
    }

    private void showProgress() {
        final ProgressView progressView = getProgressView();
        // Resets the progress view before loadImage reports 0 of 100.
        progressView.reset();
    }

    /**
     * 完成加载图片
     */
    public void completeDisplay() {
        // Reports completion, then hides the progress view and zeroes its progress.
        displayListener.onDisplayComplete();
        final ProgressView progressView = getProgressView();
        progressView.setVisibility(INVISIBLE);
        progressView.setProgress(0, 0);
    }

    /**
     * Runs a 300 ms animation toward the enter target built by ImageTransition, with
     * ImageItemAnimationCallback receiving its events; the item counts as playing in
     * TransitionMagic from here until it is removed.
     */
    public void startEnterAnimation() {
        ImageTransition transition = new ImageTransition(photoView.getView());
        transition.setInfo(transitionParams);
        transition.setDuration(300);
        transition.setDrawable(getBackground());
        TransitionMagic.addPlayingView(this);
        transitionAnimator = transition
                .animateToTarget(transition.buildEnterParams(), new ImageItemAnimationCallback(this));
    }

    public void startExitAnimation() {
        // Without params there is nothing to animate back to, so the page callback is told at once
        // that the animation ended; the page callback must be set for this.
        if (transitionParams == null) {
            getPageCallback().onTransactionAnimationEnd();
            return;
        }
        ImageTransition transition = new ImageTransition(photoView.getView());
        transition.setInfo(transitionParams);
        transition.setDuration(300);
        transition.setDrawable(getBackground());
        TransitionMagic.addPlayingView(this);
        transitionAnimator = transition.animateReturn(transition.buildExitParams(), new ImageItemPageCallbackForwarder(this));
    }

    // getter setter start

    public ImageDisplayListener getDisplayListener() {
        return displayListener;
    }

    public void setDisplayListener(ImageDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public AnimationCallback getPageCallback() {
        return pageCallback;
    }

    public void setPageCallback(AnimationCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public ImageView getPhotoView() {
        return photoView.getView();
    }

    public ProgressView getProgressView() {
        // Created again on demand because onDetachedFromWindow removes and nulls it, so a
        // reattached item gets a new one.
        if (progressView == null) {
            initProgressView();
        }
        return progressView;
    }


    // getter setter end

    public float getScale() {
        return photoView.getScale();
    }

    /**
     * Drops the progress view, cancels a running animator and removes this item from
     * TransitionMagic, so a detached item is no longer counted as playing.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressView != null) {
            removeView(progressView);
        }
        progressView = null;
        if (transitionAnimator != null && transitionAnimator.isRunning()) {
            transitionAnimator.cancel();
        }
        TransitionMagic.removePlayingView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Events with more than one pointer go straight to the default handling; only
        // single-pointer events reach the drag handler.
        if (ev.getPointerCount() != 1) {
            return super.onInterceptTouchEvent(ev);
        }

        final IPhotoViewGesture handler = gestureHandler;
        if (handler != null && handler.onInterceptTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() != 1) {
            return super.onTouchEvent(event);
        }

        final IPhotoViewGesture handler = gestureHandler;
        if (handler != null && handler.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 转场动画结束后加载等待中的图片
     */
    @Override
    public void onTransactionAnimationEnd() {
        if (!displayStarted && !TextUtils.isEmpty(pendingUrl)) {
            loadImage(pendingUrl, simpleLoad, skipProgress, false);
            // Cleared once loaded; displayStarted is already true by then, so a later animation
            // end won't load again.
            pendingUrl = null;
        }
    }

    @Override
    public void onTransactionAnimationStart() {

    }


    private void applyViewData(TransitionParams transitionParams) {
        // Each bind puts the photo view back on hardware layering, undoing any software layer that
        // updateLayerType set for an earlier image.
        if (photoView != null
                && photoView.getView() != null
                && photoView.getView().getLayerType() != View.LAYER_TYPE_HARDWARE) {
            photoView.getView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        displayed = false;

        final String previewUrl = getPreViewUrl();
        final String thumbImageUrl = getThumbImageUrl();
        // Read before any URL check, which is why transitionParams must be non-null here.
        int placeholderResId = transitionParams.placeholderResId;

        // With transitions off, loading starts immediately. The preview is preferred, and a simple
        // load is used only when the preview is null or empty.
        if (!transitionEnabled) {
            loadImage(!TextUtils.isEmpty(previewUrl) ? previewUrl : thumbImageUrl,
                    TextUtils.isEmpty(previewUrl), false, false);
            return;
        }

        // With transitions on and neither URL set, nothing loads and no enter animation starts.
        if (TextUtils.isEmpty(thumbImageUrl) && TextUtils.isEmpty(previewUrl)) {
            return;
        }

        // Checked once and reused for the thumbnail-only case and for the decision to decode the
        // thumbnail below.
        final boolean thumbImageExists = FileUtil2.isImageExists(thumbImageUrl);
        //没有高清图进行简单加载
        if (TextUtils.isEmpty(previewUrl)) { //only thumbImageUrl
            // Thumbnail only: a simple load that is never parked, and it skips progress when the
            // thumbnail is already stored.
            loadImage(thumbImageUrl, true, thumbImageExists, false);
            return;
        }

        // The preview counts as local if FileUtil2 finds it either stored or cached.
        boolean previewExists = FileUtil2.isImageExists(previewUrl);
        if (!previewExists) {
            previewExists = FileUtil2.isImageCached(previewUrl);
        }

        if (TextUtils.isEmpty(thumbImageUrl)) {
            // Preview only: a full load that is parked until the enter animation ends.
            loadImage(previewUrl, false, previewExists, true);
            return;
        }

        // At least one copy is local: show the decoded thumbnail if it decodes, otherwise the
        // source drawable, then load the preview, parked behind the animation.
        if (thumbImageExists || previewExists) {
            if (transitionParams.drawable != null && transitionParams.drawable.get() != null) {
                Drawable sourceDrawable = transitionParams.drawable.get();
            }

            // 有缓存的缩略图时先显示缩略图
            Bitmap bitmap = thumbImageExists ? decodeBitmap(thumbImageUrl) : null;

            if (bitmap != null) {
                ImageViewerUtils.setBitmapLimited(bitmap, getPhotoView());
            } else {
                Drawable drawable = null;
                if (transitionParams.drawable != null && transitionParams.drawable.get() != null) {
                    // mutate() gives this drawable its own state, so changes made here don't
                    // spread to other drawables that share its constant state, such as the one the
                    // source view shows.
                    drawable = transitionParams.drawable.get().mutate();
                }
                if (drawable != null) {
                    // CENTER draws the source drawable at its own size, without scaling it to the
                    // view.
                    getPhotoView().setScaleType(ImageView.ScaleType.CENTER);
                    getPhotoView().setImageDrawable(drawable);
                }
            }

            loadImage(previewUrl, false, previewExists, true);
        } else {
            // 无缓存时使用源 drawable 或 placeholderResId
            Drawable drawable = null;
            if (transitionParams.drawable != null && transitionParams.drawable.get() != null) {
                drawable = transitionParams.drawable.get().mutate();
            }
            if (drawable != null) {
                getPhotoView().setImageDrawable(drawable);
            } else {
                // placeholderResId 0, the default, means there is no placeholder; the photo view
                // keeps what it showed before.
                if (placeholderResId > 0) {
                    getPhotoView().setImageResource(placeholderResId);
                }
            }
            // Nothing is local, so preload is false and progress is shown once loading begins.
            loadImage(previewUrl, false, false, true);
        }
    }

    /**
     * 返回的bitmap可手动管理, 但必须是从缓存中或者磁盘读取的, 记得要手动 reycle
     */
    private Bitmap decodeBitmap(String url) {
        // URLs starting with http are looked up in the image loader's cache; anything else is
        // decoded as a local file path.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (!url.startsWith("http")) {
            return decodeLocalBitmap(url);
        }

        if (!FileUtil2.isImageExists(url)) {
            return null;
        }
        // An empty path or a missing file at that path yields null, so no thumbnail is shown
        // first.
        String path = ImageViewer2.getPicassoCache().findImageSavePathFromImageLoader(url);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }

        ImageView imageView = getPhotoView();
        int width = imageView.getWidth();
        int height = imageView.getHeight();

        // Before layout the view size is 0, so the window size is used; this also avoids dividing
        // by a zero view size below.
        if (width <= 0) {
            width = ImageViewerUtils.getWindowWidth(getContext());
        }

        if (height <= 0) {
            height = ImageViewerUtils.getWindowHeight(getContext());
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 设置这个标志位, 然后 decodeXxx 就只会读取图片大小	
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inJustDecodeBounds = false;

        int imageHeight = opt.outHeight;
        int imageWidth = opt.outWidth;

        // Integer ratios of image to view size, and the larger one becomes inSampleSize. E.g.
        // 4000×3000 into 1080×1920: scaleX 3, scaleY 1, sample 3.
        int scaleX = imageWidth / width;
        int scaleY = imageHeight / height;

        int bestScale = scaleX > scaleY ? scaleX : scaleY;
        // An image smaller than the view on both axes, or a failed bounds read (outWidth -1),
        // gives 0 or less, which is clamped to 1 to decode at full size.
        if (bestScale <= 0) {
            bestScale = 1;
        }
        opt.inSampleSize = bestScale;

        // RGB_565比默认的ARGB_8888所消耗的内存要少一半, 如果要在 bitmap 上绘制
        // 其他东西, 就必须使用 ARGB_8888 了
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        // Can be null when the file doesn't decode; applyViewData checks for that.
        Bitmap bm = BitmapFactory.decodeFile(path, opt);
        return bm;
    }

    /**
     * 返回的bitmap可手动管理, 但必须是从缓存中或者磁盘读取的, 记得要手动 reycle
     */
    private Bitmap decodeLocalBitmap(String path) {
        ImageView imageView = getPhotoView();
        int width = imageView.getWidth();
        int height = imageView.getHeight();

        if (width <= 0) {
            width = ImageViewerUtils.getWindowWidth(getContext());
        }

        if (height <= 0) {
            height = ImageViewerUtils.getWindowHeight(getContext());
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // 设置这个标志位, 然后 decodeXxx 就只会读取图片大小
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        opt.inJustDecodeBounds = false;

        int imageHeight = opt.outHeight;
        int imageWidth = opt.outWidth;

        int scaleX = imageWidth / width;
        int scaleY = imageHeight / height;

        // Unlike decodeBitmap, the smaller ratio is used here. E.g. 4000×3000 into 1080×1920:
        // scaleX 3, scaleY 1, sample 1, so the bitmap is decoded at full size.
        int bestScale = scaleX < scaleY ? scaleX : scaleY;
        if (bestScale <= 0) {
            bestScale = 1;
        }
        opt.inSampleSize = bestScale;

        // RGB_565比默认的ARGB_8888所消耗的内存要少一半, 如果要在 bitmap 上绘制
        // 其他东西, 就必须使用 ARGB_8888 了
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bm = BitmapFactory.decodeFile(path, opt);

        return bm;
    }

    /**
     * transitionStarted makes the enter animation one-shot per item; transitionEnabled is fixed by
     * the constructor used.
     */
    private boolean transitionStarted;
    private boolean transitionEnabled;

    private void tryStartEnterAnimation() {
        if (!transitionStarted && transitionEnabled) {
            transitionStarted = true;
            startEnterAnimation();
        }
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /**
     * Unlike startEnterAnimation, no duration is set here, and the caller's TransitionListener is
     * passed through with ImageItemPageCallbackRelay.
     */
    public void animateEnter(TransitionListener listener) {
        ImageTransition transition = new ImageTransition(getPhotoView());
        transition.setInfo(transitionParams);
        transition.setDrawable(getBackground());
        TransitionMagic.addPlayingView(this);
        transitionAnimator = transition.animateEnter(listener, new ImageItemPageCallbackRelay(this));
    }

    /**
     * 下载图片
     */
    public void downloadImage() {
        // When the network check returns true, nothing is downloaded.
        if (NetworkCheckUtil.checkNetworkAndToast()) {
            return;
        }
        // Prefers the preview URL and falls back to the thumbnail when the preview is null or
        // empty; transitionParams must be set.
        String url = TextUtils.isEmpty(transitionParams.previewUrl) ? transitionParams.thumbImageUrl : transitionParams.previewUrl;
        imageLoader.download(url, new ImageDownloadCallback(this, url));
    }

    /**
     * Exit form driven by the caller's TransitionListener; like the other animation methods, it
     * marks the item as playing before the animator starts.
     */
    public void animateExit(TransitionListener listener) {
        ImageTransition transition = new ImageTransition(getPhotoView());
        transition.setInfo(transitionParams);
        transition.setDrawable(getBackground());
        TransitionMagic.addPlayingView(this);
        transitionAnimator = transition.animateExit(listener, new ImageItemBackgroundAlphaCallback(this));
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
