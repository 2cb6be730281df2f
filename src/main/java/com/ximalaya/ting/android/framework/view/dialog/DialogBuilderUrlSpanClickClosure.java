/*
 * Closure built in MyURLSpan.onClick: state holds the span, the clicked view and the join point,
 * and run calls MyURLSpan.doOnClick, which sends the span's URL to its callback when one is set.
 */
package com.ximalaya.ting.android.framework.view.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Runs the original link click handling for the around advice.
public class DialogBuilderUrlSpanClickClosure extends AroundClosure {
    public DialogBuilderUrlSpanClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DialogBuilder.MyURLSpan.doOnClick((DialogBuilder.MyURLSpan) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
