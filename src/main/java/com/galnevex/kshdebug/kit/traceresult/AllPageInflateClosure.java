/*
 * Closure that TraceResultAspect's around advice runs to inflate the ShowAllKshTraceFloatPage
 * layout.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AllPageInflateClosure extends AroundClosure {
	public AllPageInflateClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The run method ignores args and reads the state array built in onCreateView, so the slot
		// order must stay the same: page, inflater, layout id, parent, attach flag, join point.
		return ShowAllKshTraceFloatPage.inflateView((ShowAllKshTraceFloatPage) state[0],(LayoutInflater) state[1],Conversions.intValue(state[2]),(ViewGroup) state[3],Conversions.booleanValue(state[4]),(JoinPoint) state[5]);
	}
}
