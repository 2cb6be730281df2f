/*
 * Around-closure used by VoiceTabFragment.showCreateMenu. When the inflater aspect proceeds, run
 * unpacks the fragment, inflater, boxed layout id, parent and join point, and returns the view
 * that inflateCreateMenu inflates.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VoiceTabInflateClosure extends AroundClosure {
    public VoiceTabInflateClosure(Object [] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots follow closureArgs in showCreateMenu; reordering either side breaks these casts.
        return (VoiceTabFragment.inflateCreateMenu((VoiceTabFragment) state[0], (LayoutInflater) state[1], Conversions.intValue(state[2]), (ViewGroup) state[3], ((JoinPoint) state[4])));
    }
}
