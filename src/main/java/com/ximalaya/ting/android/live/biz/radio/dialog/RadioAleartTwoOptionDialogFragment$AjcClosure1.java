/*
 * Keeps the fragment, clicked view and join point of one tap; when the click aspect runs it, the
 * stored values go to onClick_aroundBody0 and run's own args are ignored.
 */
package com.ximalaya.ting.android.live.biz.radio.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RadioAleartTwoOptionDialogFragment$AjcClosure1 extends AroundClosure {
    public RadioAleartTwoOptionDialogFragment$AjcClosure1(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RadioAleartTwoOptionDialogFragment.onClick_aroundBody0((RadioAleartTwoOptionDialogFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
