/*
 * Around-closure whose run calls EditPersonalInfoFragment.handleClick with state entries 0, 1 and
 * 2 cast to fragment, view and join point; it returns null.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FragmentViewClosure extends AroundClosure {

    public FragmentViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        EditPersonalInfoFragment.handleClick((EditPersonalInfoFragment) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
