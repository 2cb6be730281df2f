/*
 * Automatic exposure tracking for scrollable content. handlePage either schedules a report for a
 * page whose scroll views are already registered, or posts HandlePageScrollTask; that task starts
 * a delayed breadth-first scan (scanViewTree) that attaches exposure listeners to AbsListView,
 * RecyclerView and ViewPager containers, using reflection so each container is hooked once. When a
 * hooked list stops scrolling, ExposureScrollViewTask runs postPageExposure and then rescans the
 * list for newly shown nested containers. exposePageTree walks a container's children, merges
 * events per metaId and sends them. Shared state is the ScrollViewListenerManager singleton, keyed
 * by pageKey, and ConfigDataModel.pageScrollConfigs, which decides which pages and containers are
 * reported at all.
 */
package com.ximalaya.ting.android.xmtrace;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.xmtrace.model.ConfigDataModel;
import com.ximalaya.ting.android.xmtrace.model.ConfigModel;
import com.ximalaya.ting.android.xmtrace.model.Event;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.model.UbtLocalSourceModel;
import com.ximalaya.ting.android.xmtrace.trace.PageTracker;
import com.ximalaya.ting.android.xmtrace.trace.ScrollConfigMap;
import com.ximalaya.ting.android.xmtrace.trace.TraceSourceManager;
import com.ximalaya.ting.android.xmtrace.util.ContextHolder;
import com.ximalaya.ting.android.xmtrace.util.RecyclerViewHelper;
import com.ximalaya.ting.android.xmtrace.util.ViewUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * 曝光统计管理类
 */
public class ScrollViewTraceManager {

    static final String TAG = "ScrollViewTraceManager";
    /**
     * EXPLORE_TYPE_SCROLL_END 停止滚动后的曝光
     */
    static final String EXPLORE_TYPE_SCROLL_END = "0";
    /**
     * EXPLORE_TYPE_SCROLL_START 开始滚动前的曝光
     */
    static final String EXPLORE_TYPE_SCROLL_START = "1";
    /**
     * EXPLORE_TYPE_PAGE_EXPOSURE page曝光
     */
    static final String EXPLORE_TYPE_PAGE_EXPOSURE = "2";
    /**
     * EXPLORE_TYPE_VIEW_EXPOSURE view曝光
     */
    static final String EXPLORE_TYPE_VIEW_EXPOSURE = "3";
    /**
     * Delay in milliseconds for the deferred exposure, rescan and report tasks that are queued
     * through ScrollViewListenerManager for a page.
     */
    static final long EXPOSURE_DELAY_MS = 200;

    // 不需要自动曝光的页面
    private static final String[] EXCLUDED_PAGE_CLASSES = new String[]{
            "com.ximalaya.ting.android.main.fragment.find.HomePageFragment",
            "com.ximalaya.ting.android.framework.fragment.ManageFragment",
            "com.ximalaya.ting.android.host.fragment.play.PlayBarFragment"
    };

    /**
     * Breadth-first walk from view. exposeCurrentView sets needRegister only on the starting item;
     * each AbsListView or RecyclerView found gets its own ScrollViewInfo chained to scrollViewInfo
     * and is hooked, and each ViewPager gets a page-change hook. Other views are only passed
     * through so their children are visited.
     */
    private static void scanViewTree(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo,
                                     final View view, boolean exposeCurrentView) throws Exception {
        Queue<ViewQueueItem> queue = new LinkedList<>();
        ViewQueueItem viewQueueItem = new ViewQueueItem();
        viewQueueItem.view = view;
        viewQueueItem.needRegister = exposeCurrentView;
        queue.offer(viewQueueItem);
        while ((viewQueueItem = queue.poll()) != null) {

            if (ViewUtils.isScrollContainer(viewQueueItem.view)) {
                String viewId = "";
                try {
                    // Reads the container's trace id. If this throws, the continue below also
                    // skips RecyclerViewHelper.enqueueChildren, so nothing under this container is
                    // scanned.
                    ViewUtils.ViewTraceData traceData = ViewUtils.getTraceData(viewQueueItem.view,
                            ViewUtils.getViewIdName(viewQueueItem.view), new SpecialProperty());
                    viewId = traceData.viewId;
                } catch (Exception e) {
                    ViewUtils.logException(e);
                    continue;
                }
                if (viewQueueItem.view instanceof AbsListView) {
                    ScrollViewListenerManager.ScrollViewInfo newInfo = new ScrollViewListenerManager.ScrollViewInfo(scrollViewInfo, viewQueueItem.view, viewId);
                    newInfo.needRegister = viewQueueItem.needRegister;
                    hookAbsListView(newInfo);
                    // The item's flag is cleared once the container has taken over the
                    // registration request, before RecyclerViewHelper.enqueueChildren handles the
                    // item.
                    viewQueueItem.needRegister = false;
                } else if (viewQueueItem.view instanceof RecyclerView) {
                    ScrollViewListenerManager.ScrollViewInfo newInfo = new ScrollViewListenerManager.ScrollViewInfo(scrollViewInfo, viewQueueItem.view, viewId);
                    newInfo.needRegister = viewQueueItem.needRegister;
                    hookRecyclerView(newInfo, viewQueueItem.view);
                    viewQueueItem.needRegister = false;
                } else if (viewQueueItem.view instanceof ViewPager) {
                    // The parent's fragmentName is passed as the pageId parameter and the
                    // container's viewId as pageName, which is the value the duplicate check in
                    // hookPageChangeListener compares.
                    hookPageChangeListener(scrollViewInfo.pageKey,
                            viewQueueItem.view, scrollViewInfo.fragmentName, viewId);
                }
            }
            // Runs for every polled item, scroll container or not, so containers nested inside
            // other containers are still found.
            RecyclerViewHelper.enqueueChildren(queue, viewQueueItem);
        }
    }

    /**
     * Entry point for a Fragment or Activity. A page whose scroll views are already registered
     * only gets a delayed report; otherwise a full scan is queued. The page id is read only for a
     * Fragment, so it stays null for an Activity.
     */
    static void handlePage(Object object) {
        String pageKey = ViewUtils.getPageKey(object);
        String s1 = null;
        if (object instanceof Fragment) {
            s1 = ViewUtils.getPageId(((Fragment) object).getView());
        }

        if (delayTraceReport(pageKey, s1)) {
            return;
        }
        ScrollViewListenerManager.getInstance().post(pageKey, new HandlePageScrollTask(object));
    }

    /**
     * Returns true when a TraceReportTask was scheduled, which tells handlePage not to rescan. An
     * unknown page or one with no registered views returns false.
     */
    private static boolean delayTraceReport(String pageKey, String pageId) {
        Map<String, ScrollViewListenerManager.ScrollViewInfo> scrollViewInfoMap = ScrollViewListenerManager.getInstance().getPageViews(pageKey);

        if (scrollViewInfoMap == null || scrollViewInfoMap.isEmpty()) {
            return false;
        }
        ScrollViewListenerManager.getInstance().runDelayed(pageKey, new TraceReportTask(pageKey, pageId, scrollViewInfoMap), EXPOSURE_DELAY_MS);
        return true;
    }

    /**
     * dispatchScrollToPage 触发页面停止滚动曝光统计
     */
    static void dispatchScrollToPage(String pageKey) {
        Map<String, ScrollViewListenerManager.ScrollViewInfo> scrollViewInfoMap = ScrollViewListenerManager.getInstance().getPageViews(pageKey);
        if (scrollViewInfoMap == null || scrollViewInfoMap.isEmpty()) {
            return;
        }
        // The regression flag is read once and passed to every view, and a missing trace config
        // counts as disabled.
        boolean enableRegression = XMTraceApi.getInstance().getTraceConfig() != null
                && XMTraceApi.getInstance().getTraceConfig().isRegressionEnabled();
        for (Map.Entry<String, ScrollViewListenerManager.ScrollViewInfo> entry : scrollViewInfoMap.entrySet()) {
            ScrollViewListenerManager.ScrollViewInfo viewInfo = entry.getValue();
            if (viewInfo == null) {
                continue;
            }
            // A view that is gone or no longer attached to a parent cannot be reported, so its
            // info is released here rather than dispatched.
            if (viewInfo.view == null || viewInfo.view.getParent() == null) {
                //维护清理无效的viewInfo
                viewInfo.release();
                continue;
            }
            viewInfo.dispatchScroll(enableRegression);
        }
    }

    /**
     * Registration with the manager and the pull-event hook happen only when needRegister is set.
     * The SCROLL_START exposure is requested either way, but the post methods drop it unless the
     * list shows its first item.
     */
    private static void initViewInfo(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo) {
        if (scrollViewInfo.needRegister) {
            ScrollViewListenerManager.getInstance().registerViewInfo(scrollViewInfo);
            ScrollViewListenerManager.hookPullEventListener(scrollViewInfo.view, scrollViewInfo);
        }
        if (scrollViewInfo.view instanceof RecyclerView) {
            postRecyclerExposure(scrollViewInfo, (RecyclerView) scrollViewInfo.view, EXPLORE_TYPE_SCROLL_START);
        } else if (scrollViewInfo.view instanceof AbsListView) {
            postAbsListExposure(scrollViewInfo, (AbsListView) scrollViewInfo.view, EXPLORE_TYPE_SCROLL_START);
        }
    }

    /**
     * Wraps the list's current OnScrollListener instead of replacing it. AbsListView offers a
     * setter but no getter, so the private mOnScrollListener field is looked up by walking up the
     * class chain until some class declares it.
     */
    private static void hookAbsListView(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo) throws IllegalAccessException, Exception {
        AbsListView absListView = (AbsListView) scrollViewInfo.view;
        AbsListView.OnScrollListener l = null;
        Class<?> clazz = absListView.getClass();
        Field field = null;
        // 通过反射取出已设置的OnScrollListener
        while (field == null && clazz != null) {
            try {
                field = clazz.getDeclaredField("mOnScrollListener");
            } catch (NoSuchFieldException nfe) {
                // ignore
            }
            clazz = clazz.getSuperclass();
        }

        if (field != null) {
            field.setAccessible(true);
            Object listener = field.get(absListView);
            if (listener instanceof AbsListView.OnScrollListener) {
                l = (AbsListView.OnScrollListener) listener;
            }
        }

        // An existing exposure wrapper means this list is already hooked; wrapping again would
        // nest listeners and report each scroll twice.
        if (l instanceof AbsListExposureListener) {
            //曝光监听已存在
            return;
        }

        initViewInfo(scrollViewInfo);
        // If the field was not found, l stays null and the new wrapper has nothing to forward to.
        absListView.setOnScrollListener(new AbsListExposureListener(scrollViewInfo, l,
                RecyclerViewHelper.isScrollTraceEnabled((View) absListView)));
    }

    /**
     * Schedules the first exposure only while the list is at the top (first visible position 0). A
     * list restored further down is left to its scroll-stop listener. The visibility check runs
     * before the feature check here, the reverse of postRecyclerExposure.
     */
    static void postAbsListExposure(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo,
                                    AbsListView absListView, String exploreType) {
        if (absListView.getFirstVisiblePosition() > 0) {
            return;
        }

        if (!XMTraceApi.getInstance().isScrollExposureEnabled()) {
            return;
        }
        ScrollViewListenerManager.getInstance().runDelayed(scrollViewInfo.pageKey, new ExposureScrollViewTask(scrollViewInfo, exploreType), EXPOSURE_DELAY_MS);
        // Tells RecyclerViewHelper that the list has stopped right after the delayed exposure is
        // queued.
        RecyclerViewHelper.notifyScrollStop(absListView, scrollViewInfo.fragmentName, 1, 1);
    }

    /**
     * Adds a RecyclerExposureListener unless one with the same configKey is already in
     * RecyclerView's private mScrollListeners list. The climb to RecyclerView.class is needed
     * because getDeclaredField sees only fields declared by that exact class.
     */
    private static void hookRecyclerView(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo, View view) {
        RecyclerView recyclerView = (RecyclerView) view;
        try {
            Class<?> clazz = recyclerView.getClass();
            while (clazz != null && clazz != RecyclerView.class) {
                clazz = clazz.getSuperclass();
            }
            if (clazz == null) {
                // No RecyclerView in the class chain, so nothing is hooked.
                return;
            }
            Field field = clazz.getDeclaredField("mScrollListeners");
            if (field == null) {
                return;
            }
            field.setAccessible(true);
            Object list = field.get(recyclerView);
            if (list instanceof List) {
                //同一个view已注册过曝光监听则不再注册
                List<RecyclerView.OnScrollListener> listeners = (List<RecyclerView.OnScrollListener>) list;
                for (RecyclerView.OnScrollListener listener : listeners) {
                    if (listener instanceof RecyclerExposureListener) {
                        RecyclerExposureListener exposureListener = (RecyclerExposureListener) listener;
                        if (exposureListener.scrollViewInfo != null &&
                                TextUtils.equals(scrollViewInfo.configKey, exposureListener.scrollViewInfo.configKey)) {
                            // Same configKey means the same logical container, so adding another
                            // listener would report each scroll twice.
                            return;
                        }
                    }
                }
            }

        } catch (IllegalAccessException | NoSuchFieldException e) {
            // ignore
        }

        initViewInfo(scrollViewInfo);
        recyclerView.addOnScrollListener(new RecyclerExposureListener(scrollViewInfo,
                RecyclerViewHelper.isScrollTraceEnabled((View) recyclerView)));
    }

    /**
     * Gate for the actual exposure of one container. pageId must have a scroll config and the view
     * must be a ViewGroup. An unset exploreType becomes SCROLL_END, and the walk runs through
     * ViewTreeTraceTask on the page's queue via runNow.
     */
    private static void postPageExposure(String pageKey, final String pageId,
                                         View view, String viewId, SpecialProperty property,
                                         final String currentPage) {
        ScrollConfigMap<ConfigModel.Scroll> configMap = ConfigDataModel.pageScrollConfigs;
        if (configMap == null || !configMap.contains(pageId)) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }

        if (TextUtils.isEmpty(property.exploreType)) {
            property.exploreType = EXPLORE_TYPE_SCROLL_END;
        }

        final ViewGroup viewGroup = (ViewGroup) view;
        // The queued task holds the container only weakly, so a queued task does not keep a
        // detached view reachable.
        WeakReference<ViewGroup> reference = new WeakReference<>(viewGroup);
        ScrollViewListenerManager.getInstance().runNow(pageKey, new ViewTreeTraceTask(
                reference, property, pageId, viewId, currentPage));
    }

    /**
     * Exposes the first tracked page found under view, tagged VIEW_EXPOSURE. Same return contract
     * as exposeViewTree.
     */
    static boolean exposeView(View view, long delay) {
        return exposeViewTree(view, delay, EXPLORE_TYPE_VIEW_EXPOSURE);
    }

    /**
     * Same as exposePageViewsWithType with the PAGE_EXPOSURE type.
     */
    static void exposePageViews(String pageKey, String pageId,
                                        Map<String, ScrollViewListenerManager.ScrollViewInfo> map) {
        exposePageViewsWithType(pageKey, pageId, map, EXPLORE_TYPE_PAGE_EXPOSURE);
    }

    /** Exposes the items of each registered scroll view of a page. */
    static void traceScrollViews(String pageKey, String title,
                                 Map<String, ScrollViewListenerManager.ScrollViewInfo> infos, String exploreType) {
        if (infos == null) {
            return;
        }
        // Calls exposePageTree directly, so unlike exposePageViewsWithType it does not check
        // isExposureEnabled or the isScrollAllowed throttle, and it does not release detached
        // infos.
        for (ScrollViewListenerManager.ScrollViewInfo info : infos.values()) {
            if (info != null && info.view instanceof ViewGroup) {
                exposePageTree(info, new WeakReference<>((ViewGroup) info.view), exploreType);
            }
        }
    }

    /**
     * Exposes every live registered scroll view of a page, skipping any view that isScrollAllowed
     * rejects and recording the time for those it lets through. Only pageKeys made of exactly two
     * parts joined by '#' are reported.
     */
    static void exposePageViewsWithType(String pageKey, String pageId,
                                        Map<String, ScrollViewListenerManager.ScrollViewInfo> map,
                                        String exploreType) {
        if (!XMTraceApi.getInstance().isExposureEnabled()) {
            return;
        }

        for (Map.Entry<String, ScrollViewListenerManager.ScrollViewInfo> entry : map.entrySet()) {
            ScrollViewListenerManager.ScrollViewInfo viewInfo = entry.getValue();
            if (viewInfo == null) {
                continue;
            }

            if (viewInfo.view == null || viewInfo.view.getParent() == null) {
                //维护清理无效的viewInfo
                viewInfo.release();
                continue;
            }

            // Throttle check per page and view; recordScrollTime right after stores the time that
            // the next isScrollAllowed call is compared against.
            if (ScrollViewListenerManager.getInstance().isScrollAllowed(pageKey, viewInfo.view)) {
                ScrollViewListenerManager.getInstance().recordScrollTime(pageKey, viewInfo.view);
                SpecialProperty property = new SpecialProperty();
                property.exploreType = exploreType;
                // Example: "Outer#Inner" splits into ["Outer", "Inner"]. A key without '#' or with
                // more than one gives a different length and is skipped.
                String[] stringArray = pageKey.split("#");

                if (stringArray != null && stringArray.length == 2) {
                    final String currentPage = PageTracker.getCurrentPage();
                    //拼接父级 pageId
                    String parentPageId = ViewUtils.combinePageId(stringArray[0], pageId);
                    if (ConfigDataModel.pageScrollConfigs.contains(parentPageId)) {
                        postPageExposure(pageKey, parentPageId, viewInfo.view, "viewId", property, currentPage);
                    } else {
                        postPageExposure(pageKey, stringArray[0], viewInfo.view, "viewId", property, currentPage);
                    }
                }
            }
        }
    }

    /**
     * RecyclerView version of postAbsListExposure. It checks the feature flag first and only
     * reports while the first visible position is 0 or less.
     */
    static void postRecyclerExposure(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo,
                                     RecyclerView view, String exploreType) {
        if (!XMTraceApi.getInstance().isScrollExposureEnabled()) {
            return;
        }
        if (RecyclerViewHelper.getFirstVisiblePosition(view) > 0) {
            return;
        }
        ScrollViewListenerManager.getInstance().runDelayed(scrollViewInfo.pageKey, new ExposureScrollViewTask(scrollViewInfo, exploreType), EXPOSURE_DELAY_MS);
        RecyclerViewHelper.notifyScrollStop(view, scrollViewInfo.fragmentName, 1, 1);
    }

    /**
     * Queues a page-change hook for the pager unless a ViewPagerExposureListener whose viewId
     * equals pageName is already in ViewPager's private mOnPageChangeListeners list. The hook
     * itself is posted to the pager's message queue through PageListenerTask, not added here.
     */
    private static void hookPageChangeListener(String pageKey, View view, String pageId, String pageName) throws Exception {
        ViewPager viewPager = (ViewPager) view;
        try {
            Class<?> clazz = viewPager.getClass();
            while (clazz != null && clazz != ViewPager.class) {
                clazz = clazz.getSuperclass();
            }
            if (clazz == null) {
                return;
            }
            // A missing field or denied access lands in the catch below, and the hook is then
            // posted without the duplicate check.
            Field field = clazz.getDeclaredField("mOnPageChangeListeners");
            field.setAccessible(true);
            Object listener = field.get(viewPager);
            if (listener instanceof List) {
                List<ViewPager.OnPageChangeListener> listeners = (List<ViewPager.OnPageChangeListener>) listener;
                for (ViewPager.OnPageChangeListener pageChangeListener : listeners) {
                    if (pageChangeListener instanceof ViewPagerExposureListener) {
                        if (((ViewPagerExposureListener) pageChangeListener).viewId.equals(pageName)) {
                            return;
                        }
                    }
                }
            }
        } catch (IllegalAccessException | NoSuchFieldException e) {
            // ignore
        }

        viewPager.post(new PageListenerTask(viewPager, pageKey, pageId, pageName));
    }

    /**
     * 判断页面是否过滤掉自动曝光
     */
    private static boolean isExcludedPage(String pageKey) {
        boolean isExcluded = false;
        for (int i = 0; i < EXCLUDED_PAGE_CLASSES.length; i++) {
            if (pageKey.contains(EXCLUDED_PAGE_CLASSES[i])) {
                isExcluded = true;
            }
        }
        return isExcluded;
    }

    /**
     * 通过pageId找到当前页面的树结构，统计子view的曝光
     */
    static void exposePageTree(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo,
                               WeakReference<ViewGroup> reference, String exploreType) {
        if (ConfigDataModel.pageScrollConfigs == null ||
                reference == null || reference.get() == null) {
            return;
        }

        // Lookup order: fragmentName alone, then fragmentName combined with tag. If neither has a
        // scroll config, nothing is reported.
        String pageId = scrollViewInfo.fragmentName;

        if (!ConfigDataModel.pageScrollConfigs.contains(pageId)) {
            // 拼接pageId后在配置表再寻找对应配置
            pageId = ViewUtils.combinePageId(scrollViewInfo.fragmentName, scrollViewInfo.tag);
            if (!ConfigDataModel.pageScrollConfigs.contains(pageId)) {
                return;
            }
        }

        String pageName = scrollViewInfo.configKey;
        SpecialProperty property = new SpecialProperty();
        property.exploreType = exploreType;

        // The weak reference is read again because the earlier get() result was not kept.
        ViewGroup parentView = reference.get();
        if (parentView == null) {
            return;
        }

        Queue<View> queue = new LinkedList<>();
        ViewUtils.enqueueChildren(queue, parentView);
        // Keyed by metaId, so all visible items that share a metaId end up in one event.
        Map<Integer, Event> eventBeanMap = new HashMap<>(16);

        View view;
        while ((view = queue.poll()) != null) {
            // A view's children are queued only when collection did not reject the view and the
            // view is VISIBLE, so hidden subtrees are never walked.
            if (collectExposureEvent(view, property,
                    scrollViewInfo.pageKey, pageId, pageName, eventBeanMap)) {
                if (view.getVisibility() != View.VISIBLE) {
                    continue;
                }
                ViewUtils.enqueueChildren(queue, view);
            }
        }

        if (eventBeanMap.isEmpty()) {
            return;
        }

        for (Event event : eventBeanMap.values()) {
            if (event == null) {
                continue;
            }

            // Sent only after the walk, so each metaId produces one event carrying the properties
            // of all matching items.
            PluginAgent.sendEvent(event);
        }
    }

    /**
     * Returns false only when the new event mode is on and wrapEvents yields no event, which stops
     * the walk from entering this view. Views without exposure tag or data, views not on screen
     * and views whose handling throws all return true, so their children are still examined.
     */
    private static boolean collectExposureEvent(View view, SpecialProperty property,
                                                String pageKey, String pageId, String pageName,
                                                Map<Integer, Event> eventBeanMap) {
        try {
            if ((ViewUtils.hasExposureTag(view) || ViewUtils.hasExposureData(view))
                    && RecyclerViewHelper.isVisibleOnScreen(view)) {
                // Each view works on a copy of the shared property, so values set for one item do
                // not leak into the next.
                SpecialProperty newProperty = property.copyNotEmptyValue();
                ViewUtils.ViewTraceData traceData = ViewUtils.getTraceData(view,
                        ViewUtils.getViewIdName(view), newProperty);

                if (XMTraceApi.getInstance().isNewEventEnabled()) {
                    // The numeric argument is passed through unchanged; the legacy branch below
                    // uses a different value.
                    com.ximalaya.ting.android.xmtrace.model.Event event = PluginAgent.wrapEvents(view, traceData, newProperty, 5,
                            pageId, pageName);
                    if (event == null) {
                        return false;
                    }
                    event.setPageKey(pageKey);
                    event.setPageName(traceData.pageName);
                    event.setPageId(pageId);
                    event.findAndParseScrollEvent();

                    // No tracking definition matched, so nothing is recorded for this view, but
                    // its children are still visited.
                    if (event.trackEvent == null) {
                        return true;
                    }

                    UbtLocalSourceModel ubtLocalSourceModel = TraceSourceManager.buildLocalSource(view, event.metaId, traceData.sourceInfo);

                    Event eventBean = eventBeanMap.get(event.metaId);
                    HashMap<String, String> eventProperties = event.getProperties();

                    // The first view for a metaId becomes the event that is sent. Its previous
                    // trace id comes from the view's local source if present, else from the
                    // previous page, and it is the only one given recent sources. Example: three
                    // items with metaId 42 give one event holding three property sets.
                    if (eventBean == null) {
                        if (ubtLocalSourceModel != null) {
                            event.ubtPrevTraceId = ubtLocalSourceModel.ubtPrevTraceId;
                        } else {
                            event.ubtPrevTraceId = TraceSourceManager.getPrevPageTraceId();
                        }
                        event.addSources(TraceSourceManager.getRecentSources());
                        event.addProperties(ubtLocalSourceModel != null ? ubtLocalSourceModel.ubtTraceId : null, eventProperties);
                        eventBeanMap.put(event.metaId, event);
                    } else {
                        eventBean.addProperties(ubtLocalSourceModel != null ? ubtLocalSourceModel.ubtTraceId : null, eventProperties);
                    }
                } else {
                    // Legacy mode hands each view to wrapEvent separately, and the map stays empty
                    // for it.
                    PluginAgent.wrapEvent(view, traceData, newProperty, 2,
                            pageId, pageName, false);
                }
            }
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
        return true;
    }

    /**
     * 曝光统计view
     *
     * @param view  view实例
     * @param delay 延迟统计时长
     * @return true 事务处理
     */
    static boolean exposeViewTree(View view, long delay, String exploreType) {
        if (!XMTraceApi.getInstance().isExposureEnabled()) {
            return false;
        }
        if (view == null) {
            return false;
        }
        ScrollTraceNode bodyNode = new ScrollTraceNode();
        bodyNode.view = view;
        LinkedList<ScrollTraceNode> queue = new LinkedList<>();

        queue.add(bodyNode);
        ScrollTraceNode target;
        while ((target = queue.poll()) != null) {
            View currentView = target.view;
            // Plain views are only passed through; a visible one has its visible children queued
            // under the same page context.
            if (!AutoTraceHelper.isPageView(currentView)) {
                if (currentView.getVisibility() != View.VISIBLE) {
                    continue;
                }
                enqueueVisibleChildren(target, queue);
                continue;
            }

            final String viewId = ViewUtils.getViewIdName(currentView);
            // A page view with the "content" id is treated as a wrapper and searched through
            // instead of being reported.
            if (TextUtils.equals(viewId, "content")) {
                //曝光子view
                enqueueVisibleChildren(target, queue);
                continue;
            }

            // A page view without page data is dropped together with everything under it.
            if (!AutoTraceHelper.hasPageData(currentView)) {
                continue;
            }
            // The title tag, when it is a String, replaces the inherited title. It is passed on as
            // the pageId argument of exposePageViewsWithType.
            Object titleObj = currentView.getTag(R.id.trace_record_fragment_title);

            if (titleObj != null && titleObj instanceof String) {
                target.title = titleObj.toString();
            }

            Map<String, String> map = AutoTraceHelper.getPageData(currentView);
            // Without a pageKey entry the node keeps the key inherited from its parent.
            if (map != null && map.containsKey("pageKey")) {
                target.pageKey = map.get("pageKey");
            }
            //匹配黑名单，黑名单中的页面不做曝光统计
            if (isExcludedPage(target.pageKey)) {
                if (currentView.getVisibility() != View.VISIBLE) {
                    continue;
                }
                //曝光子view
                enqueueVisibleChildren(target, queue);
                continue;
            }
            Map<String, ScrollViewListenerManager.ScrollViewInfo> scrollViewInfoMap = ScrollViewListenerManager.getInstance().getPageViews(target.pageKey);

            // The page has no registered scroll views, so the search continues into its visible
            // children, where a nested page may have some.
            if (scrollViewInfoMap == null || scrollViewInfoMap.isEmpty()) {
                if (currentView.getVisibility() != View.VISIBLE) {
                    continue;
                }
                //曝光子view
                enqueueVisibleChildren(target, queue);
                continue;
            }
            if (delay == 0) {
                exposePageViewsWithType(target.pageKey, target.title, scrollViewInfoMap, exploreType);
            } else {
                // The task gets the whole node, so the pageKey and title seen now are the ones
                // reported later.
                ScrollViewListenerManager.getInstance().runDelayed(target.pageKey, new TraceSubmitTask(target, scrollViewInfoMap, exploreType), delay);
            }
            return true;
        }
        return false;
    }

    /**
     * Queues only VISIBLE direct children, each carrying the parent's pageKey and title, so page
     * context flows down until a page view overrides it.
     */
    private static void enqueueVisibleChildren(ScrollTraceNode target, LinkedList<ScrollTraceNode> queue) {
        if (target == null || !(target.view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) target.view;
        if (viewGroup.getChildCount() == 0) {
            return;
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            ScrollTraceNode childNode = new ScrollTraceNode();
            childNode.view = child;
            childNode.pageKey = target.pageKey;
            childNode.title = target.title;
            queue.offer(childNode);
        }
    }

    /**
     * Same feature and null checks as exposeViewTree, but the work is posted through ContextHolder
     * after delay as a ParentPageTraceTask holding the view weakly.
     */
    static void postViewExposure(View view, long delay) {
        if (!XMTraceApi.getInstance().isExposureEnabled()) {
            return;
        }
        if (view == null) {
            return;
        }
        WeakReference<View> reference = new WeakReference<>(view);
        ContextHolder.postDelayed(new ParentPageTraceTask(reference), delay);
    }

    /**
     * 冲刷Fragment下滚动view的曝光数据
     *
     * @param fragment 主fragment
     */
    static void flushFragmentViews(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // The key is built the same way as in handlePage, so it finds the views that scan
        // registered.
        String pageKey = ViewUtils.getPageKey((Object) fragment);
        Map<String, ScrollViewListenerManager.ScrollViewInfo> list = ScrollViewListenerManager.getInstance().getPageViews(pageKey);

        if (list == null || list.isEmpty()) {
            return;
        }
        // Runs through runNow on the page's queue. Nothing is queued when the page has no
        // registered views.
        ScrollViewListenerManager.getInstance().runNow(pageKey, new ViewInfoFlushTask(list));
    }

    /**
     * One search entry for exposeViewTree: the view plus the page context inherited from its
     * nearest page ancestor.
     */
    static class ScrollTraceNode {
        View view;
        String pageKey;
        String title;

        private ScrollTraceNode() {
        }
    }

    /**
     * Re-exposes a pager's content whenever a page is selected. viewId is also the key
     * hookPageChangeListener compares to avoid adding a second listener.
     */
    static class ViewPagerExposureListener implements ViewPager.OnPageChangeListener {

        String pageKey;
        String pageId;
        String viewId;
        WeakReference<ViewPager> viewPagerRef;

        public ViewPagerExposureListener(String pageKey, String pageId, String viewId, ViewPager viewPager) {
            this.pageKey = pageKey;
            this.pageId = pageId;
            this.viewId = viewId;
            this.viewPagerRef = new WeakReference<>(viewPager);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            if (this.viewPagerRef == null || this.viewPagerRef.get() == null) {
                return;
            }
            // A fresh property makes postPageExposure default the type to SCROLL_END, and no
            // current page is passed.
            ScrollViewTraceManager.postPageExposure(this.pageKey, this.pageId, this.viewPagerRef.get(), this.viewId, new SpecialProperty(), null);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Reports a RecyclerView's items when it comes to rest, at most once per second. stateCount
     * swallows the idle that follows a settle with no drag right after an exposure. traceScroll
     * additionally enables scroll-distance tracing.
     */
    static class RecyclerExposureListener extends RecyclerView.OnScrollListener {
        ScrollViewListenerManager.ScrollViewInfo scrollViewInfo;
        /**
         * -10 is the armed marker. It is set on each drag, becomes 0 on the next idle, and grows
         * by the state value when a settle (2) arrives while it is 0.
         */
        int stateCount = -10;
        int orientation;
        int scrollDistance;
        boolean traceScroll;
        long lastExposureTime = 0;

        public RecyclerExposureListener(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo, boolean trace) {
            this.scrollViewInfo = scrollViewInfo;
            this.traceScroll = trace;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                stateCount = -10;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && stateCount == -10) {
                stateCount = 0;
            }

            // Example: after an exposure left it at 0, a settle with no drag raises it to 2; the
            // next idle sees 2 > 0, resets to -10 and returns without exposing. A drag followed by
            // an idle goes -10, then 0, and exposes.
            if (newState != RecyclerView.SCROLL_STATE_IDLE && stateCount >= 0) {
                stateCount += newState;
            }
            // The view info's state is updated for every transition, including the swallowed idle.
            this.scrollViewInfo.onStateChange();
            this.scrollViewInfo.scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (stateCount > 0) {
                    stateCount = -10;
                    return;
                }
                int index = RecyclerViewHelper.getFirstVisiblePosition(recyclerView);
                ClickEventCollector.getInstance().recordSlip(recyclerView, index);
                // The listener's current view is stored back into the shared info, which the
                // queued tasks read.
                this.scrollViewInfo.view = recyclerView;

                long timeStamp = System.currentTimeMillis();
                // 1秒内只曝光一次
                if (lastExposureTime > 0 && timeStamp - lastExposureTime <= 1000) {
                    return;
                }
                lastExposureTime = timeStamp;
                ScrollViewListenerManager.getInstance().post(this.scrollViewInfo.pageKey, new ExposureScrollViewTask(this.scrollViewInfo, EXPLORE_TYPE_SCROLL_END));
                if (!traceScroll) {
                    return;
                }
                // The task receives this listener together with the view; scrollDistance is reset
                // on each drag or settle and summed in onScrolled.
                ScrollViewListenerManager.getInstance().post(this.scrollViewInfo.pageKey, new RecyclerScrollTraceTask(this, recyclerView));
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                this.scrollViewInfo.onScrollStart();
                scrollDistance = 0;
                // Orientation is fixed at scroll start, so onScrolled sums dy for vertical lists
                // and dx otherwise.
                orientation = RecyclerViewHelper.isVertical(recyclerView) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
                int index = RecyclerViewHelper.getFirstVisiblePosition(recyclerView);
                ClickEventCollector.getInstance().recordTouch(recyclerView, index);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!traceScroll) {
                return;
            }

            if (orientation == RecyclerView.VERTICAL) {
                scrollDistance += dy;
            } else {
                scrollDistance += dx;
                orientation = RecyclerView.HORIZONTAL;
            }
        }
    }

    /**
     * Wraps the list's original OnScrollListener, forwarding every callback to it before doing its
     * own work. On idle it posts a SCROLL_END exposure and, when traceScroll is set, a
     * ListViewScrollTask that receives this listener. It has no one-second throttle.
     */
    static class AbsListExposureListener implements AbsListView.OnScrollListener {
        AbsListView.OnScrollListener wrappedListener;
        ScrollViewListenerManager.ScrollViewInfo scrollViewInfo;
        int orientation = RecyclerView.VERTICAL;
        int scrollBack;
        int startOffset;
        boolean traceScroll;

        public AbsListExposureListener(ScrollViewListenerManager.ScrollViewInfo info,
                                       AbsListView.OnScrollListener l, boolean trace) {
            this.wrappedListener = l;
            this.scrollViewInfo = info;
            this.traceScroll = trace;
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            if (wrappedListener != null) {
                wrappedListener.onScroll(absListView, i, i1, i2);
            }
            RecyclerViewHelper.updateScroll(absListView);
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int newState) {
            if (wrappedListener != null) {
                wrappedListener.onScrollStateChanged(absListView, newState);
            }

            this.scrollViewInfo.onStateChange();
            this.scrollViewInfo.scrollState = newState;

            // The RecyclerView constants in the else branch share their values with AbsListView's
            // touch-scroll (1) and fling (2) states.
            if (newState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int index = absListView.getFirstVisiblePosition();
                ClickEventCollector.getInstance().recordSlip(absListView, index);
                this.scrollViewInfo.view = absListView;
                ScrollViewListenerManager.getInstance().post(this.scrollViewInfo.pageKey, new ExposureScrollViewTask(this.scrollViewInfo, EXPLORE_TYPE_SCROLL_END));

                if (this.traceScroll == false) {
                    return;
                }
                scrollBack = 0;
                // The offset at rest is compared with the one recorded at scroll start. A smaller
                // value sets scrollBack to 1; for example a start of 800 and an end of 300 gives
                // 1.
                int absListFull = RecyclerViewHelper.getScrollOffset(absListView, absListView.getFirstVisiblePosition());
                if (absListFull < startOffset) {
                    scrollBack = 1;
                }
                ScrollViewListenerManager.getInstance().post(this.scrollViewInfo.pageKey, new ListViewScrollTask(this, absListView));
                // Reset after the task is queued so the next gesture starts from a fresh baseline.
                startOffset = 0;
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                this.scrollViewInfo.onScrollStart();
                int absListFull = absListView.getFirstVisiblePosition();
                ClickEventCollector.getInstance().recordTouch(absListView, absListFull);
                if (this.traceScroll == false) {
                    return;
                }
                // Recorded on both touch-scroll and fling, so a fling that follows a drag moves
                // the baseline to where the fling began.
                startOffset = RecyclerViewHelper.getScrollOffset(absListView, absListView.getFirstVisiblePosition());
            }
        }
    }

    /**
     * 页面停止滚动处理
     */
    private static class ExposureScrollViewTask implements Runnable {

        /**
         * The info is held strongly; run() checks its view and idle state because the list may
         * scroll again or detach during the delay.
         */
        ScrollViewListenerManager.ScrollViewInfo scrollViewInfo;
        String exploreType;

        ExposureScrollViewTask(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo, String exploreType) {
            this.scrollViewInfo = scrollViewInfo;
            this.exploreType = exploreType;
        }

        @Override
        public void run() {
            // Skipped if the list scrolled again before the task ran, so only a list at rest is
            // reported.
            if (scrollViewInfo == null || scrollViewInfo.view == null || scrollViewInfo.isScrollIdle() == false) {
                return;
            }
            String pageKey = scrollViewInfo.pageKey;
            ScrollViewListenerManager.getInstance().recordScrollTime(pageKey, scrollViewInfo.view);
            SpecialProperty property = new SpecialProperty();
            property.exploreType = exploreType;
            // configKey is passed as the viewId, and a null current page is passed.
            ScrollViewTraceManager.postPageExposure(pageKey, scrollViewInfo.fragmentName, scrollViewInfo.view, scrollViewInfo.configKey,
                    property, null);
            // The follow-up rescan uses false, so its starting item does not ask for registration,
            // and containers that have appeared inside the list are hooked.
            ScrollViewListenerManager.getInstance().runDelayed(this.scrollViewInfo.pageKey, new HandleViewScrollTask(scrollViewInfo, false), ScrollViewTraceManager.EXPOSURE_DELAY_MS);
        }
    }

    /**
     * Queue entry shared with RecyclerViewHelper.enqueueChildren; needRegister marks whether the
     * scroll container found at this item should be registered with the manager.
     */
    public static class ViewQueueItem {
        public View view;
        public boolean needRegister;
    }

    /**
     * Deferred scanViewTree run starting at the info's current view. Any exception from hooking is
     * logged and ends that scan.
     */
    private static class HandleViewScrollTask implements Runnable {
        boolean scanSubView;
        ScrollViewListenerManager.ScrollViewInfo scrollViewInfo;

        HandleViewScrollTask(ScrollViewListenerManager.ScrollViewInfo scrollViewInfo, boolean scanSubView) {
            this.scanSubView = scanSubView;
            this.scrollViewInfo = scrollViewInfo;
        }

        @Override
        public void run() {
            if (this.scrollViewInfo.view != null) {
                try {
                    scanViewTree(this.scrollViewInfo, this.scrollViewInfo.view, this.scanSubView);
                } catch (Exception e) {
                    ViewUtils.logException(e);
                }
            }
        }
    }

    /**
     * Turns a Fragment or Activity into a root ScrollViewInfo and queues the first full scan after
     * EXPOSURE_DELAY_MS. The UI object is held weakly, so one that is already collected is
     * ignored.
     */
    private static class HandlePageScrollTask implements Runnable {
        WeakReference<Object> reference;

        HandlePageScrollTask(Object uiObject) {
            reference = new WeakReference<>(uiObject);
        }

        @Override
        public void run() {
            Object uiObject = reference.get();
            if (uiObject == null)
                return;

            String pageKey = ViewUtils.getPageKey(uiObject);

            View rootView = null;
            String pageName = null;
            String pageId = null;
            // A Fragment uses its content view and the page id read from it; an Activity uses its
            // window's decor view with no page id. Any other object is ignored.
            if (uiObject instanceof Fragment) {
                Fragment fragment = (Fragment) uiObject;
                rootView = fragment.getView();
                pageId = ViewUtils.getPageId(fragment.getView());
                // getCanonicalName returns null for anonymous and local classes; such a page ends
                // at the empty-name check below.
                pageName = fragment.getClass().getCanonicalName();
                if (!RecyclerViewHelper.isPageEnabled(pageName, pageId)) {
                    return;
                }
            } else if (uiObject instanceof Activity) {
                Activity activity = (Activity) uiObject;
                rootView = activity.getWindow().getDecorView();
                pageName = activity.getClass().getCanonicalName();
                if (!RecyclerViewHelper.isPageEnabled(pageName, null)) {
                    return;
                }
            } else {
                return;
            }
            if (rootView == null) {
                return;
            }
            if (TextUtils.isEmpty(pageName)) {
                return;
            }

            ScrollViewListenerManager.ScrollViewInfo scrollViewInfo = new ScrollViewListenerManager.ScrollViewInfo(rootView, pageKey, pageName, null, pageId);
            // Set so that the first scroll container the scan reaches at the root item is
            // registered; with false the scan would hook it without registering it.
            scrollViewInfo.needRegister = true;
            ScrollViewListenerManager.getInstance().runDelayed(pageKey, new HandleViewScrollTask(scrollViewInfo, true), EXPOSURE_DELAY_MS);
        }
    }
}
