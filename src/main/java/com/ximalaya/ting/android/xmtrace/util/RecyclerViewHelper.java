package com.ximalaya.ting.android.xmtrace.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.R;
import com.ximalaya.ting.android.xmtrace.model.SpecialProperty;
import com.ximalaya.ting.android.xmtrace.ScrollViewTraceManager;

import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * List helpers of the scroll tracer: positions and offsets of lists, whether a view shows on
 * screen, and which pages and lists are traced.
 */
public class RecyclerViewHelper {
    private static final Map<AbsListView, Integer> listOffsets = new WeakHashMap<>();

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        if (recyclerView == null) return RecyclerView.NO_POSITION;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
            int min = Integer.MAX_VALUE;
            for (int p : positions) if (p >= 0 && p < min) min = p;
            return min == Integer.MAX_VALUE ? RecyclerView.NO_POSITION : min;
        }
        if (recyclerView.getChildCount() > 0) {
            return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        }
        return RecyclerView.NO_POSITION;
    }

    public static int findFirstVisiblePosition(RecyclerView recyclerView) {
        return getFirstVisiblePosition(recyclerView);
    }

    public static boolean isVertical(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) lm).getOrientation() == RecyclerView.VERTICAL;
        }
        return lm == null || lm.canScrollVertically();
    }

    /** Lists are scroll-traced unless the view says otherwise. */
    public static boolean isScrollTraceEnabled(View view) {
        return view != null && view.getTag(R.id.trace_record_view_module_type) == null
                || view != null && !"noScroll".equals(view.getTag(R.id.trace_record_view_module_type));
    }

    public static boolean isVisibleOnScreen(View view) {
        if (view == null || !view.isShown()) return false;
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0;
    }

    /** The pixels scrolled past the top of the list: the rows above the first visible one by its height, plus its hidden part. */
    public static int getScrollOffset(AbsListView listView, int firstVisiblePosition) {
        if (listView == null || listView.getChildCount() == 0) return 0;
        View first = listView.getChildAt(0);
        return firstVisiblePosition * first.getHeight() - first.getTop();
    }

    public static void updateScroll(AbsListView listView) {
        if (listView == null) return;
        listOffsets.put(listView, getScrollOffset(listView, listView.getFirstVisiblePosition()));
    }

    public static void enqueueChildren(Queue<ScrollViewTraceManager.ViewQueueItem> queue,
                                       ScrollViewTraceManager.ViewQueueItem item) {
        if (item == null || !(item.view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) item.view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == null || child.getVisibility() != View.VISIBLE) continue;
            ScrollViewTraceManager.ViewQueueItem childItem = new ScrollViewTraceManager.ViewQueueItem();
            childItem.view = child;
            childItem.needRegister = item.needRegister;
            queue.offer(childItem);
        }
    }

    /** Pages are scanned once the trace config is loaded and the page (or the page with its id) has scroll configs. */
    public static boolean isPageEnabled(String pageName, String pageId) {
        if (com.ximalaya.ting.android.xmtrace.model.ConfigDataModel.pageScrollConfigs == null) return false;
        return com.ximalaya.ting.android.xmtrace.model.ConfigDataModel.pageScrollConfigs.contains(pageName)
                || com.ximalaya.ting.android.xmtrace.model.ConfigDataModel.pageScrollConfigs.contains(ViewUtils.combinePageId(pageName, pageId));
    }

    /** A list stopped scrolling: a scroll event (type 2) of the list, saying whether it scrolled back. */
    public static void traceListView(AbsListView listView, String pageKey, String pageName, int scrollBack) {
        if (listView == null) return;
        SpecialProperty sp = new SpecialProperty();
        sp.dragStopValue = String.valueOf(listView.getFirstVisiblePosition());
        sp.dragStartValue = String.valueOf(scrollBack);
        sendScrollEvent(listView, sp, 2);
    }

    /** A recycler view stopped scrolling: a scroll event (type 2) of the list with the distance scrolled. */
    public static void traceRecyclerView(RecyclerView recyclerView, int scrollDistance) {
        if (recyclerView == null) return;
        SpecialProperty sp = new SpecialProperty();
        sp.dragStopValue = String.valueOf(getFirstVisiblePosition(recyclerView));
        sp.dragStartValue = String.valueOf(scrollDistance);
        sendScrollEvent(recyclerView, sp, 2);
    }

    /** The list of a page came to rest: a scroll depth event (type 7) of the page, from the first to the last row seen. */
    public static void notifyScrollStop(View view, String pageName, int firstRow, int lastRow) {
        if (view == null) return;
        SpecialProperty sp = new SpecialProperty();
        sp.dragStartValue = String.valueOf(firstRow);
        sp.dragStopValue = String.valueOf(lastRow);
        sendScrollEvent(view, sp, 7);
    }

    private static void sendScrollEvent(View view, SpecialProperty sp, int type) {
        try {
            ViewUtils.ViewTraceData data = ViewUtils.getViewTraceData(view, ViewUtils.getViewIdName(view), sp);
            PluginAgent.wrapEvent(view, data, sp, type, null, null, false);
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }
}
