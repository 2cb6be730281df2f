/*
 * Collects shape settings through chained setters, each returning the builder, and turns them into
 * a new GradientDrawable in build(). Fields keep their values between builds, so one builder can
 * produce several drawables with the same settings.
 */
package com.ximalaya.ting.android.feed.imageviewer.view;

import android.graphics.drawable.GradientDrawable;

public class GradientBuilder {

    /**
     * Zero doubles as "not set": build() skips setColor when it is 0, so a fully transparent solid
     * color can't be requested through this field.
     */
    int color = 0;
    int[] colors;
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
    float cornerRadius, cornerRadii[];
    int strokeColor, strokeWidth;


    public GradientBuilder(){

    }

    public GradientBuilder setCornerRadius(float radius){
        this.cornerRadius = radius;
        return this;
    }

    /**
     * Fills the eight-value radii array as x/y pairs going clockwise from top left, so corner1 is
     * top left, corner3 top right, corner4 bottom right and corner2 bottom left. The array is
     * created on the first call and reused on later ones.
     */
    public GradientBuilder setCornerRadii(float corner1, float corner2, float corner3, float corner4){
        if (cornerRadii == null){
            cornerRadii = new float[8];
        }
        // top left
        cornerRadii[0] = corner1;
        cornerRadii[1] = corner1;
        // top right
        cornerRadii[2] = corner3;
        cornerRadii[3] = corner3;
        // bottom right
        cornerRadii[4] = corner4;
        cornerRadii[5] = corner4;
        // bottom left
        cornerRadii[6] = corner2;
        cornerRadii[7] = corner2;
        return this;
    }

    public GradientBuilder setStroke(int strokeWidth, int strokeColor){
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        return this;
    }

    public GradientBuilder setColor(int color){
        this.color = color;
        return this;
    }

    public GradientBuilder setColors(int[] colors){
        this.colors = colors;
        return this;
    }

    public GradientBuilder setOrientation(GradientDrawable.Orientation orientation){
        this.orientation = orientation;
        return this;
    }

    public GradientDrawable build(){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        // Per-corner radii, when set, replace the single radius applied on the line above.
        if (cornerRadii != null) {
            gradientDrawable.setCornerRadii(cornerRadii);
        } else {
            gradientDrawable.setCornerRadius(cornerRadius);
        }
        if (colors != null){
            gradientDrawable.setColors(colors);
        }
        // GradientDrawable.setColor switches the drawable to one solid color, so a nonzero color
        // overrides any gradient colors applied just before.
        if (color != 0){
            gradientDrawable.setColor(color);
        }
        // With the default width of 0 no stroke is drawn, whatever strokeColor holds.
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        gradientDrawable.setOrientation(orientation);
        return gradientDrawable;
    }
}
