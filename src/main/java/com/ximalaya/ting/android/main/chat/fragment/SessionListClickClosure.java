/*
 * Runs the session list click inside the click aspect. state holds the fragment, the clicked view
 * and the join point, in that order; run passes them to SessionListFragment.handleViewClick,
 * ignores its own arguments and returns null.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SessionListClickClosure extends AroundClosure
{
    public SessionListClickClosure(java.lang.Object[] paramArgs)
    {
        super(paramArgs);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] passedParams)
    {
        java.lang.Object[] state = this.state;
        SessionListFragment.handleViewClick((SessionListFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
