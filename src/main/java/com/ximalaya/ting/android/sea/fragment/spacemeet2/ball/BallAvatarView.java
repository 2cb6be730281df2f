/*
 * One round avatar made of two stacked images that can be bound, revealed, or switched to a new
 * picture with animation. bindAvatar loads one URL into both images and resets the root to full
 * alpha and scale, and playShowAnimation grows and fades the root in. switchAvatar loads the new
 * URL into the hidden image and shrinks the root to nothing; its AvatarAnimatorListener then calls
 * playSwitchAnimation, which flips the visible image and grows the root back. Every animation
 * drives rootLayout only, between zero and the maxAlpha and maxScale set by the owner, and the
 * start of each switch is reported to showListener.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.sea.R;

/**
 * 球上的单个头像，两张头像图交替切换显示
 */
public class BallAvatarView extends FrameLayout {

    /**
     * Durations are in milliseconds: LONG for the reveal and MEDIUM for both halves of a switch.
     * SHORT is set on the grow animators, but the enclosing set's MEDIUM duration replaces it,
     * because AnimatorSet.setDuration applies to every child.
     */
    public static final int LONG_DURATION = 1000;
    public static final int MEDIUM_DURATION = 500;
    public static final int SHORT_DURATION = 500;

    protected int itemCount = 2;

    /**
     * Two stacked images with identical rounding and cropping; once toggleAvatar has run, exactly
     * one is VISIBLE, and switchAvatar loads the next picture into the other.
     */
    public RoundImageView avatarPrimary, avatarSecondary;

    public RelativeLayout rootLayout;
    protected ImageView avatarBackground;

    /**
     * Resting alpha and scale of the root; bindAvatar and every animation treat these as the shown
     * state, so set them before binding or animating.
     */
    public float maxScale = 1;
    public float maxAlpha = 1;

    protected String avatarUrl;

    /**
     * Told when a switch begins, through AvatarAnimatorListener; null means no callback.
     */
    protected OnAnimationListener showListener;

    public BallAvatarView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public BallAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        // Clipping is turned off so the scaled root is not cut by this frame's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        LayoutInflater.from(getContext()).inflate(R.layout.sea_item_space_ball_item, this);
        avatarBackground = findViewById(R.id.sea_item_avatar_bg);
        avatarPrimary = findViewById(R.id.sea_item_avatar01);
        avatarSecondary = findViewById(R.id.sea_item_avatar02);
        rootLayout = findViewById(R.id.rootview);
        avatarPrimary.setRoundBackground(true);
        avatarSecondary.setRoundBackground(true);
        // Both images get the same corner radius and centre crop, so flipping between them changes
        // only the picture.
        avatarPrimary.setCornerRadius(BaseUtil.dp2px(getContext(), 100));
        avatarSecondary.setCornerRadius(BaseUtil.dp2px(getContext(), 100));
        avatarPrimary.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarSecondary.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * If the primary image shows, the secondary becomes the only visible one; otherwise the
     * primary does.
     */
    public void toggleAvatar(String avatarUrl) {
        if (avatarPrimary.getVisibility() == View.VISIBLE) {
            avatarPrimary.setVisibility(View.GONE);
            avatarSecondary.setVisibility(View.VISIBLE);
        } else {
            avatarPrimary.setVisibility(View.VISIBLE);
            avatarSecondary.setVisibility(View.GONE);
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setMaxAlpha(float maxAlpha) {
        this.maxAlpha = maxAlpha;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setShowListener(OnAnimationListener listener){
        this.showListener = listener;
    }

    public void playShowAnimation(){
        // The root fades from 0 to maxAlpha and scales from 0.1 to maxScale on both axes together
        // over 1000 ms; with maxScale 0.81 it grows from a tenth of its size to 81%.
        ObjectAnimator alphaAnimator = AnimationUtil.animateAlpha(rootLayout, 0f, maxAlpha);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.1f, maxScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.1f, maxScale);
        alphaAnimator.setDuration(LONG_DURATION);
        animatorX.setDuration(LONG_DURATION);
        animatorY.setDuration(LONG_DURATION);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(LONG_DURATION);
        set.playTogether(alphaAnimator, animatorX, animatorY);
        set.start();
    }

    public void playSwitchAnimation(String avatarUrl){
        // Second half of a switch: the image loaded during the shrink is made visible first, then
        // the root grows from half size and zero alpha back to maxScale and maxAlpha over 500 ms.
        toggleAvatar(avatarUrl);
        ObjectAnimator alphaAnimator = AnimationUtil.animateAlpha(rootLayout, 0f, maxAlpha);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rootLayout, "scaleX", 0.5f, maxScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(rootLayout, "scaleY", 0.5f, maxScale);
        alphaAnimator.setDuration(SHORT_DURATION);
        animatorX.setDuration(SHORT_DURATION);
        animatorY.setDuration(SHORT_DURATION);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(MEDIUM_DURATION);
        set.playTogether(alphaAnimator, animatorX, animatorY);
        set.addListener(new ItingManager(this));
        set.start();
    }

    //先把新头像加载到隐藏的那张图上，缩小消失后再切换显示
    public void switchAvatar(String avatarUrl) {
        // The hidden image receives the new URL, so the picture on screen does not change while
        // the root shrinks. If the primary image is not GONE, the secondary is used, which
        // includes the state before any toggle.
        if (avatarPrimary.getVisibility() == View.GONE) {
            DisplayUtil.obtainBuilder().setUrl(avatarUrl).setTarget(avatarPrimary).display();
        } else {
            DisplayUtil.obtainBuilder().setUrl(avatarUrl).setTarget(avatarSecondary).display();
        }
        // The root shrinks to zero over 500 ms, and AvatarAnimatorListener continues the switch
        // from its end callback, so the grow never overlaps this shrink.
        ObjectAnimator alphaAnimator = AnimationUtil.animateAlpha(rootLayout, maxAlpha, 0f);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(rootLayout, "scaleX", maxScale, 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(rootLayout, "scaleY", maxScale, 0f);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new AvatarAnimatorListener(this, avatarUrl));
        set.setDuration(MEDIUM_DURATION);
        set.playTogether(alphaAnimator, animatorX, animatorY);
        set.start();
    }

    /**
     * Shows a picture without animation: both images get the same URL, so whichever one is visible
     * is already correct. The URL is also stored as the primary image's tag and as this view's
     * holder-data tag.
     */
    public void bindAvatar(String avatarUrl) {
        avatarPrimary.setTag(avatarUrl);
        DisplayUtil.obtainBuilder().setUrl(avatarUrl).setTarget(avatarPrimary).display();
        DisplayUtil.obtainBuilder().setUrl(avatarUrl).setTarget(avatarSecondary).display();
        setTag(R.id.framework_view_holder_data, avatarUrl);
        // Restores the resting state, because an earlier shrink may have left the root at alpha 0
        // and scale 0.
        rootLayout.setAlpha(maxAlpha);
        rootLayout.setScaleX(maxScale);
        rootLayout.setScaleY(maxScale);
    }

    /**
     * Switch callbacks; onShowStart fires when the shrink begins.
     */
    public interface OnAnimationListener{
        void onShowStart(BallAvatarView view);
        void onShowEnd(BallAvatarView view);
    }

}
