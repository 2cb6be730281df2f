/*
 * Shows a content view as a pseudo-dialog drawn inside the top activity's content frame, paired
 * with a tiny transparent real Dialog that receives window-level events such as the back key. The
 * constructor captures the top activity once. The caller then sets the content, optionally sets
 * layout params, and calls show. On the main thread, show reparents the content into a tinted
 * backdrop, adds that backdrop to the anchor and shows the real dialog; from any other thread it
 * posts that work. Dismissal begins at most once, by starting a slide-down animation with
 * DismissAnimatorListener attached, and detaching the backdrop also closes the real dialog.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.LayoutUtil;
import com.ximalaya.ting.android.host.util.LiveLog;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 把内容View覆盖到顶层Activity内容区上显示的伪Dialog
 */

public class LikeDialogView implements ILikeDialog, View.OnAttachStateChangeListener, IFakeDialog {

    /**
     * The activity's android.R.id.content frame that the backdrop is added to; it is null when no
     * top activity existed at construction, which makes show return early.
     */
    ViewGroup anchorView;
    View contentView;
    /**
     * Full-size tinted layer that wraps contentView; clicks on it go to LikeDialogClickListener.
     */
    FrameLayout backdrop;
    Dialog dialog;
    /**
     * showing is set by attachAndShow and blocks a second attach; dismissed is set as the exit
     * animation starts and turns later show and dismiss calls into no-ops.
     */
    boolean showing;
    boolean dismissed;

    public LikeDialogView() {
        initDialog();
    }

    /**
     * Real Dialog with a 1x1 window at the bottom-end corner, linked back to its owner through
     * setFakeDialog and given BackKeyListener as its key listener.
     */
    static class TransparentDialog extends Dialog {
        @NonNull
        IFakeDialog fakeDialog;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                window.setGravity(Gravity.END | Gravity.BOTTOM);
                WindowManager.LayoutParams lp = window.getAttributes();
                // Assignment replaces every existing window flag with this one; with it, touches
                // outside the 1x1 window pass to the activity behind.
                lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                lp.width = lp.height = 1;
                window.setAttributes(lp);
            }
            setContentView(createEmptyView(getContext()), new ViewGroup.LayoutParams(10, 10));
        }

        private TransparentDialog(@NonNull Context context) {
            super(context, R.style.HostTransparentDialog);
            setOnKeyListener(new BackKeyListener(this));
        }

        private void setFakeDialog(@NonNull IFakeDialog fakeDialog) {
            this.fakeDialog = fakeDialog;
        }
    }

    /**
     * Once the exit animation has begun, further calls return at once.
     */
    @Override
    public void dismiss() {
        if (dismissed)
            return;

        dismissInternal();
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Returns true when called on the main thread, since the animation and the dismissed flag are
     * set at once; returns false when the dismissal was only posted.
     */
    @Override
    public boolean onBackPress() {
        dismiss();
        return dismissed;
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    /**
     * Registered on the backdrop in attachAndShow, so when the overlay leaves the window the real
     * dialog is closed as well.
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
    }

    /**
     * Needs setContentView first and an anchor found at construction; after dismissal this
     * instance can't be shown again.
     */
    @Override
    public void show() {
        if (contentView == null || anchorView == null || dismissed)
            return;

        showSafely();
    }

    /**
     * Slides contentView down from 0 by its own height over 200 ms, so a 300 px tall view ends at
     * translationY 300. dismissed is set before start so a dismiss call during the animation
     * returns early.
     */
    final void startDismissAnimation() {
        ObjectAnimator animator = AnimationUtil.animateTranslationY(contentView, 0.0F, contentView.getHeight());
        animator.setDuration(200);
        animator.addListener(new DismissAnimatorListener(this));
        dismissed = true;
        animator.start();
    }

    /**
     * Animators and view changes belong on the main thread, so other threads post
     * DismissDialogRunnable to the anchor's queue instead.
     */
    final void dismissInternal() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            startDismissAnimation();
        } else {
            anchorView.post(new DismissDialogRunnable(this));
        }
    }

    /**
     * Distinct layout-params type for the content, accepted by setLayoutParams.
     */
    public static class ContentLayoutParams extends FrameLayout.LayoutParams {

        public ContentLayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }
    }

    /**
     * Default used when setLayoutParams wasn't called: full width, height wrapped to content,
     * centered in the backdrop.
     */
    private static ContentLayoutParams createLayoutParams() {
        return new ContentLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * The top activity is read only here, so the instance stays bound to whatever activity was on
     * top at construction; with none, dialog and backdrop stay null.
     */
    private void initDialog() {
        Activity topActivity = BaseApplication.getTopActivity();
        if (topActivity!=null) {
            anchorView = topActivity.findViewById(android.R.id.content);
        }
        if (topActivity == null)
            return;

        dialog = new TransparentDialog(topActivity);
        ((TransparentDialog) dialog).setFakeDialog(this);
        // DismissListener hears every close of the real dialog, including the one made from
        // onViewDetachedFromWindow.
        dialog.setOnDismissListener(new DismissListener(this));

        backdrop = new FrameLayout(topActivity);
        backdrop.setOnClickListener(new LikeDialogClickListener(this));
        // #33000000 is a translucent black tint behind the content.
        backdrop.setBackgroundColor(Color.parseColor("#33000000"));
    }

    private void showSafely() {
        if (showing)
            return;

        if (Looper.getMainLooper() == Looper.myLooper()) {
            attachAndShow();
        } else {
            anchorView.post(new ShowDialogRunnable(this));
        }
    }

    private static View createEmptyView(Context context) {
        return new View(context);
    }

    /**
     * Static description of the Dialog.show call, used to build the join point handed to
     * PluginAgent after showing.
     */
    private static final JoinPoint.StaticPart showPointcut;

    static {
        Factory factory = new Factory("LikeDialogView.java", LikeDialogView.class);
        showPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "android.app.Dialog", "", "", "", "void"), 139);
    }

    /**
     * Optional; if it is null at the first show, a default is created and kept for later shows.
     */
    private ContentLayoutParams layoutParams;

    public void setLayoutParams(ContentLayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    final void attachAndShow() {
        LiveLog.debug("mAnchorView " + anchorView);
        if (anchorView == null || contentView == null)
            return;

        // A View that has a parent can't be added again, so the backdrop is detached from any
        // earlier parent before it goes onto the anchor.
        LayoutUtil.removeFromParent(backdrop);
        if (layoutParams == null)
            layoutParams = createLayoutParams();

        // Reparents contentView only when it isn't already inside the backdrop, for example on the
        // first show or after the caller moved it elsewhere.
        if (contentView.getParent() == null || contentView.getParent() != backdrop) {
            LayoutUtil.removeFromParent(contentView);
            backdrop.addView(contentView, layoutParams);
        }

        // Kept invisible while it is laid out; SlideInRunnable is queued on contentView, so it
        // runs no earlier than the view is attached.
        contentView.setVisibility(View.INVISIBLE);
        anchorView.addView(backdrop, LayoutUtil.frameMatchParams());
        contentView.post(new SlideInRunnable(this));
        // Ties the real dialog's life to the backdrop: detaching the backdrop dismisses the
        // dialog.
        backdrop.addOnAttachStateChangeListener(this);
        showing = true;
        Dialog dialog = this.dialog;
        JoinPoint joinPoint = Factory.makeJP(showPointcut, this, dialog);
        // The finally block makes the PluginAgent hook see the show call even if Dialog.show
        // throws.
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(joinPoint);
        }
    }
}
