/*
 * Contract for a photo-viewer gesture handler: it is given the image item view and the transition
 * geometry, then receives the viewer's intercept and touch events.
 */
package com.ximalaya.ting.android.feed.imageviewer.drag;

import android.view.MotionEvent;

import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;
import com.ximalaya.ting.android.feed.imageviewer.view.ImageItemView;

public interface IPhotoViewGesture {

    void setViewData(TransitionParams viewData);

    void setMoveView(ImageItemView moveView);

    boolean onInterceptTouchEvent(MotionEvent event);

    boolean onTouchEvent(MotionEvent event);
}
