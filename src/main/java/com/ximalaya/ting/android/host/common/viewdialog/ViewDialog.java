/*
 * Presents a view as a bottom sheet inside the activity's content frame, while a tiny transparent
 * KeyEventDialog window receives key events. setContentView attaches the view at the bottom of
 * android.R.id.content and posts a ShowRunnable that slides it up from its measured height;
 * ShowAnimatorListener then fades in the optional overlay and notifies listeners. dismiss slides
 * the view back down and closes the inner window, and DismissAnimatorListener hides the view when
 * that ends. mAnimating makes show and dismiss return at once while a slide runs.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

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

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ViewDialog implements IViewDialog {
    public static final String TAG = "PresenterDialog";

    /**
     * The slide-in lasts 300 ms; the slide-out and the overlay fade-in both use the 200 ms below.
     */
    static private final long SHOW_DURATION = 300l;
    static private final long HIDE_DURATION = 200l;


    /**
     * Read in setContentView and ShowAnimatorListener, so it must be set before setContentView for
     * the overlay to be found and faded in.
     */
    boolean useOverlay;

    /**
     * Null unless the constructor's context was an Activity or setActivity was called;
     * findContentParent needs it.
     */
    protected Activity mActivity;
    protected Context mContext;
    protected KeyEventDialog mDialog;
    private View mOverlayView;
    /**
     * Package-visible so the listener classes can read it; it hears when each animation ends and
     * gets the first say on back presses.
     */
    IFakeDialogListener mFakeDialogListener;
    protected ViewGroup mContentParent;
    protected ViewGroup mContentView;
    /**
     * Set true by show and animateIn, and set false only when the slide-out ends.
     */
    protected boolean mShowing;
    /**
     * Guards show and dismiss: both return at once while it is true.
     */
    protected boolean mAnimating;

    protected IViewDialogDismissListener mDismissListener;

    protected IViewDialogShowListener mShowListener;

    public ViewDialog(Context context,int theme){
        mContext = context;
        if(mContext instanceof Activity){
            mActivity  = (Activity)context;
        }
        // The inner window's dismissal calls back into dismiss through DismissListener, and on a
        // back key it first asks BackKeyListener.
        mDialog = new KeyEventDialog(context);
        mDialog.setOnDismissListener(new DismissListener(this));
        mDialog.setKeyListener(new BackKeyListener(this));
    }

    public ViewDialog(Context context) {
        this(context, 0);
    }

    private void animateOut() {
        // Slides from 0 down to the view's measured height, e.g. from 0 to 400 px for a 400 px
        // sheet, which takes it just past the bottom edge it is pinned to.
        ObjectAnimator objectAnimator = AnimationUtil.animateTranslationY(mContentView,0, mContentView.getMeasuredHeight());
        objectAnimator.setDuration(HIDE_DURATION);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new DismissAnimatorListener(this));
        objectAnimator.start();
        // The overlay is cleared at once rather than faded, while the sheet is still sliding.
        if (mOverlayView != null) {
            mOverlayView.setAlpha(0);
        }
    }

    private void removeFromParent(){
        if(mContentView != null && mContentView.getParent() != null) {
            ViewGroup vp = (ViewGroup) mContentView.getParent();
            vp.removeView(mContentView);
        }
    }


    /**
     * Runs from ShowRunnable after setContentView and needs a measured mContentView, since the
     * start offset is its measured height.
     */
    final void animateIn() {
        mShowing = true;
        setAnimating( true);
        // Starts off-screen below, where animateOut ends; setContentView set alpha to 0, so it is
        // restored to 1 here.
        mContentView.setTranslationY(mContentView.getMeasuredHeight());
        mContentView.setAlpha(1f);
        mContentView.setVisibility(View.VISIBLE);
        onStart();
        ObjectAnimator objectAnimator = AnimationUtil.animateTranslationY(mContentView, mContentView.getMeasuredHeight(),0);
        objectAnimator.setDuration(SHOW_DURATION);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new ShowAnimatorListener(this));
        objectAnimator.start();
    }

    final void fadeInOverlay() {
        // Fades from 0 to 0.7 alpha over the 200 ms duration, on the black background set in
        // setContentView.
        ObjectAnimator objectAnimator = AnimationUtil.animateAlpha(mOverlayView, 0,0.7f);
        objectAnimator.setDuration(HIDE_DURATION);
        objectAnimator.start();
    }

    @Override
    public void dismiss() {
        // Ignored while any slide is running, so a second dismiss during the slide-out does
        // nothing.
        if (mAnimating) return;
        if (mContentView != null) {
            // Set before mDialog.dismiss below, so the call back into dismiss through
            // DismissListener returns early.
            setAnimating(true);
            animateOut();
        }
        // Closes the inner window even when there is no content view to animate.
        mDialog.dismiss();
    }

    public Activity getActivity(){
        return mActivity;
    }

    protected void findContentParent(){
        if(mContentParent == null) {
            // Cached after the first lookup; this is the activity's content frame, so mActivity
            // must be set before this runs.
            mContentParent = (ViewGroup)mActivity.findViewById(android.R.id.content);
        }
    }

    public boolean isShowing(){
        // True only while marked shown and the content view is still attached to a parent.
        return mShowing && mContentView != null && mContentView.getParent() != null;
    }

    protected void onStart(){
        XmLogger2.log(TAG, "onStart");
    }


    @Override
    public void setContentView(ViewGroup view) {

        // Kept invisible until animateIn sets alpha to 1, so it does not flash at its resting
        // place before sliding in.
        view.setAlpha(0);
        mContentView = view;

        findContentParent();
        // A view that already has a parent stays where it is; a parent that is neither a
        // FrameLayout nor a RelativeLayout gets nothing added.
        if (mContentView.getParent() == null) {
            if (mContentParent instanceof FrameLayout) {
                // Full width, own height and pinned to the bottom: the position both slide
                // animations move from and to.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                mContentParent.addView(mContentView, params);
            } else if (mContentParent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mContentParent.addView(mContentView, params);
            }
        }

        // The slide-in waits one turn of the main loop so the view can be measured first; each
        // call posts a new slide-in.
        mContentView.post(new ShowRunnable(this));
        // need to stop the event for showing
        mContentView.setOnClickListener(null);

        if (mOverlayView == null && useOverlay){
            // Looked up inside the content view by a fixed id, and only on the first call; it
            // stays null if the layout lacks that id.
            mOverlayView = view.findViewById(R.id.main_view_dialog_top_view);
            if(mOverlayView != null){
                mOverlayView.setBackgroundColor(Color.BLACK);
                mOverlayView.setAlpha(0);
            }
        }
    }


    @Override
    public void setContentView(int des) {
    }

    @Override
    public void setDismissListener(IViewDialogDismissListener listener) {
    }

    @Override
    public void setShowListener(IViewDialogShowListener listener) {
    }

    public void onDetach() {}


    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    static {
        initJoinPoint();
    }

    private static void initJoinPoint(){
        Factory factory = new Factory("ViewDialog.java", ViewDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.common.viewdialog.ViewDialog$KeyEventDialog", "", "", "", "void"), 210);
    }

    @Override
    public void show() {
        // Ignored while animating; otherwise it marks the dialog shown before the inner window
        // appears.
        if (mAnimating) return;
        setAnimating( false);
        mShowing = true;
        onBeforeShow((Bundle)null);

        XmBaseDialog dialog = mDialog;
        // Join point for the call to the inner dialog's show, handed to the tracing agent
        // afterwards.
        JoinPoint join = Factory.makeJP(ajc$tjp_0, this, dialog);
        try {
            dialog.show();
        } finally {
            // In a finally block, so the agent is told about the show even if show throws.
            PluginAgent.aspectOf().afterDialogShow(join);
        }
    }

    @Deprecated
    public void showToast(String toast){
        CustomToast.showToast(toast);
    }

    @Deprecated
    public void showToastText(String toast){
        CustomToast.showToast(toast);
    }

    public Activity getOwnerActivity() {
        return mActivity;
    }

    public Context getContext2() {
        return mContext;
    }

    /**
     * Called by ShowAnimatorListener when the slide-in ends.
     */
    protected void notifyShow(IViewDialog dialog) {
        if(mShowListener != null){
            mShowListener.onShow(dialog);
        }
    }


    public void removeView() {
        removeFromParent();
    }

    /**
     * Blank view used as the inner KeyEventDialog's content.
     */
    private static View createPlaceholderView(Context context) {
        View view = new View(context);
        return view;
    }



    public void onVisibilityChanged(boolean show) {

    }

    protected void onBeforeShow( Bundle savedInstanceState) {

    }

    /**
     * Lets a host follow the sheet: the two animator listeners report when each animation ends,
     * and BackKeyListener passes back presses on, where returning true keeps the dialog open.
     */
    public static interface IFakeDialogListener{
        public void onShowAnimationEnd();

        public void onDismissAnimationEnd();
        public boolean onBackPress();
    }

    protected void onHide() {

    }

    protected boolean checkShowing(){
        return isShowing();
    }


    /**
     * Public, and read by show and dismiss; both animator listeners clear it when their animation
     * ends.
     */
    public void setAnimating( boolean animating) {
        this.mAnimating = animating;
    }

    public void setWindowAnimation(int atyleResId) {

    }

    /**
     * Near-invisible window that exists to receive key events, while the real content lives in the
     * activity's view tree.
     */
    static class KeyEventDialog extends XmBaseDialog {

        Context context;
        DialogInterface.OnKeyListener keyListener;

        @Override
        public void onBackPressed() {
            super.onBackPressed();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            if (window != null) {
                // The window is 1 x 1 px at the bottom-right, and FLAG_NOT_TOUCH_MODAL lets
                // touches outside it reach the activity below, so the sheet stays usable;
                // assigning flags replaces any set before.
                window.setGravity(Gravity.END | Gravity.BOTTOM);
                WindowManager.LayoutParams params = window.getAttributes();
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                params.width = 1;
                params.height = 1;
                window.setAttributes(params);
            }
            this.setContentView(ViewDialog.createPlaceholderView(this.getContext()), new ViewGroup.LayoutParams(10, 10));
        }

        /**
         * DialogKeyListener consults this on a back key; ViewDialog installs a BackKeyListener
         * here.
         */
        public void setKeyListener(DialogInterface.OnKeyListener keyListener){
            this.keyListener = keyListener;
        }

        private KeyEventDialog(@NonNull Context context) {
            super(context,R.style.HostCommonTransparentDialog);
            this.context = context;
            // Sends every key through DialogKeyListener, which handles back and passes the rest
            // on.
            this.setOnKeyListener(new DialogKeyListener(this));
        }

    }

    public Window getWindow2(){
        return null;
    }

    /**
     * Must be called before setContentView when the constructor's context is not an Activity.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public <T extends View> T findViewById(int layoutId) {
        // Searches only the content view and returns null before setContentView; the cast is
        // unchecked, so a wrong T fails at the caller.
        return mContentView != null ? (T)mContentView.findViewById(layoutId):null;
    }

    public void setFakeDialogListener(IFakeDialogListener fakeDialogListener){
        mFakeDialogListener = fakeDialogListener;
    }
}
