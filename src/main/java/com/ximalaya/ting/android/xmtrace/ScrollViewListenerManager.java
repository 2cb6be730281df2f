/*
 * Tracks the scrollable views of each page under a key built from the page key and the view's hash
 * code. Exposure work runs on one single-thread executor. Delayed work waits on a Timer, and
 * DelayedSubmitTask then submits it. Each submitted Future is kept by weak reference under its
 * page, so releasePage can cancel the page's tasks before disposing its views. ScrollViewInfo
 * throttles scroll dispatch through lastScrollTime and a pending flag. For views whose class name
 * contains the PullToRefresh prefix, reflection swaps the grandparent's pull listener for a proxy,
 * so a reset after pull-from-start reattaches a draw listener and resets the page.
 */
package com.ximalaya.ting.android.xmtrace;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.xmtrace.trace.TraceEventFilter;
import com.ximalaya.ting.android.xmtrace.utils.Logger2;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * ListenerView滑动监听器管理
 *
 */
public class ScrollViewListenerManager {
    private static final String TAG = "ScrollViewListenerManager";
    private static final String RECOMMEND_FRAGMENT_CLASS = "com.ximalaya.ting.android.main.fragment.find.child.RecommendFragmentNew";
    private static final String VIP_FRAGMENT_CLASS = "com.ximalaya.ting.android.main.fragment.find.vip.VipFragment";


    /**
     * Minimum gap for acquireImmediateSlot and isScrollAllowed, and the fallback gap for
     * acquireScrollSlot when there is no trace config.
     */
    static final long SCROLL_INTERVAL_MS = 500;
    /**
     * Floor applied to the config-derived interval in acquireScrollSlot.
     */
    static final long MIN_INTERVAL_MS = 400;
    /**
     * Single thread, so exposure tasks from all pages run one at a time in submission order.
     */
    public static ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new TraceThreadFactory());

    /**
     * The per-page lists are LinkedLists, so they are only read or changed inside
     * synchronized(futuresByPage).
     */
    private Map<String, List<WeakReference<Future>>> futuresByPage = new ConcurrentHashMap<>();
    /**
     * Maps each page key to a map from view key (see buildViewKey) to that view's info.
     */
    private Map<String, Map<String, ScrollViewInfo>> viewInfosByPage = new ConcurrentHashMap<>();
    /**
     * One timer thread serves every delayed submission from schedule.
     */
    private Timer timer = new Timer();

    private ScrollViewListenerManager() {
    }

    private static class ScrollManagerHolder {
        public static ScrollViewListenerManager instance = new ScrollViewListenerManager();
    }

    public static ScrollViewListenerManager getInstance() {
        return ScrollManagerHolder.instance;
    }

    void registerViewInfo(ScrollViewInfo viewInfo) {
        if (viewInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(viewInfo.pageKey) || viewInfo.view == null) {
            return;
        }
        // Registering the same page and view again replaces the earlier info without releasing it.
        String key = buildViewKey(viewInfo.pageKey, viewInfo.view);
        // 根据pagekey获取pag页相关的信息
        Map<String, ScrollViewInfo> viewInfoMap = viewInfosByPage.get(viewInfo.pageKey);
        if (viewInfoMap == null) {
            viewInfoMap = new ConcurrentHashMap<>();
            viewInfosByPage.put(viewInfo.pageKey, viewInfoMap);
        }
        viewInfoMap.put(key, viewInfo);
    }

    void unregisterView(String pageKey, View view) {
        if (TextUtils.isEmpty(pageKey) || view == null) {
            return;
        }

        Map<String, ScrollViewInfo> viewInfoMaps = viewInfosByPage.get(pageKey);
        if (viewInfoMaps == null || viewInfoMaps.isEmpty()) {
            return;
        }

        String viewKey = buildViewKey(pageKey, view);
        ScrollViewInfo info = viewInfoMaps.get(viewKey);
        if (info != null) {
            // The info is released before removal to detach its draw listener. The page map stays
            // even when it becomes empty, so hasPage stays true.
            info.release();
            viewInfoMaps.remove(viewKey);
        }
    }

    private String buildViewKey(String pageKey, View view) {
        // Example: page "home" and a view whose hashCode is 42 give "home#42".
        return pageKey + "#" + view.hashCode();
    }

    Map<String, ScrollViewInfo> getPageViews(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return null;
        }
        return viewInfosByPage.get(pageKey);
    }

    boolean hasPage(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return false;
        }
        return viewInfosByPage.containsKey(pageKey);
    }

    void post(String pageKey, Runnable runnable) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        if (runnable == null) {
            return;
        }
        // A delay of 0 makes schedule submit the task to the executor at once.
        runDelayed(pageKey, runnable, 0);
    }

    void runNow(String pageKey, Runnable runnable) {
        schedule(pageKey, runnable, 0);
    }

    void runDelayed(String pageKey, Runnable runnable, long delayMillis) {
        schedule(pageKey, runnable, delayMillis);
    }

    /**
     * Returns false for an empty page key or a null runnable. A delay of 0 submits at once; any
     * other delay waits on the timer, and the Future is recorded only when the timer fires.
     */
    boolean schedule(String pageKey, Runnable runnable, long delayMillis) {
        if (TextUtils.isEmpty(pageKey)) {
            return false;
        }

        if (runnable == null) {
            return false;
        }

        if (delayMillis == 0) {
            submitTask(pageKey, runnable);
        } else {
            DelayedSubmitTask delayedSubmitTask = new DelayedSubmitTask(this, pageKey, runnable);
            timer.schedule(delayedSubmitTask, delayMillis);
        }

        return true;
    }


    // 提交任务并记录到页面的Future集合
    boolean submitTask(String pageKey, Runnable runnable) {
        // Each page's list grows with every submission until cancelFutures clears it; weak
        // references let finished Futures be collected meanwhile.
        Future task = EXECUTOR.submit(runnable);
        if (task != null) {
            synchronized (futuresByPage) {
                List<WeakReference<Future>> futures = futuresByPage.get(pageKey);
                if (futures == null) {
                    futures = new LinkedList<>();
                    futuresByPage.put(pageKey, futures);
                }
                futures.add(new WeakReference<>(task));
                return true;
            }
        }
        return false;
    }

    void cancelFutures(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        synchronized (futuresByPage) {
            List<WeakReference<Future>> futures = futuresByPage.get(pageKey);
            if (futures != null && !futures.isEmpty()) {
                for (WeakReference<Future> ref : futures) {
                    if (ref != null) {
                        Future future = ref.get();
                        if (future != null && !future.isCancelled()) {
                            // Passing true also interrupts a task that is already running.
                            future.cancel(true);
                        }
                    }
                }
                futures.clear();
            }
            futuresByPage.remove(pageKey);
        }
    }

    /**
     * Only the draw listeners are detached; the infos stay registered and keep their views.
     */
    void removeDrawListeners(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        Map<String, ScrollViewInfo> viewInfoMaps = viewInfosByPage.get(pageKey);
        if (viewInfoMaps == null || viewInfoMaps.isEmpty()) {
            return;
        }

        for (Map.Entry<String, ScrollViewInfo> pair : viewInfoMaps.entrySet()) {
            ScrollViewInfo info = pair.getValue();
            if (info == null) {
                continue;
            }
            info.removeDrawListener();
        }
    }

    void disposePage(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }

        Map<String, ScrollViewInfo> viewInfoMaps = viewInfosByPage.get(pageKey);
        if (viewInfoMaps == null || viewInfoMaps.isEmpty()) {
            return;
        }

        for (Map.Entry<String, ScrollViewInfo> pair : viewInfoMaps.entrySet()) {
            ScrollViewInfo info = pair.getValue();
            if (info == null) {
                continue;
            }
            // release detaches the draw listener and drops the view before the page's map is
            // cleared and removed.
            info.release();
        }
        viewInfoMaps.clear();
        viewInfosByPage.remove(pageKey);
    }

    void releasePage(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        // Cancelling the page's tasks comes first, then the filter reset, then the views are
        // released.
        cancelFutures(pageKey);
        TraceEventFilter.resetPage(pageKey);
        disposePage(pageKey);
    }

    boolean tryAcquireScroll(String pageKey, View view) {
        ScrollViewInfo viewInfo = findViewInfo(pageKey, view);
        if (viewInfo == null) {
            return false;
        }

        // Fails when the view is unregistered or was stamped less than 500 ms ago; on success it
        // stamps the current time.
        return viewInfo.acquireImmediateSlot();
    }


    /**
     * Unlike the acquire methods, this only checks and never stamps. Example: last stamp 1000 and
     * now 1400 gives a gap of 400 < 500, so the result is false even when the view is idle.
     */
    public boolean isScrollAllowed(String pageKey, View view) {
        ScrollViewInfo viewInfo = findViewInfo(pageKey, view);
        if (viewInfo == null) {
            return false;
        }
        long cur = System.currentTimeMillis();
        boolean ok = viewInfo.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && cur - viewInfo.lastScrollTime >= SCROLL_INTERVAL_MS;
        return ok;
    }

    /**
     * 记录view的滑动时间
     */
    public void recordScrollTime(String pageKey, View view) {
        // A view that is not registered is ignored.
        ScrollViewInfo viewInfo = findViewInfo(pageKey, view);
        if (viewInfo == null) {
            return;
        }
        viewInfo.lastScrollTime = System.currentTimeMillis();
    }

    // 根据页面key和页面view获取页面的信息
    ScrollViewInfo findViewInfo(String pageKey, View view) {
        // Only a missing page is logged; a registered page without this view returns null
        // silently.
        if (TextUtils.isEmpty(pageKey) || view == null) {
            return null;
        }
        ScrollViewInfo viewInfo = null;
        String viewKey = buildViewKey(pageKey, view);

        // 根据pageKey获取该页相关的信息
        Map<String, ScrollViewInfo> viewInfoMaps = viewInfosByPage.get(pageKey);
        if (viewInfoMaps == null) {
            Logger2.log("", "ScrollViewInfo has not register, pageKey : " + pageKey);
            return null;
        }

        if (viewInfoMaps != null) {
            // 根据viewKey来获取ScrollViewInfo
            viewInfo = viewInfoMaps.get(viewKey);
        }

        return viewInfo;
    }


    // 静态内部类
    static class ScrollViewInfo {
        /**
         * Set to null by release, and later draw-listener calls then do nothing.
         */
        View view;
        String pageKey;
        String configKey;
        String fragmentName;
        /**
         * 0 is idle (see isScrollIdle); onScrollStart sets 1.
         */
        int scrollState;
        String tag;
        /**
         * 0 means never stamped, so the first slot request always succeeds.
         */
        long lastScrollTime;
        ViewTreeObserver observer;
        ViewTreeObserver.OnDrawListener drawListener;
        /**
         * Must be true for attachDrawListener to add a listener and for removeDrawListener to
         * remove one.
         */
        boolean drawEnabled = false;
        /**
         * Set by each dispatch; while it is set, non-draw dispatches are skipped until
         * onStateChange clears it.
         */
        boolean pending = false;
        /** Whether the scroll tracer registers this info with the manager when it hooks the view. */
        boolean needRegister;

        void onScrollStart() {
            scrollState = 1;
        }

        /** Scroll state changed: a later draw may dispatch a scroll again. */
        void onStateChange() {
            pending = false;
        }

        boolean isScrollIdle() {
            return scrollState == 0;
        }

        /**
         * Copies the page key, fragment name and tag from another info but takes a new view and
         * config key; scroll and draw state start fresh.
         */
        public ScrollViewInfo(ScrollViewInfo info, View view, String configKey) {
            this.view = view;
            this.pageKey = info.pageKey;
            this.fragmentName = info.fragmentName;
            this.configKey = configKey;
            this.tag = info.tag;
        }

        public ScrollViewInfo(View view, String pageKey, String fragmentName, String key, String tag) {
            this.view = view;
            this.pageKey = pageKey;
            this.fragmentName = fragmentName;
            this.configKey = key;
            this.tag = tag;
        }

        /**
         * The interval comes from the config's getLogSampleRate, or 500 ms without a config, and
         * is floored at 400. Example: a rate of 200 becomes 400; with a last stamp of 10000, now
         * 10300 fails and now 10450 succeeds and stamps 10450.
         */
        public boolean acquireScrollSlot() {// 调度之前进行验证
            long current = System.currentTimeMillis();
            long interval = 0;
            if (XMTraceApi.getInstance().getTraceConfig() != null) {
                interval = XMTraceApi.getInstance().getTraceConfig().getLogSampleRate();
            } else {
                interval = ScrollViewListenerManager.SCROLL_INTERVAL_MS;
            }

            if (interval < MIN_INTERVAL_MS) {
                interval = MIN_INTERVAL_MS;
            }
            if (lastScrollTime > 0 && current - lastScrollTime < interval) {
                return false;
            }

            lastScrollTime = current;
            return true;
        }

        /**
         * Uses the fixed 500 ms gap and ignores the config.
         */
        public boolean acquireImmediateSlot() {
            long current = System.currentTimeMillis();
            if (lastScrollTime > 0 && current - lastScrollTime < SCROLL_INTERVAL_MS) {
                return false;
            }
            lastScrollTime = current;
            return true;
        }

        void requestScroll() {
            dispatchScroll(false);
        }

        /**
         * A draw event dispatches even while pending; any other dispatch is dropped while pending.
         * Without a trace config the exposure check is skipped.
         */
        void dispatchScroll(boolean drawEvent) {
            if (XMTraceApi.getInstance().getTraceConfig() != null) {
                if (!XMTraceApi.getInstance().getTraceConfig().isExposureEnabled()) {
                    return;
                }
            }

            if (!drawEvent) {
                if (pending) {
                    return;
                }
            }

            pending = true;
            // view must be a ViewGroup; the cast throws otherwise.
            ViewGroup root = (ViewGroup) view;
            WeakReference<ViewGroup> rootRef = new WeakReference<>(root);
            ScrollViewListenerManager.getInstance().post(pageKey, new ScrollDispatchTask(this, rootRef));
        }


        void addDrawListener(final String tag) {
            if (view == null) {
                return;
            }
            // At most one listener per info. It stays set even when the observer was dead, so
            // later calls return here until removeDrawListener clears it.
            if (drawListener != null) {
                return;
            }

            drawListener = new ViewDrawListener(this, tag);
            observer = view.getViewTreeObserver();
            // 添加全新的重绘监听者
            if (observer.isAlive()) {
                observer.addOnDrawListener(drawListener);
            }
        }

        /**
         * After this the info holds no view, so addDrawListener returns early.
         */
        void release() {
            removeDrawListener();
            observer = null;
            view = null;
        }

        void removeDrawListener() {
            if (!drawEnabled) {
                return;
            }
            if (drawListener == null) {
                return;
            }
            if (view == null) {
                return;
            }
            synchronized (this) {
                if (observer != null) {
                    // A ViewTreeObserver that is no longer alive is replaced with the view's
                    // current observer before removal.
                    if (!observer.isAlive()) {
                        observer = view.getViewTreeObserver();
                    }

                    if (observer.isAlive()) {
                        observer.removeOnDrawListener(drawListener);
                    }
                }
                drawListener = null;
            }
        }
    }

    private static class PullEventProxyHandler implements InvocationHandler {
        private ScrollViewInfo viewInfo;
        private Object target;

        private PullEventProxyHandler(Object obj, ScrollViewInfo viewInfo) {
            this.viewInfo = viewInfo;
            this.target = obj;
        }

        /**
         * Forwards every call to the original listener after the reset check; with no original
         * listener it returns null.
         */
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();

            if ("onPullEvent".contains(name) && args != null) {
                if (viewInfo.view != null) {

                    // Handles a pull-from-start reset: it reattaches a draw listener with tag "3",
                    // clears the page's event filter and records the view for manual exposure.
                    if (isPullToRefreshReset(viewInfo.view)) {
                        attachDrawListener(viewInfo, "3");
                        TraceEventFilter.resetPage(viewInfo.pageKey);
                        ManualExposureHelper.recordView(viewInfo.pageKey, viewInfo.view);
                    }
                }
            }
            if (target != null) {
                return method.invoke(target, args);
            }
            return null;
        }
    }

    /**
     * The view's class name must contain the PullToRefresh prefix and its parent must be a
     * FrameLayout. The grandparent's mState and mCurrentMode are then compared by toString with
     * RESET and PULL_FROM_START.
     */
    private static boolean isPullToRefreshReset(View v) {
        if (v == null) {
            return false;
        }
        if (!v.getClass().getName().contains("com.handmark.pulltorefresh.library.PullToRefresh")) {
            return false;
        }


        View parent = (View) v.getParent();
        if (!(parent instanceof FrameLayout)) {
            return false;
        }
        parent = (View) parent.getParent();
        if (parent == null) {
            return false;
        }

        return viewFieldEquals(parent, "mState", "RESET")
                && viewFieldEquals(parent, "mCurrentMode", "PULL_FROM_START");
    }

    /**
     * A draw listener is added only when a trace config exists, hot load is enabled and the info
     * has drawEnabled set.
     */
    static void attachDrawListener(ScrollViewInfo info, String tag) {
        if (info == null || info.view == null) {
            return;
        }
        if (XMTraceApi.getInstance().getTraceConfig() != null) {
            if (!XMTraceApi.getInstance().getTraceConfig().isHotLoadEnabled()) {
                return;
            }
        } else {
            return;
        }

        if (!info.drawEnabled) {
            return;
        }

        info.addDrawListener(tag);
    }

    /**
     * Uses the same parent walk as isPullToRefreshReset. The grandparent's mOnPullEventListener is
     * replaced by a proxy that wraps the current listener; hooking again wraps the earlier proxy.
     */
    static void hookPullEventListener(View v, ScrollViewInfo info) {
        if (v == null) {
            return;
        }
        if (!v.getClass().getName().contains("com.handmark.pulltorefresh.library.PullToRefresh")) {
            return;
        }
        View parent = (View) v.getParent();
        if (!(parent instanceof FrameLayout)) {
            return;
        }
        parent = (View) parent.getParent();
        if (parent == null) {
            return;
        }

        Field onPullListenerField = findPullEventField(parent);
        if (onPullListenerField == null) {
            return;
        }

        try {
            Class<?> listenerCls = onPullListenerField.getType();
            Object listener = onPullListenerField.get(parent);
            PullEventProxyHandler handler = new PullEventProxyHandler(listener, info);
            // Proxy needs the field type to be an interface; otherwise it throws, and the
            // exception is caught and logged below.
            Object proxy = Proxy.newProxyInstance(
                    parent.getClass().getClassLoader(),
                    new Class[]{listenerCls},
                    handler);
            onPullListenerField.set(parent, proxy);
        } catch (IllegalAccessException e) {
            ViewUtils.logException(e);
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }

    /**
     * Searches the class and then each superclass; the finally block moves up a level even on
     * success, and the field check there ends the loop. Returns null when no class in the chain
     * declares the field.
     */
    private static Field findPullEventField(Object obj) {
        Class<?> clazz = obj.getClass();

        Field field = null;
        while (clazz != null) {
            try {
                field = clazz.getDeclaredField("mOnPullEventListener");
                field.setAccessible(true);
                break;
            } catch (Exception e) {
                // ignore
            } finally {
                clazz = clazz.getSuperclass();
                if (field != null) {
                    break;
                }
            }
        }

        return field;
    }

    /**
     * Logs one NoSuchFieldException for each level that lacks the field. Example: a field declared
     * two superclasses up is found after two logged exceptions.
     */
    private static Field findFieldByName(Object obj, String fieldName) {
        Class<?> clazz = obj.getClass();

        Field field = null;
        while (clazz != null) {
            try {
                field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                break;
            } catch (NoSuchFieldException e) {
                ViewUtils.logException(e);
            } finally {
                clazz = clazz.getSuperclass();
                if (field != null) {
                    break;
                }
            }
        }

        return field;
    }

    private static boolean viewFieldEquals(View v, String name, String value) {
        Field field = findFieldByName(v, name);
        if (field != null) {
            try {
                Object fv = field.get(v);
                // Compared through toString, so an enum constant whose toString is not overridden
                // matches by its name.
                if (fv != null && TextUtils.equals(fv.toString(), value)) {
                    return true;
                }
            } catch (IllegalAccessException e) {
                ViewUtils.logException(e);
            }
        }

        return false;
    }
}
