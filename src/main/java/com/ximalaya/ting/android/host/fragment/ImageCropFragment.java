/*
 * Shows an image-cropping screen built on uCrop's UCropView. initUi wires four buttons, then
 * loadCropSource reads the input and output URIs and crop options from the fragment arguments,
 * configures the crop and overlay views, and loads the image. Clicks pass through onClick to the
 * tracking aspects, and dispatchClick routes them by view id to cancel, reset, save or rotate.
 * Saving crops asynchronously, guarded by the cropping flag, and reports a CropResult to the
 * ICropCallback; load failures are reported the same way. The callback and the optional
 * ICropViewClickListener must be set before initUi runs for load failures to reach them.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 图片裁剪页面
 *
 */
public class ImageCropFragment extends BaseFragment2 implements View.OnClickListener {
    /**
     * Static description of the onClick execution, filled once in ajc$preClinit and used by
     * onClick to build each join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    UCropView cropView;//裁剪view
    GestureCropImageView cropImageView;
    private TextView saveButton;// 保存按钮
    private TextView cancelButton;// 取消按钮
    private TextView resetButton;// 重置按钮
    private ImageView rotateButton;// 旋转按钮
    private OverlayView overlayView;
    ICropCallback callback;//裁剪状态监听
    private ICropViewClickListener viewClickListener;
    private com.yalantis.ucrop.model.CropOptions cropOptions;
    /**
     * True from the moment saveCrop starts a crop until either crop callback fires; while true,
     * further save taps are ignored.
     */
    boolean cropping;// 是否是裁剪状态
    private static final float defaultRotation = 270f;
    /**
     * Degrees added per rotate tap; with 270, four taps add 1080 degrees, three full turns, which
     * brings the image back to where it started.
     */
    private float rotationAngle = defaultRotation;//图片裁剪角度

    static {
        // Runs before any instance exists, so ajc$tjp_0 is set before onClick can use it.
        ajc$preClinit();
    }

    // 点击事件的织入点
    private static void ajc$preClinit() {
        Factory factory = new Factory("ImageCropFragment.java", ImageCropFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.host.fragment.ImageCropFragment", "android.view.View", "v", "", "void"), 234);
    }

    @Override
    public void finish() {
        finishFragment();
    }

    /**
     * 内部类，裁切后 callback 信息
     */
    public class CropResult {
        /**
         * Either 69 for success or 96 for failure, as set by buildSuccessResult and
         * buildErrorResult.
         */
        int resultCode;
        /**
         * Carries uCrop extras: the output URI, size and offsets on success, or the Throwable
         * under the error key on failure.
         */
        Intent resultData;

        public CropResult(int resultCode, Intent resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }
    }

    /**
     * 裁剪功能回调接口
     */
    public interface ICropCallback {
        /**
         * 图片加载裁剪操作失失败
         *
         * @param result
         */
        void onCropFail(CropResult result);

        /**
         * 图标加裁剪载操作成功
         *
         * @param result
         */
        void onCropFinish(CropResult result);

        /**
         * 取消裁剪
         */
        void onCropCancel();
    }

    /**
     * View点击事件回调接口
     */
    public interface ICropViewClickListener {
        /**
         * 点击取消按钮
         */
        void onCancelClicked(View cancelView);

        /**
         * 点击保存按钮
         */
        void onSaveClicked(View saveView);

        /**
         * 重置按钮点击回调
         */
        void onResetClicked(View resetView);

        /**
         * 点击旋转按钮
         */
        void onRotateClicked(View rotateView);
    }


    @Override
    protected String getPageLogicName() {
        return ImageCropFragment.class.getSimpleName();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_image_crop;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        cancelButton = (TextView) findViewById(R.id.host_tv_cancel);
        resetButton = (TextView) findViewById(R.id.host_tv_reset);
        saveButton = (TextView) findViewById(R.id.host_tv_save);
        rotateButton = (ImageView) findViewById(R.id.host_iv_rotate);
        // All four buttons share this fragment as listener; dispatchClick later tells them apart
        // by id.
        cancelButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        // The overlay and image views must be assigned before loadCropSource, because
        // setupCropOptions skips whichever of them is null.
        cropView = (UCropView) findViewById(R.id.host_ucrop);
        overlayView = cropView.getOverlayView();
        cropImageView = cropView.getCropImageView();
        // The arguments are expected to hold the uCrop URI keys and options; newInstance is where
        // they are attached.
        loadCropSource(getArguments());
    }

    @Override
    protected void loadData() {

    }

    /**
     * 加载裁剪资源
     *
     * @param param
     */
    private void loadCropSource(@NonNull Bundle param) {
        Uri inputUri = param.getParcelable("com.yalantis.ucrop.InputUri");
        Uri outputUri = param.getParcelable("com.yalantis.ucrop.OutputUri");
        // Options are applied before the image loads, so limits such as the max bitmap size are
        // already in place; on reset this rebuilds CropOptions from the same bundle.
        setupCropOptions(param);
        if (inputUri != null && outputUri != null) {
            try {
                // Exceptions from loading, such as an unreadable URI, become a failure result
                // instead of escaping initUi.
                cropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onCropFail(buildErrorResult(e));
                }
            }
        } else {
            if (callback != null) {
                // A missing URI is reported as a NullPointerException carrying the
                // host_not_contain_uri string; the screen stays open.
                callback.onCropFail(buildErrorResult(new NullPointerException(getString(R.string.host_not_contain_uri))));
            }
        }
    }

    protected CropResult buildErrorResult(Throwable throwable) {
        // 96 marks failure; the Throwable goes into the Intent under uCrop's error key for the
        // caller to read back.
        return new CropResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", throwable));
    }

    /**
     * 取消图片裁剪
     *
     * @param cancelView
     */
    public void cancelCrop(View cancelView) {
        // The listener is told first, then the callback, and only then is the fragment finished.
        if (viewClickListener != null) {
            viewClickListener.onCancelClicked(cancelView);
        }
        if (callback != null) {
            callback.onCropCancel();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            // Builds the join point for this click from ajc$tjp_0 and reports it to PluginAgent
            // first.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            // The fragment, clicked view and join point are packed in this order as the closure's
            // state for LambdaViewClickAspectJ.
            Object[] states = {this, v, point};
            aspect.onClick(new ImageCropClickClosure(states).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original Throwable unchanged, even though onClick declares
            // no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Routes by view id; a view with any other id is ignored, and the join point argument is not
     * used here.
     */
    static final void dispatchClick(ImageCropFragment fragment, View v, JoinPoint point) {
        int id = v.getId();
        if (id == R.id.host_tv_cancel) {
            fragment.cancelCrop(v);
        } else if (id == R.id.host_tv_reset) {
            fragment.resetCrop(v);
        } else if (id == R.id.host_tv_save) {
            fragment.saveCrop(v);
        } else if (id == R.id.host_iv_rotate) {
            fragment.rotateImage(v);
        }
    }

    private void rotateImage(View v) {
        if (cropImageView == null) {
            return;
        }
        if (viewClickListener != null) {
            viewClickListener.onRotateClicked(v);
        }
        // Rotates by rotationAngle relative to the current angle; starting from 0, one tap gives
        // 270 and a second gives 540, the same as 180.
        cropImageView.postRotate(rotationAngle);
        // Refits the rotated image so it again covers the crop bounds.
        cropImageView.setImageToWrapCropBounds();
    }

    private void resetCrop(View v) {
        if (viewClickListener != null) {
            viewClickListener.onResetClicked(v);
        }
        // Runs the same path as initUi, so options are reapplied and the image is loaded again
        // from the input URI.
        loadCropSource(getArguments());
    }


    /**
     * 保存裁剪图片
     */
    public void saveCrop(View v) {
        // Also ignores taps before initUi has bound the crop view.
        if (cropping || cropImageView == null) {
            return;// 如果是正在裁剪状态，则不处理
        }
        cropping = true;
        // Shows the loading state while the bitmap is cropped; both callbacks switch it back to
        // OK.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        if (viewClickListener != null) {
            viewClickListener.onSaveClicked(v);
        }
        // Format and quality come from the CropOptions built in setupCropOptions, which initUi has
        // already run before any save button tap can arrive.
        cropImageView.cropAndSaveImage(cropOptions.getCompressionFormat(), cropOptions.getCompressionQuality(), new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                // Clearing the flag first lets the user save again once this crop has been
                // reported.
                cropping = false;
                onPageLoadingCompleted(LoadCompleteType.OK);
                if (callback != null) {
                    callback.onCropFinish(buildSuccessResult(resultUri, offsetX, offsetY, imageWidth, imageHeight));
                }
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                cropping = false;
                onPageLoadingCompleted(LoadCompleteType.OK);
                if (callback != null) {
                    callback.onCropFail(buildErrorResult(t));
                }
            }
        });
    }

    protected CropResult buildSuccessResult(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // 69 marks success; the Intent holds the output URI, the cropped width and height, and the
        // x and y offsets reported by uCrop.
        return new CropResult(69, new Intent().putExtra("com.yalantis.ucrop.OutputUri", resultUri)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                .putExtra("com.yalantis.ucrop.OffsetY", offsetY));
    }


    /**
     * Attaches the bundle and the callback before the fragment is shown, so initUi can report load
     * failures to the callback.
     */
    public static ImageCropFragment newInstance(Bundle bundle, ICropCallback callback) {
        ImageCropFragment fragment = new ImageCropFragment();
        fragment.setArguments(bundle);
        fragment.setCropCallback(callback);
        return fragment;
    }

    public void setCropCallback(ICropCallback callback) {
        this.callback = callback;
    }

    public void setViewClickListener(ICropViewClickListener l) {
        this.viewClickListener = l;
    }

    private void setupCropOptions(Bundle option) {
        cropOptions = new com.yalantis.ucrop.model.CropOptions(option);
        // Null only if this is called before initUi binds the views; in that case only cropOptions
        // is set.
        if (cropImageView != null) {
            cropImageView.setMaxBitmapSize(cropOptions.getMaxBitmapSize());
            cropImageView.setScaleEnabled(cropOptions.isScaleEnabled());
            cropImageView.setRotateEnabled(cropOptions.isRotateEnabled());
            cropImageView.setMaxScaleMultiplier(cropOptions.getMaxScaleMultiplier());
            cropImageView.setImageToWrapCropBoundsAnimDuration(cropOptions.getImageToCropBoundsAnimDuration());
            AspectRatio targetAspectRatio = cropOptions.getAspectRatio();
            // Float ratio of the two parts: 16 and 9 give about 1.78, a crop frame 1.78 times
            // wider than it is tall.
            cropImageView.setTargetAspectRatio(targetAspectRatio.getAspectRatioX() / targetAspectRatio.getAspectRatioY());
            int maxSizeX = cropOptions.getMaxSizeX();
            int maxSizeY = cropOptions.getMaxSizeY();
            // Both limits must be positive to be applied; if either is 0, neither is set.
            if (maxSizeX > 0 && maxSizeY > 0) {
                cropImageView.setMaxResultImageSizeX(maxSizeX);
                cropImageView.setMaxResultImageSizeY(maxSizeY);
            }
            cropImageView.setTransformImageListener(transformListener);
        }

        if (overlayView != null) {
            overlayView.setFreestyleCropEnabled(cropOptions.isFreestyleCropEnabled());
            overlayView.setFreestyleCropForceSquareEnabled(cropOptions.isFreestyleCropForceSquareEnabled());
            overlayView.setDimmedColor(cropOptions.getDimmedLayerColor());
            overlayView.setCircleDimmedLayer(cropOptions.isCircleDimmedLayer());
            overlayView.setShowCropFrame(cropOptions.isShowCropFrame());
            overlayView.setCropFrameColor(cropOptions.getCropFrameColor());
            overlayView.setCropFrameStrokeWidth(cropOptions.getCropFrameStrokeWidth());
            overlayView.setShowCropGrid(cropOptions.isShowCropGrid());
            overlayView.setCropGridRowCount(cropOptions.getCropGridRowCount());
            overlayView.setCropGridColumnCount(cropOptions.getCropGridColumnCount());
            overlayView.setCropGridColor(cropOptions.getCropGridColor());
            overlayView.setCropGridStrokeWidth(cropOptions.getCropGridStrokeWidth());
            // Gestures on the overlay are hooked up only when the options enable them.
            if (cropOptions.isOverlayGestureEnabled()) {
                overlayView.setGestureListener(new ImageCropGestureListener(this));
            }
        }
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * The cast to T is unchecked and erased, so the Throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * A field initializer, so it is created with the fragment, before initUi passes it to the crop
     * view in setupCropOptions.
     */
    private TransformImageView.TransformImageListener transformListener = new ImageCropViewListener(this);

}
