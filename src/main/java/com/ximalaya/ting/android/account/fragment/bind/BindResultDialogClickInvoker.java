/*
 * Around-advice closure that replays a cancel click on BindResultDialogFragment through
 * handleCancelClick and returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindResultDialogClickInvoker extends AroundClosure {
    public BindResultDialogClickInvoker(Object[] args) {
        super(args);
    }
    @Override
	public Object run(Object[] $args) {
		Object[] state = this.state;
		// The state array must hold fragment, view and join point in that order; any other order
		// fails the casts.
		BindResultDialogFragment.handleCancelClick(
			(BindResultDialogFragment)state[0],
			(View)state[1],
			(JoinPoint)state[2]
			);

		return null;
	}
}
