/*
 * AspectJ around-closure for a ranking item click. Its run reads the stored state array as
 * listener, view and join point, and calls RankInfoClickListener.onRankInfoClick with them.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankInfoClickClosure extends AroundClosure {
    public RankInfoClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        RankInfoClickListener.onRankInfoClick((RankInfoClickListener)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }
}
