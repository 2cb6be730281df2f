/*
 * Around-closure through which the inflate advice proceeds when the trace info float inflates its
 * own layout. run unpacks the stored state and calls TraceInfoFloat.inflateFloatView.
 */
package com.galnevex.kshdebug.trace;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateFloatViewClosure extends AroundClosure {

    public InflateFloatViewClosure(Object[] state) {
        super(state);
    }


    @Override
    public Object run(Object[] try_state) {
        // These indexes must match the array built in TraceInfoFloat.createView: page, inflater,
        // boxed layout id, root, join point. A shifted order makes the casts fail.
        Object[] _state = this.state;
        Object _this_ = _state[0];
        Object _layoutInflater = _state[1];

        int _resId_ = Conversions.intValue(_state[2]);
        Object _root_ = _state[3];
        Object result = TraceInfoFloat.inflateFloatView((TraceInfoFloat) _this_, (LayoutInflater) _layoutInflater, _resId_, (ViewGroup) _root_, (JoinPoint) _state[4]);
        return result;
    }
}
