// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not on Maven Central), with the classes and
// members the app calls: a line chart that draws its one data set as a line inside its axes.
// The value formatter: getAxisLabel(value, axis) gives an axis label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getAxisLabel(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
