// Stand-in for MPAndroidChart (com.github.mikephil.charting, not on Maven Central), under the shrunk
// names the app calls: a line chart that draws its one data set as a line inside its axes.
// a_2 is the shrunk axis base: a(boolean) enabled, h(float) minimum, f(float) maximum, i(float)
// granularity, h(boolean) granularity on, a(int, boolean) label count, a(l) label formatter.
package com.github.mikephil.charting.components;

import g.h.a.a.d.l;

public class a_2 {
    boolean enabled = true;
    float minimum = Float.NaN;
    float maximum = Float.NaN;
    float granularity = 1f;
    boolean granularityEnabled;
    int labelCount = 6;
    l formatter = new l() {
    };

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void h(float minimum) {
        this.minimum = minimum;
    }

    public void f(float maximum) {
        this.maximum = maximum;
    }

    public void i(float granularity) {
        this.granularity = granularity;
    }

    public void h(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    public void a(int count, boolean force) {
        this.labelCount = count;
    }

    public void a(l formatter) {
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
        return formatter.b(value, this);
    }
}
