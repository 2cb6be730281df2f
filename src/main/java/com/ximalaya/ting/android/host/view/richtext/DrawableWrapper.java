/*
 * A BitmapDrawable that draws only through an inner drawable which can be swapped at any time, so
 * a drawable handed out early can show a different image later.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class DrawableWrapper extends BitmapDrawable {
	private Drawable wrapped;

	public DrawableWrapper() {
	}

	public Drawable getWrapped() {
		return wrapped;
	}
	@Override
	public void draw(Canvas canvas) {
		if (wrapped != null) wrapped.draw(canvas);
	}

	public void setWrapped(Drawable wrapped) {
		this.wrapped = wrapped;
	}

}
