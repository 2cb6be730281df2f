/*
 * Defers a layout inflation for UGCHeaderComponent so an around aspect can run it; run unpacks
 * component, inflater, layout id, parent and join point, then returns the inflated view.
 */
package com.ximalaya.ting.android.live.conch.components.header;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateViewClosure extends AroundClosure {
	public InflateViewClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] ajc$this) {
		Object[] temp = this.state;
		// The layout id is boxed in the Object array, so Conversions.intValue unboxes it back to
		// an int.
		return UGCHeaderComponent.inflateLayout((UGCHeaderComponent) temp[0],
				(LayoutInflater) temp[1], Conversions.intValue(temp[2]),
				(ViewGroup) temp[3], (JoinPoint) temp[4]);
	}
}
