// Stand-in for NewbieGuide (com.app.hubert.guide, with the classes and members the app calls), not on Maven
// Central: pages laid over the activity, each dimming the screen around one highlighted view with a guide layout
// placed above or below it; a tap goes to the next page. A label is shown as many times as its show count allows
// (or always), counted in SharedPreferences.
package com.app.hubert.guide.model;

/** The guide layout and where it sits next to the highlighted view (Gravity.TOP or Gravity.BOTTOM). */
public class RelativeGuide {
    public final int layout;
    public final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
