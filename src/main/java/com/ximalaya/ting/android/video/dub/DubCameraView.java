/*
 * Wraps a camera preview-and-record view for dubbing. It registers itself as the camera's own
 * event listener, keeps volatile previewing and recording flags in step with those events, and
 * passes each event on to a set of dubbing listeners. The beauty-filter choice is stored in shared
 * preferences: it is read at construction, reapplied on every startPreview, and saved again
 * whenever openOptFace or closeOptFace runs. The width and height given to setCameraSize are the
 * values startPreview starts the preview with, so they should be set first.
 */
package com.ximalaya.ting.android.video.dub;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IDubCameraListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IDubCameraView;
import com.ximalaya.ting.android.host.model.nvs.MaterialInfo;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.galnevex.media.camera.view.CameraView;
import com.galnevex.media.camera.view.utils.XMFilterType;

import java.util.HashSet;
import java.util.Set;

public class DubCameraView extends CameraView implements CameraView.ICameraViewListener, IDubCameraView {

    /**
     * Preferences key for the beauty-filter choice; when the key is absent, getIsFaceBeauty treats
     * the filter as on.
     */
    private static final String IS_FACE_BEAUTY_KEY = "is_open_face_beauty";

    /**
     * Set by startPreview and cleared by stopPreview and onPreviewError; onPreviewStopped leaves
     * it untouched. It is volatile so isCameraPreviewing sees the latest value from any thread.
     */
    private volatile boolean   previewing;

    private boolean            faceOpting;
    /**
     * True between onRecorderStarted and either onRecorderStopped or onRecorderError.
     */
    private volatile boolean   recording;

    /**
     * A HashSet, so adding the same listener twice has no effect and the order in which listeners
     * are notified is not defined.
     */
    private Set<IDubCameraListener> listeners   = new HashSet<>();

    /**
     * Zero until setCameraSize runs; startPreview passes these values to the preview as they are.
     */
    private int                cameraWidth;
    private int                cameraHeight;

    public DubCameraView(Context context) {
        super(context);
        init();
    }

    public DubCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors. The rotation lookup casts the context to Activity; with any
     * other context the cast throws, the exception is printed and no rotation is set.
     */
    private void init() {
        setListener(this);
        try {
            setCameraWindowRotation(((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the flag is read here; the filter itself is applied later, when startPreview calls
        // openOptFace or closeOptFace.
        faceOpting = getIsFaceBeauty();

        // Outline clipping needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new VisibleRectOutlineProvider());
            setClipToOutline(true);
        }
    }

    /**
     * Clips the view to a rectangle anchored at its own top-left corner, sized to its on-screen
     * visible part. Example: a 1080x1920 view with 400 px hidden gives a 1080x1520 outline, so the
     * bottom 400 px are clipped whichever side is actually hidden.
     */
    @SuppressLint("NewApi")
    public class VisibleRectOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            Rect visibleRect = new Rect();
            view.getGlobalVisibleRect(visibleRect);
            outline.setRect(0, 0, visibleRect.right-visibleRect.left, visibleRect.bottom-visibleRect.top);
        }
    }

    private void notifyFaceClosed() {
        if(listeners.size() == 0){
            return;
        }

        for(IDubCameraListener listener: listeners) {
            listener.onOptFaceClose();
        }
    }

    private void notifyFaceOpened() {
        if(listeners.size() == 0){
            return;
        }

        for(IDubCameraListener listener: listeners) {
            listener.onOptFaceOpen();
        }
    }

    /**
     * Returns the stored choice, or true when the key has never been saved or there is no context.
     */
    private boolean getIsFaceBeauty() {
        boolean faceBeauty = true;
        if (getContext() != null && SharedPreferencesUtil.getInstance(getContext().getApplicationContext()).contains(IS_FACE_BEAUTY_KEY)) {
            faceBeauty = SharedPreferencesUtil.getInstance(getContext().getApplicationContext()).getBoolean(IS_FACE_BEAUTY_KEY);
        }
        return faceBeauty;
    }

    /**
     * Does nothing without a context, so in that case the choice is not kept.
     */
    private void setIsFaceBeauty(boolean isFaceBeauty) {
        if (getContext() != null) {
            SharedPreferencesUtil.getInstance(getContext().getApplicationContext()).saveBoolean(IS_FACE_BEAUTY_KEY, isFaceBeauty);
        }
    }

    @Override
    public void addDubCameraListener(IDubCameraListener listener) {
        if(listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Order: clear the flag, remove the filter, tell listeners, then persist false so that the
     * next startPreview keeps the filter off.
     */
    @Override
    public void closeOptFace() {
        faceOpting = false;
        setFilter(XMFilterType.NONE);

        notifyFaceClosed();

        setIsFaceBeauty(false);
    }

    @Override
    public boolean isCameraPreviewing() {
        return previewing;
    }

    @Override
    public boolean isFaceOpting() {
        return faceOpting;
    }

    @Override
    public boolean isVideoRecording() {
        return recording;
    }

    /**
     * Clearing previewing lets a later startPreview start the camera again instead of returning
     * early.
     */
    @Override
    public void onPreviewError() {
        previewing = false;

        if(listeners.size() == 0){
            return;
        }

        for(IDubCameraListener listener: listeners) {
            listener.onPreviewError();
        }

    }

    @Override
    public void onPreviewStarted() {
        if(listeners.size() == 0){
            return;
        }

        for(IDubCameraListener listener: listeners) {
            listener.onStartPreview();
        }
    }

    @Override
    public void onPreviewStopped() {
        if(listeners.size() == 0){
            return;
        }

        for(IDubCameraListener listener: listeners) {
            listener.onStopPreview();
        }
    }

    @Override
    public void onRecorderError() {
        recording = false;

        if(listeners.size() == 0){
            return;
        }

        for(IDubCameraListener listener: listeners) {
            listener.onRecordError();
        }
    }

    /**
     * Recorder events map to the listeners' camera callbacks: started goes to onStartCamera and
     * stopped goes to onStopCamera.
     */
    @Override
    public void onRecorderStarted() {
        recording = true;

        if(listeners.size() == 0){
            return;
        }

        for(IDubCameraListener listener: listeners) {
            listener.onStartCamera();
        }
    }

    @Override
    public void onRecorderStopped() {
        recording = false;

        if(listeners.size() == 0){
            return;
        }

        for(IDubCameraListener listener: listeners) {
            listener.onStopCamera();
        }
    }


    /**
     * Mirror of closeOptFace: sets the flag, applies the beauty filter, notifies listeners and
     * persists true.
     */
    @Override
    public void openOptFace() {
        faceOpting = true;
        setFilter(XMFilterType.FILTER_BEAUTY);

        notifyFaceOpened();

        setIsFaceBeauty(true);
    }

    @Override
    public void releaseCamera() {
       release();
    }



    @Override
    public void removeDubCameraListener(IDubCameraListener listener) {
        if(listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Keeps the size for later startPreview calls and applies it to the recorder at once.
     */
    @Override
    public void setCameraSize(int width, int height) {
        cameraHeight = height;
        cameraWidth = width;
        setRecordSize(cameraWidth, cameraHeight);
    }

    @Override
    public void setCameraWindowRotation(int rotation) {
        setWindowRotation(rotation);
    }

    @Override
    public void setFullFrame(boolean fullFrame) {
        setFullIFrame(fullFrame);
    }

    @Override
    public void setSurfaceView() {
        super.setSurfaceView();
    }

    /**
     * The path goes straight to the recorder; recording becomes true only when onRecorderStarted
     * fires.
     */
    @Override
    public void startCamera(String path) {
        startRecorder(path);
    }

    /**
     * Synchronized together with the previewing check, so two concurrent calls cannot both start
     * the camera. A repeated call returns early until stopPreview or onPreviewError clears the
     * flag. After starting, it reapplies the stored beauty choice, which also notifies listeners
     * and writes the same value back.
     */
    @Override
    public synchronized void startPreview() {
        if(previewing){
            return;
        }

        previewing = true;
        startCameraPreview(cameraWidth, cameraHeight);

        if(getIsFaceBeauty()) {
            openOptFace();
        } else {
            closeOptFace();
        }
    }



    @Override
    public void stopCamera() {
        stopRecorder();
    }

    /**
     * The flag is cleared only after stopCameraPreview returns.
     */
    @Override
    public void stopPreview() {
        stopCameraPreview();
        previewing = false;
    }


    @Override
    public void dealWithFilterFx(MaterialInfo info) {

    }

    @Override
    public void setToolsSticker(MaterialInfo info) {

    }

    @Override
    public void setBigEyeLevel(int level) {

    }

    @Override
    public void setThinLevel(int level) {

    }

    @Override
    public void setWhitingLevel(int level) {

    }

    @Override
    public void setStrengthLevel(int level) {

    }

    @Override
    public int getBigEyeLevel() {
        return 0;
    }

    @Override
    public int getThinLevel() {
        return 0;
    }

    @Override
    public int getWhitingLevel() {
        return 0;
    }

    @Override
    public int getStrengthLevel() {
        return 0;
    }

    @Override
    public String getVideoOutputPath() {
        return null;
    }

}
