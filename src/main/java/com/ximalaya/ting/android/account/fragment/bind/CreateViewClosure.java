/*
 * Closure passed to LayoutInflaterAspect.aroundInflate by UnBindMessageDialog.onCreateView. run
 * ignores its args parameter and unpacks its stored state to call inflateLayout.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateViewClosure extends AroundClosure {
    public CreateViewClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order must match the array built in onCreateView: dialog, inflater, boxed
        // layout id, root, boxed attach flag, join point.
        return UnBindMessageDialog.inflateLayout((UnBindMessageDialog)state [0], (LayoutInflater)state [1], Conversions.intValue(state [2]), (ViewGroup)state [3], Conversions.booleanValue(state [4]), (JoinPoint)state [5]);
    }
}
