/*
 * Closure whose run calls UserSpaceClickListener.navigateToUserSpace with state entries 0 to 2
 * (listener, clicked view, join point). It returns null because that call is void;
 * UserSpaceClickListener.onClick builds the state as {this, v, joinPoint}.
 */
package com.ximalaya.ting.android.dynamic.adapter.answer;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NavigateUserSpaceClosure extends AroundClosure {
    public NavigateUserSpaceClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] ajcArgs) {
        Object[] state = this.state;
        UserSpaceClickListener.navigateToUserSpace(
                (UserSpaceClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]
        );
        return null;
    }
}
