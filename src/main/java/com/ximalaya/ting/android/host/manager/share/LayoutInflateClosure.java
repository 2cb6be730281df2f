/*
 * Adapts an AspectJ around-advice closure so that, when run, it calls ShareGridDialog.inflateView
 * with the five values captured in its state array, unboxing the third as an int.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LayoutInflateClosure extends AroundClosure
{
    public LayoutInflateClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        // The state order is fixed: dialog, inflater, boxed layout int, parent group, join point;
        // the args passed to run are ignored.
        return ShareGridDialog.inflateView(((ShareGridDialog)this.state[0]), ((LayoutInflater)this.state[1]), Conversions.intValue(this.state[2]), ((ViewGroup)this.state[3]), ((JoinPoint)this.state[4]));
    }
}
