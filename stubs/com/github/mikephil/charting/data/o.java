// Stand-in for MPAndroidChart (com.github.mikephil.charting, not on Maven Central), under the shrunk
// names the app calls: a line chart that draws its one data set as a line inside its axes.
// o is the shrunk line data: the data sets drawn.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class o {
    private final List<p> dataSets;

    public o(p... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<p> getDataSets() {
        return dataSets;
    }
}
