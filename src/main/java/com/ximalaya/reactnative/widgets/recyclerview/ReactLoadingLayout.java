/*
 * Header layout for the pull-to-refresh list that shows either a tinted Lottie animation or a view
 * supplied from React. The animation is loaded lazily by setAnimationSource on the first pull or
 * refresh. onPullImpl then scrubs it by the pull amount, and refreshingImpl loops it.
 * startNotified pairs a pull with one onStart from onPullImpl and one onFinish from resetImpl, and
 * resetImpl sends the finish only when the header is back at y 0. Once setReactLoadingView runs,
 * getAnimationView returns null and every Lottie step is skipped.
 */
package com.ximalaya.reactnative.widgets.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.IRefreshPullProportion;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.ximalaya.reactnative.R;

public class ReactLoadingLayout extends LoadingLayout {


    public interface PullListener {
        void onStart();
        void onFinish();
    }

    private View reactLoadingView;

    private IRefreshPullProportion pullProportionListener;

    private PullListener pullListener;

    /**
     * True between the onStart sent for a pull and the onFinish sent by resetImpl; it keeps
     * onPullImpl from repeating onStart on every pull step.
     */
    private boolean startNotified;

    LottieAnimationView animationView;

    private Drawable loadingDrawable;

    /**
     * Tint for the animation and the text; setAllViewColor applies it at once if the animation is
     * already loaded, otherwise setAnimationSource applies it when it first loads.
     */
    int color;

    public ReactLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        // The layout must hold the Lottie view inside mHeaderProgress; the default tint is black.
        animationView = (LottieAnimationView) mHeaderProgress.findViewById(R.id.pull_to_refresh_lottie);
        setAllViewColor(Color.BLACK);
    }

    /**
     * Makes setAnimationSource load the animation and apply the tint only once for this layout.
     */
    private boolean animationSourceSet = false;

    private LottieAnimationView getAnimationView() {
        // Null means React supplies the loading view, and callers skip every animation step.
        return reactLoadingView == null ? animationView : null;
    }

    private void setAnimationSource(LottieAnimationView lottieView) {
        if (animationSourceSet || null == lottieView) {
            return;
        }
        animationSourceSet = true;
        // Images and JSON are read from the refreshing folder of the app assets.
        lottieView.setImageAssetsFolder("refreshing/");
        lottieView.setAnimation("refreshing/loading.json");

        lottieView.addLottieOnCompositionLoadedListener(new LottieColorFilterListener(this, lottieView));
        // SRC_IN keeps each layer's shape and replaces its colors with the tint.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);

        // A null callback is registered for every layer ("**") before the callback that carries
        // the current color filter.
        lottieView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                (LottieValueCallback<ColorFilter>) null);

        lottieView.addValueCallback(
                new KeyPath("**"),
                LottieProperty.COLOR_FILTER,
                new LottieValueCallback<ColorFilter>(filter));
        lottieView.invalidate();
        lottieView.invalidate();
    }

    @Override
    protected int getDefaultDrawableResId() {
        return 0;
    }


    @Override
    protected int getHorizontalLayoutId() {
        return 0;
    }

    @Override
    protected int getVerticalLayoutId() {
        return R.layout.xm_rn_ptr_refresh_header_lay;
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pullListener != null) {
            // Dropping the listener stops header callbacks from reaching the outer view after
            // detach.
            pullListener = null;
        }

    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        loadingDrawable = imageDrawable;
        if (null != mHeaderImage) {
            mHeaderImage.setImageDrawable(imageDrawable);
        }
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        if (!startNotified) {
            if (null != pullListener) {
                pullListener.onStart();
                startNotified = true;
            }
        }

        LottieAnimationView targetView = this.getAnimationView();
        if (targetView != null) {
            setAnimationSource(targetView);
            // Stops any running loop so that the frame follows the finger.
            targetView.cancelAnimation();
            // Only the fractional part of the pull scale picks the frame, so the animation wraps
            // at each whole unit: a scale of 1.35 shows progress 0.35, and 2.0 shows progress 0.
            targetView.setProgress(scaleOfLayout - (int)scaleOfLayout);
        }

        if (null != pullProportionListener) {
            pullProportionListener.onPullProportionChange(scaleOfLayout);
        }
    }

    @Override
    protected void pullToRefreshImpl() {
        // Unlike onPullImpl, this sends onStart even if it was already sent for this pull.
        if (null != pullListener) {
            pullListener.onStart();
            startNotified = true;
        }
        if (this.getAnimationView() != null) {
            // A drawable set through onLoadingDrawableSet takes the place of the animation while
            // pulling.
            if (this.loadingDrawable != null) {
                if (this.mHeaderImage != null) {
                    this.mHeaderImage.setVisibility(View.VISIBLE);
                }
                this.getAnimationView().setVisibility(View.GONE);
            } else {
                if (this.mHeaderImage != null) {
                    this.mHeaderImage.setVisibility(View.GONE);
                }
                this.getAnimationView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void refreshingImpl() {
        if (this.getAnimationView() != null) {
            this.getAnimationView().setVisibility(View.VISIBLE);
            setAnimationSource(this.getAnimationView());
            if (this.mHeaderImage != null) {
                this.mHeaderImage.setVisibility(View.GONE);
            }
            // Keeps looping until resetImpl turns looping off.
            this.getAnimationView().loop(true);
            this.getAnimationView().playAnimation();
        }
    }

    @Override
    protected void releaseToRefreshImpl() {

    }

    @Override
    protected void resetImpl() {
        float curTranslationY = this.getY();
        if (this.mHeaderImage != null) {
            this.mHeaderImage.setVisibility(View.GONE);
        }
        // Reset acts fully only at the resting y; at any other y it only hides the header image,
        // and the finish event, the animation stop and the zero proportion wait for a later reset.
        if (curTranslationY == 0) {
            if (null != pullListener) {
                pullListener.onFinish();
                // The flag is cleared only when a listener is present, matching the way it is set.
                startNotified = false;
            }
            if (this.getAnimationView() != null) {
                this.getAnimationView().loop(false);
                this.getAnimationView().cancelAnimation();

            }

            if (null != pullProportionListener) {
                pullProportionListener.onPullProportionChange(0);
            }
        }
    }

    @Override
    public void setAllViewColor(int color) {
        this.color = color;
        if (reactLoadingView == null) {
            // Before the animation is loaded, the color is only stored; setAnimationSource applies
            // it later.
            if( animationSourceSet) {
                animationView.addLottieOnCompositionLoadedListener(new LoadingColorFilterListener(this));
                PorterDuffColorFilter filter = new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_IN);

                animationView.addValueCallback(
                        new KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        (LottieValueCallback<ColorFilter>) null);

                animationView.addValueCallback(
                        new KeyPath("**"),
                        LottieProperty.COLOR_FILTER,
                        new LottieValueCallback<ColorFilter>(filter));
                animationView.invalidate();
            }
        }
        // Text is tinted even when a React loading view replaces the animation.
        this.setTextColor(color);
    }

    //---------- API ----------

    public void setIRefreshPullProportion(IRefreshPullProportion listener) {
        this.pullProportionListener = listener;
    }


    public void setPullListener(PullListener listener) {
        this.pullListener = listener;
    }

    public void setReactLoadingView(View view) {
        this.reactLoadingView = view;
        // mHeaderProgress must be a FrameLayout for this cast; each call adds the view centered at
        // its own size, and a second call adds another child without removing the first.
        FrameLayout frameLayout = (FrameLayout) this.mHeaderProgress;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        frameLayout.addView(view, lp);
        this.animationView.setVisibility(View.GONE);
    }

}
