/*
 * Keeps one overlay layout placed between an activity's decor view and its content. The overlay
 * has two forms: a ViewForegroundFrameLayout fed by the pv tracker, or a
 * CheckViewForegroundFrameLayout used to check whether views are tracked. The shared checkMode
 * field picks the form. enable or enableForPage sets the mode, wraps the top activity and
 * registers a lifecycle listener, so each resumed activity is wrapped too. Each pause resets and
 * unwraps, and disable also drops the listener. enable, enableForPage and disable return at once
 * below Android 6.0 (API 23).
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galnevex.kshdebug.TraceDebugManager;
import com.galnevex.kshdebug.ui.UniversalActivity;
import com.galnevex.kshdebug.ui.layoutforground.CheckViewForegroundFrameLayout;
import com.galnevex.kshdebug.ui.layoutforground.ViewForegroundFrameLayout;

public class ForegroundManager {
    private String pageTag;
    private HotChartManager.HotChartData pvTracker;
    /**
     * 0 selects the pv overlay; 1 or 2 selects the check overlay, with 2 set for range mode by
     * enableForPage, and the value is passed on through setCheck.
     */
    private int checkMode = 0;
    /**
     * Created once per instance, so the same listener object is added by enable or enableForPage
     * and removed by disable.
     */
    private TraceDebugManager.ActivityStateListener lifecycleListener = new ForegroundLifecycleListener(this);

    public static ForegroundManager getInstance() {
        return ForegroundManagerHolder.instance;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialisation makes that happen once.
     */
    private static class ForegroundManagerHolder {
        private static ForegroundManager instance = new ForegroundManager();
    }

    private boolean enabled;

    private boolean isEnabled() {
        return enabled;
    }

    /**
     * 蒙层只支持6.0以上的手机
     *
     * @return true支持，false不支持
     */
    private boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private ForegroundManager() {
    }

    /**
     * 覆盖页面的所有View
     */
    void wrapActivityContent(Activity activity) {
        // UniversalActivity instances are skipped, so their views are never wrapped.
        if (activity == null || activity instanceof UniversalActivity){
            return;
        }
        Window window = activity.getWindow();
        if (window == null) return;
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        if (decorView == null) return;
        if (checkMode > 0) {
            //说明是检测页面是否有打点，此时走另一套逻辑
            wrapDecorChild(decorView);
            return;
        }
        // Decor child 0 is taken as the content; if it is already the overlay, it is reused with
        // the current tracker and laid out again rather than wrapped a second time.
        if (decorView.getChildCount() == 0) return;
        View child = decorView.getChildAt(0);
        if (child instanceof ViewForegroundFrameLayout) {
            ViewForegroundFrameLayout viewTopLayout = (ViewForegroundFrameLayout) child;
            viewTopLayout.setTrackPvOfPageOnTime(pvTracker);
            viewTopLayout.requestLayout();
        } else {
            ViewForegroundFrameLayout layout = new ViewForegroundFrameLayout(decorView.getContext(), pvTracker);
            // The content is detached before being added to the new layout, because Android
            // rejects adding a view that still has a parent; the overlay then joins the decor view
            // in its place.
            decorView.removeView(child);
            layout.setTrackPvOfPageOnTime(pvTracker);
            layout.addView(child);
            decorView.addView(layout);
        }
    }

    /**
     * 此方法用户检测打点
     */
    private void wrapDecorChild(ViewGroup decorView) {
        if (decorView.getChildCount() == 0) return;
        View child = decorView.getChildAt(0);
        // Same reuse-or-wrap steps as the pv path, but the check overlay receives checkMode
        // instead of a tracker.
        if (child instanceof CheckViewForegroundFrameLayout) {
            CheckViewForegroundFrameLayout viewTopLayout = (CheckViewForegroundFrameLayout) child;
            viewTopLayout.setCheck(checkMode);
            viewTopLayout.requestLayout();
        } else {
            CheckViewForegroundFrameLayout layout = new CheckViewForegroundFrameLayout(decorView.getContext());
            layout.setCheck(checkMode);
            decorView.removeView(child);
            layout.addView(child);
            decorView.addView(layout);
        }
    }

    public void setPvTracker(HotChartManager.HotChartData pvTracker) {
        this.pvTracker = pvTracker;
    }

    /**
     * rangeMode true stores 2 and false stores 1; pageName is kept for getPageTag. Unlike enable,
     * no pv tracker is needed.
     */
    public void enableForPage(boolean rangeMode, String pageName) {
        if (!isSdkSupported()) return;
        pageTag = pageName;
        checkMode = rangeMode ? 2 : 1;
        enabled = true;
        Activity activity = TraceDebugManager.getTopActivity();
        wrapActivityContent(activity);
        TraceDebugManager.addActivityListener(lifecycleListener);
    }

    public void enable() {
        if (!isSdkSupported()) return;
        // The pv overlay needs a tracker, so unless setPvTracker ran first, enable does nothing
        // and registers no listener.
        if (pvTracker == null) return;
        checkMode = 0;
        enabled = true;
        Activity activity = TraceDebugManager.getTopActivity();
        wrapActivityContent(activity);
        TraceDebugManager.addActivityListener(lifecycleListener);
    }

    /**
     * Undoes a wrap on the top activity: the overlay's first child moves back into the decor view,
     * the overlay is dropped, and ForegroundRemoveTask runs on the decor view 100 ms later. It
     * returns early if there is no top activity or child 0 is neither overlay type.
     */
    private static void removeForeground() {
        Activity topActivity = TraceDebugManager.getTopActivity();
        if (topActivity == null) return;
        ViewGroup decorView = (ViewGroup) topActivity.getWindow().getDecorView();
        if (decorView.getChildCount() == 0) return;
        View child = decorView.getChildAt(0);
        if (child instanceof ViewForegroundFrameLayout || child instanceof CheckViewForegroundFrameLayout) {
            ViewGroup foreground = (ViewGroup) child;
            View content = foreground.getChildAt(0);
            if (content != null) {
                foreground.removeView(content);
                decorView.removeView(foreground);
                decorView.addView(content);
                decorView.postDelayed(new ForegroundRemoveTask(decorView), 100);
            }
        }
    }

    public void disable() {
        if (!isSdkSupported()) return;
        // enabled is cleared and the overlay removed before the listener goes; reset also sets
        // checkMode back to 0 and calls removeForeground again.
        enabled = false;
        removeForeground();
        reset();
        TraceDebugManager.removeActivityListener(lifecycleListener);
    }

    /**
     * Runs on each activity pause; because checkMode drops to 0, later wraps use the pv overlay
     * form until enableForPage runs again.
     */
    final void reset() {
        checkMode = 0;
        removeForeground();
    }

    public String getPageTag() {
        return pageTag;
    }
}
