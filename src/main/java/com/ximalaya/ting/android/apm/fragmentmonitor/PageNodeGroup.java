/*
 * Holds a page's network nodes, the number of success callbacks that completes a load, and the
 * running count of those callbacks.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class PageNodeGroup {

    public int expectedCount;

    public Set<PageNode> nodes;

    public AtomicInteger loadedCount;

    public PageNodeGroup() {
        nodes = new HashSet<>();
        loadedCount = new AtomicInteger();
    }
}
