package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.view.View;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the page click; state is {fragment, view, join point}.
 */
public class FragmentClickClosure extends AroundClosure {
    public FragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        EditPersonalInfoFragment.handleClick((EditPersonalInfoFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
