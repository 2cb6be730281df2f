/*
 * Shows a web page in a panel that slides up over a host fragment's container and slides down to
 * close. attach must come first, giving the host fragment (held weakly) and the container.
 * showHybridPage animates the container in, inflates the panel into it, sets the web area to two
 * thirds of the screen height, and puts a ManageFragment stack there that opens a
 * NativeHybridFragment for the URL. The close button and the touch area both call
 * hideWithAnimation; its end listener clears the stack and then empties and hides the container.
 * release does the same teardown at once, without animation.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HalfScreenHybridShowManager {
    /**
     * These describe the inflate call and the printStackTrace call. They are built once and passed
     * to LayoutInflaterAspect and LogAspect through per-call join points.
     */
    private static JoinPoint.StaticPart inflateStaticPart = null;
    private static JoinPoint.StaticPart printStackTraceStaticPart = null;

    /**
     * Two thirds of the screen height in pixels, fixed at construction. The multiply comes before
     * the divide, so 1920 gives 1280 and 1921 gives 3842 / 3 = 1280.
     */
    private int halfScreenHeight;
    /**
     * Package-private so HalfScreenClearRunnable can empty and hide it; set by attach.
     */
    ViewGroup container;
    private ImageView closeButton;
    /**
     * Weak reference, so the manager does not keep the host alive; a cleared reference makes
     * isUiUnavailable return true.
     */
    private WeakReference<BaseFragment2> fragmentRef;
    /**
     * Created by showHybridPage and set to null by clearFragmentStack; handleBackPressed treats
     * null as no panel to go back in.
     */
    private ManageFragment fragmentStack;

    static {
        initStaticParts();
    }

    public HalfScreenHybridShowManager() {
        this.halfScreenHeight = BaseUtil.getScreenHeight(BaseApplication.getMyApplicationContext()) * 2 / 3;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("HalfScreenHybridShowManager.java", HalfScreenHybridShowManager.class);
        inflateStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                "resource:root:attachToRoot", "", "android.view.View"), 63);
        printStackTraceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 98);
    }

    /**
     * True when attach was never called, the host has been collected, or the host says it cannot
     * update its UI. Showing and resizing do nothing in these cases.
     */
    private boolean isUiUnavailable() {
        return fragmentRef == null || fragmentRef.get() == null || !fragmentRef.get().canUpdateUi();
    }

    void clearFragmentStack() {
        // Clearing and then setting the field to null makes repeated calls, and later back
        // presses, do nothing.
        if (fragmentStack != null) {
            fragmentStack.clearAllFragmentFromStacks();
            fragmentStack = null;
        }
    }

    /**
     * Each guard returns quietly, so a missing host, container or web-area view leaves the height
     * as it is. The cast requires the web area's parent to be a RelativeLayout.
     */
    private void adjustContainerHeight() {
        if (isUiUnavailable()) {
            return;
        }
        if (container == null) {
            return;
        }
        View containerView = container.findViewById(R.id.live_hybrid_container);
        if (containerView == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
        layoutParams.height = halfScreenHeight;
        containerView.setLayoutParams(layoutParams);
    }

    /**
     * Immediate teardown without animation. Each step checks for null, so it also works when
     * nothing was shown.
     */
    public void release() {
        clearFragmentStack();
        if (container != null) {
            container.removeAllViews();
            UIStateUtil.hideViews(new View[]{container});
        }
    }

    /**
     * Must be called before showHybridPage; calling it again replaces the earlier host and
     * container.
     */
    public void attach(BaseFragment2 fragment, ViewGroup container) {
        this.fragmentRef = new WeakReference<BaseFragment2>(fragment);
        this.container = container;
    }

    /**
     * Returns true only when the stack holds at least one page, and then lets the stack handle the
     * back press. Otherwise the caller handles it.
     */
    public boolean handleBackPressed() {
        if (fragmentStack == null) {
            return false;
        }
        List<ManageFragment.MySoftReference> stacks = fragmentStack.mStacks;
        if (stacks != null && stacks.size() > 0) {
            fragmentStack.onBackPressed();
            return true;
        }
        return false;
    }

    public void showHybridPage(String url) {
        try {
            if (isUiUnavailable()) {
                return;
            }
            ViewGroup container = this.container;
            if (container == null) {
                return;
            }
            UIStateUtil.showViews(container);
            // The panel slides from one screen height below to its resting place over 500 ms; on a
            // 1920-pixel screen translationY goes from 1920 to 0.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(container, "translationY", new float[] {BaseUtil.getScreenHeight(container.getContext()),0});
            objectAnimator.setDuration(500);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.start();

            // Inflation goes through LayoutInflaterAspect. The join point and the closure state
            // both carry this, the inflater, the layout id, the root and attachToRoot true, and
            // the closure calls inflateView.
            LayoutInflater inflater = LayoutInflater.from(this.container.getContext());
            int layoutId = R.layout.live_half_screen_hybrid_show_layout;
            ViewGroup root = this.container;
            JoinPoint inflateJoinPoint = Factory.makeJP(inflateStaticPart, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), root, Conversions.booleanObject(true)});
            LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), root, Conversions.booleanObject(true),
                    inflateJoinPoint};
            // With attachToRoot true, LayoutInflater adds the layout to the container and returns
            // the container, so the lookups below search the whole container.
            View inflate = (View) inflaterAspect.inflate(new HalfScreenInflateClosure(state).linkClosureAndJoinPoint(4112));
            // A click on the touch area also hides the panel, like the close button.
            inflate.findViewById(R.id.live_hybrid_touch).setOnClickListener(new HalfScreenTouchClickListener(this));
            // Runs after inflation because the web area it resizes comes from this layout.
            adjustContainerHeight();

            closeButton = inflate.findViewById(R.id.live_hybrid_close_iv);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new HalfScreenCloseClickListener(this));

            // Errors while setting up the fragments are caught here and only printed, with
            // LogAspect's hook after; the animated, inflated panel stays as it is.
            try {
                fragmentStack = new ManageFragment();
                // commitNowAllowingStateLoss adds the stack synchronously, so the isAdded check
                // below can pass in this same call. It also allows the commit after the host has
                // saved its state.
                fragmentRef.get().getChildFragmentManager().beginTransaction().replace(R.id.live_hybrid_container, fragmentStack).commitNowAllowingStateLoss();

                Bundle args = new Bundle();
                // The page gets its URL, embedded mode and no title bar through these argument
                // keys.
                args.putString("extra_url", url);
                args.putBoolean("embedded", true);
                args.putBoolean("show_title", false);
                BaseFragment fragment = NativeHybridFragment.newInstance(args);
                // The page is started only when the stack was actually added to the host.
                if (fragmentStack != null && fragmentStack.isAdded()) {
                    fragmentStack.startFragment(fragment, -1, -1);
                }
            } catch (Exception e) {
                JoinPoint exceptionJoinPoint = Factory.makeJP(printStackTraceStaticPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(exceptionJoinPoint);
                }
            }
        } catch (Throwable throwable) {
            // Rethrows any throwable from the woven calls without declaring it.
            throw rethrow(throwable);
        }
    }

    /**
     * Performs the real inflate for HalfScreenInflateClosure, with the values unpacked from its
     * state.
     */
    static final View inflateView(HalfScreenHybridShowManager manager, LayoutInflater inflater, int resource, ViewGroup root,
                                  boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * Only the container is checked here, not the host. The panel slides from its resting place to
     * one screen height below in 500 ms, and HalfScreenAnimatorListener tears it down when the
     * animation ends.
     */
    public void hideWithAnimation() {
        ViewGroup container = this.container;
        if (container == null) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(container, "translationY", new float[] {0,BaseUtil.getScreenHeight(container.getContext())});
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new HalfScreenAnimatorListener(this));
        objectAnimator.start();
    }

    // Rethrows any throwable from the advice without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
