/*
 * Closure handed to LambdaViewClickAspectJ by UnBindMessageDialog.onClick. run unpacks the dialog,
 * view and join point from its state, calls handleClick and returns null.
 */
package com.ximalaya.ting.android.account.fragment.bind;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DialogClickClosure extends AroundClosure {
    public DialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UnBindMessageDialog.handleClick((UnBindMessageDialog)state [0], (View)state [1], (JoinPoint)state [2]);
        return null;
    }
}
