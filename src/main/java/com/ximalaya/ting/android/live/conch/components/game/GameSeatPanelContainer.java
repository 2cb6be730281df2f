/*
 * Hosts a GameSeatContainer and toggles it between full size and a shrunken corner view, showing a
 * small extend view as it shrinks. Clicks on the mini panel or the extend view go through onClick,
 * which hands a join point to two aspect objects whose closure calls handleClickToggle. The
 * animation drives the container's scale and translation, while per-frame listeners repaint its
 * backdrop, resize nicknames and size the extend view through scalePanel. setSeatPanelView must
 * run before any click, since it sets seatContainer and extendView.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatPanelContainer;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

public class GameSeatPanelContainer extends SeatPanelContainer implements View.OnClickListener {

    protected View panelView;
    protected GameSeatContainer seatContainer;

    protected View extendView;

    /**
     * These are the full extend-view sizes; scalePanel multiplies both by the animation fraction,
     * e.g. if 30dp is 60px, then 0.5 gives a width of 30px.
     */
    protected int panelWidth = BaseUtil.dp2px(getContext(), 30);
    protected int panelHeight = BaseUtil.dp2px(getContext(), 17);

    public GameSeatPanelContainer(@NonNull Context context) {
        super(context);
        initPanelView();
    }

    public GameSeatPanelContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPanelView();
    }

    protected void initPanelView() {
        // Inflated with no parent; setSeatPanelView adds it to this frame later, at most once.
        panelView = View.inflate(getContext(), R.layout.live_layout_mini_seat_panel, null);
        panelView.setOnClickListener(this);
        int radius = BaseUtil.dp2px(getContext(), 40);
        DrawableUtil.ShapeDrawableBuilder builder = DrawableUtil.newShapeBuilder();
        // The first two corner radii are 40dp and the last two are 0, over a half-transparent
        // black fill.
        GradientDrawable drawable = builder.setCornerRadii(radius, radius, 0, 0)
                .setSolidColor(Color.parseColor("#80000000"))
                .build();
        panelView.setBackground(drawable);
    }

    @Override
    public void addView(View view) {
        // The seat container fills this frame, anchored top-end; the two-argument addView does not
        // re-enter this override, so there is no recursion.
        if (view == seatContainer) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            addView(view, layoutParams);
        } else {
            super.addView(view);
        }
    }

    protected void togglePanelAnimation() {
        // A scale of 1 or more means the panel is expanded, so this branch shrinks it; anything
        // below 1 takes the expand branch.
        if (seatContainer.getScaleX() >= 1) {
            ObjectAnimator seatContainerScaleX = ObjectAnimator.ofFloat(seatContainer, "scaleX", 1f, 0.6f);
            ObjectAnimator seatContainerScaleY = ObjectAnimator.ofFloat(seatContainer, "scaleY", 1f, 0.6f);

            ViewStatusUtil.setViewsVisibility(View.VISIBLE, extendView);

            float shiftAmount = 0.25f;
            int translationXTarget;
            float offsetX = 0;
            float offsetY = 0;
            // Offsets are a quarter of the measured size, which scaling does not change, e.g.
            // 400x200 gives a translation of 100 right and 50 up.
            translationXTarget = seatContainer.getMeasuredWidth();
            offsetX = translationXTarget * shiftAmount;
            int translationYTarget = seatContainer.getMeasuredHeight();
            offsetY = -translationYTarget * shiftAmount;
            ObjectAnimator seatContainerTranslateX = ObjectAnimator.ofFloat(seatContainer, "translationX", 0, offsetX);
            ObjectAnimator seatContainerTranslateY = ObjectAnimator.ofFloat(seatContainer, "translationY", 0, offsetY);

            float roundCornerRadius = BaseUtil.dp2px(getContext(), 40);
            // One update listener is enough because all four animators use the same default timing
            // and run together.
            seatContainerTranslateX.addUpdateListener(new ShrinkUpdateListener(this, roundCornerRadius));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new ShrinkAnimatorListener(this));
            animatorSet.playTogether(seatContainerScaleX, seatContainerScaleY, seatContainerTranslateX, seatContainerTranslateY);
            animatorSet.start();
        } else {
            ObjectAnimator seatContainerScaleX = ObjectAnimator.ofFloat(seatContainer, "scaleX", 0.6f, 1f);
            ObjectAnimator seatContainerScaleY = ObjectAnimator.ofFloat(seatContainer, "scaleY", 0.6f, 1f);

            float shiftAmount = 0.25f;
            int translationXTarget;
            float offsetX = 0;
            float offsetY = 0;
            translationXTarget = seatContainer.getMeasuredWidth();
            offsetX = translationXTarget * shiftAmount;
            int translationYTarget = seatContainer.getMeasuredHeight();
            offsetY = -translationYTarget * shiftAmount;

            // The offsets are recomputed from the current measured size, so they match where the
            // shrink ended as long as the size has not changed.
            ObjectAnimator seatContainerTranslateX = ObjectAnimator.ofFloat(seatContainer, "translationX", offsetX, 0);
            ObjectAnimator seatContainerTranslateY = ObjectAnimator.ofFloat(seatContainer, "translationY", offsetY, 0);

            float roundCornerRadius = BaseUtil.dp2px(getContext(), 40);
            seatContainerTranslateX.addUpdateListener(new ExpandUpdateListener(this, roundCornerRadius));

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new ExpandAnimatorListener(this));
            animatorSet.playTogether(seatContainerScaleX, seatContainerScaleY, seatContainerTranslateX, seatContainerTranslateY);
            animatorSet.start();
        }
    }

    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        org.aspectj.runtime.reflect.Factory factory2 = new org.aspectj.runtime.reflect.Factory("GameSeatPanelContainer.java", GameSeatPanelContainer.class);
        onClickStaticPart = factory2.makeSJP("method-execution", factory2.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.conch.components.game.GameSeatPanelContainer", "android.view.View", "v", "", "void"), 89);
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point carries this container, the clicked view and the static part built in
            // the static block; togglePanelAnimation runs only if the aspect proceeds into
            // OnClickClosure.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, (Object) this, (Object) this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new OnClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void setSeatPanelView(View contentView) {
        if (contentView instanceof GameSeatContainer) {
            // A non-game view leaves seatContainer at its earlier value; the lookup below requires
            // it to be set already.
            seatContainer = (GameSeatContainer) contentView;
        }
        extendView = seatContainer.findViewById(R.id.live_extend_game_seat);
        extendView.setOnClickListener(this);
        super.setSeatPanelView(contentView);

        // The parent check keeps repeated calls from adding panelView twice.
        if (panelView.getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.END;
            addView(panelView, layoutParams);
        }
    }

    static final void handleClickToggle(GameSeatPanelContainer container, View v, JoinPoint joinPoint) {
        container.togglePanelAnimation();
    }

    protected void scalePanel(float f) {
        // Called every animation frame; an f of 0 collapses the extend view to zero size and an f
        // of 1 restores the full 30dp by 17dp.
        ViewGroup.LayoutParams param = extendView.getLayoutParams();
        param.width = (int) (f * panelWidth);
        param.height = (int) (f * panelHeight);
        extendView.setLayoutParams(param);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves as itself without a throws clause for
        // checked types.
        throw (T) thrown;
    }

}
