/*
 * Keeps an attached flag and passes window attach and detach events to registered
 * IAttachToWindowListener objects, each called with this layout. Listeners hear of attach after
 * the base class has attached, and of detach before the base class detaches, so the view is still
 * attached during both callbacks.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.live.common.view.widget.listener.IAttachToWindowListener;

import java.util.ArrayList;

public class RelativeLayoutEx extends RelativeLayout
{
   /**
    * Created on the first add. Duplicates are kept, so a listener added twice is called twice, and
    * remove drops one copy.
    */
   private ArrayList<IAttachToWindowListener> attachListeners;

    public RelativeLayoutEx(Context context) {
        super(context);
    }

    public RelativeLayoutEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutEx(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addAttachListener(IAttachToWindowListener listener)
    {
        if(attachListeners == null)
        {
            attachListeners = new ArrayList<>();
            attachListeners.add(listener);
        }
        else
            attachListeners.add(listener);
    }

    /**
     * True between attach and detach; it is set before the attach callbacks run and cleared before
     * the detach callbacks run.
     */
    protected boolean attached = false;

    public boolean isAttached() {
        return attached;
    }

    public void removeAttachListener(IAttachToWindowListener listener)
    {
        if(attachListeners != null)
            attachListeners.remove(listener);
    }

    @Override
    protected void onAttachedToWindow() {

        super.onAttachedToWindow();
        attached = true;
        if(attachListeners != null)
        {
            // The list is iterated directly, so a callback that adds or removes a listener would
            // make the ArrayList iterator throw ConcurrentModificationException.
            for(IAttachToWindowListener listener : attachListeners)
                listener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        if(attachListeners != null)
        {
            for(IAttachToWindowListener listener : attachListeners)
                listener.onDetachedFromWindow(this);
        }
        super.onDetachedFromWindow();
    }
}
