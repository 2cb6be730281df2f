/*
 * Base root view that routes touches through a gesture-handler helper and tags the React
 * application context with the subclass's bundle name and version. startReactApplication records
 * the instance manager, which initGestureHandler later needs to build an
 * RNGestureHandlerRootHelper. Touch events and disallow-intercept requests go to that helper
 * first, and detaching from the window tears it down.
 */
package com.ximalaya.reactnative.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.swmansion.gesturehandler.react.RNGestureHandlerRootHelper;

import javax.annotation.Nullable;

public abstract class BaseReactRootView extends ReactRootView {
    @Nullable
    private ReactInstanceManager instanceManager;
    @Nullable
    private RNGestureHandlerRootHelper gestureHandler;

    public BaseReactRootView(Context context) {
        super(context);
    }

    @Override
    public void startReactApplication(
            ReactInstanceManager instanceManager,
            String moduleName,
            @Nullable Bundle initialProperties) {
        super.startReactApplication(instanceManager, moduleName, initialProperties);
        this.instanceManager = instanceManager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees each event first; when it reports the event as handled, the normal React
        // dispatch through super is skipped.
        return (gestureHandler != null && gestureHandler.dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    public void initGestureHandler() {
        if (gestureHandler != null) {
            throw new IllegalStateException("GestureHandler already initialized for root view " + this);
        }
        // Calling twice without releaseGestureHandler throws; if no manager has been recorded yet
        // or its React context is not created, no helper is made and touches go straight to super.
        if (instanceManager != null && instanceManager.getCurrentReactContext() != null) {
            gestureHandler = new RNGestureHandlerRootHelper(instanceManager.getCurrentReactContext(), this);
        }
    }

    public void releaseGestureHandler() {
        if (gestureHandler != null) {
            gestureHandler.tearDown();
            gestureHandler = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Because the helper is released on detach, a reattached view routes gestures again only
        // after another initGestureHandler call.
        releaseGestureHandler();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (gestureHandler != null) {
            gestureHandler.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public void setRootViewTag(int rootViewTag) {
        super.setRootViewTag(rootViewTag);
        // Any exception while reading or updating the context is printed and swallowed, so the tag
        // set by super stays in effect.
        try {
            //给ReactApplicationContext设置标志
            ReactContext context = getReactInstanceManager().getCurrentReactContext();
            if (context instanceof ReactApplicationContext) {
                ReactApplicationContext reactApplicationContext = (ReactApplicationContext) context;
                Bundle bundle = reactApplicationContext.getAppData();
                // Existing app data is reused so its other keys survive; only "bundle" and
                // "version" are overwritten, and either value is null if the subclass returns
                // null.
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("bundle", getBundleName());
                bundle.putString("version", getBundleVersion());

                reactApplicationContext.setAppData(bundle);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    abstract public String getBundleName();

    abstract public String getBundleVersion();
}
