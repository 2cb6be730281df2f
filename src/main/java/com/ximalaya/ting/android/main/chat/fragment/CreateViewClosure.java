/*
 * AspectJ around-closure whose run unpacks the fragment, inflater, container, saved-state bundle
 * and join point from its five-slot state array. It returns whatever
 * TalkViewFragment.onCreateViewBody returns, so the created view reaches the aspect.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateViewClosure extends AroundClosure
{
    public CreateViewClosure(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        // Slots 0 to 4 are cast by position and must be filled in exactly this order.
        final TalkViewFragment talkViewFragment = (TalkViewFragment)this.state[0];
        final LayoutInflater layoutInflater = (LayoutInflater)this.state[1];
        final ViewGroup viewGroup = (ViewGroup)this.state[2];
        final Bundle bundle = (Bundle)this.state[3];
        final JoinPoint joinPoint = (JoinPoint)this.state[4];
        return TalkViewFragment.onCreateViewBody(talkViewFragment, layoutInflater, viewGroup, bundle, joinPoint);
    }
}
