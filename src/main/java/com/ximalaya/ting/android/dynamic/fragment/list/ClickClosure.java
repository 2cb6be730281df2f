/*
 * Runs TopicDynamicListFragment.handleClick with the constructor's state array, read as fragment,
 * view and join point in that order; run ignores its own argument and returns null.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class ClickClosure  extends AroundClosure {

    public ClickClosure(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] state) {
        TopicDynamicListFragment.handleClick((TopicDynamicListFragment) this.state[0],(View) this.state[1],(JoinPoint) this.state[2]);
        return null ;
    }


}
