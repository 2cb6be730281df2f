/*
 * Keeps an ordered stack of live activities and a foreground/background flag for the whole process
 * by receiving Application activity callbacks. Creation and resume move an activity to the end of
 * activityStack, and so does start while the app is in the foreground; destruction removes it.
 * getTopActivity reads from the end of the stack and falls back to reflection on ActivityThread
 * when no usable entry exists. Start and stop counts decide when the app goes to the background,
 * and each switch is pushed to statusListeners. The tracker only receives events once
 * AppHelper.init registers it with an Application.
 */
package com.ximalaya.ting.android.xmutil.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The most recently created, resumed or restarted activity sits last, and trackActivity keeps
     * each instance at most once. AppHelper clears this list when it re-registers the tracker on
     * another Application.
     */
    final LinkedList<Activity> activityStack = new LinkedList<>();
    /**
     * Copy-on-write, so listeners can be added or removed while dispatchStatusChange iterates.
     */
    final List<IOnAppStatusChangedListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * Counts started activities for background detection; a stop lowers it only when the activity
     * is in the stack.
     */
    private int startedCount = 0;
    /**
     * Goes negative when an activity stops for a configuration change and climbs back at the next
     * start, so recreation leaves startedCount alone. Example: rotating with one activity makes
     * this -1 at the stop while startedCount stays 1; the new instance's start brings this back to
     * 0 and startedCount is still 1.
     */
    private int changingConfigCount = 0;
    /**
     * Starts true, so the first resume reports the app as coming to the foreground.
     */
    private boolean inBackground = true;

    /**
     * Asks ActivityThread for the record map held in mActivityList and returns the activity of the
     * first record whose paused flag is false. Any reflective failure is swallowed and yields
     * null; a missing map or a map with no unpaused record also yields null.
     */
    private Activity findActivityByReflection() {
        Activity rst = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivityList");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null)
                return null;
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    rst = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (Exception e) {
        }
        return rst;
    }

    /**
     * Walks the stack from the end and returns the first entry that is not finishing and, on API
     * 17 and above, not destroyed; isDestroyed is only called there because Activity gains it at
     * API 17. Example: with stack [A, B] and B finishing, A is returned. When nothing qualifies,
     * the reflective lookup is tried and its result is pushed onto the stack so later calls find
     * it directly. The result can be null.
     */
    public Activity getTopActivity() {
        if (!activityStack.isEmpty()) {
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                //noinspection ConstantConditions
                if (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
                    return activity;
                }
            }
        }
        Activity topActivityByReflect = findActivityByReflection();
        if (topActivityByReflect != null) {
            trackActivity(topActivityByReflect);
        }
        return topActivityByReflect;
    }

    public boolean isAppForeground() {
        return !inBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        trackActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        trackActivity(activity);
        // Only the first resume after a background period notifies listeners; later resumes just
        // reorder the stack.
        if (inBackground) {
            inBackground = false;
            //noinspection ConstantConditions
            dispatchStatusChange(true, activity.getIntent());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While the app is in the background the activity is not reordered here; onActivityResumed
        // places it.
        if (!inBackground) {
            trackActivity(activity);
        }
        // A negative count means a configuration-change stop is pending, so this start belongs to
        // the recreated activity and is not counted as a new start.
        if (changingConfigCount < 0) {
            ++changingConfigCount;
        } else {
            ++startedCount;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            --changingConfigCount;
        } else {
            // Only activities present in the stack lower the count.
            if (activityStack.contains(activity)) {
                --startedCount;
            }
            // Reaching zero or below marks the app as in the background and notifies listeners on
            // every such stop, not only the first one.
            if (startedCount <= 0) {
                inBackground = true;
                //noinspection ConstantConditions
                dispatchStatusChange(false, activity.getIntent());
            }
        }
    }

    void removeStatusListener(IOnAppStatusChangedListener l) {
        statusListeners.remove(l);
    }

    void addStatusListener(IOnAppStatusChangedListener l) {
        statusListeners.add(l);
    }

    /**
     * Adjusting saves the window's current softInputMode as a tag on the decor view and forces the
     * keyboard hidden. Restoring reads that tag back and, only when it is an Integer, schedules
     * SoftInputRestorer on the main thread after 100 ms. Restoring without an earlier adjust finds
     * no Integer tag and does nothing.
     */
    private void setSoftInputAdjusted(Activity activity, boolean adjust) {
        if (adjust) {
            int softInputMode = activity.getWindow().getAttributes().softInputMode;
            //noinspection ConstantConditions
            activity.getWindow().getDecorView().setTag(-123, softInputMode);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            Object tagInfo = activity.getWindow().getDecorView().getTag(-123);
            if (!(tagInfo instanceof Integer)) {
                return;
            }
            AppHelper.postMainDelayed(new SoftInputRestorer(this, activity, tagInfo), 100);
        }
    }

    /**
     * Calls onForeground or onBackground on each listener in order. A null entry ends the loop, so
     * listeners after it are not called for this change; AppHelper's add method filters nulls, but
     * addStatusListener itself does not.
     */
    private void dispatchStatusChange(boolean foreground, Intent intent) {
        if (statusListeners.isEmpty()) {
            return;
        }
        for (IOnAppStatusChangedListener l : statusListeners) {
            if (l == null) {
                return;
            }
            if (foreground) {
                l.onForeground(intent);
            } else {
                l.onBackground(intent);
            }
        }
    }

    /**
     * Moves an activity that is already tracked to the end, or appends a new one, so no activity
     * appears twice. Example: tracking A on [A, B, C] gives [B, C, A], while tracking C leaves [A,
     * B, C] unchanged.
     */
    private void trackActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            // getLast cannot throw here because contains has just shown that the list is not
            // empty.
            if (!activityStack.getLast().equals(activity)) {
                activityStack.remove(activity);
                activityStack.addLast(activity);
            }
        } else {
            activityStack.addLast(activity);
        }
    }
}
