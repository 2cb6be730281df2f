/*
 * Builds GradientDrawable and StateListDrawable backgrounds through two fluent builders and
 * applies ready-made shapes to views. Each static helper creates a fresh builder, sets colors,
 * stroke, orientation and a corner radius converted from dp with DPUtil, then calls build() and
 * installs the result with setBackground. The builders only record values; no drawable exists
 * until build(), which applies the recorded values in a fixed order.
 */
package com.ximalaya.ting.android.host.common.viewutil.background;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.DPUtil;

public class ViewBackgrounds {
    public static class ShapeDrawables {
        public static GradientShapeBuilder createGradientBuilder() {
            return new GradientShapeBuilder();
        }

        public static StateShapeBuilder createStateBuilder() {
            return new StateShapeBuilder();
        }

        /**
         * Holds the settings for one rectangle GradientDrawable. Unset fields keep defaults that
         * build() treats as "skip": color 0, stroke width 0, no radii array and left-to-right
         * orientation.
         */
        public static class GradientShapeBuilder {
            int[] colors;
            /**
             * Zero means no solid fill, so fully transparent black cannot be requested through
             * setColor.
             */
            int color = 0;
            float radius;
            float[] cornerRadii;
            int strokeWidth;
            int strokeColor;
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

            public GradientShapeBuilder setCornerRadius(float radius) {
                this.radius = radius;
                return this;
            }

            /**
             * Parameters come in left-top, left-bottom, right-top, right-bottom order, but the
             * array follows GradientDrawable's clockwise x/y pairs: top-left, top-right,
             * bottom-right, bottom-left. For example, (4, 0, 8, 0) stores {4,4,8,8,0,0,0,0}.
             */
            public GradientShapeBuilder setCornerRadii(float leftTop, float leftBottom, float rightTop, float rightBottom) {
                // The array is reused, so a later call overwrites all eight values.
                if (cornerRadii == null) {
                    cornerRadii = new float[8];
                }
                cornerRadii[0] = leftTop;
                cornerRadii[1] = leftTop;
                cornerRadii[2] = rightTop;
                cornerRadii[3] = rightTop;
                cornerRadii[4] = rightBottom;
                cornerRadii[5] = rightBottom;
                cornerRadii[6] = leftBottom;
                cornerRadii[7] = leftBottom;
                return this;
            }

            public GradientShapeBuilder setStroke(int width, int color) {
                this.strokeWidth = width;
                strokeColor = color;
                return this;
            }


            public GradientShapeBuilder setColor(int color) {
                this.color = color;
                return this;
            }

            public GradientShapeBuilder setColors(int[] colors) {
                this.colors = colors;
                return this;
            }

            public GradientShapeBuilder setOrientation(GradientDrawable.Orientation orientation) {
                this.orientation = orientation;
                return this;
            }

            /**
             * Applies settings in this order: the single radius, then per-corner radii replacing
             * it when set, then gradient colors, then the solid color. GradientDrawable uses a
             * solid color instead of the gradient, so a non-zero color wins over setColors.
             */
            public GradientDrawable build() {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(radius);
                if (cornerRadii != null) {
                    drawable.setCornerRadii(cornerRadii);
                } else {
                    drawable.setCornerRadius(radius);
                }
                if (colors != null) {
                    drawable.setColors(colors);
                }
                if (color != 0) {
                    drawable.setColor(color);
                }
                // The stroke is drawn only for a positive width; otherwise its color is ignored.
                if (strokeWidth > 0) {
                    drawable.setStroke(strokeWidth, strokeColor);
                }
                drawable.setOrientation(orientation);
                return drawable;
            }
        }

        /**
         * Produces a two-state background: one rounded shape for the pressed state and one for
         * every other state, both sharing the same radii and stroke.
         */
        public static class StateShapeBuilder {

            int pressedColor;
            int normalColor = 0;
            float radius;
            float[] cornerRadii;
            int strokeWidth;
            int strokeColor;
            int[] colors;

            public StateShapeBuilder setCornerRadius(float radius) {
                this.radius = radius;
                return this;
            }

            public StateShapeBuilder setPressedColor(int color) {
                this.pressedColor = color;
                return this;
            }

            public StateShapeBuilder setCornerRadii(float leftTop, float leftBottom, float rightTop, float rightBottom) {
                if (cornerRadii == null) {
                    cornerRadii = new float[8];
                }
                cornerRadii[0] = leftTop;
                cornerRadii[1] = leftTop;
                cornerRadii[2] = rightTop;
                cornerRadii[3] = rightTop;
                cornerRadii[4] = rightBottom;
                cornerRadii[5] = rightBottom;
                cornerRadii[6] = leftBottom;
                cornerRadii[7] = leftBottom;
                return this;
            }

            public StateShapeBuilder setStroke(int width, int color) {
                this.strokeWidth = width;
                strokeColor = color;
                return this;
            }


            public StateShapeBuilder setNormalColor(int color) {
                this.normalColor = color;
                return this;
            }

            public StateShapeBuilder setColors(int[] colors) {
                this.colors = colors;
                return this;
            }

            /**
             * When no per-corner radii were set, the single radius is expanded into all eight
             * slots and stored on the builder. As a result, setCornerRadius called after a first
             * build() no longer changes later builds.
             */
            public StateListDrawable build() {
                if (cornerRadii == null) {
                    cornerRadii = new float[8];
                    cornerRadii[0] = radius;
                    cornerRadii[1] = radius;
                    cornerRadii[2] = radius;
                    cornerRadii[3] = radius;
                    cornerRadii[4] = radius;
                    cornerRadii[5] = radius;
                    cornerRadii[6] = radius;
                    cornerRadii[7] = radius;
                }
                GradientDrawable pressedDrawable = new GradientDrawable();
                GradientDrawable normalDrawable = new GradientDrawable();
                normalDrawable.setCornerRadii(cornerRadii);
                // Unlike the gradient builder, both colors are always applied, so a color left
                // unset gives a transparent fill.
                normalDrawable.setColor(normalColor);
                if (strokeWidth > 0) {
                    normalDrawable.setStroke(strokeWidth, strokeColor);
                }
                pressedDrawable.setCornerRadii(cornerRadii);
                pressedDrawable.setColor(pressedColor);
                if (strokeWidth > 0) {
                    pressedDrawable.setStroke(strokeWidth, strokeColor);
                }
                StateListDrawable drawable = new StateListDrawable();
                // StateListDrawable picks the first matching state set, so the pressed entry must
                // come first. The empty set matches every state and serves as the fallback.
                drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                drawable.addState(new int[]{}, normalDrawable);
                return drawable;
            }
        }
    }

    /**
     * Square-cornered background, since no radius is set, with a 1px stroke. Returns silently for
     * a null view.
     */
    public static void setTranslucentBackground(View view) {
        if (view == null)
            return;

        GradientDrawable gradientDrawable = ShapeDrawables.createGradientBuilder().setColor(Color.parseColor("#4D000000"))
                .setStroke(1, Color.parseColor("#B3FFFFFF")).build();
        view.setBackground(gradientDrawable);
    }

    /**
     * GradientDrawable limits a corner radius to half the shorter side, so a 100dp radius gives
     * fully round ends on any view under 200dp tall.
     */
    public static void setDarkPillBackground(View view) {
        if (view != null && view.getContext() != null) {
            view.setBackground(ShapeDrawables.createGradientBuilder()
                .setCornerRadius(DPUtil.dipToPx(view.getContext(), 100))
                .setColor(Color.parseColor("#3Dffffff"))
                .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                .build());
        }
    }

    /**
     * Same pill shape with a fixed fill and the default left-to-right orientation.
     */
    public static void setGrayPillBackground(@NonNull View view) {
        if (view != null && view.getContext() != null) {
            view.setBackground(ShapeDrawables.createGradientBuilder()
                .setCornerRadius(DPUtil.dipToPx(view.getContext(), 100))
                .setColor(Color.parseColor("#cccccc"))
                .build());
        }
    }

    /**
     * Two-color pill gradient drawn from right to left, so gradientStartColor appears at the right
     * edge. The view must be non-null because it is used without a check.
     */
    public static void setGradientPillBackground(View view, final int gradientStartColor, final int gradientEndColor) {
        view.setBackground(ShapeDrawables.createGradientBuilder()
            .setCornerRadius(DPUtil.dipToPx(view.getContext(), 100))
            .setColors(new int[]{gradientStartColor, gradientEndColor})
            .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
            .build());
    }

    /**
     * radius is in dp and is converted to pixels before use. A solid value of 0 leaves the shape
     * without a fill.
     */
    public static void setSolidPillBackground(View view, @ColorInt int solid, int radius) {
        if (view != null && view.getContext() != null) {
            view.setBackground(ShapeDrawables.createGradientBuilder()
                    .setCornerRadius(DPUtil.dipToPx(view.getContext(), radius))
                    .setColor(solid)
                    .build());
        }
    }

    /**
     * alpha is a 0..1 fraction scaled to 0..255 and truncated; for example, 0.5 gives 127 over
     * black. An alpha of 0 gives color 0, which the builder skips, leaving no fill.
     */
    public static void setAlphaBackground(View view, float alpha) {
        int rgba = Color.argb((int) (255 * alpha), 0, 0, 0);
        view.setBackground(ShapeDrawables.createGradientBuilder()
                .setColor(rgba)
                .build());
    }

    /**
     * Pads the view 20dp left and right and 10dp top and bottom. The padding is set before the
     * background, so if that drawable declares its own padding, View.setBackground puts that in
     * place of these values.
     */
    public static void setSubmitButtonBackground(@NonNull View view) {
        if (view != null && view.getResources() != null) {
            int top = DPUtil.dipToPx(view.getContext(), 10);
            int lef = DPUtil.dipToPx(view.getContext(), 20);
            view.setPadding(lef, top, lef, top);
            view.setBackground(view.getResources().getDrawable(R.drawable.host_conch_submit_button_theme));
        }
    }

    public static void setPillBackgroundColor(View summitView, final int summitColor) {
        if (summitView != null && summitView.getContext() != null) {
            summitView.setBackground(ShapeDrawables.createGradientBuilder()
                    .setCornerRadius(DPUtil.dipToPx(summitView.getContext(), 100))
                    .setColor(summitColor)
                    .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                    .build());
        }
    }

    /**
     * Computes the same black-based color as setAlphaBackground: transparency 1 gives alpha 255,
     * and 0.25 gives 63.
     */
    public static void setTransparentBackground(View view, float transparency){
        int rgba = Color.argb((int) (255 * transparency), 0, 0, 0);
        view.setBackground(ShapeDrawables.createGradientBuilder()
            .setColor(rgba)
            .build());
    }

    /**
     * When enabled, it sets a two-color gradient running bottom to top and calls setEnabled(true).
     * When disabled, it sets a flat fill and calls setEnabled(false), so the look and clickability
     * change together.
     */
    public static void setPillButtonBackground(View view, boolean isEnable) {
        if (view != null && view.getContext() != null) {
            if (isEnable) {
                view.setBackground(ViewBackgrounds.ShapeDrawables.createGradientBuilder()
                    .setCornerRadius(DPUtil.dipToPx(view.getContext(), 100))
                    .setColors(new int[]{Color.parseColor("#5d76fe"), Color.parseColor("#a48fff")})
                    .setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                    .build());
                view.setEnabled(true);
            } else {
                view.setBackground(ViewBackgrounds.ShapeDrawables.createGradientBuilder()
                    .setCornerRadius(DPUtil.dipToPx(view.getContext(), 100))
                    .setColor(Color.parseColor("#3dffffff"))
                    .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                    .build());
                view.setEnabled(false);
            }
        }
    }

    /**
     * Produces exactly the same enabled and disabled backgrounds as setPillButtonBackground.
     */
    public static void setCapsuleButtonBackground(View view, boolean isEnable) {
        if (view != null && view.getContext() != null) {
            if (isEnable) {
                view.setBackground(ViewBackgrounds.ShapeDrawables.createGradientBuilder()
                    .setCornerRadius(DPUtil.dipToPx(view.getContext(), 100))
                    .setColors(new int[]{Color.parseColor("#5d76fe"), Color.parseColor("#a48fff")})
                    .setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                    .build());
                view.setEnabled(true);
            } else {
                view.setBackground(ViewBackgrounds.ShapeDrawables.createGradientBuilder()
                    .setCornerRadius(DPUtil.dipToPx(view.getContext(), 100))
                    .setColor(Color.parseColor("#3dffffff"))
                    .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                    .build());
                view.setEnabled(false);
            }
        }
    }
}
