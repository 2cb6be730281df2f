/*
 * Shows a loading, error or no-content overlay on the room's container and fades it out when done.
 * show inflates the overlay on first use or after it was detached, wires the close and retry
 * buttons, and adds it to the container. It then toggles the sub-layouts by status, and later
 * calls while the overlay is visible only toggle them. hide fades the view over 600 ms, after
 * which HideLoadingAnimatorListener detaches and nulls loadingView so the next show inflates
 * again; a show during the fade cancels it instead. Inflation runs through LayoutInflaterAspect
 * via EntLoadingViewClosure.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.components.IEntLoadingComponent;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class EntLoadingComponent implements IEntLoadingComponent {

    private static JoinPoint.StaticPart inflatePoint = null;

    static {
        initJoinPoints();
    }

    private RelativeLayout container;
    /**
     * This is package-private so BackClickListener can call onBackPressed on it.
     */
    BaseFragment2 fragment;

    /**
     * HideLoadingAnimatorListener removes this view and nulls it when the fade ends.
     */
    View loadingView;
    IEntHallRoom.IView roomView;
    private ImageView errorCloseButton;

    public EntLoadingComponent(IEntHallRoom.IView roomView, RelativeLayout container) {
        this.roomView = roomView;
        // The cast means roomView must be a BaseFragment2 or null; any other type throws
        // ClassCastException here.
        this.fragment = (BaseFragment2) roomView;
        this.container = container;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EntLoadingComponent.java", EntLoadingComponent.class);
        inflatePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 103);
    }

    private View loadingLayout, errorLayout, noContentLayout;

    private ObjectAnimator hideAnimator;

    @Override
    public void show(int loadingStatu) {
        try {
            // A running fade from hide() is stopped so the view stays attached and opaque.
            if (hideAnimator != null) {
                // Listeners are removed first because cancel would otherwise end the animation
                // through onAnimationEnd, and the listener would detach the view.
                hideAnimator.removeAllListeners();
                hideAnimator.cancel();
                hideAnimator = null;
                if (loadingView != null) {
                    loadingView.setAlpha(1.0f);
                }
            }
            // When the overlay is already visible, only the sub-layouts are switched and nothing
            // is inflated.
            if (UIStateUtil.isVisible(loadingView)) {
                updateStatusVisibility(loadingStatu);
                return;
            }
            if (this.fragment == null) {
                return;
            }
            Context context;
            // If the fragment has no context, the application context is used instead.
            if (this.fragment.getContext() != null) {
                context = this.fragment.getContext();
            } else {
                context = BaseApplication.getMyApplicationContext();
            }
            // The view is inflated when it was never built or has no parent; after the fade
            // listener runs, the field is null and this branch is taken.
            if (loadingView == null || loadingView.getParent() == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                int resource = R.layout.live_layout_conch_ent_load;
                ViewGroup root = container;
                // The join point carries the boxed inflate arguments, and the closure state
                // repeats them in inflateLoadingView's parameter order, ending with the join
                // point.
                JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater,
                        new Object[]{Conversions.intObject(resource), root, Conversions.booleanObject(false)});
                LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
                Object[] closureState = {this, inflater, Conversions.intObject(resource), root, Conversions.booleanObject(false),
                        joinPoint};
                loadingView = (View) inflaterAspect.aroundInflate(new EntLoadingViewClosure(closureState).linkClosureAndJoinPoint(4112));
                errorCloseButton = loadingView.findViewById(R.id.live_ent_error_room_close);
                errorCloseButton.setOnClickListener(new BackClickListener(this));

                if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) errorCloseButton.getLayoutParams();
                    // The close button sits below the status bar, for example 12 dp × 3 = 36 px
                    // plus a 72 px bar gives a 108 px top margin.
                    layoutParams.topMargin = BaseUtil.dp2px(context,12f) + BaseUtil.getStatusBarHeight(context);
                    errorCloseButton.setLayoutParams(layoutParams);
                }

                loadingLayout = loadingView.findViewById(R.id.live_ent_loading_layout);
                errorLayout = loadingView.findViewById(R.id.live_ent_loading_error);
                loadingView.findViewById(R.id.live_tv_error_retry).setOnClickListener(new EntLoadingRetryListener(this));
                noContentLayout = loadingView.findViewById(R.id.live_ent_loading_no_content);
                loadingView.findViewById(R.id.live_tv_no_content_retry).setOnClickListener(new EntLoadingNoContentRetryListener(this));

                // The view is added only after all its buttons are wired.
                container.addView(loadingView);
            }
            // The status is applied before showing, so the overlay appears with the right
            // sub-layout.
            updateStatusVisibility(loadingStatu);
            UIStateUtil.showViews(loadingView);
        } catch (Throwable throwable) {
            // Any throwable is passed on unchanged, without wrapping.
            throw rethrow(throwable);
        }
    }

    // Body of the inflate call, run through InflateLoadingViewClosure.
    static final View inflateLoadingView(EntLoadingComponent component, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot,
            JoinPoint joinPoint) {
        // This is the plain inflate call, and the aspect decides whether it runs.
        return inflater.inflate(resource,root,attachToRoot);
    }

    @Override
    public void hide() {
        // Only an attached view fades out; otherwise it is just hidden and loadingView is kept.
        if (loadingView != null && loadingView.getParent() != null) {
            ViewGroup rootView = (ViewGroup) loadingView.getParent();
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(loadingView, "alpha", 1.0f, 0.0f);
            objectAnimator.setDuration(600);
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.addListener(new HideLoadingAnimatorListener(this, rootView));
            // The animator is kept so that show can cancel a fade in progress.
            hideAnimator = objectAnimator;
            objectAnimator.start();
        } else {
            UIStateUtil.hideViews(loadingView);
        }
    }


    private void updateStatusVisibility(int loadingStatu) {
        // For example, TYPE_ERROR (3) shows the close button and error layout and hides the other
        // two, and TYPE_INIT (0) hides all four views.
        UIStateUtil.setVisibleOrGone(loadingStatu == LoadingStatu.TYPE_ERROR || loadingStatu == LoadingStatu.TYPE_NO_CONTENT, errorCloseButton);
        UIStateUtil.setVisibleOrGone(loadingStatu == LoadingStatu.TYPE_LOADING, loadingLayout);
        UIStateUtil.setVisibleOrGone(loadingStatu == LoadingStatu.TYPE_ERROR, errorLayout);
        UIStateUtil.setVisibleOrGone(loadingStatu == LoadingStatu.TYPE_NO_CONTENT, noContentLayout);
    }

    // Rethrows a throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Because retention is SOURCE, the annotation is not kept in class files, and the constants
     * are used as plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingStatu {
        int TYPE_INIT = 0;
        int TYPE_LOADING = 1;
        int TYPE_NO_CONTENT = 2;
        int TYPE_ERROR = 3;
    }
}
