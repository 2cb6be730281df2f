/*
 * A FrameLayout with the recorder view's calls, none of which drives a camera. Starting the
 * preview or the recorder calls the listener's error method, and stopping calls its stopped
 * method. The size, rotation, I-frame and surface setters do nothing. The listener is optional:
 * every callback is skipped while it is null, which release makes it.
 */
package com.galnevex.media.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galnevex.media.camera.view.utils.XMFilterType;

/**
 * Stand-in for the camera engine's preview and recorder view (a camera device with native
 * encoding). There is no camera here: starting the preview or the recorder reports an error to the
 * listener, stopping reports stopped.
 */
public class CameraView extends FrameLayout {

    private ICameraViewListener mListener;
    private XMFilterType mFilter = XMFilterType.NONE;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ICameraViewListener listener) {
        mListener = listener;
    }

    public void setFilter(XMFilterType filter) {
        mFilter = filter;
    }

    public void setRecordSize(int width, int height) {
    }

    public void setWindowRotation(int rotation) {
    }

    public void setFullIFrame(boolean fullIFrame) {
    }

    /**
     * The width and height are not read, and the listener hears onPreviewError at once, on the
     * calling thread.
     */
    public void startCameraPreview(int width, int height) {
        if (mListener != null) {
            mListener.onPreviewError();
        }
    }

    public void stopCameraPreview() {
        if (mListener != null) {
            mListener.onPreviewStopped();
        }
    }

    public void startRecorder(String path) {
        if (mListener != null) {
            mListener.onRecorderError();
        }
    }

    public void stopRecorder() {
        if (mListener != null) {
            mListener.onRecorderStopped();
        }
    }

    public void setSurfaceView() {
    }

    /**
     * After release no callback reaches the old listener until setListener is called again.
     */
    public void release() {
        mListener = null;
    }

    public interface ICameraViewListener {
        void onPreviewError();

        void onPreviewStarted();

        void onPreviewStopped();

        void onRecorderError();

        void onRecorderStarted();

        void onRecorderStopped();
    }
}
