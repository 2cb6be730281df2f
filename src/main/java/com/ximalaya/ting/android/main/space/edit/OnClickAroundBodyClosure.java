/*
 * AspectJ around-closure whose run unpacks the saved state (fragment, view, join point), calls
 * SimpleStringModifyFragment.onClick_aroundBody0 and returns null.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickAroundBodyClosure extends AroundClosure
{
    public OnClickAroundBodyClosure(Object[] state)

    {

        super(state);

    }



    @Override
    public Object run(Object[] args)

    {

        Object[] state = this.state;

        SimpleStringModifyFragment.onClick_aroundBody0((SimpleStringModifyFragment) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;

    }

}
