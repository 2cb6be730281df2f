/*
 * Holds the content of a rolling yellow bar: the bar copy, its button copy and a click action
 * code, all stored unchecked.
 */
package com.ximalaya.ting.android.host.model.ad;

public class RollingYellowBar {
    /**
     * An int code whose meanings this class does not define; it is 0 when never set.
     */
    private int clickAction;
    private String yellowBarButtonCopy;
    private String yellowBarCopy;

    public int getClickAction() {
        return clickAction;
    }

    public String getYellowBarButtonCopy() {
        return yellowBarButtonCopy;
    }

    public String getYellowBarCopy() {
        return yellowBarCopy;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    public void setYellowBarButtonCopy(String yellowBarButtonCopy) {
        this.yellowBarButtonCopy = yellowBarButtonCopy;
    }

    public void setYellowBarCopy(String yellowBarCopy) {
        this.yellowBarCopy = yellowBarCopy;
    }
}
