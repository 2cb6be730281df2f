/*
 * Startup task that shows the ad video view found in the activity. On a later run of the view's
 * message queue, it centers the view, sizes it through VideoSizeAdjuster and ends the task when
 * playback completes.
 */
package com.ximalaya.ting.android.host.manager.appstart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ximalaya.ting.android.host.R;

public class VideoTask extends AppStartTask {
    AppVideoView videoView;
    private Activity activity;

    public VideoTask(Activity activity) {
        this.activity = activity;
        // May be null if the layout lacks this view; start then only notifies the listener, and
        // the task does not finish on its own.
        videoView = activity.findViewById(R.id.main_ad_video);
    }

    @Override
    public void start() {
        super.start();
        if (videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            videoView.post(new VideoCenterRunnable(this));
        }
    }

    final void setupVideo() {
        if (videoView != null) {
            ViewGroup.LayoutParams lp = videoView.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
            }
            videoView.setVideoSizeChange(new VideoSizeAdjuster(this));
            videoView.setOnCompletionListener(new VideoCompletionListener(this));
        }
    }

}
