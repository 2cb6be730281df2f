/*
 * AspectJ around-closure whose run unpacks the listener, the clicked view and the join point from
 * its state array and forwards them to ResetUnreadClickListener.handleClick, then returns null.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickClosure extends AroundClosure
{
    public ClickClosure(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        // Slots are read by fixed position, so the creator must fill them in this order or the
        // casts fail.
        final ResetUnreadClickListener resetUnreadClickListener = (ResetUnreadClickListener)this.state[0];
        final View view = (View)this.state[1];
        final JoinPoint joinPoint = (JoinPoint)this.state[2];
        ResetUnreadClickListener.handleClick(resetUnreadClickListener, view, joinPoint);
        return null;
    }
}
