/*
 * Around-advice closure that replays a click on ChooseCountryFragment through handleClick, taking
 * fragment, view and join point from state in that order, and returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChooseCountryClickInvoker extends AroundClosure {
    public ChooseCountryClickInvoker(Object[] args) {
        super(args);
    }
    @Override
	public Object run(Object[] $args) {
		Object[] state = this.state;
		ChooseCountryFragment.handleClick(
			(ChooseCountryFragment)state[0],
			(View)state[1],
			(JoinPoint)state[2]
			);

		return null;
	}
}
