/*
 * Around-closure whose run reads slots 0 to 2 of its stored state as listener, view and join point
 * and calls ImagePickItemClickListener.handleItemClick; it returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImagePickItemClickClosure extends AroundClosure {
    public ImagePickItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        ImagePickItemClickListener.handleItemClick((ImagePickItemClickListener)this.state[0],(View)this.state[1],(JoinPoint)this.state[2]);
        return null;
    }
}
