/*
 * Non-draggable floating view that FloatingServiceManager places in the system float window. It
 * inflates the floating layout, takes the cover from the manager's shared player, and runs a
 * sound-wave animation tied to attachment and visibility. A click uses the player's UGC or PGC
 * mode to open the live room for its current room id through the live action router, then brings
 * MainActivity forward if the app is in the background. The manager calls updateFromPlayer again
 * before each show.
 */
package com.ximalaya.ting.android.host.common.floatingwindow.floatroom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.viewutil.SoundWaveView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;

public class FloatingView extends FrameLayout implements View.OnClickListener {
    private ImageView coverImage;
    private SoundWaveView waveView;
    private Animation animation;
    private String coverUrl;

    public FloatingView(Context context) {
        super(context);
        initViews();
    }

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Turning off child clipping lets children draw past this view's bounds. The click listener
     * covers the whole view. updateFromPlayer comes last because it reads coverImage and waveView.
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
     * Returns early without a player, as after resetPlayer. The empty check is on the coverUrl
     * field, not the local URL fetched here, and while the field is empty the cover is loaded. The
     * wave is started even when the player reports it is not playing.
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
     * Null or empty URL: the default icon is set directly. Otherwise DisplayUtil gets the URL with
     * the same icon as its default image.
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
     * Only a change away from VISIBLE stops the wave; becoming visible again leaves restarting to
     * attach or updateFromPlayer.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE){
            setWaveAnimating(false);
        }
    }

    /**
     * waveView is null until initViews runs, so such calls return early. Start is skipped while
     * the wave already animates, so attach plus updateFromPlayer do not restart it; stop is always
     * forwarded.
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
        // A missing player makes the click a no-op. UGC is tested before PGC; with neither mode
        // set, no room opens but the foreground check still runs. Exceptions, such as the top
        // activity not being a FragmentActivity, are caught and printed.
        IFloatPlayer player = FloatingServiceManager.getInstance().getPlayer();
        if (player != null) {
            try {
                if (player.isConchUGCMode()) {
                    ((ILiveAppFunctionAction)Router.getLiveActionRouter().getFunctionAction()).startConchUGCLiveRoom(((FragmentActivity)BaseApplication.getTopActivity()), player.getCurrentRoomId());
                } else if (player.isConchPGCMode()) {
                    ((ILiveAppFunctionAction)Router.getLiveActionRouter().getFunctionAction()).startConchPGCLiveRoom(((FragmentActivity)BaseApplication.getTopActivity()), player.getCurrentRoomId());
                }
                // Checked after the room request, so a backgrounded app is brought forward by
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
