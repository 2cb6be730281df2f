/*
 * Carries the arguments of the adapter's inflate call into the layout inflater aspect. When the
 * aspect proceeds, run unpacks the state array by index and performs the inflate through
 * BallUserAdapter.inflateItem, returning the inflated view.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CreateViewHolderClosure extends AroundClosure {
    public CreateViewHolderClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // Indices follow the array built in onCreateViewHolder: adapter, inflater, boxed layout
        // id, parent, boxed attach flag, join point. The args parameter is not read.
        Object[] state = this.state;
        return
                BallUserAdapter.inflateItem(
                        (BallUserAdapter) state[0],
                        (LayoutInflater) state[1],
                        Conversions.intValue(state[2]),
                        (ViewGroup) state[3],
                        Conversions.booleanValue(state[4]),
                        (JoinPoint) state[5]
                );
    }
}
