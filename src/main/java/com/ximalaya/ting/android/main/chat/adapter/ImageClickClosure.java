/*
 * Lets LambdaViewClickAspectJ run the image tap body: run unpacks saved state and calls
 * ImageClickListener.handleClick.
 */
package com.ximalaya.ting.android.main.chat.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageClickClosure extends AroundClosure {

    public ImageClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The slots are listener, view and join point, in the order ImageClickListener.onClick
        // packs them. The args parameter is unused, and null is returned.
        Object[] state = this.state;
        ImageClickListener.handleClick((ImageClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
