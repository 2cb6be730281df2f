/*
 * Around-advice closure that replays a list-item click on ChooseCountryFragment through
 * handleItemClick and returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ChooseCountryItemClickInvoker extends AroundClosure {
    public ChooseCountryItemClickInvoker(Object[] args) {
        super(args);
    }
    @Override
	public Object run(Object[] $args) {
		Object[] state = this.state;
		// State order is fragment, adapter view, item view, position, id, join point; position and
		// id arrive boxed and are unboxed with Conversions.
		ChooseCountryFragment.handleItemClick(
			(ChooseCountryFragment)state[0],
			(AdapterView)state[1],
			(View)state[2],
			Conversions.intValue(state[3]),
			Conversions.longValue(state[4]),
			(JoinPoint)state[5]
			);

		return null;
	}
}
