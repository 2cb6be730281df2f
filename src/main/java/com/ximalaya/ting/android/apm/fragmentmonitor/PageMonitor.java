/*
 * Static entry point that keeps one PageTimer per fragment and routes lifecycle, loading,
 * visibility, animation and network-node events to it. Timers are held twice: by fragment instance
 * in a WeakHashMap, and by simple class name in a HashMap used by the network path, which knows
 * pages only by tag. beginFragmentTiming has to run first, because every fragment-keyed method
 * does nothing without a registered timer. For pages with a PageNodeGroup, the fragment's own load
 * and animation events are ignored and the load cost comes from network nodes.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PageMonitor {

    /**
     * Weak keys let an entry disappear with its fragment even if endFragmentTiming is never
     * called.
     */
    private static Map<Fragment, PageTimer> fragmentTimers = new WeakHashMap<>();

    /**
     * Keyed by simple class name, so two live fragments of the same class share one entry and the
     * later one replaces the earlier.
     */
    private static Map<String, PageTimer> nameTimers = new HashMap<>();

    /**
     * fragment生命周期开始
     *
     * @param fragment
     */
    public static void beginFragmentTiming(Fragment fragment) {

        // When disabled, no timer is registered, so later calls for this fragment do nothing.
        if (!ApmPageStartModule.isEnable) {
            return;
        }

        if (fragmentTimers.get(fragment) != null) {
            fragmentTimers.remove(fragment);
        }

        // Drops any timer registered under the same class name, so network events reach the newest
        // instance.
        if (nameTimers.get(fragment.getClass().getSimpleName()) != null) {
            nameTimers.remove(fragment.getClass().getSimpleName());
        }

        PageTimer timer = new PageTimer(fragment);
        fragmentTimers.put(fragment, timer);
        nameTimers.put(fragment.getClass().getSimpleName(), timer);
    }

    /**
     * fragment声明周期结束
     *
     * @param fragment
     */
    public static void endFragmentTiming(Fragment fragment) {
        if (fragment != null && fragmentTimers.get(fragment) != null) {
            PageTimer timer = fragmentTimers.remove(fragment);
            timer.release();
        }
        // The name entry is removed by class name, even if a newer instance of that class
        // registered it. The page's network nodes are then reset to ready.
        if (fragment != null && nameTimers.get(fragment.getClass().getSimpleName()) != null) {
            nameTimers.remove(fragment.getClass().getSimpleName());
            PageRecordManager.getInstance().resetNodes(fragment.getClass().getSimpleName());
        }
    }

    /**
     * ActivityCreated生命周期回调
     *
     * @param fragment
     */
    public static void onFragmentActivityCreated(Fragment fragment) {
        // Needs the view to exist; otherwise the activity-created time stays 0 and no invisible
        // gap is subtracted later.
        if (fragment.getView() != null && fragmentTimers.get(fragment) != null) {
            PageTimer timer = fragmentTimers.get(fragment);
            timer.onActivityCreated();
        }
    }

    /**
     * 数据加载完毕
     *
     * @param fragment
     */
    public static void onFragmentLoadComplete(Fragment fragment) {
        // Pages with a network node group get their load timing from markNodeEnd and
        // OkHttpDataCallbackAspect instead.
        if (PageRecordManager.getInstance().containsPageGroup(fragment.getClass().getSimpleName())) {
            return;
        }
        if (fragment != null && fragmentTimers.get(fragment) != null) {
            PageTimer timer = fragmentTimers.get(fragment);
            timer.onLoadComplete();
        }
    }


    /**
     * 开始加载数据
     *
     * @param fragment
     */
    public static void onFragmentStartLoading(Fragment fragment) {
        if (PageRecordManager.getInstance().containsPageGroup(fragment.getClass().getSimpleName())) {
            return;
        }
        if (fragment != null && fragmentTimers.get(fragment) != null) {
            PageTimer timer = fragmentTimers.get(fragment);
            timer.onStartLoading();
        }
    }

    /**
     * 设置Fragment的可视状态
     *
     * @param fragment     对应的Fragment
     * @param visibleState true，可见；false，不可见
     */
    public static void setFragmentVisibleToUser(Fragment fragment, boolean visibleState) {
        if (fragment != null && fragmentTimers.get(fragment) != null) {
            PageTimer timer = fragmentTimers.get(fragment);
            timer.setVisibleToUser(visibleState);
        }
    }

    /**
     * 设置Fragment的布局解析时间
     *
     * @param time 布局解析时间
     */
    public static void setFragmentLayoutInflateTime(Fragment fragment, long time) {
        if (fragment != null && fragmentTimers.get(fragment) != null) {
            PageTimer timer = fragmentTimers.get(fragment);
            timer.setLayoutInflateTime(time);
        }
    }

    /**
     * 设置页面动画完成时间点
     *
     * @param fragment 对应Fragment
     */
    public static void onFragmentAnimationDone(Fragment fragment) {
        if (PageRecordManager.getInstance().containsPageGroup(fragment.getClass().getSimpleName())) {
            return;
        }
        if (fragment != null && fragmentTimers.get(fragment) != null) {
            PageTimer timer = fragmentTimers.get(fragment);
            timer.onAnimationDone();
        }
    }


    public static void markNodeStart(PageNode node) {
        node.setStartTime(SystemClock.elapsedRealtime());
    }

    /**
     * Example: with a two-node group, the first request to finish leaves the other node acquired,
     * so nothing more happens. The second finds both finished, caches the span on the timer found
     * by tag, and resets both nodes to ready.
     */
    public static void markNodeEnd(PageNode node) {
        node.setEndTime(SystemClock.elapsedRealtime());
        node.markFinished();
        if (PageRecordManager.getInstance().isAllNodesFinished(node.getTag())) {
            PageTimer timer = nameTimers.get(node.getTag());
            if (timer != null) {
                timer.cacheLoadCost();
            }
            PageRecordManager.getInstance().resetNodes(node.getTag());
        }
    }

    public static void logDebug(String tag, String msg) {
        if (ApmPageStartModule.sDebugAble) {
            Log.d(tag, msg);
        }
    }

    /**
     * The tag must equal a registered fragment's simple class name for any timer to be found.
     */
    public static void onPageLoadComplete(String pageTag) {
        PageTimer timer = nameTimers.get(pageTag);
        if (timer != null) {
            timer.onLoadComplete();
        }
    }

    /**
     * Only the instance map is cleared; entries keyed by class name remain.
     */
    public static void clearTimers() {
        if (fragmentTimers != null) {
            fragmentTimers.clear();
        }
    }
}
