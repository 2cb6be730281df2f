/*
 * AspectJ around closure holding a SearchMusicDialog, the clicked view and the join point. When
 * the click aspect runs it, it calls SearchMusicDialog.handleClick with them and returns null.
 */
package com.ximalaya.ting.android.music.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchMusicDialogClickClosure extends AroundClosure {
    public SearchMusicDialogClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order must match the array built in SearchMusicDialog.onClick.
        SearchMusicDialog.handleClick((SearchMusicDialog) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
