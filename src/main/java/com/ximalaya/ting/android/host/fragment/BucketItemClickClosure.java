/*
 * Wraps the arguments of a bucket list item click in an AspectJ around-closure so that advice can
 * resume the click later. run() ignores its parameter array and reads listener, parent, view,
 * position, id and join point from the state array in that fixed order. It unboxes position and id
 * with Conversions, passes everything to BucketItemClickListener.handleItemClick and returns null.
 */
package com.ximalaya.ting.android.host.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BucketItemClickClosure extends AroundClosure {
    public BucketItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameterValues) {
        Object listener = this.state[0];
        Object parent = this.state[1];
        Object view = this.state[2];
        Object position = this.state[3];
        Object id = this.state[4];
        Object joinPoint = this.state[5];
        BucketItemClickListener.handleItemClick((BucketItemClickListener) listener, (AdapterView) parent, (View) view, Conversions.intValue(position), Conversions.longValue(id), (JoinPoint) joinPoint);
        return null;
    }
}
