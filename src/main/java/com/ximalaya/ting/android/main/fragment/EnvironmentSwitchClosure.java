/*
 * Closure that the around advice invokes to run the environment switch: run ignores its args and
 * unpacks the state array built in EnvironmentSwitchListener.onCheckedChanged, so the slot order
 * there must match.
 */
package com.ximalaya.ting.android.main.fragment;

import android.widget.RadioGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EnvironmentSwitchClosure extends AroundClosure {
    public EnvironmentSwitchClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[2] holds the boxed checked id, which is turned back into an int here.
        EnvironmentSwitchListener.switchEnvironment((EnvironmentSwitchListener)state[0], (RadioGroup)state[1], Conversions.intValue(state[2]), (JoinPoint)state[3]);
        return null;
    }
}
