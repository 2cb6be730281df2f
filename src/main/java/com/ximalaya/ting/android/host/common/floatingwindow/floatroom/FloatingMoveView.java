/*
 * Draggable floating bubble that shows the cover of the player held by FloatingServiceManager and
 * runs a sound-wave animation. Construction inflates the layout and pulls state from that shared
 * player at once. Attach, detach and setVisibility then start or stop the wave. A click reads the
 * player's mode to open the matching live room through the live action router, and brings
 * MainActivity forward when the app is in the background. Dragging and snapping come from
 * MoveView.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.SoundWaveView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;

public class FloatingMoveView extends MoveView implements View.OnClickListener {
    private ImageView coverImage;
    private SoundWaveView waveView;
    private Animation animation;
    private String coverUrl;

    public FloatingMoveView(Context context) {
        super(context);
        initViews();
    }

    public FloatingMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Child clipping is turned off so children may draw past this view's bounds. updateFromPlayer
     * runs last because it needs coverImage and waveView already assigned.
     */
    private void initViews() {
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.main_layout_floating_view, this);
        coverImage = findViewById(R.id.main_floating_view_cover);
        waveView = findViewById(R.id.main_floating_view_wave);
        setOnClickListener(this);
        updateFromPlayer();
    }

    /**
     * Does nothing when the manager holds no player, for example after resetPlayer. The cover
     * loads only while the coverUrl field is empty; the check reads that field, not the local URL
     * taken from the player. The wave is started whatever isPlaying reports.
     */
    public void updateFromPlayer(){
        IFloatPlayer player = FloatingServiceManager.getInstance().getPlayer();
        if (player == null){
            return;
        }

        String  coverUrl = player.getCoverUrl();
        if(TextUtils.isEmpty(this.coverUrl)){
            loadCoverImage(coverUrl);
        }

        updatePlayingState(player.isPlaying());

        setWaveAnimating(true);
    }

    /**
     * A null or empty URL sets the default icon directly; otherwise the URL goes to DisplayUtil
     * with that same icon as its default image.
     */
    private void loadCoverImage(String coverUrl) {
        if(TextUtils.isEmpty(coverUrl)) {
            coverImage.setImageResource(R.drawable.host_small_icon_default_1);
        } else {
            DisplayUtil.newBuilder().setDefaultImage(R.drawable.host_small_icon_default_1).setImageView(coverImage).setUrl(coverUrl).display();
        }
    }

    private void updatePlayingState(boolean playing) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setWaveAnimating(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setWaveAnimating(false);
    }

    /**
     * Only hiding stops the wave; showing the view again does not restart it, which is left to
     * onAttachedToWindow or updateFromPlayer.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE){
            setWaveAnimating(false);
        }
    }

    /**
     * waveView stays null until initViews assigns it, so earlier calls do nothing. A start is
     * skipped while already animating, so repeated starts from attach and updateFromPlayer do not
     * restart it; stop is issued unconditionally.
     */
    protected void setWaveAnimating(boolean start) {
        if (waveView == null){
            return;
        }
        if (start){
            if (!waveView.isAnimating()){
                waveView.start();
            }
        }else{
            waveView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        // With no player the click is ignored. UGC mode is checked before PGC, and when neither
        // holds no room opens but the foreground check still runs. Any exception, including a
        // failed FragmentActivity cast of the top activity, is caught and printed.
        IFloatPlayer player = FloatingServiceManager.getInstance().getPlayer();
        if (player != null) {
            try {
                if (player.isConchUGCMode()) {
                    ((ILiveAppFunctionAction)Router.getLiveActionRouter().getFunctionAction()).startConchUGCLiveRoom(((FragmentActivity)BaseApplication.getTopActivity()), player.getCurrentRoomId());
                } else if (player.isConchPGCMode()) {
                    ((ILiveAppFunctionAction)Router.getLiveActionRouter().getFunctionAction()).startConchPGCLiveRoom(((FragmentActivity)BaseApplication.getTopActivity()), player.getCurrentRoomId());
                }
                // Runs after the room request, so an app in the background is brought forward by
                // starting MainActivity.
                if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                    com.blankj.utilcode.util.ActivityUtils.startActivity(MainActivity.class);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
