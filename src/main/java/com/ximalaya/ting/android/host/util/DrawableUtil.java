/*
 * Builds GradientDrawable and StateListDrawable backgrounds in code. ShapeDrawableBuilder gathers
 * shape, corner, fill, gradient and stroke settings and turns them into one GradientDrawable.
 * StateDrawableBuilder builds a pressed look, an optional selected look and a default look, and
 * puts them in a StateListDrawable. The static helpers are preset chains on ShapeDrawableBuilder,
 * most of them a purple fill with 100dp corners. Builders hold plain mutable fields, and each
 * build call creates a new drawable from their current values.
 */
package com.ximalaya.ting.android.host.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * @Description: 创建复杂的drawable
 */
public class DrawableUtil {


    public static final int cyanColor= Color.parseColor("#3ff6fe");
    public static final int tealColor=Color.parseColor("#00ede3");


    public static void setRoundedBackground(View view, int color) {
        // GradientDrawable limits a corner radius to half the shorter side when drawing, so 300dp
        // gives fully rounded ends on most views.
        float corner=BaseUtil.dp2px(view.getContext(),300);
        DrawableUtil.newShapeBuilder()
                .setRadius(corner)
                .setSolidColor(color)
                .applyTo(view);
    }

    public static Drawable getPurpleDrawable(){
        // Start and end color are equal, so the two-stop gradient draws as a flat fill.
        return DrawableUtil.newShapeBuilder().
                setStartColor(Color.parseColor("#561EF4"))
                .setEndColor(Color.parseColor("#561EF4"))
                .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),100))
                .build();
    }

    public static ShapeDrawableBuilder newShapeBuilder() {
        return new ShapeDrawableBuilder();
    }

    public static StateDrawableBuilder newSelectorBuilder() {
        return new StateDrawableBuilder();
    }

    public static void setPurpleBackground(View view){
        // Builds the same drawable as getPurpleDrawable and sets it as the view's background;
        // setPurpleRoundBackground below does the same.
        view.setBackground(newShapeBuilder().setStartColor(Color.parseColor("#561EF4"))
                .setEndColor(Color.parseColor("#561EF4"))
                .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),100))
        .build());
    }


    public static void setPurpleRoundBackground(View imgView){
        imgView.setBackground(newShapeBuilder().setStartColor(Color.parseColor("#561EF4"))
                .setEndColor(Color.parseColor("#561EF4"))
                .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),100))
                .build());
    }

    public static void setTranslucentPurpleBackground(View imgView){
        // The leading 30 in the color string is the alpha byte, about 19% opacity, over the same
        // purple.
        imgView.setBackground(newShapeBuilder().setStartColor(Color.parseColor("#30561EF4"))
                .setEndColor(Color.parseColor("#30561EF4"))
                .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),100))
                .build());
    }

    public static Drawable getTranslucentPurpleDrawable(){
        return DrawableUtil.newShapeBuilder().setStartColor(Color.parseColor("#30561EF4"))
                .setEndColor(Color.parseColor("#30561EF4"))
                .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(),100))
                .build();
    }

    /**
     * Settings stay in fields until build; setters and their aliases return this for chaining, and
     * later calls override earlier ones.
     */
    public static class ShapeDrawableBuilder{
        /**
         * Created as a two-slot array by setStartColor or setEndColor; setColors stores the given
         * array itself, so later start or end calls write into that array.
         */
        int[] colors;
        float radius;
        int strokeWidth;
        int strokeColor;
        /**
         * Zero means unset, so a fully transparent solid color cannot be requested.
         */
        int solidColor=0;
        /**
         * Applies only to gradient colors.
         */
        GradientDrawable.Orientation orientation= GradientDrawable.Orientation.LEFT_RIGHT;
        /**
         * When set, these per-corner radii replace radius.
         */
        float[] cornerRadii;
        int shape = GradientDrawable.RECTANGLE;


        public ShapeDrawableBuilder setEndColor(int color) {
            if (colors==null) {
                // With only setEndColor called, slot 0 stays 0, so the gradient fades from
                // transparent to this color.
                colors=new int[2];
            }
            colors[1]=color;
            return this;
        }

        public ShapeDrawableBuilder setStartColor(int color) {
            if (colors==null) {
                colors=new int[2];
            }
            colors[0] = color;
            return this;
        }

        public ShapeDrawableBuilder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public ShapeDrawableBuilder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public ShapeDrawableBuilder setStrokeWidth(int width) {
            this.strokeWidth = width;
            return this;
        }

        /**
         * Parameters come as top-left, bottom-left, top-right, bottom-right, but GradientDrawable
         * reads x/y pairs clockwise from top-left, so they are stored in that clockwise order.
         */
        public ShapeDrawableBuilder setCornerRadii(float topLeft,float bottomLeft, float topRight, float bottomRight) {
            if (cornerRadii==null) {
                cornerRadii=new float[8];
            }
            cornerRadii[0]=topLeft;
            cornerRadii[1]=topLeft;

            cornerRadii[2]=topRight;
            cornerRadii[3]=topRight;

            cornerRadii[4]=bottomRight;
            cornerRadii[5]=bottomRight;

            cornerRadii[6]=bottomLeft;
            cornerRadii[7]=bottomLeft;
            return this;
        }

        public ShapeDrawableBuilder setStroke(int width,int color){
            // A width of zero or less means build adds no stroke.
            strokeWidth = width;
            strokeColor = color;
            return this;
        }

        public ShapeDrawableBuilder setSolidColor(int solidColor){
            this.solidColor = solidColor;
            return this;
        }

        public ShapeDrawableBuilder setColor(int color) {
            // This method, setCornerRadius and the short-named methods below only forward to the
            // setters above.
            return setSolidColor(color);
        }

        public ShapeDrawableBuilder setCornerRadius(float radius) {
            return setRadius(radius);
        }

        public ShapeDrawableBuilder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public ShapeDrawableBuilder setOrientation(GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Takes a GradientDrawable shape constant such as RECTANGLE, the default, or OVAL.
         */
        public ShapeDrawableBuilder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShapeDrawableBuilder shape(int shape) {
            return setShape(shape);
        }

        public ShapeDrawableBuilder color(int color) {
            return setSolidColor(color);
        }

        public ShapeDrawableBuilder solidColor(int color) {
            return setSolidColor(color);
        }

        public ShapeDrawableBuilder cornerRadius(float radius) {
            return setRadius(radius);
        }

        public ShapeDrawableBuilder stroke(int width, int color) {
            return setStroke(width, color);
        }

        public ShapeDrawableBuilder strokeWidth(int width) {
            return setStrokeWidth(width);
        }

        public ShapeDrawableBuilder strokeColor(int color) {
            return setStrokeColor(color);
        }

        public ShapeDrawableBuilder colors(int[] colors) {
            return setColors(colors);
        }

        public ShapeDrawableBuilder gradientColors(int[] colors) {
            return setColors(colors);
        }

        public ShapeDrawableBuilder startColor(int color) {
            return setStartColor(color);
        }

        public ShapeDrawableBuilder endColor(int color) {
            return setEndColor(color);
        }

        public ShapeDrawableBuilder gradientStart(int color) {
            return setStartColor(color);
        }

        public ShapeDrawableBuilder gradientEnd(int color) {
            return setEndColor(color);
        }

        public ShapeDrawableBuilder orientation(GradientDrawable.Orientation orientation) {
            return setOrientation(orientation);
        }

        public ShapeDrawableBuilder gradientOrientation(GradientDrawable.Orientation orientation) {
            return setOrientation(orientation);
        }

        public GradientDrawable build(){
            GradientDrawable radialDrawable=new GradientDrawable();
            radialDrawable.setShape(shape);
            // The uniform radius is set first and then replaced by the per-corner radii when they
            // exist.
            radialDrawable.setCornerRadius(radius);
            if(cornerRadii!=null) {
                radialDrawable.setCornerRadii(cornerRadii);
            } else {
                radialDrawable.setCornerRadius(radius);
            }
            if(colors!=null){
                // Gradient colors go in before the solid color; GradientDrawable.setColor clears
                // gradient colors, so a non-zero solidColor wins when both are set.
                radialDrawable.setColors(colors);
            }
            if(solidColor!=0){
                radialDrawable.setColor(solidColor);
            }
            if(strokeWidth>0){
                radialDrawable.setStroke(strokeWidth,strokeColor);
            }
            // Orientation affects only gradient fills, so setting it on solid shapes changes
            // nothing visible.
            radialDrawable.setOrientation(orientation);
            return radialDrawable;
        }

        public GradientDrawable applyTo(View imgView) {
            // The drawable is built even for a null view, so callers still get it back.
            GradientDrawable drawable = build();
            if (imgView==null) {
                return drawable;
            }
            imgView.setBackground(drawable);
            return drawable;
        }
    }

    /**
     * Builds a StateListDrawable from a pressed drawable, an optional selected drawable and a
     * default drawable, all sharing the same corners, stroke and orientation.
     */
    public static class StateDrawableBuilder {
        int[] gradientColors;
        float radius;
        int strokeWidth;
        int strokeColor;
        /**
         * Zero means unset; it is used for the default state only when normalColors is null.
         */
        int solidColor=0;
        GradientDrawable.Orientation orientation= GradientDrawable.Orientation.LEFT_RIGHT;
        float[] cornerRadii;

        // 按压态
        int pressedSolidColor;
        /**
         * Pressed gradient; takes precedence over pressedSolidColor, which zero leaves unset.
         */
        int[] pressedColors;

        // 默认态
        int[] normalColors;

        // 选中态
        int selectedColor;

        public StateDrawableBuilder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public StateDrawableBuilder setPressedSolidColor(int pressedSolidColor) {
            this.pressedSolidColor = pressedSolidColor;
            return this;
        }

        public StateDrawableBuilder setPressedColors(int[] pressedColors) {
            this.pressedColors = pressedColors;
            return this;
        }

        public StateDrawableBuilder setCornerRadii(float topLeft,float bottomLeft, float topRight, float bottomRight) {
            if (cornerRadii==null) {
                cornerRadii=new float[8];
            }
            cornerRadii[0]=topLeft;
            cornerRadii[1]=topLeft;

            cornerRadii[2]=topRight;
            cornerRadii[3]=topRight;

            cornerRadii[4]=bottomRight;
            cornerRadii[5]=bottomRight;

            cornerRadii[6]=bottomLeft;
            cornerRadii[7]=bottomLeft;
            return this;
        }

        public StateDrawableBuilder setNormalColors(int[] normalColors) {
            this.normalColors = normalColors;
            return this;
        }

        @Deprecated
        public StateListDrawable buildStateDrawable() {

            // With no per-corner radii, all eight values are filled from radius and kept in the
            // builder, so a later setRadius does not change further builds.
            if (cornerRadii==null) {
                cornerRadii=new float[8];
                cornerRadii[0]=radius;
                cornerRadii[1]=radius;

                cornerRadii[2]=radius;
                cornerRadii[3]=radius;

                cornerRadii[4]=radius;
                cornerRadii[5]=radius;

                cornerRadii[6]=radius;
                cornerRadii[7]=radius;
            }

            GradientDrawable emptyDrawable = new GradientDrawable();
            GradientDrawable normalDrawable = new GradientDrawable();
            normalDrawable.setCornerRadii(this.cornerRadii);
            // A normal gradient wins over solidColor; with neither set, the default drawable has
            // no fill.
            if(normalColors!=null){
                normalDrawable.setColors(normalColors);
            } else if(solidColor!=0){
                normalDrawable.setColor(solidColor);
            }
            if(strokeWidth>0){
                normalDrawable.setStroke(strokeWidth,strokeColor);
            }
            normalDrawable.setOrientation(orientation);

            // emptyDrawable is the pressed look, filled from pressedColors or else from
            // pressedSolidColor.
            emptyDrawable.setCornerRadii(cornerRadii);
            if(pressedColors!=null){
                emptyDrawable.setColors(pressedColors);
            } else if(pressedSolidColor!=0){
                emptyDrawable.setColor(pressedSolidColor);
            }
            if(strokeWidth>0){
                // Both states share the same stroke, so the outline does not change when pressed.
                emptyDrawable.setStroke(strokeWidth,strokeColor);
            }
            emptyDrawable.setOrientation(orientation);

            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable uses the first entry whose states match, so the pressed entry must
            // come before the catch-all default.
            stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                    emptyDrawable);
            // A selected color, when set, comes before the empty state set for the same reason.
            if (selectedColor != 0) {
                GradientDrawable selectedDrawable = new GradientDrawable();
                selectedDrawable.setCornerRadii(cornerRadii);
                selectedDrawable.setColor(selectedColor);
                stateListDrawable.addState(new int[] { android.R.attr.state_selected }, selectedDrawable);
            }

            // An empty state set matches every state, making this the fallback; anything added
            // after it would never be chosen.
            stateListDrawable.addState(new int[]{
            }, normalDrawable);

            return stateListDrawable;
        }

        public StateDrawableBuilder setStroke(int width,int color){
            strokeWidth = width;
            strokeColor = color;
            return this;
        }

        public StateDrawableBuilder pressedColor(int color) {
            // pressedColor, normalColor and selectedColor are short names for setting the pressed,
            // default solid and selected fills.
            return setPressedSolidColor(color);
        }

        public StateDrawableBuilder normalColor(int color) {
            return setSolidColor(color);
        }

        /**
         * Zero leaves out the selected state; a selected view that is also pressed shows the
         * pressed look, because that entry comes first.
         */
        public StateDrawableBuilder selectedColor(int color) {
            this.selectedColor = color;
            return this;
        }

        public StateDrawableBuilder setSolidColor(int solidColor){
            this.solidColor = solidColor;
            return this;
        }

        public StateDrawableBuilder setGradientColors(int[] gradientColors) {
            this.gradientColors = gradientColors;
            return this;
        }

        public StateDrawableBuilder setOrientation(GradientDrawable.Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        public StateListDrawable build() {
            // Forwards to buildStateDrawable; both return the same result.
            return buildStateDrawable();
        }
    }
}
