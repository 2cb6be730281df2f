/*
 * When run, casts its stored state to listener, view and join point and calls
 * MenuItemClickListener.performMenuItemClick, returning null.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui.fadetitle;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面织入生成的 AroundClosure 类。
 */
public class MenuItemClickClosure extends AroundClosure {
    public MenuItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        // Uses the state array held since construction; the run argument is ignored.
        Object[] argv = this.state;
        MenuItemClickListener.performMenuItemClick((MenuItemClickListener) argv[0], (View) argv[1], (JoinPoint) argv[2]);
        return null;
    }
}
