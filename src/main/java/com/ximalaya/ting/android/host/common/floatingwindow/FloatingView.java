/*
 * Shows the current float player's cover and a sound-wave animation inside a draggable bubble, and
 * reopens the live room when tapped. Construction inflates the layout and syncs with the float
 * player. The wave starts on attach and stops on detach or when the view is hidden. A user-info
 * change with code 10 replaces the cover with the owner's avatar when the room owner is the
 * current user. Detaching also removes this view from HomeData's user-info listeners.
 */
package com.ximalaya.ting.android.host.common.floatingwindow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.floatingwindow.floatroom.IFloatPlayer;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.viewutil.SoundWaveView;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.xmutil.Logger;

public class FloatingView extends MoveView implements View.OnClickListener, HomeData.IUserInfoChangeListener {
    private ImageView coverImage;
    private SoundWaveView waveView;
    private Animation animation;
    /**
     * Owner avatar stored by onUserInfoChange; once it is non-empty, initAnimator no longer
     * overwrites the cover with the player's cover URL.
     */
    private String avatarUrl;

    public FloatingView(Context context) {
        super(context);
        initView();
    }

    public FloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Lets child views draw beyond their own bounds instead of being clipped by this layout.
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.main_layout_floating_view, this);
        coverImage = findViewById(R.id.main_floating_view_cover);
        waveView = findViewById(R.id.main_floating_view_wave);
        setOnClickListener(this);
        // Must run after the findViewById calls, because loadCover and updateWaveAnimation use
        // coverImage and waveView.
        initAnimator();
    }

    /**
     * Public so the bubble can be resynced with the player later; with no float player it returns
     * early and leaves the layout's default image and a stopped wave.
     */
    public void initAnimator() {
        // 同步播放态
        IFloatPlayer player = FloatPlayerManager.getInstance().getFloatPlayer();
        if (player == null) {
            return;
        }
        String cover = player.getCoverUrl();
        if (TextUtils.isEmpty(avatarUrl)) {
            loadCover(cover);
        }
        updatePlayState(player.isPlaying());
        // The wave is started whatever isPlaying returned.
        updateWaveAnimation(true);
    }

    private void updatePlayState(boolean isPlaying) {
    }

    /**
     * An empty or null URL sets the default drawable directly; otherwise DisplayUtil loads the URL
     * with the same drawable as its default image.
     */
    private void loadCover(String cover) {
        if (TextUtils.isEmpty(cover)) {
            coverImage.setImageResource(R.drawable.host_small_icon_default_1);
        } else {
            DisplayUtil.getInstance().setDefaultImage(R.drawable.host_small_icon_default_1).setImageView(coverImage).setUrl(cover).display();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateWaveAnimation(true);
    }

    /**
     * true starts the wave only if it is not already waving, so repeated calls do not restart it;
     * false stops it unconditionally.
     */
    protected void updateWaveAnimation(boolean flag) {
        if (waveView == null) {
            return;
        }
        if (flag) {
            if (!waveView.isWaving()) {
                waveView.startWave();
            }
        } else {
            waveView.stopWave();
        }
    }

    @Override
    public void onClick(View v) {
        // Without a float player a click does nothing.
        IFloatPlayer player = FloatPlayerManager.getInstance().getFloatPlayer();
        if(player!=null) {
            // A failing router call or cast, such as a top activity that is not a
            // FragmentActivity, is caught and only printed.
            try {
                // UGC mode is checked before PGC; if the player is in neither mode the click opens
                // nothing.
                if (player.isConchUGCMode()) {
                    ((ILiveAppFunctionAction) Router.getLiveActionRouter().getFunctionAction()).startConchUGCLiveRoom((FragmentActivity) BaseApplication.getTopActivity(), player.getCurrentRoomId());
                } else if (player.isConchPGCMode()) {
                    ((ILiveAppFunctionAction) Router.getLiveActionRouter().getFunctionAction()).startConchPGCLiveRoom((FragmentActivity) BaseApplication.getTopActivity(), player.getCurrentRoomId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateWaveAnimation(false);
        // Removing the listener means HomeData no longer calls back into this detached view.
        HomeData.getInstance().removeUserInfoListener(this);
    }

    @Override
    public void onUserInfoChange(int change) {
        // Only change code 10 is handled; every other code is ignored.
        if (10 == change) {
            try {
                IFloatPlayer player = FloatPlayerManager.getInstance().getFloatPlayer();
                if (player == null) {
                    return;
                }
                // 房主本人的头像用作封面
                if (player.getRoomOwnerUid() == HomeData.getInstance().getData().uid) {
                    Logger.log("onUserInfoChange:", "avatar:" + HomeData.getInstance().getData().avatar);
                    // Keeping the avatar in avatarUrl stops a later initAnimator call from
                    // replacing it with the player cover.
                    avatarUrl = HomeData.getInstance().getData().avatar;
                    loadCover(avatarUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Both INVISIBLE and GONE stop the wave; becoming VISIBLE again does not restart it, which
        // only happens on attach or in initAnimator.
        if (visibility != View.VISIBLE) {
            updateWaveAnimation(false);
        }
    }
}
