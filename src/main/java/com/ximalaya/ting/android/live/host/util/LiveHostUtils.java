/*
 * Static helpers for live features: they check whether an Activity can still be used, whether the
 * top screen shows a dialog or a Firework preview, and whether child mode blocks entry, and they
 * ask the live modules through LiveRouter whether one takes over an open request. The tryOpen
 * methods act only when the Context is the MainActivity. They query the Conch, Lamia and Hall
 * actions in that order, stop at the first that returns true, and move on when one throws. When no
 * module claims the request, some variants run a fallback callback.
 */
package com.ximalaya.ting.android.live.host.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.firework.FireworkApi;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.ViewUtil;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.manager.childprotect.ChildProtectManager;
import com.ximalaya.ting.android.host.model.childprotect.ChildProtectInfo;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;

/**
 * 公共方法工具类
 */
public class LiveHostUtils {
    /**
     * Null, finishing, or (on API 17 and above) destroyed activities count as not alive;
     * isDestroyed exists only from API 17, hence the version check, and the later isFinishing
     * check covers older devices.
     */
    public static boolean isActivityAlive(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    (activity.isDestroyed() || activity.isFinishing())) {
                return false;
            }

            if (activity.isFinishing()) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * @return true 当前界面有弹框或者 Firework 正在展示
     */
    public static boolean isDialogOrFireworkShowing() {
        // Both checks run before they are combined, so the Firework preview flag is read even when
        // a dialog is showing.
        FragmentActivity topActivity = (FragmentActivity) BaseApplication.getTopActivity();
        boolean isAnyDialogShown = ViewUtil.haveDialogIsShowing(topActivity);
        boolean isShowingFirework = FireworkApi.getInstance().isPreviewMode();
        return isAnyDialogShown || isShowingFirework;
    }

    public static boolean checkChildProtect(Context context) {
        // When child mode is on, the reminder screen is shown and true reports that child mode
        // intercepted the request; false lets the caller go on.
        if (ChildProtectManager.isChildModeOn(context)) {
            ChildProtectInfo childProtectInfo = new ChildProtectInfo();
            childProtectInfo.form = 3;
            ChildProtectManager.showRemindFragment(childProtectInfo);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 依次询问 {@link LiveRouter} 的各个模块，任一返回 true 即返回 true；都未处理时执行 callback
     */
    @SuppressWarnings("rawtypes")
    public static boolean tryOpenLiveFunction(Context context, ILiveFunctionAction.IActionCallback callback) {
        // Any other Context returns false at once, without asking the modules or running the
        // callback.
        if (context instanceof MainActivity) {

            // Each module is wrapped in its own try, so a throw from one still lets the next
            // module be asked.
            try {
                if (LiveRouter.getConchAction().checkOpenCalling(context, callback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getLamiaAction().checkOpenCalling(context, callback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getHallAction().checkOpenCalling(context, callback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This is reached only when no module claimed the request: the callback runs, yet
            // false is still returned.
            if (callback != null)
                callback.action();
            return false;

        } else
            return false;
    }


    /**
     * Uses the same module order as tryOpenLiveFunction and passes the flag and both callbacks
     * through; the local fallback runs actionCallback only when the flag is true and no module
     * returned true.
     */
    @SuppressWarnings("rawtypes")
    public static boolean tryOpenLiveFunctionWithFlag(Context context, boolean isTriggerCallbackAsLeastToCreateOpenAction, ILiveFunctionAction.IActionCallback actionCallback, ILiveFunctionAction.IActionCallback positiveCallback) {
        if (context instanceof MainActivity) {

            try {
                if (LiveRouter.getConchAction().checkOpenCalling(context, isTriggerCallbackAsLeastToCreateOpenAction, actionCallback, positiveCallback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (LiveRouter.getLamiaAction().checkOpenCalling(context, isTriggerCallbackAsLeastToCreateOpenAction, actionCallback, positiveCallback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getHallAction().checkOpenCalling(context, isTriggerCallbackAsLeastToCreateOpenAction, actionCallback, positiveCallback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isTriggerCallbackAsLeastToCreateOpenAction && actionCallback != null) {
                actionCallback.action();
            }
            return false;
        } else
            return false;
    }

    /**
     * Asks only the Conch action, with no context or callbacks; any exception is printed and
     * reported as false.
     */
    public static boolean tryOpenLiveCalling() {
        try {
            return LiveRouter.getConchAction().checkOpenCalling();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same three-module sequence with both callbacks forwarded, but has no local
     * fallback: when nothing claims the request, neither callback runs here.
     */
    @SuppressWarnings("rawtypes")
    public static boolean tryOpenLiveFunctionWithCallbacks(Context context, ILiveFunctionAction.IActionCallback actionCallback, ILiveFunctionAction.IActionCallback positiveCallback) {
        if (context instanceof MainActivity) {

            try {
                if (LiveRouter.getConchAction().checkOpenCalling(context, actionCallback, positiveCallback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getLamiaAction().checkOpenCalling(context, actionCallback, positiveCallback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (LiveRouter.getHallAction().checkOpenCalling(context, actionCallback, positiveCallback)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else
            return false;
    }


}
