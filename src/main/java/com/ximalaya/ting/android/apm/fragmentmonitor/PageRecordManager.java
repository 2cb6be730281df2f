/*
 * Process-wide registry of PageNodeGroups keyed by page name, shared by the network interceptor,
 * the callback aspect and PageMonitor. It hands out ready nodes, checks whether all of a page's
 * nodes finished, and computes the load span from the earliest start to the latest end. It also
 * counts success callbacks toward a group's expected count. No method here removes a group, so
 * containsPageGroup stays true for a page once any tagged request has created its group.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PageRecordManager {

    private Map<String, PageNodeGroup> pageGroups = new HashMap<>();

    /**
     * Holder idiom: the instance is created on the first getInstance call, guarded by JVM class
     * initialization.
     */
    private static class SingletonHolder {
        private static final PageRecordManager INSTANCE = new PageRecordManager();
    }

    public void putPageGroup(String pageName, PageNodeGroup nodes) {
        pageGroups.put(pageName, nodes);
    }

    public PageNodeGroup getPageGroup(String pageName) {
        return pageGroups.get(pageName);
    }

    public boolean containsPageGroup(String pageName) {
        return pageGroups.containsKey(pageName);
    }

    public long calculateDuration(String pageName) {
        long result = 0;
        PageNodeGroup group = PageRecordManager.getInstance().getPageGroup(pageName);
        if (group == null || group.nodes.isEmpty()) {
            return result;
        }
        Set<PageNode> nodes = group.nodes;
        // Example: nodes spanning 100–250 and 120–400 give 400 − 100 = 300.
        long start = Long.MAX_VALUE;
        long end = 0;
        for (PageNode node : nodes) {
            PageMonitor.logDebug("pages", "start:" + node.getStartTime() + ",end:" + node.getEndTime());
            start = Math.min(start, node.getStartTime());
            end = Math.max(end, node.getEndTime());
        }
        result = end - start;
        return result;
    }

    public boolean isAllNodesFinished(String pageName) {
        PageNodeGroup group = PageRecordManager.getInstance().getPageGroup(pageName);
        if (group == null || group.nodes.isEmpty()) {
            return false;
        }
        Set<PageNode> nodes = group.nodes;
        boolean hasNotFinished = false;
        // Once one unfinished node is seen, the flag stays set. A missing or empty group counts as
        // not finished.
        for (PageNode node : nodes) {
            if (hasNotFinished || !node.isFinished()) {
                hasNotFinished = true;
            }
        }

        return !hasNotFinished;
    }

    public PageNode acquireNode(String pageTag) {
        PageNodeGroup group = PageRecordManager.getInstance().getPageGroup(pageTag);
        if (group == null || group.nodes.isEmpty()) {
            return null;
        }
        Set<PageNode> nodes = group.nodes;
        PageNode result = null;
        // Takes the first ready node in HashSet iteration order and marks it acquired before
        // returning it; returns null when none is ready.
        for (PageNode node : nodes) {
            if (node.isReady()) {
                result = node;
                node.markAcquired();
                break;
            }
        }
        return result;
    }

    public boolean isPageGroupFull(String pageTag) {
        PageNodeGroup group = PageRecordManager.getInstance().getPageGroup(pageTag);
        if (group == null) {
            return false;
        }
        // Every call counts, so this check has to be made once per success callback. It is true
        // only on the call that reaches expectedCount exactly; later calls overshoot until
        // resetLoadedCount.
        int count = group.loadedCount.incrementAndGet();
        return count == group.expectedCount;
    }

    public void resetLoadedCount(String pageTag) {
        PageNodeGroup group = PageRecordManager.getInstance().getPageGroup(pageTag);
        if (group == null) {
            return;
        }
        group.loadedCount.set(0);
    }

    public void resetNodes(String pageName) {
        PageNodeGroup group = PageRecordManager.getInstance().getPageGroup(pageName);
        if (group == null || group.nodes.isEmpty()) {
            return;
        }
        Set<PageNode> nodes = group.nodes;
        // Returns every node to ready with zeroed times, so the next load can acquire them again.
        for (PageNode node : nodes) {
            node.reset();
        }
    }

    public static PageRecordManager getInstance() {
        return PageRecordManager.SingletonHolder.INSTANCE;
    }

    private PageRecordManager() {

    }
}
