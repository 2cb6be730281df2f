// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not on Maven Central), with the classes and
// members the app calls: a line chart that draws its one data set as a line inside its axes.
// The axis base: whether it is drawn, its minimum and maximum, granularity, label count and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase {
    boolean enabled = true;
    float minimum = Float.NaN;
    float maximum = Float.NaN;
    float granularity = 1f;
    boolean granularityEnabled;
    int labelCount = 6;
    ValueFormatter formatter = new ValueFormatter() {
    };

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAxisMinimum(float minimum) {
        this.minimum = minimum;
    }

    public void setAxisMaximum(float maximum) {
        this.maximum = maximum;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public float getMinimum() {
        return minimum;
    }

    public float getMaximum() {
        return maximum;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public String label(float value) {
        return formatter.getAxisLabel(value, this);
    }
}
