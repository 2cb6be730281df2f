/*
 * Before every draw pass, asks its AlignTextView to lay out its text, then returns true so drawing
 * goes ahead.
 */
package com.ximalaya.ting.android.host.view.richtext;

import android.view.ViewTreeObserver;

class AlignPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final AlignTextView view;

	AlignPreDrawListener ( AlignTextView view) {
		super();
		this.view = view;
	}

	@Override()
	public boolean onPreDraw() {
		view.layoutText();
		return true;
	}
}
