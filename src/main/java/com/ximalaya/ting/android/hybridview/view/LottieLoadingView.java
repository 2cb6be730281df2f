/*
 * Shows a looping Lottie loading animation as an ILoadingView. One constructor uses fixed bundled
 * assets and a fixed size, and the other takes paths, background, size and gravity from a Builder.
 * showLoading and hideLoading switch visibility and playback together and track the state in
 * mIsShowing.
 */
package com.ximalaya.ting.android.hybridview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ximalaya.ting.android.hybridview.R;
import com.ximalaya.ting.android.hybridview.utils.DensityUtils;

public class LottieLoadingView extends FrameLayout implements ILoadingView {

    private LottieAnimationView mAnimationView;

    /**
     * Starts false even though a new view is visible, so the animation does not play until
     * showLoading is called.
     */
    private boolean mIsShowing;

    /**
     * Read only while constructing, so setIsDarkMode later leaves the chosen animation and
     * background unchanged.
     */
    private boolean mIsDarkMode;

    public LottieLoadingView(Context context, boolean isDarkMode) {
        super(context);
        mIsDarkMode = isDarkMode;
        // Inflated unattached so that addView supplies its own layout params.
        mAnimationView = (LottieAnimationView) LayoutInflater.from(context).inflate(R.layout.component_lottie_loading, this, false);
        mAnimationView.enableMergePathsForKitKatAndAbove(true);
        mAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        mAnimationView.setAnimation(isDarkMode ? "lottie/loading_dark.json" : "lottie/loading.json");
        // The size is 180 x 130 dp with a 25 dp bottom margin; at density 2.0 this gives 360 x 260
        // px and a 50 px margin.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dpToPx(getContext(), 180), DensityUtils.dpToPx(getContext(), 130));
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), 25);
        addView(mAnimationView, layoutParams);
    }

    @Override
    public void hideLoading() {
        // Repeated calls do nothing. setVisibility(GONE) runs while mIsShowing is still true, so
        // onVisibilityChanged also pauses before the flag is cleared.
        if (!mIsShowing) {
            return;
        }
        setVisibility(GONE);
        mAnimationView.pauseAnimation();
        mIsShowing = false;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        try {
            // Pauses on any non-visible state and resumes when the view is visible again, but only
            // while showing; otherwise playback is left alone.
            if (visibility != VISIBLE && mIsShowing) {
                mAnimationView.pauseAnimation();
            } else if (mIsShowing) {
                mAnimationView.playAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsDarkMode(boolean isDarkMode) {
        mIsDarkMode = isDarkMode;
    }

    @Override
    public void showLoading() {
        if (mIsShowing) {
            return;
        }
        // VISIBLE is set before mIsShowing becomes true, so onVisibilityChanged ignores this
        // change and the explicit playAnimation starts playback.
        setVisibility(VISIBLE);
        mAnimationView.playAnimation();
        mIsShowing = true;
    }

    @Override
    public View getView() {
        return this;
    }

    public LottieLoadingView(Builder builder) {
        super(builder.mContext);
        mIsDarkMode = builder.isDarkMode;
        int bg;
        // When the background is enabled, dark mode picks mDarkBackgroundRes and light mode picks
        // mBackgroundRes.
        if (builder.isNeedBackground) {
            bg = mIsDarkMode ? builder.mDarkBackgroundRes : builder.mBackgroundRes;
            setBackgroundResource(bg);
        }
        mAnimationView = (LottieAnimationView) LayoutInflater.from(builder.mContext).inflate(R.layout.component_lottie_loading, this, false);
        mAnimationView.enableMergePathsForKitKatAndAbove(true);
        mAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        // If only one path is set, it is used in either mode; for example, only a light path with
        // dark mode on still loads the light path.
        if (TextUtils.isEmpty(builder.mDarkPath) || TextUtils.isEmpty(builder.mLightPath)) {
            mAnimationView.setAnimation(!TextUtils.isEmpty(builder.mDarkPath) ? builder.mDarkPath : builder.mLightPath);
        } else {
            mAnimationView.setAnimation(mIsDarkMode ? builder.mDarkPath : builder.mLightPath);
        }
        // No bottom margin here, and the size stays wrap_content unless setSize was called.
        LayoutParams layoutParams = new LayoutParams(builder.mWidth, builder.mHeight);
        layoutParams.gravity = builder.mGravity;
        addView(mAnimationView, layoutParams);
    }

    /**
     * Collects options for the Builder constructor. Each setter returns this for chaining.
     */
    public static class Builder {
        private Context mContext;

        private String mLightPath;

        private String mDarkPath;

        private int mDarkBackgroundRes = R.color.component_background_dark;

        private int mBackgroundRes = R.color.component_background;

        private boolean isNeedBackground = true;

        private int mGravity = Gravity.CENTER;

        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        private boolean isDarkMode;

        public Builder setDarkBackgroundRes(int darkBackgroundRes) {
            mDarkBackgroundRes = darkBackgroundRes;
            return this;
        }

        public Builder setLightPath(String lightPath) {
            mLightPath = lightPath;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            mBackgroundRes = backgroundRes;
            return this;
        }

        public Builder setDarkPath(String darkPath) {
            mDarkPath = darkPath;
            return this;
        }

        public Builder setGravity(int gravity) {
            mGravity = gravity;
            return this;
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setShowBackground(boolean isShowBackground) {
            isNeedBackground = isShowBackground;
            return this;
        }

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setDarkMode(boolean darkMode) {
            isDarkMode = darkMode;
            return this;
        }

        public LottieLoadingView build() {
            // build requires a context and at least one non-empty animation path, and reports a
            // missing one as NullPointerException.
            if (mContext == null) {
                throw new NullPointerException("context must not be null");
            }
            if (TextUtils.isEmpty(mDarkPath) && TextUtils.isEmpty(mLightPath)) {
                throw new NullPointerException("must set lottie path");
            }
            return new LottieLoadingView(this);
        }
    }
}
