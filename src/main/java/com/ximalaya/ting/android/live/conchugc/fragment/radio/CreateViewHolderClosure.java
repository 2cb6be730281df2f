/*
 * Around-closure that lets an AspectJ advice run the adapter's view-holder inflation later. Its
 * state array is positional, holding adapter, inflater, layout resource, parent, attach flag and
 * join point at indices 0 to 5, and run unpacks them and forwards to the adapter's static
 * createViewHolder.
 */
package com.ximalaya.ting.android.live.conchugc.fragment.radio;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;

// Runs the woven inflate body of the adapter with the captured arguments.
public class CreateViewHolderClosure extends org.aspectj.runtime.internal.AroundClosure {
    public CreateViewHolderClosure(final Object[] args) {
        super(args);
    }

    @Override
    public Object run(final Object[] args) {
        final Object[] state = this.state;
        final RadioPresideMicWaitFragment.WaitUserAdapter adapter = (RadioPresideMicWaitFragment.WaitUserAdapter)state[0];
        final LayoutInflater inflater = (LayoutInflater)state[1];
        // Boxed primitives are unwrapped through Conversions; the attach flag at index 4 is
        // unwrapped inline in the call below.
        final int resource = org.aspectj.runtime.internal.Conversions.intValue(state[2]);
        final ViewGroup parent = (ViewGroup)state[3];
        final JoinPoint joinPoint = (JoinPoint)state[5];
        return RadioPresideMicWaitFragment.WaitUserAdapter.createViewHolder(adapter, inflater, resource, parent, org.aspectj.runtime.internal.Conversions.booleanValue(state[4]), joinPoint);
    }
}
