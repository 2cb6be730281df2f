// Stand-in for NewbieGuide (com.app.hubert.guide, with the classes and members the app calls), not on Maven
// Central: pages laid over the activity, each dimming the screen around one highlighted view with a guide layout
// placed above or below it; a tap goes to the next page. A label is shown as many times as its show count allows
// (or always), counted in SharedPreferences.
package com.app.hubert.guide.model;

import android.view.View;

/** A view left undimmed on a guide page. */
public class HighLight {
    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    public final View view;
    public final Shape shape;
    public final int round;
    public final int padding;
    public final RelativeGuide relativeGuide;

    HighLight(View view, Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.relativeGuide = relativeGuide;
    }
}
