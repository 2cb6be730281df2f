/*
 * Around-closure through which the inflate advice proceeds when TraceMenus.showMenus inflates the
 * menu. run unpacks the stored state and calls TraceMenus.inflateMenu.
 */
package com.galnevex.kshdebug.trace;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class InflateMenuClosure extends AroundClosure {

    public InflateMenuClosure(Object[] state) {
        super(state);
    }


    @Override
    public Object run(Object[] try_state) {
        // There is no page entry here. The order is inflater, boxed layout id, root, join point,
        // as built in showMenus.
        Object[] _state = this.state;

        Object _layoutInflater = _state[0];

        int _resId_ = Conversions.intValue(_state[1]);
        Object _root_ = _state[2];
        Object result = TraceMenus.inflateMenu((LayoutInflater) _layoutInflater, _resId_, (ViewGroup) _root_, (JoinPoint) _state[3]);
        return result;
    }
}
