// Stand-in for MPAndroidChart (com.github.mikephil.charting, not on Maven Central), under the shrunk
// names the app calls: a line chart that draws its one data set as a line inside its axes.
// The chart's description text: a(boolean) turns it on or off.
package com.github.mikephil.charting.components;

public class Description {
    boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
