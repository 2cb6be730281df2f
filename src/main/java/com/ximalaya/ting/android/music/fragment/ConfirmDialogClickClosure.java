/*
 * Closure that, when run, forwards its stored dialog, view and join point to
 * AddBgMusicConfirmDialog.handleClick and returns null.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmDialogClickClosure extends AroundClosure {
    public ConfirmDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        AddBgMusicConfirmDialog.handleClick((AddBgMusicConfirmDialog) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
