/*
 * AspectJ around-closure that unpacks six state slots: a MenuItemClickListener, the adapter view,
 * the clicked view, the boxed position and id, and the join point. It passes them to
 * MenuItemClickListener.handleMenuChoice and returns null.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MenuItemClickClosure extends AroundClosure
{
    public MenuItemClickClosure(final Object[] array) {
        super(array);
    }
    
    @Override
    public Object run(final Object[] array) {
        final MenuItemClickListener menuItemClickListener = (MenuItemClickListener)this.state[0];
        final AdapterView adapterView = (AdapterView)this.state[1];
        final View view = (View)this.state[2];
        // Position and id are stored boxed because the state array holds objects; Conversions
        // turns them back into int and long.
        final int position = Conversions.intValue(this.state[3]);
        final long id = Conversions.longValue(this.state[4]);
        final JoinPoint joinPoint = (JoinPoint)this.state[5];
        MenuItemClickListener.handleMenuChoice(menuItemClickListener, adapterView, view, position, id, joinPoint);
        return null;
    }
}
