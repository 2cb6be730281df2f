/*
 * Keeps an ordered list of view filters in which null is ignored and each filter appears at most
 * once. addFilter appends a filter, and addFilterFirst places one ahead of all the others.
 */
package com.ximalaya.commonaspectj;

import java.util.ArrayList;
import java.util.List;

public class ViewFilterRegistry {

    public static final List<ViewFilter> viewFilters = new ArrayList<>(1);

    public static void addFilter(ViewFilter viewFilter) {
        if (viewFilter != null && !viewFilters.contains(viewFilter)) {
            viewFilters.add(viewFilter);
        }
    }

    public static void addFilterFirst(ViewFilter viewFilter) {
        if (viewFilter != null && !viewFilters.contains(viewFilter)) {
            viewFilters.add(0, viewFilter);
        }
    }

    public static void removeFilter(ViewFilter viewFilter) {
        if (viewFilter != null) {
            // Removes by equals; removing a filter that is not in the list leaves it unchanged.
            viewFilters.remove(viewFilter);
        }
    }

}
