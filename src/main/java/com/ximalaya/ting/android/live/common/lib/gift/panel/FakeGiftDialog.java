/*
 * Shows a gift panel as a view added to the activity's content container rather than inside a
 * dialog window. A tiny transparent XmBaseDialog is shown alongside it, which supplies show and
 * dismiss callbacks and key events. attachView inserts the panel at the bottom of the content,
 * showWithAnimation slides it up from its measured height, and dismiss slides it down and
 * dismisses the host dialog. The presenter is created in the constructor and receives the Ui each
 * time the host dialog shows. The animating flag makes show and dismiss return early; it is set
 * true when a slide starts and reset through setAnimating.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.common.lib.logger.LiveLogger;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.base.presenter.UiBoundPresenter;
import com.ximalaya.ting.android.live.common.lib.base.presenter.Ui;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class FakeGiftDialog<T extends UiBoundPresenter<U>, U extends Ui>
        implements DialogInterface.OnShowListener, DialogInterface {
    public static final String TAG = "PresenterDialog";
    private static final long SHOW_ANIM_DURATION = 300;
    private static final long HIDE_ANIM_DURATION = 200;

    private T presenter;
    protected Activity activity;
    protected Context context;
    protected boolean shown;
    protected ViewGroup contentContainer;

    protected TransparentHostDialog dialog;
    protected ViewGroup dialogView;

    protected DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnShowListener showListener;

    IFakeDialogListener dialogListener;
    boolean commonStyle;

    protected boolean animating;

    private View topArea;


    public FakeGiftDialog(Context context, int style) {
        // createPresenter runs before any field here is assigned. Subclass field initializers have
        // not run yet either, so an implementation cannot rely on context, activity or dialog.
        presenter = createPresenter();
        this.context = context;
        // activity is set only when the context is an Activity. ensureContentView dereferences it,
        // so any other context needs setActivity before attachView.
        if (this.context instanceof Activity) {
            activity = (Activity) this.context;
        }
        commonStyle = style == SendGiftDialog.STYLE_COMMON;
        dialog = new TransparentHostDialog(context);
        // Dismiss events of the host dialog are routed to a DismissListenerForwarder that holds
        // this panel.
        dialog.setOnDismissListener(new DismissListenerForwarder(this));

        dialog.setKeyListener(new BackKeyListener(this));
    }

    /**
     * Creates only the presenter; context, activity and the host dialog stay null with this
     * constructor.
     */
    public FakeGiftDialog(Context context) {
        presenter = createPresenter();
    }

    protected void onStartShow() {
        XmLogger2.info(TAG, "onStart");
    }

    protected abstract T createPresenter();

    protected abstract U getUi();

    protected T getPresenter() {
        return presenter;
    }

    /**
     * The content container is looked up once and then cached.
     */
    protected void ensureContentView() {
        if (contentContainer == null) {
            contentContainer = activity.findViewById(android.R.id.content);
        }
    }

    /**
     * True only when shown is set and the panel view is still attached. After removeFromParent
     * this returns false even though shown stays true.
     */
    public boolean isViewVisible() {
        return shown && dialogView != null && dialogView.getParent() != null;
    }

    protected void bindUi() {
        presenter.attachUi(getUi());
    }

    /**
     * Shows only the host dialog; the panel view appears through attachView and showWithAnimation.
     * onPreShow registers this object as show listener before dialog.show(), so onShow hands the
     * Ui to the presenter.
     */
    public void show() {
        if (animating) {
            return;
        }
        setAnimating(false);
        shown = true;
        onPreShow(null);
        // The join point wraps dialog.show(), and the finally block lets PluginAgent's
        // afterDialogShow run even if show throws.
        JoinPoint point = Factory.makeJP(showJoinPoint, this, dialog);
        try {
            dialog.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(point);
        }
    }

    @Override
    public void dismiss() {
        if (animating) {
            return;
        }
        if (dialogView != null) {
            setAnimating(true);
            hideWithAnimation();
        }
        dialog.dismiss();
    }

    protected boolean canUpdateUi() {
        return isViewVisible();
    }

    /**
     * Only detaches the panel view from its parent; the host dialog is left as it is.
     */
    public void destroy() {
        CustomToast.showDebugFailToast("gifPanel destroy ");
        LiveLogger.info(TAG, "gifPanel destroy ");

        removeFromParent();
    }

    @Deprecated
    public void showToastLong(String msg) {
        CustomToast.showToast(msg);
    }

    @Deprecated
    public void showToastShort(String msg) {
        CustomToast.showToast(msg);
    }

    public Activity getHostActivity() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Searches only the attached panel view and returns null before attachView.
     */
    public <T extends View> T findViewById(int id) {
        if (dialogView != null) {
            return dialogView.findViewById(id);
        }
        return null;
    }

    public void setDialogListener(IFakeDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }


    private static View createPlaceholderView(Context context) {
        return new View(context);
    }


    public interface IFakeDialogListener {
        boolean onBackPress();

        void onDismissAnimationEnd();

        void onShowAnimationEnd();
    }


    // Invisible 1x1 dialog that receives key events while the panel view lives in the activity content.
    static class TransparentHostDialog extends XmBaseDialog {
        Context context;
        DialogInterface.OnKeyListener keyListener;


        /**
         * The key listener actually installed on this dialog is BackKeyDismissListener.
         * setKeyListener only stores a listener in a field and does not replace it.
         */
        private TransparentHostDialog(@NonNull Context context) {
            super(context, R.style.LiveCommonTransparentDialog);
            this.context = context;

            setOnKeyListener(new BackKeyDismissListener(this));

        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before content is set, so this precedes
            // setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            Window w = getWindow();
            if (w != null) {
                w.setGravity(Gravity.BOTTOM | Gravity.END);

                WindowManager.LayoutParams params = w.getAttributes();
                // This assignment replaces all flags with FLAG_NOT_TOUCH_MODAL alone. Touches
                // outside the 1x1 window therefore reach the activity window, where the panel view
                // lives.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

                // A 1x1 window anchored at the bottom-end corner keeps the host dialog practically
                // invisible.
                params.width = 1;
                params.height = 1;
                w.setAttributes(params);
            }

            // The placeholder content is requested at 10x10 but sits in the 1x1 window.
            setContentView(createPlaceholderView(getContext()), new ViewGroup.LayoutParams(10, 10));
        }

        public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
        }
    }


    /**
     * Slides the panel from translation 0 down to its measured height over 200 ms at a constant
     * rate, and DismissAnimatorListener receives the animation events. The top area is made
     * transparent immediately, not animated.
     */
    private void hideWithAnimation() {

        ObjectAnimator animator = AnimationUtil.animateTranslationY(dialogView, 0, dialogView.getMeasuredHeight());
        animator.setDuration(HIDE_ANIM_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new DismissAnimatorListener(this));
        animator.start();

        if (topArea != null) {
            topArea.setAlpha(0f);
        }
    }

    // AspectJ join point for the traced show() call of the host dialog
    private static void initJoinPoints() {
        Factory factory = new Factory("FakeGiftDialog.java", FakeGiftDialog.class);
        showJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show",
                        "com.ximalaya.ting.android.live.common.lib.gift.panel.FakeGiftDialog$KeyEventDialog",
                        "", "", "", "void"), 216);
    }

    /**
     * Read by show() to build the PluginAgent join point around dialog.show().
     */
    private static JoinPoint.StaticPart showJoinPoint = null;

    @Override
    public void cancel() {

    }

    /**
     * Does nothing when no panel was attached or the panel has no parent. The cast assumes the
     * parent is a ViewGroup.
     */
    private void removeFromParent() {
        if (dialogView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) dialogView.getParent();
        if (parent != null) {
            parent.removeView(dialogView);
        }

    }

    protected void onPreShow(Bundle statusType) {
        // Runs on every show, so this object is registered with the host dialog each time before
        // it appears.
        setShowListener(this);
    }

    public void setShowListener(OnShowListener listener) {
        // Stored here and passed to the host dialog if it exists; with the context-only
        // constructor there is no host dialog.
        showListener = listener;
        if (dialog != null) {
            dialog.setOnShowListener(listener);
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        XmLogger2.info(TAG, "onShow");
        // The Ui is bound when the host dialog reports it is showing, not at construction.
        presenter.setUi(getUi());
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    final void dimBackground() {
        // Fades the top area from alpha 0 to 0.7 over 200 ms. topArea is found only in attachView,
        // and only for the common style.
        ObjectAnimator alphaAnimator = AnimationUtil.animateAlpha(topArea, 0f, 0.7f);
        alphaAnimator.setDuration(HIDE_ANIM_DURATION);
        alphaAnimator.start();
    }

    final void showWithAnimation() {
        // Worked example: a panel measured at 600 px starts at translationY 600, fully below its
        // bottom-aligned slot, and decelerates to 0 over 300 ms. Setting alpha to 1 undoes the
        // alpha 0 that attachView applied.
        shown = true;
        setAnimating(true);
        dialogView.setTranslationY(dialogView.getMeasuredHeight());
        dialogView.setAlpha(1f);
        dialogView.setVisibility(View.VISIBLE);
        onStartShow();
        ObjectAnimator animator = AnimationUtil.animateTranslationY(dialogView, dialogView.getMeasuredHeight(), 0);

        animator.setDuration(SHOW_ANIM_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());

        animator.addListener(new ShowAnimatorListener(this));
        animator.start();
    }

    public void attachView(ViewGroup view) {
        // Alpha 0 keeps the panel hidden in its final position until showWithAnimation moves it
        // below and makes it opaque.
        view.setAlpha(0);
        dialogView = view;
        ensureContentView();
        // The panel is added only when it has no parent. If the content container is neither a
        // FrameLayout nor a RelativeLayout, it is not added at all.
        if (dialogView.getParent() == null) {
            if (contentContainer instanceof FrameLayout) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.BOTTOM;
                contentContainer.addView(dialogView, lp);
            } else if (contentContainer instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                contentContainer.addView(dialogView, lp);
            }
        }

        // The posted runnable runs later on the UI thread, after attachView has returned.
        dialogView.post(new FakeGiftDialogDelayRunnable(this));

        dialogView.setOnClickListener(null);

        // topArea is looked up once, and only for the common style. It starts black and fully
        // transparent so dimBackground can fade it in.
        if (topArea == null && commonStyle) {
            topArea = view.findViewById(R.id.live_top_area);
            topArea.setBackgroundColor(Color.BLACK);
            topArea.setAlpha(0f);
        }
    }

    public Context getContext() {
        return context;
    }

    public Window getWindow() {
        return null;
    }

    static {
        // This block comes after showJoinPoint's null initializer in the class text, so the value
        // it assigns is the one that stays.
        initJoinPoints();
    }

    public void onRelease() {

    }

    public void setOutsideTouchable(boolean val) {

    }

    public void setAnimationStyle(int val) {

    }
}
