/*
 * Around-advice closure that replays the dialog's view inflation through
 * BindResultDialogFragment.inflateView and hands the result back to the advice.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BindResultDialogFragmentInvoker extends AroundClosure {
    public BindResultDialogFragmentInvoker(Object[] args) {
        super(args);
    }
    @Override
	public Object run(Object[] $args) {
		Object[] state = this.state;
		// The state holds fragment, inflater, int, parent, boolean and join point; the int and
		// boolean arrive boxed and are unboxed with Conversions.
		return BindResultDialogFragment.inflateView(
			(BindResultDialogFragment)state[0],
			(LayoutInflater)state[1],
			Conversions.intValue(state[2]),
			(ViewGroup)state[3],
			Conversions.booleanValue(state[4]),
			(JoinPoint)state[5]
			);
	}
}
