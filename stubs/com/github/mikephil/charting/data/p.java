// Stand-in for MPAndroidChart (com.github.mikephil.charting, not on Maven Central), under the shrunk
// names the app calls: a line chart that draws its one data set as a line inside its axes.
// p is the shrunk line data set: its entries and label.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class p {
    private final List<Entry> entries;
    private final String label;

    public p(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }
}
