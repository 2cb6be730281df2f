// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not on Maven Central), with the classes and
// members the app calls: a line chart that draws its one data set as a line inside its axes.
// The x axis and its position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
