/*
 * Banner that slides a noble user's entry card in from the right edge of the screen and later out
 * to the left. setData fills in the nickname and avatar and, if the view is attached and not
 * already animating, starts the slide-in; scheduleHide posts hideRunnable, which starts the
 * slide-out. Both slides run through animateTranslation, which pairs a translationX animator with
 * an alpha animator and attaches a NobleEnterAnimListener that holds this view. That listener and
 * the package-visible animating, nickname and animatorListener fields carry animation state
 * outside this class. Detaching cancels the slide, clears animating, drops any pending hide and
 * hides the view.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.enterroom.avatar.NobleAvatarLoader;
import com.ximalaya.ting.android.live.common.lib.gift.anim.svg.SVGAView;
import com.ximalaya.ting.android.live.common.view.widget.MarqueeNewTextView;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatUserJoinMessage;

public class NobleEnterRoomView extends LinearLayout {
    private SVGAView svgaView;
    MarqueeNewTextView nameMarquee;
    private int screenWidth;
    private int marginPx;
    /**
     * Slide-in and slide-out durations in milliseconds, applied to both the movement and the alpha
     * change.
     */
    private int showDuration = 2000;
    private int hideDuration = 1500;
    private ObjectAnimator slideAnimator;
    private boolean attached;
    /**
     * A single stored instance, so removeCallbacks can cancel a hide that is already queued.
     */
    private Runnable hideRunnable = () -> slideOut();
    private Context appContext;
    /**
     * Checked by showIfReady and isAnimating, and cleared by hideNow.
     */
    boolean animating;
    String nickname;
    IAnimatorListener animatorListener;

    public interface IAnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    public NobleEnterRoomView(Context context) {
        super(context);
        // The application context is used for inflation and for the screen-width and dp
        // measurements.
        appContext = context.getApplicationContext();
        initViews();
    }

    public NobleEnterRoomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        initViews();
    }

    public NobleEnterRoomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(appContext).inflate(R.layout.live_view_ent_noble_enter_room, this, true);
        screenWidth = BaseUtil.getScreenWidth(appContext);
        marginPx = BaseUtil.dp2px(appContext, 3);
        svgaView = findViewById(R.id.live_noble_enter_iv);
        nameMarquee = findViewById(R.id.live_noble_enter_tv);
        // The banner starts one screen width to the right, out of sight until a slide-in runs.
        setTranslationX(screenWidth);
    }

    private void showIfReady() {
        if (!animating && attached) {
            // Slides from off-screen right to a 3 dp margin from the left edge.
            animateTranslation(screenWidth, marginPx, true);
        }
    }

    private void slideOut() {
        // Targets 1.3 times the measured width to the left, so a 400-pixel banner ends at -520 and
        // is fully off-screen.
        animateTranslation(marginPx, (int) (getMeasuredWidth() * -1.3), false);
    }

    private int getRealWidth() {
        if (nameMarquee == null) {
            return getWidth();
        }
        TextPaint textPaint = nameMarquee.getPaint();
        // Adds the nickname's drawn text width to the measured width; without a paint it adds the
        // current width instead.
        int textWidth = textPaint != null ? (int) textPaint.measureText(nameMarquee.getText().toString()) : getWidth();
        return getMeasuredWidth() + textWidth;
    }

    private void hideNow() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        animating = false;
        removeCallbacks(hideRunnable);
        // Cancelling the animator, clearing the flag and removing the queued hide together leave
        // no slide pending while the view is gone.
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        hideNow();
    }

    public void setAnimatorListener(IAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void setData(CommonChatUserJoinMessage commonChatUserJoinMessage) {
        // A missing message or user info hides the banner without starting any animation.
        if (commonChatUserJoinMessage == null || commonChatUserJoinMessage.mUserInfo == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        nickname = commonChatUserJoinMessage.mUserInfo.mNickname;
        // The avatar view is tagged with the nickname before the loader receives it.
        svgaView.setTag(nickname);
        NobleAvatarLoader.getInstance().loadAvatar(appContext, commonChatUserJoinMessage, svgaView);
        showIfReady();
    }

    final void scheduleHide() {
        // Removing before posting leaves at most one hide queued, so repeated calls still produce
        // a single slide-out.
        removeCallbacks(hideRunnable);
        post(hideRunnable);
    }

    public boolean isAnimating() {
        return animating;
    }

    private void animateTranslation(int start, int end, boolean intoScreen) {
        slideAnimator = ObjectAnimator.ofFloat(this, "translationX", start, end);
        // slideAnimator always refers to the latest slide, which hideNow cancels.
        slideAnimator.setDuration(intoScreen ? showDuration : hideDuration);
        slideAnimator.addListener(new NobleEnterAnimListener(this, intoScreen));
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, "alpha",
                intoScreen ? new float[]{0f, 0.3f, 1f} : new float[]{1f, 1f});
        alphaAnimator.setDuration(intoScreen ? showDuration : hideDuration);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(slideAnimator, alphaAnimator);
        if (intoScreen) {
            // fast approach to 90% of the distance, then ease into the end position
            Path p = new Path();
            p.lineTo(0.2f, 0.9f);
            p.lineTo(1f, 1f);
            // With the 2000 ms show duration, 90% of the distance is covered in the first 400 ms.
            set.setInterpolator(PathInterpolatorCompat.create(p));
        } else {
            set.setInterpolator(new DecelerateInterpolator());
        }
        set.start();
    }

}
