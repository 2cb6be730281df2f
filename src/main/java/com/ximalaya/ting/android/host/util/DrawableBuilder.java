/*
 * Chains settings onto one DrawableUtil builder per object and returns its drawable from build.
 * Shape makes a GradientDrawable with a solid or gradient fill, corners and a stroke. StateList
 * makes a StateListDrawable with normal and pressed colors. Every factory call creates a new
 * object, so settings never carry over from one drawable to the next.
 */
package com.ximalaya.ting.android.host.util;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 链式创建背景 Drawable：形状（纯色、渐变、描边、圆角）与按压态 selector，
 * 交给 {@link DrawableUtil.ShapeDrawableBuilder} 和 {@link DrawableUtil.StateDrawableBuilder} 生成。
 */
public class DrawableBuilder {

    /**
     * create, newBuilder, newShapeBuilder and gradient all return a new, empty Shape; gradient
     * sets no gradient by itself.
     */
    public static Shape create() {
        return new Shape();
    }

    public static Shape newBuilder() {
        return new Shape();
    }

    public static Shape newShapeBuilder() {
        return new Shape();
    }

    public static Shape gradient() {
        return new Shape();
    }

    public static StateList stateList() {
        return new StateList();
    }

    public static class Shape {
        private final DrawableUtil.ShapeDrawableBuilder builder = new DrawableUtil.ShapeDrawableBuilder();
        /**
         * The last stroke width and color are kept so that setting one half can resend the other;
         * both start at 0.
         */
        private int strokeWidth;
        private int strokeColor;

        public Shape color(int color) {
            builder.setSolidColor(color);
            return this;
        }

        public Shape solidColor(int color) {
            builder.setSolidColor(color);
            return this;
        }

        public Shape cornerRadius(float radius) {
            builder.setRadius(radius);
            return this;
        }

        public Shape stroke(int width, int color) {
            strokeWidth = width;
            strokeColor = color;
            builder.setStroke(width, color);
            return this;
        }

        /**
         * After stroke(2, c), strokeWidth(4) calls setStroke(4, c). Without an earlier stroke, the
         * color passed is 0.
         */
        public Shape strokeWidth(int width) {
            return stroke(width, strokeColor);
        }

        public Shape strokeColor(int color) {
            return stroke(strokeWidth, color);
        }

        public Shape gradientColors(int[] colors) {
            builder.setColors(colors);
            return this;
        }

        /**
         * Start and end colors are passed one by one to the wrapped builder; gradientColors sets
         * the whole array instead.
         */
        public Shape startColor(int color) {
            builder.setStartColor(color);
            return this;
        }

        public Shape endColor(int color) {
            builder.setEndColor(color);
            return this;
        }

        public Shape orientation(GradientDrawable.Orientation orientation) {
            builder.setOrientation(orientation);
            return this;
        }

        public GradientDrawable build() {
            return builder.build();
        }
    }

    public static class StateList {
        private final DrawableUtil.StateDrawableBuilder builder = new DrawableUtil.StateDrawableBuilder();

        /**
         * Color used in the pressed state; normal sets the solid color for the other states.
         */
        public StateList pressed(int color) {
            builder.setPressedSolidColor(color);
            return this;
        }

        public StateList normal(int color) {
            builder.setSolidColor(color);
            return this;
        }

        public StateList cornerRadius(float radius) {
            builder.setRadius(radius);
            return this;
        }

        public StateListDrawable build() {
            return builder.build();
        }
    }
}
