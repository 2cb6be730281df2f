package com.ximalaya.ting.android.sea.fragment.spacemeet;

import android.view.View;

import org.aspectj.lang.JoinPoint;

/**
 * Runs HexagonUserPanel.handleAvatarClick. The state order must be: panel, clicked view, join
 * point. Always returns null.
 */
public class HexagonUserPanelViewClosure extends org.aspectj.runtime.internal.AroundClosure {
    /**
     * Constructs the state with the target Object that can 'run'.
     */
    public HexagonUserPanelViewClosure(Object[] state) {
        super(state);
    }

    /**
     * Redirects to the actual executor implementation.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HexagonUserPanel.handleAvatarClick((HexagonUserPanel) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
