/*
 * Resumes a grid item click from LambdaViewClickAspectJ advice by unpacking state into
 * GridItemClickListener.handleItemClick. The casts depend on the array order built in
 * GridItemClickListener.onItemClick, and the closure returns null.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GridItemClickClosure extends AroundClosure {

    public GridItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        GridItemClickListener.handleItemClick((GridItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
