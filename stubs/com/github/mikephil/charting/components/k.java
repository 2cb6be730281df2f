// Stand-in for MPAndroidChart (com.github.mikephil.charting, not on Maven Central), under the shrunk
// names the app calls: a line chart that draws its one data set as a line inside its axes.
// k is the shrunk x axis; k.a_2 its position.
package com.github.mikephil.charting.components;

public class k extends com.github.mikephil.charting.components.a_2 {

    public enum a_2 {
        TOP, BOTTOM
    }

    a_2 position = a_2.TOP;

    public void a(a_2 position) {
        this.position = position;
    }

    public a_2 getPosition() {
        return position;
    }
}
