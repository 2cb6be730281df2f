/*
 * AspectJ around-closure for EditMineDataFragment's click handling: run unpacks the state captured
 * at construction and calls onClick_aroundBody0 with it.
 */
package com.ximalaya.ting.android.main.space.edit;

import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-closure that runs the original onClick body of {@link EditMineDataFragment}.
 */
public class EditOnClickClosure extends AroundClosure {
    public EditOnClickClosure(Object[] originState) {
        super(originState);
    }

    @Override
    public Object run(Object[] state) {
        // The state argument is ignored; the stored array must hold the fragment, the clicked View
        // and the JoinPoint in slots 0 to 2.
        Object[] pointState = this.state;
        EditMineDataFragment.onClick_aroundBody0((EditMineDataFragment) pointState[0],
                (android.view.View) pointState[1], (org.aspectj.lang.JoinPoint) pointState[2]);
        return null;
    }
}
