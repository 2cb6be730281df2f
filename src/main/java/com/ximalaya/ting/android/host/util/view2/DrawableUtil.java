/*
 * Creates background drawables in code. GradientBuilder makes rounded or gradient shapes and
 * StateSelectorBuilder makes press-state selectors; both are fluent builders whose build turns the
 * collected fields into new drawables. The static create overloads only fill these builders.
 * loadCachedDrawable keeps resource drawables in a static SparseArray for the life of the process,
 * and setBackgroundCompat picks the background setter that exists on the running API level.
 */
package com.ximalaya.ting.android.host.util.view2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.DrawableRes;

public class DrawableUtil {
	public static GradientDrawable createGradientDrawable(int color) {
		return createGradientDrawable(color, 0);
	}

	/**
	 * No stroke is set here, so build skips setStroke; a color of 0 is skipped as well, which
	 * leaves the drawable without a fill.
	 */
	public static GradientDrawable createGradientDrawable(int color, int radius) {
		return new GradientBuilder()
				.setSolidColor(color)
				.setRadius(radius)
				.build();
	}

	public static GradientDrawable createGradientDrawable(int color, int radius, int strokeWidth, int strokeColor) {
		return new GradientBuilder()
				.setSolidColor(color)
				.setStroke(strokeWidth, strokeColor)
				.setRadius(radius)
				.build();
	}

	/**
	 * Without an orientation the builder's default LEFT_RIGHT applies, so the colors run from left
	 * to right.
	 */
	public static GradientDrawable createGradientDrawable(int[] colors, int radius) {
		return new GradientBuilder().setColors(colors).setRadius(radius).build();
	}

	public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int[] colors, int radius) {
		return new GradientBuilder().setOrientation(orientation).setColors(colors).setRadius(radius).build();
	}

	public static void setBackgroundCompat(GradientDrawable drawable, View view) {
		// View.setBackground exists from API 16; older versions have only setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}


	public static Drawable createSelectorDrawable(float radius, int normalBgColor, int pressedBgColor) {
		return new StateSelectorBuilder()
				.setNormalColor(normalBgColor)
				.setPressedColor(pressedBgColor)
				.setRadius(radius)
				.build();

	}


	/**
	 * Keyed by drawable resource id and never cleared, so each drawable loaded here stays
	 * referenced by this class.
	 */
	private static SparseArray<Drawable> drawableCache = new SparseArray<>();

	/**
	 * 缓存的获取图片方法，缓存到静态区域
	 */
	public static Drawable loadCachedDrawable(Context ctx, @DrawableRes int resId) {
		// Every caller gets the same Drawable instance for an id, so changing its state, bounds or
		// alpha affects every view that uses it. A null context returns only what is already
		// cached, which may be null.
		Drawable drawable = drawableCache.get(resId);
		if (drawable == null && ctx != null) {
			drawable = ctx.getResources().getDrawable(resId);
			if (drawable != null) {
				drawableCache.put(resId, drawable);
			}
		}
		return drawable;
	}

	public static class GradientBuilder {
		int   shape;
		float radius;
		float[] cornerRadii;

		int strokeWidth;
		int strokeColor;

		int solidColor;
		int[] colors;
		GradientDrawable.Orientation orientation;

		public GradientBuilder() {
			// Shape 0 is GradientDrawable.RECTANGLE, and a solidColor of 0 means build sets no
			// fill.
			shape = 0;
			solidColor = 0;
			orientation = GradientDrawable.Orientation.LEFT_RIGHT;
		}

		public GradientBuilder setRadius(float radius) {
			this.radius = radius;
			return this;
		}

		public GradientBuilder setShape(int shape) {
			this.shape = shape;
			return this;
		}

		/**
		 * 为四个角单独设置弧度的比较麻烦，但是设置一种弧度却很简单，直接使用setRadius就可以，没有必要使用这个方法
		 */
		public GradientBuilder setCornerRadii(float leftTopRadius, float leftBottomRadius, float rightTopRadius, float rightBottomRadius) {
			// GradientDrawable expects eight values, an x and a y radius per corner, in the order
			// top-left, top-right, bottom-right, bottom-left, while the parameters here go
			// left-top, left-bottom, right-top, right-bottom. For example setCornerRadii(8, 0, 8,
			// 0) rounds only the two top corners.
			if (cornerRadii == null) {
				cornerRadii = new float[8];
			}
			cornerRadii[0] = leftTopRadius;
			cornerRadii[1] = leftTopRadius;

			cornerRadii[2] = rightTopRadius;
			cornerRadii[3] = rightTopRadius;

			cornerRadii[4] = rightBottomRadius;
			cornerRadii[5] = rightBottomRadius;

			cornerRadii[6] = leftBottomRadius;
			cornerRadii[7] = leftBottomRadius;
			return this;
		}

		public GradientBuilder setStroke(int strokeWidth, int strokeColor) {
			this.strokeWidth = strokeWidth;
			this.strokeColor = strokeColor;
			return this;
		}

		public GradientBuilder setSolidColor(int solidColor) {
			this.solidColor = solidColor;
			return this;
		}

		public GradientBuilder setColors(int[] colors) {
			this.colors = colors;
			return this;
		}

		public GradientBuilder setOrientation(GradientDrawable.Orientation orientation) {
			this.orientation = orientation;
			return this;
		}

		public GradientDrawable build() {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(shape);
			drawable.setCornerRadius(radius);

			// Per-corner radii replace the single radius set just above.
			if (cornerRadii != null) {
				drawable.setCornerRadii(cornerRadii);
			} else {
				drawable.setCornerRadius(radius);
			}

			if (colors != null) {
				drawable.setColors(colors);
			}

			// This runs after setColors, so a nonzero solid color replaces the gradient when both
			// are set; because 0 is skipped, a fully transparent fill cannot be asked for this
			// way.
			if (solidColor != 0) {
				drawable.setColor(solidColor);
			}

			// A width of zero or less means no border, and the stroke color is then ignored.
			if (strokeWidth > 0) {
				drawable.setStroke(strokeWidth, strokeColor);
			}
			drawable.setOrientation(orientation);
			return drawable;
		}
	}

	public static class StateSelectorBuilder {
		float           radius;
		float[]         cornerRadii;
		int[] colors;

		int normalColor;
		int pressedColor;

		int strokeWidth;
		int strokeColor;

		public StateSelectorBuilder() {
			normalColor = 0;
		}

		public StateSelectorBuilder setRadius(float radius) {
			this.radius = radius;
			return this;
		}

		public StateSelectorBuilder setPressedColor(int color) {
			this.pressedColor = color;
			return this;
		}


		/**
		 * 为四个角单独设置弧度比较麻烦，但是设置一种弧度却很简单，直接使用setRadius就可以，没有必要使用这个方法
		 */
		public StateSelectorBuilder setCornerRadii(float leftTopRadius, float leftBottomRadius, float rightTopRadius, float rightBottomRadius) {
			if (cornerRadii == null) {
				cornerRadii = new float[8];
			}

			cornerRadii[0] = leftTopRadius;
			cornerRadii[1] = leftTopRadius;

			cornerRadii[2] = rightTopRadius;
			cornerRadii[3] = rightTopRadius;

			cornerRadii[4] = rightBottomRadius;
			cornerRadii[5] = rightBottomRadius;

			cornerRadii[6] = leftBottomRadius;
			cornerRadii[7] = leftBottomRadius;
			return this;
		}

		public StateSelectorBuilder setStroke(int strokeWidth, int strokeColor) {
			this.strokeWidth = strokeWidth;
			this.strokeColor = strokeColor;
			return this;
		}

		public StateSelectorBuilder setNormalColor(int normalColor) {
			this.normalColor = normalColor;
			return this;
		}

		public StateSelectorBuilder setColors(int[] colors) {
			this.colors = colors;
			return this;
		}


		public StateListDrawable build() {
			// Without per-corner radii every corner gets the single radius. The filled array stays
			// in the builder, so a later setRadius on the same builder does not change further
			// builds.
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
			// normalColor defaults to 0, which is a transparent fill.
			normalDrawable.setColor(normalColor);
			if (strokeWidth > 0) {
				normalDrawable.setStroke(strokeWidth, strokeColor);
			}

			pressedDrawable.setCornerRadii(cornerRadii);
			pressedDrawable.setColor(pressedColor);
			if (strokeWidth > 0) {
				pressedDrawable.setStroke(strokeWidth, strokeColor);
			}

			StateListDrawable stateDrawable = new StateListDrawable();
			// StateListDrawable picks the first entry whose states match, and the empty state set
			// matches everything, so the pressed entry must be added first or it is never chosen.
			stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
			stateDrawable.addState(new int[]{}, normalDrawable);
			return stateDrawable;
		}
	}
}
