// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not on Maven Central), with the classes and
// members the app calls: a line chart that draws its one data set as a line inside its axes.
// The chart's description text: setEnabled(boolean) turns it on or off.
package com.github.mikephil.charting.components;

public class Description {
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
