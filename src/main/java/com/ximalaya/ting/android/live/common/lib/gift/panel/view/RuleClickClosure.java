/*
 * Around-advice closure that replays a rule click. run ignores its arguments and passes the stored
 * listener, view and join point to RuleClickListener.handleRuleClick.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RuleClickClosure extends AroundClosure {
    public RuleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The index order must match the state array built in RuleClickListener.onClick.
        RuleClickListener.handleRuleClick((RuleClickListener) state[0], (android.view.View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
