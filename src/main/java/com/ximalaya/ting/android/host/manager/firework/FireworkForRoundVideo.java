/*
 * Shows a popup fragment that plays a rounded-corner video inside a container with a fixed aspect
 * ratio, with close buttons, a sound toggle and a tap area that opens a link. newInstance packs
 * the arguments into a Bundle, and onCreate unpacks them into fields. initUi then sizes the
 * container, and loadData creates the video view through the router, picks a file path or a URI,
 * sets the volume and starts playback. Load results, close and jump go through callback methods
 * that forward to FireworkAspect.beforeCallback. onPause and onResume pause and restart the
 * player, onDestroyView releases it, and setLocalPath supplies a downloaded file for preview mode.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkAspect;
import com.ximalaya.ting.android.firework.base.FireworkCallback;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.FireworkButton;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FireworkForRoundVideo extends BaseFragment2 implements View.OnClickListener, IFireworkPopPage {

    protected IXmVideoView videoView;
    protected RoundImageView coverView;
    protected ViewGroup container;
    protected ImageView soundView;
    protected ImageView closeView;
    protected ImageView newCloseView;
    protected String videoPath;
    /**
     * When this is 1, loadData passes a plain file path to setVideoPath; any other value makes it
     * parse videoPath as a URI.
     */
    protected int offlineMode; // 1离线模式  0线上模式
    /**
     * 控制是否可取消静音
     */
    protected boolean musicEnabled;
    /**
     * 声音是否默认打开
     */
    protected boolean defaultOpen;
    /**
     * Holds the current volume state. loadData sets it from defaultOpen, the sound button flips
     * it, and updateSoundIcon reads it.
     */
    protected boolean soundOn = false;
    protected FireworkButton fireworkButton;
    /**
     * 正在预览模式
     */
    protected boolean previewMode = false;
    /**
     * Public, so callers assign it directly; setLocalPath calls it with each new path.
     */
    public OnPreviewSourceDownloaded previewListener;

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Read only by loadData, and only when offlineMode is 1, previewMode is set and the value is
     * non-empty. A path set after loadData has run does not change what is already playing.
     */
    private String localPath;

    /**
     * The Bundle keys must match the ones onCreate reads. The whole button list is stored, but
     * only its first element is ever used.
     */
    public static FireworkForRoundVideo newInstance(String videoPath, ArrayList<FireworkButton> buttons,
                                                    int offlineMode, boolean musicEnable, boolean defaultOpen, boolean preView) {
        FireworkForRoundVideo fireworkForImage = new FireworkForRoundVideo();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("buttons", buttons);
        bundle.putString("videoPath", videoPath);
        bundle.putInt("offline", offlineMode);
        bundle.putBoolean("music", musicEnable);
        bundle.putBoolean("defOpen", defaultOpen);
        bundle.putBoolean("preview", preView);
        fireworkForImage.setArguments(bundle);
        return fireworkForImage;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_firework_round_video_dailog;
    }

    @Override
    protected void initUi(Bundle bundle) {
        container = findViewById(R.id.host_firework_container);
        newCloseView = findViewById(R.id.host_close_firework_new);
        closeView = findViewById(R.id.host_close_firework);
        soundView = findViewById(R.id.host_sound_video_firework);
        coverView = findViewById(R.id.host_round_video_cover);
        closeView.setOnClickListener(this);
        newCloseView.setOnClickListener(this);
        container.setOnClickListener(this);
        soundView.setOnClickListener(this);

        // A fully transparent background, so only the rounded video container is visible over the
        // page below.
        mContainerView.setBackgroundColor(Color.parseColor("#00000000"));
        if (mContainerView instanceof SlideView) {
            ((SlideView) mContainerView).getContentView().setBackgroundColor(Color.parseColor("#00000000"));
        }

        if (container != null && container.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            // 视频宽
            int screenWidth300 = Math.min(BaseUtil.getScreenWidth(getContext()), BaseUtil.getScreenHeight(getContext()));
            int margin = BaseUtil.dp2px(getContext(), 20f);

            // 视频尺寸按 300:408 的宽高比
            int screenWidth = screenWidth300 - margin - margin;
            layoutParams.leftMargin = margin;
            layoutParams.rightMargin = margin;
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth * 1.0f * 408 / 300);
            container.setLayoutParams(layoutParams);
        }
        // Exactly one of the two close buttons is shown, and both lead to onClose.
        if (FireworkHelper.isBtnEnabled(getActivity())) {
            closeView.setVisibility(View.VISIBLE);
            newCloseView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.GONE);
            newCloseView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {

        // A default-on sound setting is kept only when FireworkHelper.isQuietTime returns true;
        // otherwise the video starts muted.
        if (defaultOpen) {
            if (!FireworkHelper.isQuietTime()) defaultOpen = false;
        }
        try {
            // The router may throw or may return null or a non-View object. Each of these cases
            // ends in onLoadFail. A null videoPath in online mode also ends there, because
            // Uri.parse throws on null.
            videoView = Router.getVideoActionRouter().getFunctionAction().newXmVideoView(getActivity());
            if (videoView != null && videoView instanceof View) {
                View view = (View) videoView;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Clips the player to a rounded rectangle with 8dp corners; the outline API
                    // exists only on Lollipop and later.
                    view.setOutlineProvider(new RoundOutlineProvider(com.ximalaya.ting.android.host.hybrid.utils.UnitUtils.dpToPx(getContext(), 8)));
                    view.setClipToOutline(true);
                }
                container.addView((View) videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                if (offlineMode == 1) {
                    if (previewMode && !TextUtils.isEmpty(localPath)) {
                        videoView.setVideoPath(localPath);
                    } else {
                        videoView.setVideoPath(videoPath);
                    }
                } else {
                    Uri uri = Uri.parse(videoPath);
                    videoView.setVideoURI(uri);
                }

                // When music is not enabled, the video is muted and the toggle is hidden, so
                // soundOn stays at its false default.
                if (musicEnabled) {
                    if (defaultOpen) {
                        videoView.setVolume(1, 1);
                        soundOn = true;
                    } else {
                        videoView.setVolume(0, 0);
                        soundOn = false;
                    }
                    soundView.setVisibility(View.VISIBLE);
                    updateSoundIcon();
                } else {
                    videoView.setVolume(0, 0);
                    soundView.setVisibility(View.GONE);
                }

                // Success is reported straight after start, without waiting for the prepared
                // listener.
                videoView.setMyOnPreparedListener(new RoundVideoPreparedListener(this));
                videoView.start();
                onLoadSuccess();
            } else {
                onLoadFail();
            }
        } catch (Exception e) {
            onLoadFail();
        }
    }

    /**
     * Must be called after every change to soundOn so the icon matches the real volume.
     */
    protected void updateSoundIcon() {
        if (soundOn) {
            soundView.setImageDrawable(getResources().getDrawable(R.drawable.host_sound_playing));
        } else {
            soundView.setImageDrawable(getResources().getDrawable(R.drawable.host_sound_no_play));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.host_close_firework) {
            onClose(this);
        } else if (v.getId() == R.id.host_close_firework_new) {
            onClose(this);
        } else if (v.getId() == R.id.host_firework_container) {
            handleJump();
        } else if (v.getId() == R.id.host_sound_video_firework) {
            // Toggles between full volume and silence and keeps soundOn in step with the player.
            if (soundOn) {
                soundOn = false;
                videoView.setVolume(0, 0);
            } else {
                soundOn = true;
                videoView.setVolume(1, 1);
            }
            updateSoundIcon();
        }
    }

    @Override
    protected String getPageLogicName() {
        return "FireworkForRoundVideo";
    }

    @Override
    @FireworkCallback(callbackType = "onLoadSuccess")
    public void onLoadSuccess() {
        FireworkAspect.beforeCallback(this, "onLoadSuccess");
    }

    @Override
    @FireworkCallback(callbackType = "onLoadFail")
    public void onLoadFail() {
        FireworkAspect.beforeCallback(this, "onLoadFail");
    }

    @Override
    @FireworkCallback(callbackType = "onClose")
    public void onClose(Fragment fragment) {
        FireworkAspect.beforeCallback(this, "onClose", fragment);
    }

    @Override
    @FireworkCallback(callbackType = "onJump")
    public void onJump(Fragment fragment, FireworkButton fireworkButton) {
        FireworkAspect.beforeCallback(this, "onJump", fragment, fireworkButton);
    }

    @Override
    public void onDestroyView() {
        // Nulling the reference after release makes the later onPause and onResume checks skip the
        // player.
        if (videoView != null) {
            videoView.release(true);
            videoView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, every field keeps its default: videoPath stays null and offlineMode
        // stays 0, so loadData will fail.
        if (bundle == null) {
            return;
        }
        ArrayList<FireworkButton> buttons = bundle.getParcelableArrayList("buttons");
        if (buttons != null && buttons.size() > 0) {
            fireworkButton = buttons.get(0);
        }
        videoPath = bundle.getString("videoPath");
        offlineMode = bundle.getInt("offline");
        musicEnabled = bundle.getBoolean("music");
        defaultOpen = bundle.getBoolean("defOpen");
        previewMode = bundle.getBoolean("preview");

    }

    /**
     * onJump is reported before the null check, so it fires even when there is no button. A
     * non-empty jumpUrl goes to the main router's iting handler; otherwise the button's action is
     * performed.
     */
    protected void handleJump() {
        onJump(this, fireworkButton);
        if (fireworkButton == null) return;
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

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class RoundOutlineProvider extends ViewOutlineProvider {
        private float radius;

        public RoundOutlineProvider(float radius) {
            this.radius = radius;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void getOutline(View view, Outline outline) {
            // Only the size of the visible rectangle is used, and the outline starts at (0,0). For
            // example, a visible rect of (20,300)-(1000,1600) gives an outline of (0,0,980,1300).
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int leftMargin = 0;
            int topMargin = 0;
            Rect selfRect = new Rect(leftMargin, topMargin,
                    rect.right - rect.left - leftMargin, rect.bottom - rect.top - topMargin);
            outline.setRoundRect(selfRect, radius);
        }
    }

    /**
     * 处理屏幕旋转
     */
    @Override
    public void onConfigurationChanged(@NonNull @NotNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 按钮样式切换
        if (closeView != null && newCloseView != null) {
            // After rotation, the close button is chosen by FireworkHelper.isLargeScreen, whereas
            // initUi chooses it with FireworkHelper.isBtnEnabled.
            if (FireworkHelper.isLargeScreen(newConfig)) {
                closeView.setVisibility(View.VISIBLE);
                newCloseView.setVisibility(View.GONE);
            } else {
                closeView.setVisibility(View.GONE);
                newCloseView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses only when the player is playing. onResume then restarts any player that is not
        // playing, whatever the reason it stopped.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    public interface OnPreviewSourceDownloaded {
        void sourceAlready(String path);
    }

    /**
     * The listener is called even when the new path is null or empty.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
        if (previewListener != null) {
            previewListener.sourceAlready(localPath);
        }
    }
}
