/*
 * An around-closure that unpacks the state array built in PhotoItemClickListener.onItemClick, with
 * the position and id unboxed, and forwards it to handlePhotoClick.
 */
package com.ximalaya.ting.android.main.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;

public class PhotoItemClickClosure extends AroundClosure {
    public PhotoItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] infos) {
        Object[] state = this.state;
        PhotoItemClickListener.handlePhotoClick((PhotoItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
