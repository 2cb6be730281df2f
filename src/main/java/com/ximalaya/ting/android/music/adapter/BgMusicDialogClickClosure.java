/*
 * AspectJ around closure that holds a BgMusicDialog, the clicked view and the join point. When the
 * click aspect runs it, it forwards them to BgMusicDialog.handleClick and returns null.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BgMusicDialogClickClosure extends AroundClosure {
    public BgMusicDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built in BgMusicDialog.onClick.
        BgMusicDialog.handleClick((BgMusicDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
