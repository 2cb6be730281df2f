/*
 * Static helpers that build GradientDrawable and StateListDrawable backgrounds and set them on
 * views, most of them pill shapes with a 100 dp corner radius. Each gradient helper makes a new
 * GradientDrawableBuilder through DrawableBuilders, so no two calls share a drawable. The builders
 * only store settings in fields and turn them into drawables in build, where the order of calls
 * decides which setting wins: per-corner radii win over the single radius, and a non-transparent
 * solid color wins over gradient colors. StateDrawableBuilder pairs a pressed drawable with a
 * default one in a StateListDrawable.
 */
package com.ximalaya.ting.android.host.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;

/**
 * 统一各种显示风格的Background
 */
public class ViewBackgrounds {
    /**
     * A null view or context leaves the view untouched. Enabled gives a bottom-to-top gradient
     * between two fixed colors; disabled gives white at alpha 0x3D (61 of 255). The flag also goes
     * to setEnabled, so a disabled view gets no click callbacks.
     */
    public static void applyGradientBackground(View button, boolean enable) {
        if(button == null || button.getContext() == null) {
            return;
        }
        if(enable) {
            // A 100 dp radius is more than half the height of any view shorter than 200 dp, and
            // GradientDrawable caps the radius at half the shorter side, which gives fully round
            // ends.
            button.setBackground(DrawableBuilders.newGradientBuilder()
                                         .setRadius(BaseUtil.dp2px(button.getContext(), 100))
                                         .setColors(new int[]{Color.parseColor("#5d76fe"), Color.parseColor("#a48fff")})
                                         .setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                                         .build());
            button.setEnabled(true);
        } else {
            button.setBackground(DrawableBuilders.newGradientBuilder()
                                         .setRadius(BaseUtil.dp2px(button.getContext(), 100))
                                         .setColor(Color.parseColor("#3dffffff"))
                                         .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                                         .build());
            button.setEnabled(false);
        }
    }
    /**
     * For the same view and flag, this sets the same drawables and enabled state as
     * applyGradientBackground.
     */
    public static void applyGradientButtonBackground(View button, boolean enable) {
        if(button == null || button.getContext() == null) {
            return;
        }
        if(enable) {
            button.setBackground(DrawableBuilders.newGradientBuilder()
                                         .setRadius(BaseUtil.dp2px(button.getContext(), 100))
                                         .setColors(new int[]{Color.parseColor("#5d76fe"), Color.parseColor("#a48fff")})
                                         .setOrientation(GradientDrawable.Orientation.BOTTOM_TOP)
                                         .build());
            button.setEnabled(true);
        } else {
            button.setBackground(DrawableBuilders.newGradientBuilder()
                                         .setRadius(BaseUtil.dp2px(button.getContext(), 100))
                                         .setColor(Color.parseColor("#3dffffff"))
                                         .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                                         .build());
            button.setEnabled(false);
        }
    }

    /**
     * Translucent white pill at alpha 0x3D, the same fill as the disabled gradient state; unlike
     * those helpers it leaves the enabled state alone.
     */
    public static void applyTranslucentBackground(View view) {
        if(view == null || view.getContext() == null) {
            return;
        }
        view.setBackground(DrawableBuilders.newGradientBuilder()
                                   .setRadius(BaseUtil.dp2px(view.getContext(), 100))
                                   .setColor(Color.parseColor("#3Dffffff"))
                                   .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                                   .build());
    }

    /**
     * Square black fill whose alpha is alpha times 255, truncated: 0.3 gives 76.5, which the cast
     * turns into 76 of 255.
     */
    public static void applyAlphaBackground(View view, float alpha) {
        int color = Color.argb((int)(alpha * 255), 0, 0, 0);
        view.setBackground(DrawableBuilders.newGradientBuilder()
                                   .setColor(color)
                                   .build());
    }

    /**
     * Square black fill at alpha 0x4D with a white outline at alpha 0xB3; the stroke width 1
     * reaches GradientDrawable.setStroke unconverted, so the outline is one pixel wide.
     */
    public static void applyDarkOutlineBackground(View view) {
        if(view == null) {
            return;
        }
        view.setBackground(DrawableBuilders.newGradientBuilder()
                .setColor(Color.parseColor("#4D000000"))
                .setStroke(1, Color.parseColor("#B3FFFFFF"))
                .build());
    }

    /**
     * Opaque grey pill; no orientation is set because a solid fill does not use one.
     */
    public static void applyGreyBackground(View view) {
        if(view == null || view.getContext() == null) {
            return;
        }
        view.setBackground(DrawableBuilders.newGradientBuilder()
                .setRadius(BaseUtil.dp2px(view.getContext(), 100))
                .setColor(Color.parseColor("#cccccc"))
                .build());
    }

    /**
     * With RIGHT_LEFT the gradient starts at the right edge, so from is drawn on the right and to
     * on the left.
     */
    public static void applyGradientColorsBackground(View view, int from, int to) {
        view.setBackground(DrawableBuilders.newGradientBuilder().setRadius(BaseUtil.dp2px(view.getContext(), 100))
                                   .setColors(new int[]{from, to})
                                   .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                                   .build());
    }

    /**
     * A null view or context returns early; radius goes through BaseUtil.dp2px in the same way as
     * the fixed 100 used by the pill helpers.
     */
    public static void applyRoundedColorBackground(View view, int color, int radius) {
        if(view == null || view.getContext() == null) {
            return;
        }
        view.setBackground(DrawableBuilders.newGradientBuilder()
                                   .setRadius(BaseUtil.dp2px(view.getContext(), radius))
                                   .setColor(color)
                                   .build());
    }

    /**
     * Uses the same color formula as applyAlphaBackground: alpha 0.5 gives (int) 127.5 = 127, a
     * square black fill at 127 of 255.
     */
    public static void applyDimBackground(View view, float alpha) {
        int color = Color.argb((int) (alpha * 255), 0, 0, 0);
        view.setBackground(DrawableBuilders.newGradientBuilder()
                                   .setColor(color)
                                   .build());
    }

    /**
     * Each entry point returns a new builder on every call, so settings never carry over between
     * callers.
     */
    public static class DrawableBuilders {
        public static GradientDrawableBuilder newGradientBuilder() {
            return new GradientDrawableBuilder();
        }

        public static StateDrawableBuilder newStateBuilder() {
            return new StateDrawableBuilder();
        }

        public static class GradientDrawableBuilder {
            float radius;
            int[] colors;
            /**
             * TRANSPARENT also means "not set": build skips setColor for it, so
             * setColor(Color.TRANSPARENT) cannot force a transparent solid fill over colors.
             */
            int color = Color.TRANSPARENT;
            float[] cornerRadii;
            /**
             * A width of 0 or less means no stroke, and strokeColor is then ignored.
             */
            int strokeWidth;
            int strokeColor;
            /**
             * Default direction; it only matters when colors is set.
             */
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

            public GradientDrawableBuilder setRadius(float radius) {
                this.radius = radius;
                return this;
            }

            /**
             * Parameters arrive as left-top, left-bottom, right-top, right-bottom, but the array
             * is filled clockwise from top-left, with equal x and y radii for each corner.
             * Repeated calls reuse the same array and overwrite all eight values.
             */
            public GradientDrawableBuilder setCornerRadii(float leftTop, float leftBottom, float rightTop, float rightBottom) {
                if(cornerRadii == null) {
                    cornerRadii = new float[8];
                }
                cornerRadii[0] = cornerRadii[1] = leftTop;                  //左上角的圆角半径
                cornerRadii[2] = cornerRadii[3] = rightTop;                 //右上角的圆角半径
                cornerRadii[4] = cornerRadii[5] = rightBottom;              //右下角的圆角半径
                cornerRadii[6] = cornerRadii[7] = leftBottom;               //左下角的圆角半径。
                return this;
            }

            public GradientDrawableBuilder setStroke(int width, int color) {
                this.strokeWidth = width;
                this.strokeColor = color;
                return this;
            }

            public GradientDrawableBuilder setColor(int color) {
                this.color = color;
                return this;
            }

            public GradientDrawableBuilder setColors(int[] colors) {
                this.colors = colors;
                return this;
            }

            public GradientDrawableBuilder setOrientation(GradientDrawable.Orientation orientation) {
                this.orientation = orientation;
                return this;
            }

            public GradientDrawable build() {
                GradientDrawable drawable = new GradientDrawable();
                // The single radius is applied first and is then replaced by the per-corner radii
                // if setCornerRadii was called.
                drawable.setCornerRadius(radius);
                if(cornerRadii != null) {
                    drawable.setCornerRadii(cornerRadii);
                } else {
                    drawable.setCornerRadius(radius);
                }
                // Gradient colors are set before the solid color, and GradientDrawable.setColor
                // clears gradient colors, so a builder given both draws only the non-transparent
                // color.
                if(colors != null) {
                    drawable.setColors(colors);
                }
                if(color != Color.TRANSPARENT) {
                    drawable.setColor(color);
                }
                if(strokeWidth > 0) {
                    drawable.setStroke(strokeWidth, strokeColor);
                }
                // Orientation is always applied, LEFT_RIGHT unless changed, and it affects only
                // the gradient colors.
                drawable.setOrientation(orientation);
                return drawable;
            }
        }

        /**
         * Builds a two-state background: pressedColor while pressed, otherwise the normal color or
         * gradient; pressedColor defaults to 0, which is fully transparent.
         */
        public static class StateDrawableBuilder {
            float radius;
            int pressedColor;
            int color = Color.TRANSPARENT;
            float[] cornerRadii;
            int[] colors;
            int strokeWidth;
            int strokeColor;
            public StateDrawableBuilder setRadius(float radius) {
                this.radius = radius;
                return this;
            }

            public StateDrawableBuilder setPressedColor(int pressedColor) {
                this.pressedColor = pressedColor;
                return this;
            }

            public StateDrawableBuilder setCornerRadii(float leftTop, float leftBottom, float rightTop, float rightBottom) {
                if(cornerRadii == null) {
                    cornerRadii = new float[8];
                }
                cornerRadii[0] = cornerRadii[1] = leftTop;                  //左上角的圆角半径
                cornerRadii[2] = cornerRadii[3] = rightTop;                 //右上角的圆角半径
                cornerRadii[4] = cornerRadii[5] = rightBottom;              //右下角的圆角半径
                cornerRadii[6] = cornerRadii[7] = leftBottom;               //左下角的圆角半径。
                return this;
            }

            public ViewBackgrounds.DrawableBuilders.StateDrawableBuilder setStroke(int width, int color) {
                this.strokeWidth = width;
                this.strokeColor = color;
                return this;
            }

            public ViewBackgrounds.DrawableBuilders.StateDrawableBuilder setColor(int color) {
                this.color = color;
                return this;
            }

            public ViewBackgrounds.DrawableBuilders.StateDrawableBuilder setColors(int[] colors) {
                this.colors = colors;
                return this;
            }

            public StateListDrawable build() {
                // With no per-corner radii, all eight entries get radius and the array is kept in
                // the builder, so a later setRadius changes no further builds unless
                // setCornerRadii is called again.
                if(cornerRadii == null) {
                    cornerRadii = new float[8];
                    cornerRadii[0] = cornerRadii[1] = cornerRadii[2] = cornerRadii[3] = cornerRadii[4] = cornerRadii[5] = cornerRadii[6] = cornerRadii[7] = radius;
                }
                GradientDrawable drawablePressed = new GradientDrawable();
                GradientDrawable drawableDefault = new GradientDrawable();

                drawableDefault.setCornerRadii(cornerRadii);
                // Without colors, transparent is applied here as a real color. As in
                // GradientDrawableBuilder, a non-transparent color overrides colors.
                drawableDefault.setColor(color);
                if(colors != null && color == Color.TRANSPARENT) {
                    drawableDefault.setColors(colors);
                }
                if(strokeWidth > 0) {
                    drawableDefault.setStroke(strokeWidth, strokeColor);
                }

                // The pressed drawable uses only pressedColor and never colors, but it shares the
                // corners and stroke, so the outline keeps its shape while pressed.
                drawablePressed.setCornerRadii(cornerRadii);
                drawablePressed.setColor(pressedColor);
                if(strokeWidth > 0) {
                    drawablePressed.setStroke(strokeWidth, strokeColor);
                }


                StateListDrawable listDrawable = new StateListDrawable();
                // StateListDrawable picks the first state set that matches, and the empty set
                // matches every state, so the pressed entry must be added before the default one.
                listDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);
                listDrawable.addState(new int[]{}, drawableDefault);

                return listDrawable;
            }
        }
    }

    /**
     * A null view or context returns early; otherwise the view gets a pill filled with the given
     * color.
     */
    public static void applyPillBackground(View view, int color) {
        if(view == null || view.getContext() == null) {
            return;
        }
        view.setBackground(DrawableBuilders.newGradientBuilder()
                .setRadius(BaseUtil.dp2px(view.getContext(), 100))
                .setColor(color)
                .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                .build());
    }

    public static void applyConchSubmitBackground(View view) {
        if(view == null || view.getResources() == null) {
            return;
        }
        // The null check covers resources rather than context. The padding is 20 dp left and right
        // and 10 dp top and bottom.
        int verticalPadding = BaseUtil.dp2px(view.getContext(), 10);
        int horizontalPadding = BaseUtil.dp2px(view.getContext(), 20);
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // setBackground applies a drawable's own padding when it declares any, and that would
        // replace the padding set just above.
        view.setBackground(view.getResources().getDrawable(R.drawable.host_conch_submit_button_theme));
    }
}
