/*
 * Carries the arguments of the row-inflate call for CheckTraceAllAdapter through
 * LayoutInflaterAspect. run unpacks the state array by position and delegates to
 * CheckTraceAllAdapter.inflateItemView. The index order must match the array built in
 * onCreateViewHolder.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckTraceAllInflateClosure extends AroundClosure {
    public CheckTraceAllInflateClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CheckTraceAllAdapter threadCommentAdapter = (CheckTraceAllAdapter)state[0];
        LayoutInflater layoutInflater = (LayoutInflater)state[1];
        // Despite the variable name, this holds the boxed layout resource id, unboxed here back to
        // an int.
        int viewId = Conversions.intValue(state[2]);

        ViewGroup viewGroup = (ViewGroup)state[3];
        JoinPoint joinPoint = (JoinPoint)state[4];
        return CheckTraceAllAdapter.inflateItemView(threadCommentAdapter, layoutInflater, viewId, viewGroup, joinPoint);
    }
}
