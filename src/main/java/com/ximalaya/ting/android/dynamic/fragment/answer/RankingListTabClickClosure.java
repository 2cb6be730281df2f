/*
 * AspectJ around-closure for the ranking tab click. Its run casts the stored state to listener,
 * view and join point, and passes them to RankingListTabClickListener.onTabClick.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RankingListTabClickClosure extends AroundClosure {
    public RankingListTabClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        RankingListTabClickListener.onTabClick((RankingListTabClickListener)args[0], (View)args[1], (JoinPoint)args[2]);
        return null;
    }
}
