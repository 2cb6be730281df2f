/*
 * Resumes an item click inside around advice by unpacking state into
 * GiftGridPagerAdapter.onItemClickBody: the owner, the AdapterView, the view, the position as an
 * Integer, the id as a Long and the join point. It returns null because the click produces no
 * value.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel.adapter;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GridItemClickAltClosure extends AroundClosure {

    public GridItemClickAltClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        GiftGridPagerAdapter.onItemClickBody((GiftGridPagerAdapter) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
