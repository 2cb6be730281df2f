/*
 * AspectJ around-closure that carries one click on NormalLoginFragment through the click aspect.
 * run ignores its argument and reads the stored state array, with the fragment at 0, the view at 1
 * and the join point at 2, then calls handleClick.
 */
package com.ximalaya.ting.android.account.fragment.conchlogin;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NormalLoginClickClosure extends AroundClosure {
    public NormalLoginClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state$ = this.state;
        NormalLoginFragment.handleClick(((NormalLoginFragment) state$[0]), ((android.view.View) state$[1]), ((JoinPoint) state$[2]));
        return null;
    }
}
