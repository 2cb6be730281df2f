/*
 * Closure that CheckResultFloatPage.initMenu passes to LayoutInflaterAspect. Its run method
 * unpacks the stored state and calls CheckResultFloatPage.inflateMenuLayout to inflate the menu.
 */
package com.galnevex.kshdebug.tracecheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckMenuViewInflater extends AroundClosure {

    public CheckMenuViewInflater(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // State indexes follow initMenu's args array: 0 page, 1 inflater, 2 boxed id, 3 root, 4
        // joinPoint.
        View linkedView = CheckResultFloatPage.inflateMenuLayout((CheckResultFloatPage)state[0], (LayoutInflater)state[1],  Conversions.intValue(state[2]), (ViewGroup)state[3],(JoinPoint)state[4]);
        return linkedView;
    }

}
