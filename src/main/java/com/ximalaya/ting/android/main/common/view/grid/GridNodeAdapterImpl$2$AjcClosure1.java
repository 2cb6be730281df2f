/*
 * Keeps the listener, view and join point so the click aspect can run the real click body later,
 * when it calls run.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GridNodeAdapterImpl$2$AjcClosure1 extends AroundClosure {

   
    public GridNodeAdapterImpl$2$AjcClosure1(Object[] args) {

        super(args);

    }

   
    @Override
    public Object run(Object[] args2) {

        // The state order matches the array that the listener's onClick packs; run returns null
        // because the body is void.
        GridNodeAdapterImpl$2.onClick_aroundBody0(

            (GridNodeAdapterImpl$2) this.state[0],

            (View) this.state[1],

            (JoinPoint) this.state[2]

        );

        return null;

    }

}
