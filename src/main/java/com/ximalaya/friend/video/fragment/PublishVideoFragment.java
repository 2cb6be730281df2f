/*
 * Previews a picked video before it is published. newInstance stores the VideoInfoBean in the
 * arguments, and initUi reads it back, binds the views and calls setupVideo. setupVideo embeds a
 * player from the video router, shows the cover, wires the play click and fills a PublishParams
 * with the video, user id and current time. The title bar gets a publish action, and onDestroyView
 * releases the player.
 */
package com.ximalaya.friend.video.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.friend.video.R;
import com.ximalaya.friend.video.upload2.PublishParams;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;

public class PublishVideoFragment extends BaseFragment2 {

    private FrameLayout videoContainer;
    ImageView coverView;
    IXmVideoView videoView;
    ImageView playView;
    TextView progressView;
    VideoInfoBean videoInfo;
    PublishParams publishParams;
    /**
     * Created in the constructor so that the same instance is attached in setupVideo and removed
     * in onDestroyView; removal needs that exact object.
     */
    IXmVideoPlayStatusListener statusListener;
    boolean pending;

    public PublishVideoFragment() {
        super();
        this.statusListener = new PublishPlayStatusListener(this);
    }

    /**
     * The video goes into the arguments bundle under the key that initUi reads, so the fragment
     * gets it back when it is recreated.
     */
    public static PublishVideoFragment newInstance(VideoInfoBean videoInfo) {
        PublishVideoFragment fragment = new PublishVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_video_info", videoInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.video_fra_publish_video;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.video_fl_title_bar;
    }

    @Override
    protected String getPageLogicName() {
        return PublishVideoFragment.class.getSimpleName();
    }

    @Override
    protected void initUi(Bundle savedBundle) {
        // With no arguments, videoInfo is not set, and setupVideo below reads it, so this fragment
        // expects to be built through newInstance.
        if (getArguments() != null) {
            this.videoInfo = getArguments().getParcelable("bundle_key_video_info");
        }
        this.videoContainer = (FrameLayout) findViewById(R.id.video_fl_video_container);
        this.coverView = (ImageView) findViewById(R.id.video_iv_cover);
        this.playView = (ImageView) findViewById(R.id.video_iv_play_video);
        this.progressView = (TextView) findViewById(R.id.video_tv_upload_progress);
        // Runs after the views are found, because setupVideo adds the player to videoContainer and
        // loads the cover into coverView.
        setupVideo();
        setTitle("视频");
    }

    @Override
    protected void setTitleBar(TitleBar titleBar) {
        TitleBar titleBarInstance = titleBar;
        // Adds a black text action labelled for publishing; its click is handled by
        // PublishCoverClickListener.
        TitleBar.ActionType messageAction = new TitleBar.ActionType("publish", 1, 0, 0, R.color.video_color_black, TextView.class);
        messageAction.setContentStr("发布");
        messageAction.setFontSize(16);
        titleBarInstance.addAction(messageAction, new PublishCoverClickListener(this));
        titleBarInstance.update();
    }

    /**
     * Nothing to fetch here: all data arrives through the arguments read in initUi.
     */
    @Override
    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        // The player made in setupVideo goes with the view: its listener is removed before release,
        // and the field is cleared so the play click skips it.
        if (this.videoView != null) {
            this.videoView.removeXmVideoStatusListener(this.statusListener);
            this.videoView.release(true);
            this.videoView = null;
        }
        super.onDestroyView();
    }

    private void setupVideo() {
        try {
            // If the router throws, the error is only printed and videoView stays null, so the
            // page shows just the cover with no player.
            this.videoView = Router.getVideoActionRouter().getFunctionAction().newXmVideoView(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.videoView != null) {
            this.videoContainer.addView((View) this.videoView);
            this.videoView.addXmVideoStatusListener(this.statusListener);
            this.videoView.setVideoPath(this.videoInfo.getPath());
        }
        ImageManager.from(this.mContext).displayImage(this.coverView, this.videoInfo.getVideoThumPath(), -1);
        this.playView.setOnClickListener(new PublishClickListener(this));
        // A fresh PublishParams is made on each view setup; its time is when the page was built,
        // not when publish is pressed.
        this.publishParams = new PublishParams();
        this.publishParams.setVideo(this.videoInfo);
        this.publishParams.setUid(UserInfoMannage.getUid());
        this.publishParams.setTime(System.currentTimeMillis());
    }
}
