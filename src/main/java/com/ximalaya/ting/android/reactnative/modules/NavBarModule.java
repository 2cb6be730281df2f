/*
 * Reports whether the device has a navigation bar, how tall it is and whether it is visible now,
 * and pushes onNavBarChanged events when visibility changes. There are two detection paths. When
 * isSMARTISAN() is true, a global layout listener on the activity's content view recomputes
 * visibility by comparing sizes. On other devices a ContentObserver watches the
 * navigationbar_is_min system setting. setNavBarListener registers whichever path applies, and
 * removeNavbarListener or onHostDestroy unregisters it. The content field is shared between those
 * three places.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

@ReactModule(name = NavBarModule.NAME)
public class NavBarModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public static final String NAME = "NavBar";
    private static final String TAG = "NavBarModule";
    private static final String EVENT_NAVBAR_CHANGED = "onNavBarChanged";

    /**
     * Holds the content view the layout listener was attached to, so that the same view's observer
     * can be detached later.
     */
    private FrameLayout content;
    /**
     * Bound to the main looper, so onChange runs on the UI thread.
     */
    private ContentObserver obsrver = new NavBarModule.NavBarObserver(new Handler(Looper.getMainLooper()));

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new NavBarModule.NavBarLayoutListener();

    public NavBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }


    final boolean isSMARTISAN() {
        return TextUtils.equals(android.os.Build.BRAND, "SMARTISAN");
    }


    /**
     * Infers visibility by subtracting the app's usable extent from the real display size along
     * the axis where the bar sits. In portrait, a real height of 2340, a frame bottom of 2214 and
     * a bar height of 126 give a difference of 126, so the bar is shown. The test is exact
     * equality, so a gap of any other size counts as hidden.
     */
    public boolean checkNavigationBarShow(@NonNull Context context, @NonNull Window window) {
        boolean show;
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        View decorView = window.getDecorView();
        int appUsableHeight;
        int orientation = context.getResources().getConfiguration().orientation;
        // In landscape the bar is on the side, so the width of the content view is compared with
        // the real width.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            appUsableHeight = contentView.getWidth();
            show = size.x - appUsableHeight == BaseUtil.getNavigationBarHeight(context);
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            appUsableHeight = rect.bottom;
            show = size.y - appUsableHeight == BaseUtil.getNavigationBarHeight(context);
        }
        return show;
    }

    @Override
    @Nullable
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // Constants are computed once when the module loads. getNavBarInfo returns values read at
        // call time.
        constants.put("hasNavBar", BaseUtil.hasNavBar(getReactApplicationContext()));
        constants.put("navBarHeight", BaseUtil.getNavigationBarHeight(getReactApplicationContext()));
        return constants;
    }

    @ReactMethod()
    public void getNavBarInfo(Promise promise){
        WritableMap map = Arguments.createMap();
        map.putBoolean("hasNavBar", BaseUtil.hasNavBar(getReactApplicationContext()));
        // Without a current activity there is no window to measure, so isNavBarShow is left out of
        // the map.
        if(getCurrentActivity() != null){
            map.putBoolean("isNavBarShow", checkNavigationBarShow(getReactApplicationContext(),getCurrentActivity().getWindow()));
        }
        map.putInt("navBarHeight", BaseUtil.getNavigationBarHeight(getReactApplicationContext()));
        promise.resolve(map);
    }

    @Override
    public void initialize() {
        super.initialize();
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @ReactMethod
    public void setNavBarListener() {
        // On the isSMARTISAN() path, nothing is registered when there is no current activity.
        if (isSMARTISAN() && getCurrentActivity() != null) {
            content = getCurrentActivity().findViewById(android.R.id.content);
            if (content != null && content.getViewTreeObserver() != null) {
                content.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 (LOLLIPOP) the setting is looked up in Settings.System, and from API 21
            // on in Settings.Global.
            getReactApplicationContext().getContentResolver().registerContentObserver
                    (Settings.System.getUriFor("navigationbar_is_min"), true, obsrver);
        } else {
            getReactApplicationContext().getContentResolver().registerContentObserver
                    (Settings.Global.getUriFor("navigationbar_is_min"), true, obsrver);
        }
    }


    @ReactMethod
    public void removeNavbarListener() {
        if (isSMARTISAN()) {
            if (content != null && content.getViewTreeObserver() != null) {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        } else {
            getReactApplicationContext().getContentResolver().unregisterContentObserver(obsrver);
        }
    }


    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    /**
     * Cleans up whichever path left a trace: a set content field means the layout listener is
     * attached, and otherwise the content observer is unregistered.
     */
    @Override
    public void onHostDestroy() {
        if (content != null && content.getViewTreeObserver() != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            content = null;
        } else {
            getReactApplicationContext().getContentResolver().unregisterContentObserver(obsrver);
        }
    }

    private class NavBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            if (getCurrentActivity() != null) {
                // Refreshes content on every layout pass, so a later removal targets the current
                // view.
                content = getCurrentActivity().findViewById(android.R.id.content);
                if (content != null && content.getViewTreeObserver() != null) {
                    boolean isNavBarShow = checkNavigationBarShow(getReactApplicationContext(), getCurrentActivity().getWindow());
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putBoolean("isNavBarShow", isNavBarShow);
                    RNUtils.emitEvent(getReactApplicationContext(), EVENT_NAVBAR_CHANGED, writableMap);
                }
            }
        }
    }

    private class NavBarObserver extends ContentObserver {

        public NavBarObserver(Handler handler) {
            super(handler);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onChange(boolean selfChange) {
            // The setting is read from Settings.Global, which exists from API 17, and it defaults
            // to 0 (shown) when absent.
            if (Build.VERSION.SDK_INT >= 17) {// 1 means the navigation bar is minimized
                boolean isNavBarShow = Settings.Global.getInt(getReactApplicationContext().getContentResolver(), "navigationbar_is_min", 0) != 1;
                WritableMap writableMap = Arguments.createMap();
                writableMap.putBoolean("isNavBarShow", isNavBarShow);
                RNUtils.emitEvent(getReactApplicationContext(), EVENT_NAVBAR_CHANGED, writableMap);
            }

            super.onChange(selfChange);

        }

        @Override
        public boolean deliverSelfNotifications() {
            // Changes this app makes to the setting itself are not reported back to this observer.
            return false;
        }
    }
}
