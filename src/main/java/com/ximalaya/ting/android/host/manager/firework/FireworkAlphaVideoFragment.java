/*
 * Shows a firework pop-up that plays a transparent video with close and sound buttons, and opens a
 * target when the video is tapped. newInstance packs the video source, buttons and flags into
 * arguments, onCreate copies them into fields, initUi binds the views and listeners, and loadData
 * settles the sound state and starts loading the video. Clicks toggle the volume, close the page,
 * or jump through the first button's URL or action. Load success, close and jump are each reported
 * through FireworkAspect.beforeCallback, and the player is paused in onPause and released in
 * onDestroy.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.alphamovie.AlphaMovieView;
import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.firework.base.FireworkCallback;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import java.util.ArrayList;

/**
 * 透明视频的draw fragment
 */
public class FireworkAlphaVideoFragment extends BaseFragment2 implements View.OnClickListener, IFireworkPopPage {
    public static final String KEY_VIDEO_JUMP_URL = "BUNDLE_EXTRA_VIDEO_JUMP_URL";
    public static final String KEY_VIDEO_URL = "BUNDLE_EXTRA_VIDEO_URL";
    /**
     * The music, defOpen and preview flags use literal keys instead of constants, so the strings
     * in newInstance and onCreate must be kept identical.
     */
    public static final String KEY_VIDEO_TYPE = "bundle_extra_video_type";

    private FireworkButton fireworkButton;
    private ViewGroup movieLayout;
    private AlphaMovieView movieView;
    private ImageView closeButton;
    private ImageView soundButton;
    private String videoUrl;
    private int videoType;
    private boolean music;
    private boolean defOpen;
    private boolean preview;
    /**
     * Tracks whether sound is currently audible; every volume change updates it so updateSoundIcon
     * shows the matching icon.
     */
    boolean soundOn = false;

    /**
     * Only the first element of clickJumpUrl is read back in onCreate; type 2 means a local file
     * unless review is true.
     */
    public static FireworkAlphaVideoFragment newInstance(String videoUrl, ArrayList<FireworkButton> clickJumpUrl, int type, boolean music, boolean open, boolean review) {
        FireworkAlphaVideoFragment fragment = new FireworkAlphaVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_VIDEO_JUMP_URL, clickJumpUrl);
        bundle.putString(KEY_VIDEO_URL, videoUrl);
        bundle.putInt(KEY_VIDEO_TYPE, type);
        bundle.putBoolean("music", music);
        bundle.putBoolean("defOpen", open);//是否默认打开声音

        bundle.putBoolean("preview", review);//是否是预览模式
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_alpha_movie_firework_dialog;
    }

    @Override
    protected void initUi(Bundle bundle) {
        movieView = (AlphaMovieView) findViewById(R.id.host_alpha_view);
        closeButton = (ImageView) findViewById(R.id.host_close_firework);
        soundButton = (ImageView) findViewById(R.id.host_sound_firework);
        movieLayout = (ViewGroup) findViewById(R.id.host_firework_movie_layout);

        movieView.setOnErrorListener(new AlphaVideoErrorListener(this));

        soundButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        movieView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Default-on sound is kept only when FireworkHelper.isQuietTime() returns true; otherwise
        // the page always starts muted.
        if (defOpen && !FireworkHelper.isQuietTime()) {
            defOpen = false;
        }
        onLoadSuccess();
        // With music the button is shown and starts muted or unmuted per defOpen; without music
        // the video is muted and the button hidden, so sound can never be turned on.
        if (music) {
            soundButton.setVisibility(View.VISIBLE);
            if (!defOpen) {
                soundOn = false;
                // setVolume2 does nothing if the view or its media player is null.
                setVolume2(0, 0);
                updateSoundIcon();
            } else {
                soundOn = true;
                updateSoundIcon();
            }
        } else {
            setVolume2(0, 0);
            soundButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            // Example: type 2 with preview false reads from local storage via setVideoFromSD; type
            // 2 with preview true, or any other type, streams from the URL.
            if (videoType != 2 || preview) {
                movieView.setVideoByUrl(videoUrl);
            } else {
                movieView.setVideoFromSD(videoUrl);
            }
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.host_close_firework) {
            isAddFix();
            onClose(this);
        } else if (id == R.id.host_alpha_view) {
            jumpToTarget();
        } else if (id == R.id.host_sound_firework) {
            // Flips between full volume (1, 1) and silence (0, 0), then redraws the icon from the
            // new soundOn value.
            if (soundOn) {
                setVolume2(0, 0);
                soundOn = false;
            } else {
                setVolume2(1, 1);
                soundOn = true;
            }
            updateSoundIcon();
        }
    }

    private void jumpToTarget() {
        // The jump is reported before the null check, so it is reported even when no button was
        // passed in.
        onJump(this, fireworkButton);

        if (fireworkButton == null) return;

        // A non-empty jumpUrl takes priority and is routed as an iTing URI; routing exceptions are
        // printed and swallowed so a bad link leaves the page open. Without a URL the button's
        // action is performed instead.
        if (!TextUtils.isEmpty(fireworkButton.jumpUrl)) {
            try {
                Router.getMainActionRouter().getFunctionAction().handleITing(getActivity(), Uri.parse(fireworkButton.jumpUrl));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FireworkHelper.performAction(fireworkButton.action);
        }
    }

    private void updateSoundIcon() {
        if (soundOn) {
            soundButton.setImageDrawable(getResources().getDrawable(R.drawable.host_btn_sound_on));
        } else {
            soundButton.setImageDrawable(getResources().getDrawable(R.drawable.host_btn_sound_off));
        }
    }


    /**
     * Each callback below only forwards its name and arguments to FireworkAspect.beforeCallback.
     */
    @FireworkCallback(callbackType = "onLoadSuccess")
    @Override
    public void onLoadSuccess() {
        FireworkAspect.beforeCallback(this, "onLoadSuccess");
    }

    @FireworkCallback(callbackType = "onLoadFail")
    @Override
    public void onLoadFail() {
        FireworkAspect.beforeCallback(this, "onLoadFail");
    }

    @FireworkCallback(callbackType = "onClose")
    @Override
    public void onClose(Fragment fragment) {
        FireworkAspect.beforeCallback(this, "onClose", fragment);
    }

    @FireworkCallback(callbackType = "onJump")
    @Override
    public void onJump(Fragment fragment, FireworkButton fireworkButton) {
        FireworkAspect.beforeCallback(this, "onJump", fragment, fireworkButton);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ArrayList<FireworkButton> list = bundle.getParcelableArrayList(KEY_VIDEO_JUMP_URL);
            // A missing or empty list leaves fireworkButton null, so tapping the video reports the
            // jump but navigates nowhere.
            if (list != null && list.size() > 0) {
                fireworkButton = list.get(0);
            }
            videoUrl = bundle.getString(KEY_VIDEO_URL);
            videoType = bundle.getInt(KEY_VIDEO_TYPE);
            music = bundle.getBoolean("music");
            defOpen = bundle.getBoolean("defOpen");
            preview = bundle.getBoolean("preview");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is null if the page is destroyed before initUi runs, so release is skipped
        // then.
        if (movieView != null) {
            movieView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing, so a video that has not started is not touched.
        if (movieView != null && movieView.isPlaying()) movieView.pause();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setVolume2(float left, float right) {
        if (movieView != null && movieView.getMediaPlayer() != null)
            movieView.getMediaPlayer().setVolume(left, right);
    }

    @Override
    protected String getPageLogicName() {
        // Page name used by the base fragment for this firework page.
        return "alphaVideoFirework";
    }
}
