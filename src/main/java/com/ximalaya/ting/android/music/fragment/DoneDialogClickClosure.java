/*
 * Closure that, when run, forwards its stored listener, view and join point to
 * AddBgMusicDoneClickListener.handleClick and returns null.
 */
package com.ximalaya.ting.android.music.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DoneDialogClickClosure extends AroundClosure {
    public DoneDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objArr = this.state;
        AddBgMusicDoneClickListener.handleClick((AddBgMusicDoneClickListener) objArr[0], (View) objArr[1], (JoinPoint) objArr[2]);
        return null;
    }
}
