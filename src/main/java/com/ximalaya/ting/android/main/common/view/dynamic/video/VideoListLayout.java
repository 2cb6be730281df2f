/*
 * A FrameLayout that inflates the video list item layout into itself and implements both the audio
 * player status listener and the video play status listener. Every callback body is empty and
 * onError(XmPlayerException) returns false, so the class supplies only the inflated views.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

public class VideoListLayout extends FrameLayout implements IXmVideoPlayStatusListener, IXmPlayerStatusListener {

    private Context mContext;

    public VideoListLayout(Context context) {
        super(context);
        init(context);
    }

    public VideoListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each of the three constructors calls this; inflating with attachToRoot true adds the
     * layout's views directly as children of this view rather than returning a detached tree.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_item_dynamic_list_type_video, this, true);
    }

    /**
     * The audio player callbacks from IXmPlayerStatusListener run from here through
     * onError(XmPlayerException); each body is empty, so player events change nothing in this
     * view.
     */
    @Override
    public void onSoundPlayComplete() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayProgress(int currPos, int duration) {

    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int progress) {

    }

    /**
     * Returns false without handling the exception; what false means is set by the player
     * interface.
     */
    @Override
    public boolean onError(XmPlayerException exception) {
        return false;
    }

    /**
     * The video play callbacks from IXmVideoPlayStatusListener follow; each is keyed by a softId
     * string and has an empty body.
     */
    @Override
    public void onStart(String softId) {

    }

    @Override
    public void onComplete(String softId, long total) {

    }

    @Override
    public void onProgress(String softId, long currPos, long total) {

    }

    @Override
    public void onStop(String softId, long total, long processPos) {

    }

    @Override
    public void onError(String softId, long total, long processPos) {

    }

    @Override
    public void onPause(String softId, long processPos, long total) {

    }

    @Override
    public void onBlockingStart(String softId) {

    }

    @Override
    public void onBlockingEnd(String softId) {

    }

    @Override
    public void onRenderingStart(String softId, long startPos) {

    }
}
