/*
 * Unpacks the state array filled by ImageOptionsDialog.onItemClick and forwards it to
 * handleSaveImageClick, so its slot order must match that array exactly.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure {
	public ItemClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// Slots 3 and 4 hold a boxed int and a boxed long and are unboxed here; the args parameter
		// of run is ignored.
		ImageOptionsDialog.handleSaveImageClick((ImageOptionsDialog)state[0], (AdapterView)state[1], (View)state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint)state[5]);
		return null;
	}
}
