/*
 * Keeps one FloatingWindow per activity and decides whether it is visible. Activity starts,
 * fragment events routed through ManageFragmentCallbacks and LiveRoomFragmentCallbacks, and player
 * status changes all lead to showWindowFor. showWindowFor shows the window only when
 * FloatingServiceManager reports a positive room id, playback and the showing flag, and the top
 * fragment is not a live room; otherwise it hides the window. Live-room checks go through the live
 * action router and count as false on any exception.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.ManageFragment;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

public class FloatingWindowManager implements Application.ActivityLifecycleCallbacks, IXmPlayerStatusListener {

    /**
     * Cache keyed by activity; showWindowFor adds entries and onActivityDestroyed removes them.
     */
    ArrayMap<Activity, FloatingWindow> windows;
    /**
     * Set by ManageFragmentCallbacks when a ManageFragment is created, and cleared when any
     * FragmentActivity is destroyed.
     */
    ManageFragment manageFragment;
    private FragmentManager.FragmentLifecycleCallbacks fragmentCallbacks;
    private FragmentManager.FragmentLifecycleCallbacks nestedFragmentCallbacks;


    /**
     * Both listeners are registered here, so activities created before construction never get the
     * fragment watcher from onActivityCreated.
     */
    public FloatingWindowManager(Application application) {
        windows = new ArrayMap<>();
        fragmentCallbacks = new ManageFragmentCallbacks(this);
        nestedFragmentCallbacks = new LiveRoomFragmentCallbacks(this);

        application.registerActivityLifecycleCallbacks(this);
        XmPlayerManager.getInstance(application.getApplicationContext()).addPlayerStatusListener(this);
    }

    /**
     * Called for a newly created ManageFragment so that live-room fragments added to its child
     * manager reach LiveRoomFragmentCallbacks; false means deeper nested fragments are not
     * watched.
     */
    final void registerNestedCallbacks(Fragment f) {
        if (f instanceof ManageFragment) {
            f.getChildFragmentManager().registerFragmentLifecycleCallbacks(nestedFragmentCallbacks, false);
        }
    }

    /**
     * Re-evaluates the window for the top activity after a player event. showWindowFor first shows
     * or hides the window. If MainActivity's current managed fragment is a live room, the window
     * is hidden and refresh is skipped; otherwise an existing window is refreshed.
     */
    private void refreshWindows() {
        Activity activity = BaseApplication.getTopActivity();
        FloatingWindow window = this.showWindowFor(activity);
        if (activity instanceof MainActivity) {
            Fragment currentFragment = ((MainActivity) activity).getCurrentFragmentInManage();
            boolean isLiveRoomFragment = isLiveRoomFragment2(currentFragment);
            if (isLiveRoomFragment) {
                if (window != null)
                    window.hide();
                return;
            } else if (window == null){
                showWindowFor(activity);
            }
        }
        if (window == null)
            return;
        window.refresh();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Watches top-level fragments of every FragmentActivity so that creation of a
        // ManageFragment is caught.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this.fragmentCallbacks, false);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Each start re-runs the visibility decision, which creates the window the first time its
        // conditions hold.
        this.showWindowFor(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Drops the cached window so the map does not hold the destroyed activity.
        windows.remove(activity);

        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getManageFragment().getChildFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
        }
        if (activity instanceof FragmentActivity) {
            this.manageFragment = null;
            ((FragmentActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.nestedFragmentCallbacks);
        }
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int position) {

    }

    @Override
    public void onPlayProgress(int currPos, int duration) {

    }

    /**
     * Errors, completion, sound switch, start, stop and pause each re-run refreshWindows;
     * buffering, progress and prepared events are ignored.
     */
    @Override
    public boolean onError(XmPlayerException exception) {
        refreshWindows();
        return false;
    }

    @Override
    public void onSoundPlayComplete() {
        refreshWindows();
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        refreshWindows();
    }

    @Override
    public void onPlayStop() {
        refreshWindows();
    }

    @Override
    public void onPlayStart() {
        refreshWindows();
    }

    @Override
    public void onPlayPause() {
        refreshWindows();
    }

    private static JoinPoint.StaticPart fragmentCheckPoint;
    private static JoinPoint.StaticPart topCheckPoint;
    static {
        initPointcut();
    }

    // AspectJ join points for the printStackTrace calls in the live room checks
    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FloatingWindows.java", FloatingWindowManager.class);
        fragmentCheckPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 167);
        topCheckPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 181);
    }

    /**
     * Asks the live action router whether f is a live-room fragment. A router failure or a failed
     * cast is printed, reported to LogAspect and yields false.
     */
    private boolean isLiveRoomFragment2(Fragment f) {
        JoinPoint jp;
        try {
            ILiveAppFunctionAction action = (ILiveAppFunctionAction) Router.getLiveActionRouter().getFunctionAction();
            return action.isLiveRoomFragment(f);
        } catch (Exception e) {
            jp = org.aspectj.runtime.reflect.Factory.makeJP(fragmentCheckPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(jp);
            }
        }
        return false;
    }

    /**
     * Same check as isLiveRoomFragment2, applied to the top activity's current managed fragment;
     * when the top activity is not a MainActivity, null is passed to the router's check.
     */
    private boolean isTopFragmentLiveRoom() {
        JoinPoint jp;
        try {
            Activity topActivity = BaseApplication.getTopActivity();
            Fragment topFg = null;
            if (topActivity instanceof MainActivity) {
                topFg = ((MainActivity) topActivity).getCurrentFragmentInManage();
            }
            ILiveAppFunctionAction action = (ILiveAppFunctionAction) Router.getLiveActionRouter().getFunctionAction();
            return action.isLiveRoomFragment(topFg);
        } catch (Exception e) {
            jp = org.aspectj.runtime.reflect.Factory.makeJP(topCheckPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(jp);
            }
        }
        return false;
    }

    /**
     * Returns the activity's window after showing or hiding it, or null when none is cached and
     * the conditions fail. Example: with roomId 0 and no cached window, it returns null and
     * creates nothing; with roomId 42, playing, showing and no live room on top, it creates,
     * caches and shows a new window.
     */
    public FloatingWindow showWindowFor(Activity activity) {
        if (activity == null)
            return null;
        long roomId = FloatingServiceManager.getInstance().getCurrentRoomId();
        boolean isPlaying = FloatingServiceManager.getInstance().isPlaying();
        boolean showing = FloatingServiceManager.getInstance().showing;
        FloatingWindow floatingWindow = windows.get(activity);
        if (floatingWindow != null) {
            // A cached window is only hidden here, never removed, so later calls can show it
            // again.
            if (roomId > 0 && isPlaying && !isTopFragmentLiveRoom() && showing) {
                floatingWindow.show();
                return floatingWindow;
            } else {
                floatingWindow.hide();
                return floatingWindow;
            }
        }

        if (roomId <= 0 || !isPlaying || isTopFragmentLiveRoom() || !showing) {
            return null;
        }

        floatingWindow = new FloatingWindow(activity);
        windows.put(activity, floatingWindow);
        floatingWindow.show();
        return floatingWindow;
    }

    private static final String TAG = FloatingWindowManager.class.getSimpleName();
}
