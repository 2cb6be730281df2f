/*
 * Deferred inflate call that TraceResultMenuManager.inflateMenu passes to LayoutInflaterAspect.
 */
package com.galnevex.kshdebug.kit.traceresult;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ResultMenuInflateClosure extends AroundClosure {
    public ResultMenuInflateClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return TraceResultMenuManager.inflateMenuView((TraceResultMenuManager) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], (JoinPoint) state[4]);
    }
}
