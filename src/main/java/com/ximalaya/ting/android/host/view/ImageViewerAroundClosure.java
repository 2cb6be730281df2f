/*
 * An AspectJ around-closure whose run method reads the state array captured at construction as the
 * ImageViewer, the clicked View and the JoinPoint, in that order, then calls
 * ImageViewer.handleClick with them and returns null.
 */
package com.ximalaya.ting.android.host.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageViewerAroundClosure extends AroundClosure {

	public ImageViewerAroundClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		ImageViewer.handleClick((ImageViewer)state[0],(View)state[1],(JoinPoint)state[2]);
		return null;
	}
}
