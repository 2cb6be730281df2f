/*
 * Around-closure that unpacks six stored slots as listener, parent, view, boxed position, boxed id
 * and join point, unboxes the two numbers through Conversions, calls
 * LocalPhotoItemClickListener.handleItemClick and returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LocalPhotoItemClickClosure extends AroundClosure {
    public LocalPhotoItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        LocalPhotoItemClickListener.handleItemClick((LocalPhotoItemClickListener)this.state[0],(AdapterView)this.state[1],(View)this.state[2],Conversions.intValue(this.state[3]),Conversions.longValue(this.state[4]),(JoinPoint)this.state[5]);
        return null;
    }
}
