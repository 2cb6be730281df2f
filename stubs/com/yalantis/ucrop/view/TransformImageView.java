// Stand-in for the app's fork of uCrop (com.yalantis.ucrop), which no registry serves in this form: an image
// crop view (the image under a crop frame, moved, scaled and turned by gestures) that writes what the frame holds.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a bitmap read from a Uri through a matrix that moves, scales and turns it.
 */
public class TransformImageView extends ImageView {

    /** Told when the image is laid out or fails to load, and of its angle and scale. */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);

        /** rotate and scale (the app's fork) */
        void onRotateAndScale(float currentAngle, float currentScale);
    }

    protected final Matrix currentMatrix = new Matrix();
    protected TransformImageListener transformImageListener;
    protected Uri imageInputUri;
    protected Uri imageOutputUri;
    protected Bitmap bitmap;
    private int maxBitmapSize;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    private int getMaxBitmapSize() {
        if (maxBitmapSize > 0) {
            return maxBitmapSize;
        }
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        return Math.max(screen, 1);
    }

    /** Reads the image, down-sampled to the max bitmap size, and keeps where the crop goes. */
    public void setImageUri(Uri inputUri, Uri outputUri) throws Exception {
        imageInputUri = inputUri;
        imageOutputUri = outputUri;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(inputUri, bounds);
        int sample = 1;
        int max = getMaxBitmapSize();
        while (bounds.outWidth / sample > max || bounds.outHeight / sample > max) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = decode(inputUri, options);
        if (decoded == null) {
            Exception e = new IOException("cannot decode " + inputUri);
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
            throw e;
        }
        bitmap = decoded;
        setImageBitmap(decoded);
        onImageLoaded();
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Called once a new bitmap is shown. */
    protected void onImageLoaded() {
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        currentMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] values = new float[9];
        currentMatrix.getValues(values);
        return (float) -(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    protected void applyMatrix() {
        setImageMatrix(currentMatrix);
    }

    public void postTranslate(float deltaX, float deltaY) {
        currentMatrix.postTranslate(deltaX, deltaY);
        applyMatrix();
    }

    public void postScale(float deltaScale, float px, float py) {
        currentMatrix.postScale(deltaScale, deltaScale, px, py);
        applyMatrix();
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        currentMatrix.postRotate(deltaAngle, px, py);
        applyMatrix();
        if (transformImageListener != null) {
            transformImageListener.onRotate(getCurrentAngle());
        }
    }
}
