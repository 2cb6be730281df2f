/*
 * Turns user interaction and page lifecycle into trace Events: AspectJ advice fires before click,
 * long-click, check-change, item-click and seek-bar callbacks, and after dialog and popup shows,
 * while static entry points take activity and fragment lifecycle calls. Interaction advice funnels
 * into getViewIdAndWrapEvent, which drops quick repeats on the same view, gathers special
 * properties and hands off to wrapEvent, which builds an Event by type and passes it to sendEvent.
 * sendEvent posts message 4 to the trace API's work handler, or caches events until the API is
 * initialized. Page show events go out after a 100 ms delay, while page hide events are sent at
 * once. Several pieces of static state carry data between calls: seek-bar start and stop values,
 * the last clicked view and its time, a pending forced event, and the pre-init cache.
 */
package com.ximalaya.ting.android.xmtrace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.timeutil.TimeSyncHelper;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager;
import com.ximalaya.ting.android.xmtrace.utils.ContextHolder;
import com.ximalaya.ting.android.xmtrace.utils.Logger2;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;
import com.ximalaya.ting.android.xmutil.app.AppTaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class PluginAgent {

    /**
     * Events produced before the trace API is initialized; additions stop once the list holds 500,
     * and sendEvent drains and clears it on the first send after initialization.
     */
    private static List<Event> nonInitCacheEventes = new ArrayList<>();
    private static final String TAG = "PluginAgent";
    /**
     * Sequence counter, read and advanced only under the class lock in getSeq.
     */
    private static long seq = 0;
    /**
     * Filled from the display metrics by initScreenValue; zero until that runs.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * A forced-record event held back instead of sent; the next type 0 wrapEvent for the same view
     * reuses its client time, page data, append data and current page, then clears it. Only one is
     * held, and a newer forced record replaces it.
     */
    private static PuppetEvent puppetEvent;
    /**
     * Resource entry names of share and notify toggles; processCheckChanged keeps these on the
     * normal, deduplicated path and never force-records them.
     */
    private static final String CHECK_ID_WEIBO = "live_btn_select_share_weibo";
    private static final String CHECK_ID_QQ = "live_btn_select_share_qq";
    private static final String CHECK_ID_QZONE = "live_btn_select_share_qqzone";
    private static final String CHECK_ID_WECHAT = "live_btn_select_share_wechat";
    private static final String CHECK_ID_CIRCLE = "live_btn_select_share_wechat_circle";
    private static final String CHECK_ID_FANS = "live_btn_select_notify_fans";
    private static final String CHECK_ID_OTHER = "live_btn_select_other_share_type";
    private static final String CHECK_ID_RG = "live_rg_select_share_type";
    /**
     * The view last seen by checkIfRepeat, paired with latestTime to spot a second event on the
     * same view.
     */
    private static WeakReference<View> weakView;

    public static final String SUB_WINDOW_PAGE_NAME = "sub_window";

    /**
     * One callback instance, created with this aspect, registered on the FragmentManagers of shown
     * DialogFragments.
     */
    FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentTraceCallbacks(this);

    /**
     * Created eagerly, so aspectOf never returns null and every woven join point shares this
     * instance's callbacks.
     */
    private static final PluginAgent sInstance = new PluginAgent();

    /**
     * The aspect's one instance, which the woven classes call.
     */
    public static PluginAgent aspectOf() {
        return sInstance;
    }

    /**
     * Drops the event once the cache already holds 500, so a long pre-init period cannot grow
     * memory without limit.
     */
    private static void addNonInitCache(Event event) {
        if (nonInitCacheEventes.size() >= 500) return;
        nonInitCacheEventes.add(event);
    }

    /**
     * The size check runs before the whole batch is added.
     */
    private static void addNonInitCache(List<Event> events) {
        if (nonInitCacheEventes.size() >= 500) return;
        nonInitCacheEventes.addAll(events);
    }

    /**
     * True before initialization so early events still get built and cached; after initialization
     * it follows the trace-enabled switch.
     */
    private static boolean checkIsAutoTrace() {
        return !XMTraceApi.getInstance().isInitialized() || XMTraceApi.getInstance().isTraceEnabled();
    }

    /**
     * Runs before the listener body, so the event is recorded even if the listener later throws;
     * argument 0 is the clicked View.
     */
    @Before("execution(void onClick(android.view.View)) && target(android.view.View.OnClickListener)")
    public void onClick(JoinPoint joinPoint) {
        click((View) joinPoint.getArgs()[0]);
    }

    /**
     * This pointcut matches any synthetic lambda whose last parameter is a View, not only click
     * handlers, so it keeps only views that are clickable and have click listeners. The view goes
     * to a background task through a weak reference, so the task cannot keep a detached view
     * alive.
     */
    @Before("execution(void lambda$*(.., android.view.View))")
    public void onClickLambda(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length != 0 && args[args.length - 1] instanceof View) {
            View view = (View) args[args.length - 1];
            if (view != null && view.isClickable() && view.hasOnClickListeners()) {
                WeakReference<View> reference = new WeakReference<>(view);
                AppTaskExecutor.execute(new DelayedClickTask(this, reference));
            }
        }
    }

    /**
     * The return value of onLongClick is not inspected; the event is recorded whether or not the
     * listener consumes it.
     */
    @Before("execution(boolean onLongClick(android.view.View)) && target(android.view.View.OnLongClickListener)")
    public void onLongClick(JoinPoint joinPoint) {
        longClick((View) joinPoint.getArgs()[0]);
    }

    /**
     * Argument 0 is the button, argument 1 the new checked state; both go through
     * processCheckChanged.
     */
    @Before("execution(void onCheckedChanged(android.widget.CompoundButton,boolean)) && target(android.widget.CompoundButton.OnCheckedChangeListener)")
    public void onCheckedChanged(JoinPoint joinPoint) {
        checkedChanged(joinPoint.getTarget(), (CompoundButton) joinPoint.getArgs()[0], (boolean) joinPoint.getArgs()[1]);
    }

    /**
     * Argument 1 is the id of the newly checked child, resolved to the button in checkedChanged.
     */
    @Before("execution(void onCheckedChanged(android.widget.RadioGroup,int)) && target(android.widget.RadioGroup.OnCheckedChangeListener)")
    public void rGOnCheckedChanged(JoinPoint joinPoint) {
        PluginAgent.checkedChanged(joinPoint.getTarget(), (RadioGroup) joinPoint.getArgs()[0], (int) joinPoint.getArgs()[1]);
    }

    /**
     * Arguments 2 and 3 arrive boxed as Integer and Long and are unboxed into position and id.
     */
    @Before("execution(void onItemClick(android.widget.AdapterView,android.view.View,int,long)) && target(android.widget.AdapterView.OnItemClickListener)")
    public void onItemLick(JoinPoint joinPoint) {
        itemClick(joinPoint.getTarget(), (AdapterView<?>) joinPoint.getArgs()[0], (View) joinPoint.getArgs()[1],
                (Integer) joinPoint.getArgs()[2], (Long) joinPoint.getArgs()[3]);
    }

    /**
     * Matches any lambda ending in (AdapterView, View, int, long), so isFromOnItemClick first
     * checks the call stack to confirm AdapterView.performItemClick drives it. The four trailing
     * arguments are then read counting back from the end, since captured variables come first.
     * Example: six arguments map indices 2 to 5 onto parent, view, position and id.
     */
    @Before("execution(void lambda$*(..,android.widget.AdapterView,android.view.View,int,long))")
    public void onItemLickLambda(JoinPoint joinPoint) {
        Object[] args = joinPoint.getArgs();
        if (isFromOnItemClick() && args != null && args.length >= 4 && args[args.length - 4] instanceof AdapterView
                && args[args.length - 3] instanceof View) {
            itemClick(joinPoint.getTarget(), (AdapterView<?>) joinPoint.getArgs()[args.length - 4],
                    (View) joinPoint.getArgs()[args.length - 3], (Integer) joinPoint.getArgs()[args.length - 2],
                    (Long) joinPoint.getArgs()[args.length - 1]);
        }
    }

    /**
     * No target restriction, so any onStartTrackingTouch(SeekBar) is matched; the argument check
     * guards the cast.
     */
    @Before("execution(void onStartTrackingTouch(android.widget.SeekBar)) ")
    public void seekBarStartTrack(JoinPoint joinPoint) {
        if (joinPoint.getArgs().length == 1 && joinPoint.getArgs()[0] instanceof SeekBar) {
            startTrackingTouch((SeekBar) joinPoint.getArgs()[0]);
        }
    }

    /**
     * Paired with seekBarStartTrack; only a stop on the same SeekBar that started produces an
     * event.
     */
    @Before("execution(void onStopTrackingTouch(android.widget.SeekBar))")
    public void seekBarStopTrack(JoinPoint joinPoint) {
        if (joinPoint.getArgs().length == 1 && joinPoint.getArgs()[0] instanceof SeekBar) {
            stopTrackingTouch((SeekBar) joinPoint.getArgs()[0]);
        }
    }

    /**
     * Runs after the show call so the fragment manager is the one the dialog was added to.
     * Unregistering first keeps repeated shows from stacking the same callback, and false limits
     * it to this manager and not its child managers.
     */
    @After("call(public void show(androidx.fragment.app.FragmentManager,String)) && target(androidx.fragment.app.DialogFragment)")
    public void afterDFShow(JoinPoint joinPoint) {
        Logger2.info(TAG, " " + joinPoint.getThis() + "  " + joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof DialogFragment && joinPoint.getArgs()[0] instanceof FragmentManager) {
            ((FragmentManager) joinPoint.getArgs()[0]).unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
            ((FragmentManager) joinPoint.getArgs()[0]).registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
        }
    }

    /**
     * Same registration as afterDFShow for the synchronous showNow variant.
     */
    @After("call(public void showNow(androidx.fragment.app.FragmentManager,String)) && target(androidx.fragment.app.DialogFragment)")
    public void afterDFShowNow(JoinPoint joinPoint) {
        Logger2.info(TAG, " " + joinPoint.getThis() + "  " + joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof DialogFragment && joinPoint.getArgs()[0] instanceof FragmentManager) {
            ((FragmentManager) joinPoint.getArgs()[0]).unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
            ((FragmentManager) joinPoint.getArgs()[0]).registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
        }
    }

    /**
     * This overload gets a transaction, not a manager, so the manager is read from the fragment
     * itself and may be null.
     */
    @After("call(public int show(androidx.fragment.app.FragmentTransaction,String)) && target(androidx.fragment.app.DialogFragment)")
    public void afterDFShowT(JoinPoint joinPoint) {
        Logger2.info(TAG, " " + joinPoint.getThis() + "  " + joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof DialogFragment) {
            Fragment target = (DialogFragment) joinPoint.getTarget();
            if (target.getFragmentManager() != null) {
                target.getFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
                target.getFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false);
            }
        }
    }

    /**
     * Excludes calls made from inside the androidx fragment library, such as a DialogFragment
     * showing its own dialog. Plain dialogs are tagged and reported here instead.
     */
    @After("call(public void show()) && target(android.app.Dialog) && !within(androidx.fragment..*)")
    public void afterDialogShow(JoinPoint joinPoint) {
        Logger2.info(TAG, " " + joinPoint.getThis() + "  " + joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof Dialog) {
            Dialog target = (Dialog) joinPoint.getTarget();
            Window window = target.getWindow();
            // A dialog without a window has no view to tag or to check for exposure.
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            String dialogClassName = getDialogClassName(target);
            if (decorView != null) {
                // Stores the dialog class name on the decor view under
                // trace_id_key_pop_class_name, the same name that createDialogShowEvent receives.
                decorView.setTag(R.id.trace_id_key_pop_class_name, dialogClassName);
            }
            createDialogShowEvent(target, decorView, dialogClassName);
        }
    }

    /**
     * The content view is replaced by its root view, which after show is the top of the popup
     * window's hierarchy, so the tag lands on the popup's root rather than on the inner content.
     */
    @After("call(public void showAsDropDown(android.view.View)) && target(android.widget.PopupWindow)")
    public void afterShowAsDrop1Args(JoinPoint joinPoint) {
        Logger2.info(TAG, " " + joinPoint.getThis() + "  " + joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof PopupWindow) {
            PopupWindow target = (PopupWindow) joinPoint.getTarget();
            View contentView = target.getContentView();
            String dialogClassName = getDialogClassName(target);
            if (contentView != null) {
                contentView = contentView.getRootView();
                contentView.setTag(R.id.trace_id_key_pop_class_name, dialogClassName);
            }
            // A null content view makes createDialogShowEvent return at once.
            createDialogShowEvent(target, contentView, dialogClassName);
        }
    }

    /**
     * Same tagging and delayed exposure as afterShowAsDrop1Args, for showAtLocation; this pointcut
     * does not require the method to be public.
     */
    @After("call(void showAtLocation(android.view.View,int,int,int)) && target(android.widget.PopupWindow)")
    public void afterShowAtLocation(JoinPoint joinPoint) {
        Logger2.info(TAG, " " + joinPoint.getThis() + "  " + joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof PopupWindow) {
            PopupWindow target = (PopupWindow) joinPoint.getTarget();
            View contentView = target.getContentView();
            String dialogClassName = getDialogClassName(target);
            if (contentView != null) {
                contentView = contentView.getRootView();
                contentView.setTag(R.id.trace_id_key_pop_class_name, dialogClassName);
            }
            createDialogShowEvent(target, contentView, dialogClassName);
        }
    }

    /**
     * Same handling, for the three-argument showAsDropDown overload.
     */
    @After("call(public void showAsDropDown(android.view.View,int,int)) && target(android.widget.PopupWindow)")
    public void popShowAsDrop(JoinPoint joinPoint) {
        Logger2.info(TAG, " " + joinPoint.getThis() + "  " + joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof PopupWindow) {
            PopupWindow target = (PopupWindow) joinPoint.getTarget();
            View contentView = target.getContentView();
            String dialogClassName = getDialogClassName(target);
            if (contentView != null) {
                contentView = contentView.getRootView();
                contentView.setTag(R.id.trace_id_key_pop_class_name, dialogClassName);
            }
            createDialogShowEvent(target, contentView, dialogClassName);
        }
    }

    /**
     * Same handling, for the four-argument showAsDropDown overload with gravity.
     */
    @After("call(public void showAsDropDown(android.view.View,int,int,int)) && target(android.widget.PopupWindow)")
    public void popShowAsDrop4Args(JoinPoint joinPoint) {
        Logger2.info(TAG, " " + joinPoint.getThis() + "  " + joinPoint.getTarget());
        if (joinPoint.getTarget() instanceof PopupWindow) {
            PopupWindow target = (PopupWindow) joinPoint.getTarget();
            View contentView = target.getContentView();
            String dialogClassName = getDialogClassName(target);
            if (contentView != null) {
                contentView = contentView.getRootView();
                contentView.setTag(R.id.trace_id_key_pop_class_name, dialogClassName);
            }
            createDialogShowEvent(target, contentView, dialogClassName);
        }
    }

    /**
     * Anonymous classes have an empty simple name, so it falls back to the superclass's simple
     * name, then to "pop". Example: new Dialog(ctx) { ... } has simple name "" and yields
     * "Dialog".
     */
    final String getDialogClassName(Object target) {
        String className = target.getClass().getSimpleName();
        if (TextUtils.isEmpty(className)) {
            if (target.getClass().getSuperclass() != null) {
                className = target.getClass().getSuperclass().getSimpleName();
                if (!TextUtils.isEmpty(className)) {
                    return className;
                }
            }
            className = "pop";
        }
        return className;
    }

    public static void checkedChanged(Object target, @NonNull CompoundButton checkBtn, boolean isChecked) {
        processCheckChanged(checkBtn, isChecked);
    }

    /**
     * When the selection is cleared the id is View.NO_ID, findViewById returns null and nothing is
     * recorded. The checked state is read back from the button, because the callback carries only
     * the id.
     */
    public static void checkedChanged(Object target, @NonNull RadioGroup group, int checkId) {
        CompoundButton checkBtn = (CompoundButton) group.findViewById(checkId);
        if (checkBtn != null) {
            processCheckChanged(checkBtn, checkBtn.isChecked());
        }
    }

    public static void ratingChanged(Object target, RatingBar ratingBar, float rating, boolean fromUser) {

    }

    /**
     * Toggles named in the share list, and those with no resource name, go through the normal path
     * with repeat suppression. Any other toggle is force-recorded when it was unchecked, is not
     * visible on screen, or has its own click listener. A forced record skips repeat suppression
     * and is parked as puppetEvent instead of sent. Example: a visible box turned on with no click
     * listener is sent straight away.
     */
    private static void processCheckChanged(CompoundButton checkBtn, boolean isChecked) {
        if (checkBtn == null) return;
        String viewIdResName = ViewUtils.getViewIdResName(checkBtn);
        if (!TextUtils.isEmpty(viewIdResName)) {
            switch (viewIdResName) {
                case CHECK_ID_FANS:
                case CHECK_ID_WECHAT:
                case CHECK_ID_CIRCLE:
                case CHECK_ID_WEIBO:
                case CHECK_ID_QQ:
                case CHECK_ID_QZONE:
                case CHECK_ID_OTHER:
                case CHECK_ID_RG:
                    break;
                default:
                    if (checkBtn != null
                            && (!isChecked || !checkBtn.getGlobalVisibleRect(new Rect()) || checkBtn.hasOnClickListeners())) {
                        getViewIdAndWrapEvent(checkBtn, true);
                        return;
                    }
                    break;
            }
        }
        getViewIdAndWrapEvent(checkBtn, false);
    }

    /**
     * ClickEventCollector sees every click before the event is built, even when the event is later
     * dropped as a repeat. After that, exposure is re-checked 300 ms later for a TextView whose
     * text equals the trace_txt_change resource, and for views that ViewUtils flags as needing it.
     * Otherwise, when the view sits in a dialog, the dialog root is checked after 200 ms.
     */
    public static void click(@NonNull View view) {
        ClickEventCollector.getInstance().onClick(view);
        getViewIdAndWrapEvent(view, false);
        if (view instanceof TextView) {
            String changeStr = view.getContext().getString(R.string.trace_txt_change);
            if (TextUtils.equals(((TextView) view).getText(), changeStr)) {
                ExposureManager.checkViewExposure(view, 300);
            }
        }
        if (ViewUtils.needExposureCheck(view)) {
            ExposureManager.checkViewExposure(view, 300);
        } else if (ViewUtils.isInDialog(view)) {
            View dialog = ViewUtils.getDialogRootView(view);
            ExposureManager.checkDialogExposure(dialog, 200);
        }
    }

    /**
     * The long press is recorded with the collector and then builds the same click-type event as a
     * plain click.
     */
    public static void longClick(View view) {
        ClickEventCollector.getInstance().recordLongPress(view);
        getViewIdAndWrapEvent(view, false);
    }

    /**
     * Delegates to ExposureManager with the fragment.
     */
    public static void exposureFragment(Fragment fragment) {
        ExposureManager.exposeFragment(fragment);
    }

    public static void groupClick(Object target, ExpandableListView parent, View v, int groupPosition, long id) {

    }

    public static void childClick(Object target, ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

    }

    /**
     * The item view goes through the normal click path. For items that ViewUtils flags, the whole
     * top activity window is re-checked for exposure 200 ms later with "0" as the last argument.
     */
    public static void itemClick(Object target, AdapterView<?> parent, View view, int position, long id) {

        getViewIdAndWrapEvent(view, false);

        if (ViewUtils.needItemExposureCheck(view)) {
            Activity activity = ContextHolder.getTopActivity();
            if (null != activity && null != activity.getWindow()) {
                ExposureManager.checkPageExposure(activity.getWindow().getDecorView(), 200, "0");
            }

        }
    }

    public static void click(Object target, DialogInterface dialog, int which) {
    }

    /**
     * Selection is reported exactly like an item click, with the same event and exposure check.
     */
    public static void itemSelected(Object target, AdapterView<?> parent, View view, int position, long id) {
        itemClick(target, parent, view, position, id);
    }

    public static void stopTrackingTouch(Object target, SeekBar seekBar) {
    }

    /**
     * Only a stop from the SeekBar that started tracking counts. The stop value is recorded and
     * the weak reference cleared, so a second stop without a new start is ignored.
     * getViewIdAndWrapEvent then turns the start and stop pair into drag values.
     */
    public static void stopTrackingTouch(SeekBar seekBar) {
        if (wSeekBar != null && wSeekBar.get() == seekBar) {
            seekBarStopValue = seekBar.getProgress();
            wSeekBar = null;
        } else {
            return;
        }
        getViewIdAndWrapEvent(seekBar, false);
    }

    /**
     * Tracking state shared by startTrackingTouch, stopTrackingTouch and getViewIdAndWrapEvent; a
     * weak reference so a dropped SeekBar can be collected between start and stop.
     */
    static WeakReference<SeekBar> wSeekBar = null;
    /**
     * Each value is null when unset; getViewIdAndWrapEvent clears both after it copies them into a
     * SpecialProperty.
     */
    static Integer seekBarStartValue = null;
    static Integer seekBarStopValue = null;

    /**
     * A new start overwrites any earlier unfinished start, including one from another SeekBar.
     */
    public static void startTrackingTouch(SeekBar seekBar) {
        seekBarStartValue = seekBar.getProgress();
        wSeekBar = new WeakReference<>(seekBar);
    }

    private static boolean checkFragment(android.app.Fragment fragment) {
        return true;
    }

    private static boolean checkFragment(Fragment fragment) {
        return true;
    }

    /**
     * Reads the main thread's stack and looks for a lambda$ frame whose caller is onClick, called
     * in turn by View.performClick; frame i+1 is the caller of frame i. Stacks shorter than 7
     * frames are rejected at once. Any exception is logged and counts as false.
     */
    public static boolean isFromOnClick() {
        try {
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            if (stackTrace == null) {
                return false;
            }
            int length = stackTrace.length;
            if (length < 7) {
                return false;
            }
            for (int i = 0; i < length; i++) {
                StackTraceElement element = stackTrace[i];
                //lambda$ -> onClick -> View.performClick
                if (!TextUtils.isEmpty(element.getMethodName()) && element.getMethodName().startsWith("lambda$")
                        && i < length - 2 && TextUtils.equals(stackTrace[i + 1].getMethodName(), "onClick")) {
                    StackTraceElement caller = stackTrace[i + 2];
                    if (TextUtils.equals(caller.getClassName(), "android.view.View")
                            && TextUtils.equals(caller.getMethodName(), "performClick")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
        return false;
    }

    /**
     * Unlike isFromOnClick, this reads the current thread's stack, because the item-click advice
     * runs on the thread making the call; the lambda$, onItemClick, AdapterView.performItemClick
     * chain is matched the same way.
     */
    public static boolean isFromOnItemClick() {
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            if (stackTrace == null) {
                return false;
            }
            int length = stackTrace.length;
            if (length < 7) {
                return false;
            }
            for (int i = 0; i < length; i++) {
                StackTraceElement element = stackTrace[i];
                //lambda$ -> onItemClick -> AdapterView.performItemClick
                if (!TextUtils.isEmpty(element.getMethodName()) && element.getMethodName().startsWith("lambda$")
                        && i < length - 2 && TextUtils.equals(stackTrace[i + 1].getMethodName(), "onItemClick")) {
                    StackTraceElement caller = stackTrace[i + 2];
                    if (TextUtils.equals(caller.getClassName(), "android.widget.AdapterView")
                            && TextUtils.equals(caller.getMethodName(), "performItemClick")) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
        return false;
    }

    /**
     * In check mode only the class name goes to the check handler and no page event is built.
     * onPageShow notifies the listeners in both modes.
     */
    public static void onActivityResume(Activity activity) {
        XMTraceApi api = XMTraceApi.getInstance();
        if (api != null && api.isCheckMode()) {
            sendCheckEvent(activity.getClass().getCanonicalName());
        } else {
            createPageShowEvent(activity);
        }

        PluginAgent.onPageShow(activity);
    }

    /**
     * Finds the tab at scrollItemIndex by walking down the first-child chain until it reaches a
     * ViewGroup with more than scrollItemIndex children. Example: a scroll view holding a wrapper
     * that holds a LinearLayout of five tabs, with index 2, descends through the wrapper and picks
     * the third tab. A chain that ends in a leaf or an empty group records nothing.
     */
    public static void onTabScroll(HorizontalScrollView hsv, int scrollItemIndex) {
        if (0 == hsv.getChildCount()) {
            return;
        }
        View child;
        child = hsv.getChildAt(0);
        if (!(child instanceof ViewGroup)) {
            return;
        }
        ViewGroup finalView = (ViewGroup)child;
        do {
            if (finalView != null && finalView.getChildCount() > 0) {
                if (finalView.getChildCount() > scrollItemIndex) {
                    break;
                }
                if (finalView.getChildAt(0) instanceof ViewGroup) {
                    finalView = (ViewGroup)finalView.getChildAt(0);
                    continue;
                } else {
                    finalView = null;
                    break;
                }
            } else {
                finalView = null;
                break;
            }
        } while (true);

        if (finalView == null) return;
        View v = finalView.getChildAt(scrollItemIndex);
        // getChildAt returns null for an index out of range, so a negative index ends here.
        if (v == null)
            return;
        // When the tab itself is not trackable, a breadth-first search over its descendants
        // records only the first trackable one found, the shallowest.
        if (ViewUtils.isTrackable(v)) {

            getViewIdAndWrapEvent(v, false);

        } else if (v instanceof ViewGroup) {

            ViewGroup vg = (ViewGroup) v;

            Queue<View> queue = new LinkedList<>();
            ViewUtils.addChildren(queue, vg);

            while (true) {

                View temp = queue.poll();
                if (temp == null) {
                    break;
                }

                if (ViewUtils.isTrackable(temp)) {
                    getViewIdAndWrapEvent(temp, false);
                    break;
                }
                ViewUtils.addChildren(queue, temp);
            }

        }
    }

    /**
     * The check is posted on the view with a 600 ms delay, so it runs on the UI thread after the
     * dialog or popup has had time to lay out; a null view records nothing.
     */
    static void createDialogShowEvent(Object target, View decorView, String activityName) {
        if (decorView == null) return;
        decorView.postDelayed(new DialogExposureTask(decorView, activityName), 600);
    }

    /**
     * Fragments update their page source and attach it to their view, and contribute arguments,
     * tag, page id, data provider and ViewPager index. Activities contribute the decor view's data
     * provider and the intent extras, but no view, so their ViewPager index stays empty. The event
     * is handed to EventSendTask and posted 100 ms later, not sent here.
     */
    private static void createPageShowEvent(@NonNull Object object) {
        String currentPageName = object.getClass().getCanonicalName();
        Logger2.debug(TAG, "createPageShow------- \npageName: " + currentPageName);
        String fragmentTag = null;
        String pageId = null;
        Bundle bundle = null;
        AutoTraceHelper.IDataProvider dataProvider = null;
        View decorView = null;
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            String traceSourceId = AutoTraceHelper.updatePageSource(fragment, true);
            //从源码栈删除此源码
            TraceSourceManager.removeLocalSource(traceSourceId);
            // The source id is attached to the fragment's root view so that applyResourceTrace,
            // and later click events, can read it from the view tree.
            TraceSourceManager.attachResourceTrace(fragment.getView(), traceSourceId);
            bundle = fragment.getArguments();
            AutoTraceHelper.setFragmentPageParams(fragment, bundle);

            fragmentTag = ViewUtils.getFragmentTag(fragment);
            decorView = fragment.getView();
            pageId = ViewUtils.getPageId(decorView);
            dataProvider = ViewUtils.getDataProvider(decorView);
        } else if (object instanceof Activity) {
            Activity activity = (Activity) object;
            dataProvider = ViewUtils.getActivityDataProvider(activity.getWindow().getDecorView());

            Intent intent = activity.getIntent();
            if (intent != null) bundle = intent.getExtras();
            AutoTraceHelper.setActivityPageParams(activity, bundle);
        }

        Event pageEvent = Event.createPageEvent(
                ViewUtils.getObjectId(object),
                bundle,
                currentPageName, pageId, fragmentTag, getFragmentSP(decorView),
                1, 0,
                0);
        pageEvent.setServiceId("pageview");
        TraceSourceManager.applyResourceTrace(decorView, pageEvent);
        // When the provider has no data yet, the provider itself is kept on the event so its data
        // can be read later; otherwise the data is attached now.
        if (dataProvider != null) {
            Object pageAppendObject = dataProvider.getData();
            if (pageAppendObject == null) {
                pageEvent.setDataProvider(dataProvider);
            } else {
                pageEvent.setPageAppendData(pageAppendObject);
            }
        }

        final ViewUtils.ViewTraceData wrapViewData = new ViewUtils.ViewTraceData(currentPageName, pageId, bundle, dataProvider);
        pageEvent.setWrapViewData(wrapViewData);
        EventSendTask task = new EventSendTask(wrapViewData,object,pageEvent);
        ContextHolder.postDelayed(task, 100);
    }

    /**
     * The hide counterpart of createPageShowEvent, but sent at once, with 1 instead of 0 as the
     * last createPageEvent argument and service id "pageExit". For fragments the page name is
     * passed through getPageName with the page id. Provider data is attached only if present, and
     * the provider itself is not stored.
     */
    private static void createPageHideEvent(Object object) {
        if (object == null) return;
        String currentPageName = object.getClass().getCanonicalName();
        String fragmentTag = null;
        String pageId = null;
        Bundle bundle = null;
        AutoTraceHelper.IDataProvider dataProvider = null;
        View decorView = null;
        if (object instanceof Fragment) {

            Fragment fragment = (Fragment) object;
            AutoTraceHelper.updatePageSource(fragment, false);
            bundle = fragment.getArguments();
            fragmentTag = ViewUtils.getFragmentTag(fragment);
            decorView = fragment.getView();
            pageId = ViewUtils.getPageId(decorView);
            currentPageName = ViewUtils.getPageName(currentPageName, pageId);
            dataProvider = ViewUtils.getDataProvider(decorView);
        }

        Event pageEvent = Event.createPageEvent(
                ViewUtils.getObjectId(object),
                bundle,
                currentPageName, pageId, fragmentTag, getFragmentSP(decorView),
                1, 0,
                1);
        pageEvent.setServiceId("pageExit");
        TraceSourceManager.applyResourceTrace(decorView, pageEvent);
        if (dataProvider != null) {
            Object pageAppendObject = dataProvider.getData();
            if (pageAppendObject != null) {
                pageEvent.setPageAppendData(pageAppendObject);
            }
        }
        pageEvent.setWrapViewData(new ViewUtils.ViewTraceData(currentPageName, pageId, bundle, dataProvider));
        sendEvent(pageEvent);
    }

    /**
     * Passes the synced current time and the runtime class name to the configured param provider,
     * then fires listener action 5, but only for fragments.
     */
    private static void onPageShow(Object object) {
        if (object == null) return;
        if (XMTraceApi.getInstance().getConfig() != null) {
            IParamProvider paramProvider = XMTraceApi.getInstance().getConfig().getParamProvider();
            if (paramProvider != null) {
                paramProvider.onPageShow(TimeSyncHelper.getCurrentTime(), object.getClass().getName());
            }
        }

        if (XMTraceApi.getInstance().getActionListener() != null) {
            if (object instanceof Fragment) {
                XMTraceApi.getInstance().getActionListener().action(5, object);
            }
        }
    }

    /**
     * Returns the new view id, or null when the event is dropped as a repeat or building it fails.
     * A forced record bypasses repeat suppression, so a check-change and the click on the same
     * view can both produce events.
     */
    private static String getViewIdAndWrapEvent(@NonNull View view, boolean isForceRecordCurrentView) {
        if (view == null) return null;

        //双次采集忽略机制
        if (!isForceRecordCurrentView && checkIfRepeat(view)) return null;

        Map<String,String> logTag = ViewUtils.getLogTag(view);
        if (logTag != null) {
            // The view's log tag map is copied, so the step and time keys added for logging never
            // change the map stored on the view.
            Map<String,String> viewTag = new HashMap<>();
            for(Map.Entry<String, String> entry : logTag.entrySet()){
                viewTag.put(entry.getKey(), entry.getValue());
            }
            String autoMode = checkIsAutoTrace() ? "true" : "false";
            viewTag.put("step","getId"+ autoMode);
            viewTag.put("time",""+ TimeSyncHelper.getCurrentTime());
            XMTraceApi.getInstance().log("clickEvent","click",viewTag);
        }

        SpecialProperty sp = new SpecialProperty();

        if (view instanceof SeekBar) {
            // Drag values are attached only when both start and stop exist, then cleared, so a
            // later SeekBar event without a fresh drag carries none.
            if (seekBarStartValue != null && seekBarStopValue != null) {
                sp.dragStartValue = seekBarStartValue + "";
                sp.dragStopValue = seekBarStopValue + "";
                seekBarStartValue = null;
                seekBarStopValue = null;
            }
        }

        String newViewId = null;
        try {
            String viewIdResName = ViewUtils.getViewIdResName(view);
            final ViewUtils.ViewTraceData wrapViewData = ViewUtils.getViewTraceData(view, viewIdResName, sp);
            // Views inside a dialog are built as type 3 dialog clicks, all others as type 0
            // clicks.
            if (wrapViewData.isDialog) {
                wrapEvent(view, wrapViewData, sp, 3, null, null, isForceRecordCurrentView);
            } else {
                wrapEvent(view, wrapViewData, sp, 0, null, null, isForceRecordCurrentView);
            }
            newViewId = wrapViewData.viewId;
        } catch (Exception e) {
            ViewUtils.logException(e);
        }

        return newViewId;
    }

    /**
     * Reports a repeat when the same view comes back within 500 ms. A match clears weakView
     * without storing the new time, so only the second of a pair is suppressed. Example: view A at
     * t=0 is stored; A at t=300 is a repeat and weakView becomes null; A at t=400 is stored again
     * and is not a repeat.
     */
    private static boolean checkIfRepeat(View view) {

        if (weakView != null && weakView.get() != null && weakView.get() == view) {
            weakView = null;
            if (TimeSyncHelper.getCurrentTime() - latestTime <= 500) {
                return true;
            }
        }
        weakView = new WeakReference<>(view);
        latestTime = TimeSyncHelper.getCurrentTime();

        return false;
    }

    /**
     * Time of the last stored view in checkIfRepeat, from TimeSyncHelper.
     */
    private static long latestTime = 0;

    /**
     * Builds an Event by type: 0 is a click ("click"), 3 a dialog click ("dialogClick"), 2 a
     * scroll ("slipPage"), 7 a view event with no service id; any other type yields null. It
     * returns null at once when tracing is off or no work handler exists. Otherwise it returns the
     * view id, and either sends the event or parks it when isForceRecordCurrentView is set.
     */
    public static String wrapEvent(@NonNull View view, ViewUtils.ViewTraceData wrapViewData, SpecialProperty sp, int type, String childViewId, String traceId, boolean isForceRecordCurrentView) {
        XMTraceApi api = XMTraceApi.getInstance();
        if (!api.isTraceEnabled() || api.getWorkHandler() == null) {
            return null;
        }
        Event event = null;
        Handler handler = XMTraceApi.getInstance().getWorkHandler();
        try {
            Object manual = ViewUtils.getBindData(view);
            switch (type) {
                case 0:
                    // A parked forced event for this same view is merged: the click keeps the
                    // earlier client time and page context, so both records share one timestamp.
                    if (puppetEvent != null && puppetEvent.viewRef.get() == view) {
                        event = Event.createViewEvent(puppetEvent.event.getClientTime(), wrapViewData.pageName, wrapViewData.viewId, wrapViewData.pageId, wrapViewData.viewContent, manual, sp, type, 0);
                        event.setPageDataObj(puppetEvent.event.getPageDataObj());
                        event.setPageAppendData(puppetEvent.event.getPageAppendData());
                        event.setCurrPage(puppetEvent.event.getCurrPage());
                        event.setServiceId("click");
                        puppetEvent = null;
                    } else {
                        event = Event.createViewEvent(0, wrapViewData.pageName, wrapViewData.viewId, wrapViewData.pageId, wrapViewData.viewContent, manual, sp, type, 0);
                        event.setServiceId("click");
                        event.setWrapViewData(wrapViewData);
                        if (wrapViewData.dataProvider != null) {
                            Object tmp = wrapViewData.dataProvider.getData();
                            if (tmp != null) {
                                event.setPageAppendData(tmp);
                            }
                        }
                        //挂载资源
                        TraceSourceManager.fillEventTrace(view, event, wrapViewData.traceSource);
                    }
                    if (handler != null) {
                        // View-index work for the click runs on the work handler, away from the
                        // caller's thread, and reads the view only through a weak reference.
                        handler.post(new ViewIndexTask(new WeakReference<>(view), event));
                    }
                    break;
                case 3:
                    event = Event.createDialogTraceEvent(wrapViewData.pageName, wrapViewData.viewId, manual, sp, type, 0);
                    event.setServiceId("dialogClick");
                    if (wrapViewData.dialogData != null) {
                        event.setDialogData(wrapViewData.dialogData);
                    }
                    break;

                case 2:
                    event = Event.createScrollEvent(wrapViewData.pageName, wrapViewData.viewId, wrapViewData.pageId, wrapViewData.viewContent, traceId, manual, sp, type, 0);
                    event.setServiceId("slipPage");
                    if (handler != null) {
                        // Resource-trace filling for scroll events is posted to the work handler
                        // the same way.
                        handler.post(new ResourceTraceTask(new WeakReference<>(view), event));
                    }
                    break;
                case 7:
                    event = Event.createViewEvent(0, wrapViewData.pageName, wrapViewData.viewId, wrapViewData.pageId, wrapViewData.viewContent, manual, sp, type, 0);
                    break;
            }

            if (event != null) {
                event.setWrapViewData(wrapViewData);
                event.setViewPath(wrapViewData.viewPath);
                event.addHeatMapIndex(ViewUtils.getHeatMapIndex(view));
                if (ViewUtils.getLogTag(view) != null) {
                    event.logTag = ViewUtils.getLogTag(view);
                }
                //强制记录时先暂存，待同一视图的点击事件合并使用
                if (isForceRecordCurrentView) {
                    // A forced record is held instead of sent; it goes out only through a later
                    // type 0 event on the same view.
                    puppetEvent = new PuppetEvent(view, event);
                } else {
                    sendEvent(event);
                }
                return wrapViewData.viewId;
            }
        } catch (Exception ex) {
            ViewUtils.logException(ex);
        }
        return null;
    }

    /**
     * Builds a scroll event and returns it without sending, so the caller decides when to send it;
     * childViewId goes in the first createScrollEvent argument. It returns null when tracing is
     * off, the work handler is missing, or building throws.
     */
    static Event wrapEvents(@NonNull View view, ViewUtils.ViewTraceData wrapViewData, SpecialProperty sp, int type, String
            childViewId, String traceId) {
        XMTraceApi api = XMTraceApi.getInstance();
        if (!api.isTraceEnabled() || api.getWorkHandler() == null) {
            return null;
        }
        try {
            Object manual = ViewUtils.getBindData(view);
            Event event = Event.createScrollEvent(childViewId, wrapViewData.viewId, wrapViewData.pageId, wrapViewData.viewContent, traceId, manual, sp, type, 0);
            event.setWrapViewData(wrapViewData);
            event.addViewIndex(ViewUtils.getViewIndex(view) + "");
            event.setViewPath(wrapViewData.viewPath);
            if (ViewUtils.getLogTag(view) != null) {
                event.logTag = ViewUtils.getLogTag(view);
            }
            return event;
        } catch (Exception ex) {
            ViewUtils.logException(ex);
        }
        return null;
    }


    /**
     * Before initialization the event goes only into the capped cache. On the first call after
     * initialization, cached events are posted ahead of this one so their order is kept.
     */
    public static void sendEvent(Event event) {

        final XMTraceApi api = XMTraceApi.getInstance();
        if (!api.isInitialized()) {
            addNonInitCache(event);
        } else {
            //将没有统计到的先发送
            if (checkIsAutoTrace() && api.getWorkHandler() != null) {
                if (nonInitCacheEventes.size() > 0) {
                    for (int i = 0; i < nonInitCacheEventes.size(); i++) {
                        Event e = nonInitCacheEventes.get(i);
                        api.getWorkHandler().sendMessage(api.getWorkHandler().obtainMessage(4, e));
                    }
                }
            }
            // The cache is cleared after initialization even when nothing was posted, so events
            // cached while tracing turns out to be disabled are dropped rather than kept.
            nonInitCacheEventes.clear();
        }
        if (checkIsAutoTrace() && api.getWorkHandler() != null) {
            api.getWorkHandler().sendMessage(api.getWorkHandler().obtainMessage(4, event));

            // Views with a log tag get a second "sendEvent" log entry, carrying the view id and
            // time, to pair with the "getId" entry from getViewIdAndWrapEvent.
            if (event.logTag != null) {
                Map<String, String> viewTag = new HashMap<>();
                for (Map.Entry<String, String> entry : event.logTag.entrySet()) {
                    viewTag.put(entry.getKey(), entry.getValue());
                }
                viewTag.put("step", "sendEvent");
                viewTag.put("viewId", event.getViewId());
                viewTag.put("time", "" + TimeSyncHelper.getCurrentTime());
                XMTraceApi.getInstance().log("clickEvent", "click", viewTag);
            }
        }
    }

    /**
     * Walks up the parents until it meets a ViewPager and records that pager's current item as
     * vpIndex. A null view, or one with no ViewPager above it, gives an empty SpecialProperty.
     */
    private static SpecialProperty getFragmentSP(View pageView) {
        SpecialProperty sp = new SpecialProperty();
        if (pageView == null) return sp;
        View parent = pageView;
        while (parent.getParent() != null && parent.getParent() instanceof ViewGroup) {
            if (parent.getParent() instanceof ViewPager) {
                sp.vpIndex = "" + ((ViewPager) parent.getParent()).getCurrentItem();
                break;
            }
            parent = (View) parent.getParent();
        }
        return sp;
    }

    /**
     * Post-increment: the first call returns 0, the next 1.
     */
    public static long getSeq() {
        synchronized (PluginAgent.class) {
            return seq++;
        }
    }


    /**
     * Drops the per-class module and the per-object page-show info, and releases scroll listeners
     * keyed by the object id.
     */
    public static void onActivityDestroy(Object target) {
        if (target == null) return;
        Event.removeSrcModule(target.getClass().getCanonicalName());
        String objectId = ViewUtils.getObjectId(target);
        Event.removePageShowInfo(objectId);
        ScrollViewListenerManager.getInstance().releasePage(objectId);
    }

    /**
     * An activity leaving the foreground emits a page-exit event at once.
     */
    public static void onActivityPause(Activity activity) {
        createPageHideEvent(activity);
    }

    /**
     * Besides the cleanup onActivityDestroy does, androidx fragments also pop their page key from
     * the trace source stack.
     */
    public static void onFragmentDestroy(Object target) {
        if (target == null) return;
        Event.removeSrcModule(target.getClass().getCanonicalName());
        Event.removePageShowInfo(ViewUtils.getObjectId(target));
        if (target instanceof Fragment) {
            String sourceId = ViewUtils.getObjectId(target);
            ScrollViewListenerManager.getInstance().releasePage(sourceId);
            TraceSourceManager.popPageKey(sourceId);
        }
    }

    /**
     * Clears only module and page-show info; scroll listeners and trace sources are left for
     * onFragmentDestroy.
     */
    public static void onFragmentDetach(Object target) {
        if (target == null) return;
        Event.removeSrcModule(target.getClass().getCanonicalName());
        Event.removePageShowInfo(ViewUtils.getObjectId(target));
    }


    /**
     * A resume counts only for a fragment that is not hidden and whose ancestors are all visible;
     * realVisible then also requires the user-visible hint and the resumed state.
     */
    public static void onFragmentResume(Object target) {
        if (!(target instanceof Fragment)) return;
        Fragment fragment = (Fragment) target;
        if (!fragment.isHidden() && isParentFraVisible(fragment)) {
            realVisible(fragment);
        }
    }

    /**
     * Each ancestor must be added, not hidden, have a root view set to VISIBLE and have the
     * user-visible hint; one failing ancestor makes the result false. A fragment with no parent
     * gives true.
     */
    private static boolean isParentFraVisible(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        while (parent != null) {
            boolean visible = parent.isAdded() && !parent.isHidden() && parent.getView() != null && parent.getView() != null
                    && parent.getView().getVisibility() == View.VISIBLE;
            if (!parent.isHidden() && parent.getUserVisibleHint() && visible) {
                parent = parent.getParentFragment();
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * Pending scroll work for the page is always cancelled. A hide event is emitted only when the
     * fragment was showing (visible hint and not hidden), so pages already hidden do not report a
     * second exit.
     */
    public static void onFragmentPause(Object target) {
        if (!(target instanceof Fragment)) return;
        Fragment fragment = (Fragment) target;
        String objectId = ViewUtils.getObjectId(target);
        ScrollViewListenerManager.getInstance().cancelFutures(objectId);
        if (fragment.getUserVisibleHint() && !fragment.isHidden()) {
            realHidden(fragment);
        }
    }

    /**
     * Showing goes through realVisible, which still checks resumed state and ancestors; hiding
     * emits the exit event with no extra check.
     */
    public static void onFragmentHiddenChanged(@NonNull Object target, boolean isHidden) {
        if (!(target instanceof Fragment)) {
            return;
        }
        Fragment frg = (Fragment) target;
        if (!isHidden) {
            realVisible(frg);
        } else {
            realHidden(frg);
        }
    }

    /**
     * A hint set to true before the fragment resumes produces no show event, because realVisible
     * requires isResumed; onFragmentResume covers that case later.
     */
    public static void setFragmentUserVisibleHint(@NonNull Object target, boolean isVisibleToUser) {
        if (!(target instanceof Fragment)) {
            return;
        }
        Fragment fragment = (Fragment) target;
        if (isVisibleToUser) {
            realVisible(fragment);
        } else {
            realHidden(fragment);
        }
    }

    /**
     * Does nothing when tracing is off after initialization; otherwise exposure and scroll work
     * for the page stop before the exit event is built.
     */
    private static void realHidden(Fragment frg) {
        if (!checkIsAutoTrace()) {
            return;
        }
        String sourceId = ViewUtils.getObjectId(frg);
        ExposureManager.onPageHidden(sourceId);
        ScrollViewListenerManager.getInstance().cancelFutures(sourceId);
        createPageHideEvent(frg);
    }

    /**
     * Check mode sends only the class name and skips the show event and exposure; onPageShow runs
     * in both modes.
     */
    private static void realVisible(Fragment frg) {
        if (!checkIsAutoTrace()) {
            return;
        }
        boolean isVisible = frg.getUserVisibleHint() && frg.isResumed() && isParentFraVisible(frg);
        if (isVisible) {
            XMTraceApi api = XMTraceApi.getInstance();
            if (api != null && api.isCheckMode()) {
                sendCheckEvent(frg.getClass().getCanonicalName());
            } else {
                createPageShowEvent(frg);
                ExposureManager.onPageVisible(frg);
            }
            onPageShow(frg);
        }
    }

    /**
     * Message 16 carries the page's canonical class name; nothing is sent when the API has no
     * check handler.
     */
    private static void sendCheckEvent(String packageName) {
        XMTraceApi api = XMTraceApi.getInstance();
        Handler handler = api.getCheckHandler();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(16, packageName));
        }
    }

    /**
     * Values are in physical pixels for the current orientation and are not refreshed unless this
     * is called again.
     */
    public static void initScreenValue(Context context) {
        if (context == null) {
            return;
        }
        Resources re = context.getResources();
        if (re == null) {
            return;
        }
        DisplayMetrics displayMetrics = re.getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Marks the view as a page root for findNearestPageView and stores the layout entry name, the
     * page class and, for androidx fragments, the fragment tag, with "" in place of null. A
     * non-positive layout id or any null argument leaves the view untouched.
     */
    public static void setBuryPageAndLayoutTag(@NonNull Object target, Context context, View view, int layoutId) {
        if (target == null || context == null || view == null || layoutId <= 0) {
            return;
        }
        view.setTag(R.id.trace_record_layout_file_id, getResourceEntryName(context, layoutId));
        view.setTag(R.id.trace_mark_view_is_page_root_view, true);

        view.setTag(R.id.trace_record_page_class_current, target.getClass().getCanonicalName());
        if (target instanceof Fragment) {
            String fragmentAdded = ViewUtils.getFragmentTag((Fragment) target);
            if (fragmentAdded == null) {
                fragmentAdded = "";
            }
            view.setTag(R.id.trace_record_fragment_id, fragmentAdded);
        }
    }

    /**
     * Empty or null titles leave any earlier title tag unchanged.
     */
    public static void setFragmentTitle(View view, String title) {
        if (view != null && !TextUtils.isEmpty(title)) {
            view.setTag(R.id.trace_record_fragment_title, title == null ? "" : title);
        }
    }


    /**
     * Returns the view itself when it carries the page-root mark, otherwise the nearest marked
     * ancestor. Climbing stops with null at the first parent that is not a ViewGroup, such as the
     * view root.
     */
    private static View findNearestPageView(View view) {
        if (view == null) return null;
        if (view.getTag(R.id.trace_mark_view_is_page_root_view) != null) {
            return view;
        }

        while (view != null) {
            view = view.getParent() != null && view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            if (view == null) return null;
            if (view.getTag(R.id.trace_mark_view_is_page_root_view) != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * An unknown id makes getResourceEntryName throw; that is logged and turned into "".
     */
    private static String getResourceEntryName(Context context, int resId) {
        try {
            return context.getResources().getResourceEntryName(resId);
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
        return "";
    }

    private static void removeExitEvent(String key) {
        if (debounces == null) return;
        try {
            debounces.remove(key);
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }

    /**
     * The cache holds at most 10 keys and evicts the least recently used; putting an existing key
     * replaces its entry.
     */
    private static void createAndCacheADebounce(String key, int type) {
        try {
            Debounce debounce = new Debounce(key, type);
            if (debounces == null) {
                debounces = new LruCache<>(10);
            }
            debounces.put(key, debounce);
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }

    /**
     * A key counts as a repeat when it is cached with the same type; a cached key with a different
     * type does not.
     */
    private static boolean isRepeatEvent(String key, int type) {
        if (debounces == null) return false;
        Debounce debounce = null;
        try {
            debounce = debounces.get(key);
            if (debounce == null) return false;
            if (debounce.key.equals(key) && type == debounce.type) {
                return true;
            }
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
        return false;
    }

    /**
     * Keyed by event key with at most 10 entries, as in createAndCacheADebounce.
     */
    private static LruCache<String, Debounce> debounces = new LruCache<>(10);

    /**
     * Cache entry for one key and type, stamped with the synced time at creation.
     */
    private static class Debounce {

        public String key;
        public int type;
        public long createTime;
        public final static long DEBOUNCE_INTERVAL = 1000;

        public Debounce(@NonNull String key, int type) {
            this.createTime = TimeSyncHelper.getCurrentTime();
            this.key = key;
            this.type = type;
        }
    }

    /**
     * Pairs the parked event with its view by weak reference, so a pending event never keeps a
     * closed view alive. wrapEvent matches the view by identity.
     */
    private static class PuppetEvent {
        WeakReference<View> viewRef;
        Event event;

        public PuppetEvent(View view, Event event) {
            this.viewRef = new WeakReference<>(view);
            this.event = event;
        }
    }


}
