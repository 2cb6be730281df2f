/*
 * Carries the overflow-menu click through the click aspect. state holds the listener, the clicked
 * view and the join point, in that order, and run unpacks them to call showMoreMenu.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MoreMenuClickClosure extends AroundClosure
{
    public MoreMenuClickClosure(java.lang.Object[] paramArgs)
    {
        super(paramArgs);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] passedParams)
    {
        java.lang.Object[] state = this.state;
        MoreMenuClickListener.showMoreMenu((MoreMenuClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
