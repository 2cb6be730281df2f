/*
 * Drag-to-dismiss for a full-screen photo. A mostly vertical move on a photo that is not zoomed in
 * gets intercepted. After that, each move event shifts the photo view, shrinks it as it moves
 * down, and fades the viewer background. On release, the vertical offset decides the outcome: the
 * photo either animates into the thumbnail rectangle from TransitionParams or animates back to
 * fill the view. Both setters reload the intrinsic image size. prepareDrag runs from the intercept
 * and fills viewWidth, viewHeight and fitScale, which the move and release math depends on.
 */
package com.ximalaya.ting.android.feed.imageviewer.drag;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionListener;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;
import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;
import com.ximalaya.ting.android.feed.imageviewer.view.ImageItemView;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

public class PhotoDragGesture implements IPhotoViewGesture {
    private ImageItemView moveView;

    private TransitionParams viewData;

    private float touchDownX;
    private float touchDownY;

    private ViewGroup.LayoutParams layoutParams;


    private float minFlingVelocity;


    /**
     * Distance in pixels over which the background fades, set to twice dismissThreshold in
     * initThresholds.
     */
    private float alphaRange;
    /**
     * Absolute vertical offset of the photo view, 40dp in pixels, beyond which a release dismisses
     * instead of restoring.
     */
    private float dismissThreshold;

    private float alpha;
    /**
     * Current shrink factor, kept between 0.25 and 1 by updateScale. It is protected so a subclass
     * can pin it, and onDragRelease and animateDismiss read it.
     */
    protected float scale;
    private float viewWidth;
    private float viewHeight;
    /**
     * Factor at which the intrinsic image fits inside the photo view, the same rule FIT_CENTER
     * uses.
     */
    private float fitScale;

    /**
     * Screen origin of the rendered bitmap (not of the view), computed in onDragRelease as the
     * start point of the dismiss animation.
     */
    private float imageX;
    private float imageY;
    private float scaledWidth;
    private float scaledHeight;
    /**
     * Taken from the drawable, or else from viewData. They stay 0 if neither gives a size.
     */
    private float intrinsicWidth;
    private float intrinsicHeight;

    private Drawable background;

    public PhotoDragGesture() {
        ViewConfiguration config = ViewConfiguration.get(ImageViewerUtils.getCurrentActivity2());
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    /**
     * Either setter can be called first; this returns early until both the view and the data are
     * present. The cached layoutParams object is the one that updateScale mutates and reapplies.
     */
    private void loadImageSize() {
        if (moveView == null || viewData == null) return;
        ImageView imageView = getPhotoView();
        layoutParams = imageView.getLayoutParams();
        // The background is mutated, so alpha changes during a drag do not leak into other users
        // of the same drawable state.
        setBackground(moveView.getBackground());

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
        } else {
            // With no drawable loaded yet, the thumbnail size is used; only its aspect ratio
            // matters for fitScale.
            if (viewData.width != 0 && viewData.height != 0) {
                intrinsicWidth = viewData.width;
                intrinsicHeight = viewData.height;
            }
        }
    }

    /**
     * Runs when the drag is intercepted, so sizes reflect the current layout. Example: a 1080x1920
     * view with a 2000x1000 image gives fitScale = min(0.54, 1.92) = 0.54.
     */
    private void prepareDrag() {
        alpha = 255f;

        viewWidth = moveView.getPhotoView().getWidth();
        viewHeight = moveView.getPhotoView().getHeight();

        initThresholds(viewHeight);
        fitScale = Math.min(viewWidth / intrinsicWidth, viewHeight / intrinsicHeight);
    }

    /**
     * Shrinks the visible bitmap rectangle from onDragRelease, sized by the current scale, into
     * the thumbnail rectangle given by viewData.
     */
    private void animateDismiss() {
        ImageView imageView = getPhotoView();

        final TransitionParams option = viewData;

        float startX = imageX;
        float startY = imageY;

        float endX = option.locationX;
        float endY = option.locationY;

        float startWidth = scaledWidth * scale;
        float startHeight = scaledHeight * scale;
        final float endWidth = option.width;
        float endHeight = option.height;

        // When the image has already left the view to the left, right or bottom, the scale type is
        // left alone. Otherwise CENTER_CROP makes the shrinking photo crop the way the thumbnail
        // does.
        final boolean fitTo = (startX + startWidth <= 0)
                || (startX >= viewWidth)
                || (startY >= viewHeight);
        if (!fitTo) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        TransitionListener params = new TransitionListener();
        params.startX = startX;
        params.startY = startY;
        params.endX = endX;
        params.endY = endY;
        params.startWidth = startWidth;
        params.startHeight = startHeight;
        params.endWidth = endWidth;
        params.endHeight = endHeight;
        params.duration = 200;

        moveView.animateEnter(params);
    }

    /**
     * Animates the view from its current position and size back to (0,0) at the full size captured
     * in prepareDrag.
     */
    private void animateRestore() {
        ImageView imageView = moveView.getPhotoView();

        float startX = imageView.getX();
        float startY = imageView.getY();
        float startWidth = imageView.getWidth();
        float startHeight = imageView.getHeight();

        float endWidth = viewWidth;
        float endHeight = viewHeight;

        TransitionListener params = new TransitionListener();
        params.startX = startX;
        params.startY = startY;
        params.endX = 0;
        params.endY = 0;
        params.startWidth = startWidth;
        params.startHeight = startHeight;
        params.endWidth = endWidth;
        params.endHeight = endHeight;
        params.duration = 200;

        moveView.animateExit(params);
    }

    public void setBackground(Drawable drawable) {
        if (drawable != null) {
            this.background = drawable.mutate();
        } else {
            background = null;
        }
    }

    /**
     * Downward distance shrinks the photo linearly. Example: rawY = 480 with viewHeight = 1920
     * gives 1 - 0.25 = 0.75, so the layout becomes 810x1440. From 1440 px down, the scale floors
     * at 0.25. At or above the top, the scale resets to 1, and the layout is only rewritten while
     * the view still sits below the top.
     */
    protected void updateScale(float rawX, float rawY) {
        ImageView imageView = getPhotoView();

        if (rawY <= 0) {
            scale = 1.0f;

            if (imageView.getY() > 0) {
                layoutParams.width = (int) (viewWidth * scale);
                layoutParams.height = (int) (viewHeight * scale);
                imageView.setLayoutParams(layoutParams);
            }
        } else {
            scale = Math.min(Math.max(1 - Math.abs(rawY) / viewHeight, 0.25f), 1f);

            layoutParams.width = (int) (viewWidth * scale);
            layoutParams.height = (int) (viewHeight * scale);
            imageView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction() & event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            // Intercepts only when the photo is not zoomed in and the move is more vertical than
            // horizontal with some horizontal component. For example, dx = 3 and dy = 20 starts a
            // drag, while a purely vertical dx = 0 does not.
            case MotionEvent.ACTION_MOVE:
                if (moveView != null && moveView.getScale() <= 1) {
                    float dx = event.getX() - touchDownX;
                    float dy = event.getY() - touchDownY;
                    if (Math.abs(dx) > 0 && Math.abs(dx) < Math.abs(dy)) {
                        prepareDrag();
                        return true;
                    }
                }
                break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            case MotionEvent.ACTION_UP:
                onDragRelease();

                {
                    float dx = x - touchDownX;
                    float dy = y - touchDownY;
                    if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                        return false;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                float dragX = event.getX();
                float dragY = event.getY();
                // touchDown is overwritten after each move, so dragImage gets only the delta since
                // the previous event, not since the press.
                float oldX = touchDownX;
                float oldY = touchDownY;

                dragImage(oldX, oldY, dragX, dragY);

                touchDownX = dragX;
                touchDownY = dragY;
                break;
        }

        return true;
    }

    @Override
    public void setMoveView(ImageItemView moveView) {
        this.moveView = moveView;
        loadImageSize();
    }

    @Override
    public void setViewData(TransitionParams viewData) {
        this.viewData = viewData;
        loadImageSize();
    }

    private void initThresholds(float viewHeight) {
        dismissThreshold = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 40);
        alphaRange = (dismissThreshold * 2);
    }

    /**
     * The new position is the view's current position plus the finger delta. Scale, position and
     * background alpha are all driven from it. GIF playback is stopped while dragging and
     * restarted only on restore.
     */
    private void dragImage(float fromX, float fromY, float toX, float toY) {
        View imageView = moveView.getPhotoView();
        float newX = imageView.getX() + (toX - fromX);
        float newY = imageView.getY() + (toY - fromY);

        updateScale(newX, newY);
        setPosition(newX, newY);
        updateAlpha(newY);
        ImageViewerUtils.stopGifDrawable(moveView.getPhotoView().getDrawable());
    }

    /**
     * The same fade applies both up and down. Example at 3x density: alphaRange = 240 px, and rawY
     * = 120 gives 0.5, so alpha = 127. Past 0.8 (192 px) it holds at 0.2, which is 51. At exactly
     * 0 it goes fully opaque, but only while the view is still below the top.
     */
    private void updateAlpha(float rawY) {
        ImageView imageView = getPhotoView();

        if (rawY == 0) {
            alpha = 255f;
            if (imageView.getY() > 0 && background != null) {
                background.setAlpha((int) alpha);
            }

        } else if (rawY < 0) {
            float alphaPercent = Math.abs(rawY) / alphaRange;
            alphaPercent = alphaPercent <= 0.8f
                    ? 1 - alphaPercent
                    : 0.2f;
            alpha = 255f * alphaPercent;

            if (background != null) {
                background.setAlpha((int) alpha);
            }

        } else {
            float alphaPercent = Math.abs(rawY) / alphaRange;
            alphaPercent = alphaPercent <= 0.8f
                    ? 1 - alphaPercent
                    : 0.2f;
            alpha = 255f * alphaPercent;

            if (background != null) {
                background.setAlpha((int) alpha);
            }
        }
    }

    protected void setPosition(float newX, float newY) {
        ImageView imageView = getPhotoView();
        imageView.setX(newX);
        imageView.setY(newY);
    }

    protected ImageView getPhotoView() {
        return moveView.getPhotoView();
    }

    /**
     * Finds the bitmap's on-screen origin: the fit-scaled bitmap is centred in the view, so half
     * the leftover space, shrunk by scale, is added to the view position. Example: a 1080x1920
     * view showing a 1080x540 bitmap at scale 0.75 adds (1920 - 540) / 2 * 0.75 = 517.5 to y.
     */
    private void onDragRelease() {
        ImageView imageView = moveView.getPhotoView();
        float x = imageView.getX();
        float y = imageView.getY();

        scaledWidth = intrinsicWidth * fitScale;
        scaledHeight = intrinsicHeight * fitScale;
        float renderedWidth = (viewWidth - scaledWidth) / 2 * scale;
        float renderedHeight = (viewHeight - scaledHeight) / 2 * scale;
        imageX = x + renderedWidth;
        imageY = y + renderedHeight;

        // The decision uses the view's own y offset, up or down, not the bitmap origin computed
        // above.
        if (Math.abs(y) > dismissThreshold) {
            animateDismiss();
            finishDrag();
        } else {
            finishDrag();
            animateRestore();
            ImageViewerUtils.startGifDrawable(moveView.getPhotoView().getDrawable());
        }
    }

    private void finishDrag() {
    }
}
