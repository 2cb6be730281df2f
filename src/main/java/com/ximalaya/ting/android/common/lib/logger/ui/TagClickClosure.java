/*
 * Carries a tag-button click from TagClickListener to selectTag. run ignores its argument, unpacks
 * state as listener, view, join point, and returns null.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TagClickClosure extends AroundClosure {
    public TagClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsArr) {
        Object[] state = this.state;
        TagClickListener.selectTag((TagClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
