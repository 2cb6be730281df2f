/*
 * AspectJ around-closure whose run unpacks its state array as the DynamicContentContainer, the
 * clicked View and the JoinPoint, in that order, and passes them to
 * DynamicContentContainer.onClick_aroundBody0.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContainerClickClosure extends AroundClosure {
    public ContainerClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] state) {
        DynamicContentContainer.onClick_aroundBody0((DynamicContentContainer) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
