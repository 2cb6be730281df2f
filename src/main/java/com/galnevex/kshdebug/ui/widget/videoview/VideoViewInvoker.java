/*
 * An AroundClosure that performs the layout inflation for MyVideoView. run unpacks the state array
 * given at construction, forwards it to MyVideoView.inflateControls and returns that result.
 */
package com.galnevex.kshdebug.ui.widget.videoview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoViewInvoker extends AroundClosure {

    public VideoViewInvoker(Object[] state) {
        super(state);
    }

    @Override
	public Object run(Object[] state) {
        // run reads the constructor's state, not its argument. The slots must come in this order,
        // with the int and boolean boxed and unwrapped by Conversions.
        Object[] state2 = this.state;
        MyVideoView videoView = (MyVideoView) state2[0];
        LayoutInflater inflater = (LayoutInflater) state2[1];
        int resource = Conversions.intValue(state2[2]);
        ViewGroup root = (ViewGroup) state2[3];
        boolean attachToRoot = Conversions.booleanValue(state2[4]);
        JoinPoint joinPoint = (JoinPoint) state2[5];

        return MyVideoView.inflateControls(videoView, inflater, resource, root, attachToRoot, joinPoint);
	}
}
