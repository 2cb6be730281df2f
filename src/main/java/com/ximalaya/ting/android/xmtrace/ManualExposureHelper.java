/*
 * Tracks which tagged views on a page are fully on screen and uploads exposure events for them,
 * only while the trace config is in debug mode. onPageShown and onExposureEnd store a per-page
 * ExposureRecord in exposureStates, and they and postExposureCheck schedule delayed tasks on the
 * main thread. traverseExposure walks the page's views breadth-first and asks that record to
 * expose each one, where views opt in by carrying an EventBuilder under
 * R.id.key_for_view_ubt_properties. Repeat reports are held back by two per-page sets of event
 * snapshots, shownEvents and reportedEvents, keyed by JSON that ignores the exploreType and
 * position props. All of this state is static and shared by every page.
 */
package com.ximalaya.ting.android.xmtrace;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager;
import com.ximalaya.ting.android.xmtrace.model.UploadEvent;
import com.ximalaya.ting.android.xmtrace.utils.Logger2;
import com.ximalaya.ting.android.xmtrace.utils.ViewUtils;
import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class ManualExposureHelper {
    /**
     * Explore types written into uploaded events. A report pass uses the record's own type, while
     * an expose pass sends REVISIT for events not yet in shownEvents and RESHOW for events shown
     * before but missing from reportedEvents.
     */
    static final String EXPLORE_TYPE_FIRST = "0";
    static final String EXPLORE_TYPE_REVISIT = "3";
    static final String EXPLORE_TYPE_RESHOW = "4";
    static final String EXPLORE_TYPE_PENDING_ENTER = "6";
    static final String EXPLORE_TYPE_PENDING_LEAVE = "7";
    private static final String EXPLORE_TYPE_KEY = "exploreType";
    /**
     * Delay before the post-check and end-of-exposure tasks run; resetExposure waits its own 1000
     * ms instead.
     */
    private static final long DELAY_MS = 500;
    private static final String POSITION_KEY = "position";
    /**
     * Set by markIntentPending and cleared by the next onExposureEnd for a page that has a record,
     * which then stores PENDING_LEAVE instead of PENDING_ENTER.
     */
    private static boolean intentPending = false;
    /**
     * True until the first onPageShown while exposure is enabled; only that call reports at once
     * via waitForPreDraw, and later calls act only when returning from pause.
     */
    private static boolean firstLaunch = true;
    /**
     * Maps page key to the current ExposureRecord; traverseExposure does nothing for a page
     * missing here.
     */
    private static Map<String, ExposureRecord> exposureStates = new ConcurrentHashMap<>();
    /**
     * Shared by toJson for both log output and the snapshot keys used in duplicate checks.
     */
    private static Gson gson = new GsonBuilder().create();
    // pageKey -> snapshots of the events already shown on that page
    private static Map<String, Map<String, Boolean>> shownEvents = new ConcurrentHashMap<>();
    /**
     * 事件集合，上一次页面曝光(已处理)
     * pageKey,eventSnapshot
     */
    private static Map<String, Map<String, Boolean>> reportedEvents = new ConcurrentHashMap<>();
    /**
     * Reflective handle for AbsListView.mLastScrollState, looked up on first use by isListIdle and
     * then reused.
     */
    private static Field lastScrollStateField = null;

    /**
     * 推迟判断页面是否曝光
     *
     * @param pageKey 页面唯一key
     */
    public static void postExposureCheck(@NonNull Object pageKey, @NonNull ViewGroup root) {
        if (!isExposureEnabled()) {
            return;
        }
        // Keys are built with ViewUtils.keyOf, the same form onPageShown and onExposureEnd use, so
        // all maps agree on the page.
        String key = ViewUtils.keyOf(pageKey);
        AppHelper.postMainDelayed(new LockExposureTask(root, key), DELAY_MS);
    }

    /**
     * Requires a trace config that reports debug mode; the entry points that schedule exposure
     * work return early otherwise.
     */
    private static boolean isExposureEnabled() {
        return XMTraceApi.getInstance().getTraceConfig() != null && XMTraceApi.getInstance().getTraceConfig().isDebugMode();
    }

    /**
     * The page counts as idle when the first list or RecyclerView found by findScrollableView is
     * not scrolling, or when there is no such view. A ListView whose state cannot be read through
     * reflection counts as busy.
     */
    private static boolean isGroupIdle(@NonNull ViewGroup group) {
        View inner = findScrollableView(group);
        if (inner instanceof AbsListView) {
            if (!isListIdle((AbsListView) inner)) {
                return false;
            }
        } else if (inner instanceof RecyclerView) {
            if (((RecyclerView) inner).getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                return false;
            }
        }
        return true;
    }

    public static void markIntentPending(Intent intent) {
        // Only the flag is set; the intent itself is not inspected.
        intentPending = true;
    }

    /**
     * 缓存当前页面的View的埋点信息
     *
     * @param pageKey 页面唯一key
     * @param view    待缓存的View，支持容器View或其中的子View
     */
    public static void recordView(String pageKey, View view) {
        // An empty key or a null view makes this a no-op; otherwise the work goes to
        // TraceSourceManager.clearViewTraceCache.
        if (!TextUtils.isEmpty(pageKey) && view != null) {
            TraceSourceManager.clearViewTraceCache(pageKey, view);
        }
    }

    public static void onPageShown(@NonNull Object pageKey, @NonNull ViewGroup root, boolean fromPause) {
        if (!isExposureEnabled()) {
            return;
        }
        String key = ViewUtils.keyOf(pageKey);
        // On the very first shown page, the record gets firstExposure false, an immediate pass
        // runs, and only then is the flag cleared. Later pages are rescanned only when returning
        // from pause, via resetExposure with firstExposure true.
        if (firstLaunch) {
            exposureStates.put(key, new ExposureRecord(EXPLORE_TYPE_FIRST, !firstLaunch));
            waitForPreDraw(key, root);
            firstLaunch = false;
        } else {
            if (!fromPause) {
                return;
            }
            resetExposure(key, root);
        }
    }

    public static void onExposureEnd(@NonNull Object pageKey, ViewGroup root) {
        if (!isExposureEnabled()) {
            return;
        }
        if (root == null) {
            return;
        }
        String key = ViewUtils.keyOf(pageKey);
        // Only pages that already have a record are rescheduled. The new record has firstExposure
        // false, and the pending flag is cleared in either branch, so one markIntentPending
        // affects only the next tracked page end.
        if (exposureStates.containsKey(key)) {
            if (intentPending) {
                exposureStates.put(key, new ExposureRecord(EXPLORE_TYPE_PENDING_LEAVE));
            } else {
                exposureStates.put(key, new ExposureRecord(EXPLORE_TYPE_PENDING_ENTER));
            }
            intentPending = false;
            AppHelper.postMainDelayed(new DelayedExposureTask(key, root), DELAY_MS);
        }
    }

    /**
     * 判断View是否完全可见
     */
    public static boolean isFullyVisible(@NonNull View view) {
        // Fully visible means the local visible rect starts at the view's top and spans its whole
        // height. Example: a 200 px view clipped at the bottom gives top 0 and height 120, so
        // false; one clipped at the top has a non-zero top, so false; a zero-height view is always
        // false. Horizontal clipping is not checked.
        Rect result = new Rect();
        boolean ret = view.getLocalVisibleRect(result);
        boolean topVisible = result.top == 0;
        if (topVisible && ret) {
            if (result.height() > 0) {
                return result.height() == view.getHeight();
            }
        }
        return false;
    }

    private static void resetExposure(String key, View root) {
        // Replacing the record and dropping both snapshot sets makes the next expose pass treat
        // every visible event as new.
        exposureStates.put(key, new ExposureRecord(EXPLORE_TYPE_FIRST, !firstLaunch));
        shownEvents.remove(key);
        reportedEvents.remove(key);
        // Root must be a ViewGroup for this cast; ExposureTask then runs after 1000 ms rather than
        // DELAY_MS.
        ViewGroup scroll = (ViewGroup) root;
        AppHelper.postMainDelayed(new ExposureTask(key, scroll), 1000);
    }

    // Breadth-first search for the first visible list or RecyclerView
    private static View findScrollableView(@NonNull ViewGroup group) {
        // The root itself wins if it is a list. Visibility only gates descending into a view's
        // children, so a hidden list directly under a visible parent is still returned.
        if (group instanceof AbsListView) {
            return group;
        }
        if (group instanceof RecyclerView) {
            return group;
        }
        Queue<View> queue = new LinkedList<>();
        ViewUtils.enqueueChildren(queue, group);
        while (true) {
            View view = queue.poll();
            if (view == null) {
                break;
            }
            if (view instanceof AbsListView) {
                return view;
            }
            if (view instanceof RecyclerView) {
                return view;
            }
            if (View.VISIBLE == view.getVisibility()) {
                ViewUtils.enqueueChildren(queue, view);
            }
        }
        return null;
    }

    // AbsListView has no public scroll state, so it is read through reflection
    private static boolean isListIdle(AbsListView list) {
        try {
            // The field lookup happens once and is cached; a missing field or access error is
            // logged and reported as not idle.
            if (lastScrollStateField == null) {
                Field field = AbsListView.class.getDeclaredField("mLastScrollState");
                field.setAccessible(true);
                lastScrollStateField = field;
            }
            Object value = lastScrollStateField.get(list);
            // A value that is not an Integer also counts as not idle.
            if (value instanceof Integer) {
                int state = (int) value;
                return state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }
        } catch (Exception e) {
            ViewUtils.logException(e);
            return false;
        }
        return false;
    }

    /**
     * 等待预渲染后判断
     *
     * @param pageKey 页面唯一key
     */
    private static void waitForPreDraw(String pageKey, ViewGroup scroll) {
        // A first pass with expose false reports whatever is already visible. An
        // ExposurePreDrawListener is added to the tree observer only if nothing was reported.
        if (!traverseExposure(pageKey, scroll, false)) {
            ViewTreeObserver vto = scroll.getViewTreeObserver();
            vto.addOnPreDrawListener(new ExposurePreDrawListener(pageKey, scroll));
        }
    }

    /**
     * Returns true if exposeView returned true for any descendant; the root itself is never
     * checked. With expose false, every exposed and tagged view is reported with the record's
     * type; with expose true, exposeView filters against the snapshot sets. A failure on one view
     * is logged without stopping the walk.
     */
    static boolean traverseExposure(@NonNull String pageKey, @NonNull ViewGroup scroll, boolean expose) {
        if (View.VISIBLE != scroll.getVisibility()) {
            return false;
        }
        ExposureRecord record = exposureStates.get(pageKey);
        if (record == null) {
            return false;
        }
        boolean exposed = false;
        // 层次遍历View
        Queue<View> queue = new LinkedList<>();
        ViewUtils.enqueueChildren(queue, scroll);
        if (!expose) {
            // A report pass forgets the previous reported set, so the events found now become the
            // new baseline for RESHOW checks.
            reportedEvents.remove(pageKey);
        }
        while (true) {
            View view = queue.poll();
            if (view == null) {
                break;
            }
            try {
                boolean res = record.exposeView(pageKey, view, expose);
                if (res) {
                    exposed = true;
                }
            } catch (Exception e) {
                ViewUtils.logException(e);
            }
            // Only children of visible views are queued, so everything inside a hidden container
            // is skipped.
            if (View.VISIBLE == view.getVisibility()) {
                ViewUtils.enqueueChildren(queue, view);
            }
        }
        return exposed;
    }

    public static boolean isViewExposed(@NonNull View view) {
        // Checks only the view's own visibility flag plus isFullyVisible.
        return View.VISIBLE == view.getVisibility() && isFullyVisible(view);
    }

    private static XMTraceApi.EventBuilder getExposureProperties(@NonNull View view) {
        Object obj = view.getTag(R.id.key_for_view_ubt_properties);
        // Returns null for untagged views or a tag of another type, which exposeView treats as not
        // trackable.
        return obj instanceof XMTraceApi.EventBuilder ? (XMTraceApi.EventBuilder) obj : null;
    }

    public static void removeState(@NonNull String pageKey) {
        // Drops only the record; shownEvents and reportedEvents for the page remain until
        // resetExposure clears them.
        exposureStates.remove(pageKey);
    }

    public static String toJson(Object obj) {
        // Null input and any Gson failure both give null, which markEventOnce treats as an event
        // it cannot record.
        if (obj == null) {
            return null;
        }
        try {
            return gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void uploadEvent(XMTraceApi.EventBuilder builder, UploadEvent event) {
        // The JSON is built only for the log line when tracing is enabled; the event is sent
        // either way.
        if (XMTraceApi.getInstance().getTraceConfig() != null && XMTraceApi.getInstance().getTraceConfig().isTraceEnabled())
            Logger2.log("ManualExposureHelper", "ManualExposureHelper json : " + ManualExposureHelper.toJson(event));
        builder.sendUploadEvent(event);
    }

    /**
     * 记录事件快照，首次记录时返回true
     */
    private static boolean markEventOnce(@NonNull Map<String, Map<String, Boolean>> events, @NonNull String pageKey, @NonNull UploadEvent event) {
        // The per-page map is created on first use. The result is true only when the snapshot JSON
        // is non-empty and not yet present, so a given snapshot counts once per page; a null or
        // empty JSON is never stored and always gives false.
        Map<String, Boolean> map = events.get(pageKey);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            events.put(pageKey, map);
        }
        String json = EventSnapshot.fromEvent(event).toJson();
        if (!TextUtils.isEmpty(json) && !map.containsKey(json)) {
            map.put(json, true);
            return true;
        }
        return false;
    }

    /**
     * 绑定View的曝光埋点属性
     */
    public static void setExposureProperties(@NonNull View view, @NonNull XMTraceApi.EventBuilder builder) {
        // Overwrites any earlier builder on the view; getExposureProperties reads it back during
        // traversal.
        view.setTag(R.id.key_for_view_ubt_properties, builder);
    }

    /**
     * Per-page exposure state. exploreType decides how exposeView reports in expose mode, and the
     * two-argument constructor sets firstExposure from firstLaunch.
     */
    private static class ExposureRecord {
        String exploreType = EXPLORE_TYPE_FIRST;
        boolean firstExposure = false;

        ExposureRecord(@NonNull String exploreType) {
            this.exploreType = exploreType;
        }

        ExposureRecord(@NonNull String exploreType, boolean firstExposure) {
            this.exploreType = exploreType;
            this.firstExposure = firstExposure;
        }

        /**
         * Returns false only when the view is not fully exposed, has no builder, or the builder
         * builds null. Every other case returns true even when nothing is uploaded, which still
         * makes traverseExposure report the pass as exposed.
         */
        boolean exposeView(@NonNull String pageKey, @NonNull View view, boolean expose) throws Exception {
            if (!isViewExposed(view)) {
                return false;
            }
            XMTraceApi.EventBuilder builder = getExposureProperties(view);
            if (builder == null) {
                return false;
            }
            UploadEvent event = builder.build();
            if (event == null) return false;
            // A report pass uploads with the record's type and seeds both snapshot sets, so a
            // later expose pass sees these events as already shown.
            if (!expose) {
                event.setExploreType(exploreType);
                uploadEvent(builder, event);
                markEventOnce(shownEvents, pageKey, event);
                markEventOnce(reportedEvents, pageKey, event);
                return true;
            }
            // Example for PENDING_ENTER: event A already in shownEvents but not in reportedEvents
            // uploads as RESHOW and joins reportedEvents, and on the next pass both sets hold A,
            // so nothing is sent. Types other than FIRST and the two pending ones upload nothing.
            switch (exploreType) {
                case ManualExposureHelper.EXPLORE_TYPE_FIRST:
                    // A FIRST record sends only events never shown on this page, tagged REVISIT,
                    // and leaves reportedEvents untouched.
                    if (markEventOnce(shownEvents, pageKey, event)) {
                        event.setExploreType(ManualExposureHelper.EXPLORE_TYPE_REVISIT);
                        uploadEvent(builder, event);
                        return true;
                    }
                    break;
                case ManualExposureHelper.EXPLORE_TYPE_PENDING_ENTER:
                case ManualExposureHelper.EXPLORE_TYPE_PENDING_LEAVE:
                    if (markEventOnce(shownEvents, pageKey, event)) {
                        event.setExploreType(ManualExposureHelper.EXPLORE_TYPE_REVISIT);
                        markEventOnce(reportedEvents, pageKey, event);
                        uploadEvent(builder, event);
                        return true;
                    }
                    if (markEventOnce(reportedEvents, pageKey, event)) {
                        event.setExploreType(ManualExposureHelper.EXPLORE_TYPE_RESHOW);
                        uploadEvent(builder, event);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Identity of an event for duplicate checks; Gson serializes these public fields into the map
     * key that markEventOnce uses.
     */
    static class EventSnapshot {
        public String serviceId;
        public Map<String, String> props;
        public boolean isManual;
        public String key;
        public int metaId;
        public int mt;

        static EventSnapshot fromEvent(UploadEvent event) {
            EventSnapshot snapshot = new EventSnapshot();
            snapshot.isManual = event.isManual;
            snapshot.key = event.key;
            snapshot.metaId = event.metaId;
            snapshot.mt = event.mt;
            snapshot.serviceId = event.serviceId;
            // props are copied before the exploreType and position keys are removed, so the
            // event's own map stays intact and events differing only in those keys give the same
            // snapshot. Null props stay null.
            if (event.props != null) {
                snapshot.props = new HashMap<>(event.props);
                snapshot.props.remove(ManualExposureHelper.EXPLORE_TYPE_KEY);
                snapshot.props.remove(ManualExposureHelper.POSITION_KEY);
            }
            return snapshot;
        }

        String toJson() {
            return ManualExposureHelper.toJson(this);
        }
    }
}
