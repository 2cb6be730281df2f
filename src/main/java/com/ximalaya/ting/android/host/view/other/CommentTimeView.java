/*
 * Builds a compact playback control for choosing a comment time: a play/pause button, 5-second
 * skip buttons and a RichSeekBar, all driving the shared XmPlayerManager. setActive switches the
 * view on and subscribes player and ad listeners, whose callbacks feed updateProgress and the
 * button icons. While the view is inactive, updateProgress and refreshState return without
 * touching the widgets. updateProgress is the one place that moves the bar, writes the
 * position/duration text and the barrage time prompt, and records commentTime. getCommentTime
 * therefore returns whatever position was last shown, whether it came from playback or from a
 * drag.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.device.WiFiDeviceController;
import com.ximalaya.ting.android.host.util.common.TimeHelper;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.WeakReference;

public class CommentTimeView extends ConstraintLayout implements View.OnClickListener, RichSeekBar.OnSeekBarChangeListener {

    private ImageView playButton;
    private RichSeekBar progressBar;
    private ImageView backwardButton;
    private ImageView forwardButton;
    private TextView seekTimeText;
    private TextView barrageTimeText;
    private XmPlayerManager playerManager;
    /**
     * Gate for updateProgress and refreshState; it stays false until setActive(true) is called.
     */
    private boolean active;
    private PlayerStatusListener playerListener = new PlayerStatusListener(this);
    /**
     * Last position in ms passed to updateProgress; it stays 0 until the view is first active.
     */
    private int commentTime = 0;
    private int curType;
    private IXmAdsStatusListener adsListener = new CommentTimeAdsListener(this);
    private Context context;

    public CommentTimeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommentTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CommentTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private XmPlayerManager getPlayerManager() {
        if (playerManager == null) {
            playerManager = XmPlayerManager.getInstance(this.context);
        }
        return playerManager;
    }

    private void init() {
        setClipChildren(false);
        // The manager is also fetched eagerly here, so getPlayerManager's lazy branch does not run
        // after init.
        playerManager = XmPlayerManager.getInstance(context);
        View rootView = inflate(getContext(), R.layout.host_layout_comment_time_view, this);
        playButton = rootView.findViewById(R.id.host_iv_play_btn);
        backwardButton = rootView.findViewById(R.id.host_iv_backward);
        forwardButton = rootView.findViewById(R.id.host_iv_forward);
        progressBar = rootView.findViewById(R.id.host_sb_play_progress);

        // In dark mode the skip icons are tinted white, and mutate() keeps the tint out of the
        // drawable state shared with other users of the same resource.
        if (BaseFragmentActivity.sIsDarkMode) {
            if (backwardButton.getDrawable() != null) {
                backwardButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.host_white), PorterDuff.Mode.SRC_IN));
            }

            if (forwardButton.getDrawable() != null) {
                forwardButton.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.host_white), PorterDuff.Mode.SRC_IN));
            }
        }

        playButton.setOnClickListener(this);
        backwardButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        AutoTraceHelper.bindTraceData(forwardButton, "default", "");
        AutoTraceHelper.bindTraceData(playButton, "default", "");
        AutoTraceHelper.bindTraceData(backwardButton, "default", "");
        progressBar.setMax(getPlayerManager().getDuration());
        // active is still false at this point, so this call returns at once; that is why
        // seekTimeText and barrageTimeText can be looked up after it. The bar is first filled when
        // setActive(true) runs refreshState.
        updateProgress(getPlayerManager().getPlayCurrPositon(), getPlayerManager().getDuration());
        seekTimeText = progressBar.getSeekBarTime();
        playButton.setImageResource(getPlayerManager().isPlaying() ? R.drawable.host_ic_comment_pause : R.drawable.host_ic_comment_play);
        progressBar.setCanSeek(true);
        progressBar.setOnSeekBarChangeListener(this);
        barrageTimeText = rootView.findViewById(R.id.host_tv_barrage_time);
    }

    public int getCommentTime() {
        return commentTime;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that the helper rejects are dropped before the id is dispatched.
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (id == R.id.host_iv_play_btn) {
            togglePlay();
        } else if (id == R.id.host_iv_backward) {
            seekBy(true);
        } else if (id == R.id.host_iv_forward) {
            seekBy(false);
        }
    }

    private void togglePlay() {
        if (getPlayerManager().isPlaying()) {
            pause2();
        } else {
            play();
        }
    }

    /**
     * Re-reads ad state, duration and position from the player and reapplies them; it does nothing
     * while the view is inactive.
     */
    final void refreshState() {
        if (!active) {
            return;
        }
        if (getPlayerManager().isAdPlaying()) {
            progressBar.setCanSeek(false);
            forwardButton.setEnabled(false);
            backwardButton.setEnabled(false);
        } else {
            progressBar.setCanSeek(true);
            forwardButton.setEnabled(true);
            backwardButton.setEnabled(true);
        }

        progressBar.setMax(getPlayerManager().getDuration());
        updateProgress(getPlayerManager().getPlayCurrPositon(), getPlayerManager().getDuration());
    }

    public void play() {
        // The icon is set right away; the listener's start and pause callbacks set it again when
        // the player reports the change.
        PlayTools.play(this.context);
        playButton.setImageResource(R.drawable.host_ic_comment_pause);
    }

    public void pause2() {
        getPlayerManager().pause();
        playButton.setImageResource(R.drawable.host_ic_comment_play);
    }

    public void updateProgress(int pos, int total) {
        if (!active) {
            return;
        }
        progressBar.setMax(total);
        progressBar.setProgress(pos);
        // Both values go from ms to seconds for TimeHelper; pos 65000 and total 180000 are
        // formatted as 65.0 and 180.0 seconds.
        seekTimeText.setText(String.format("%s/%s", TimeHelper.toTime(pos / 1000.0f), TimeHelper.toTime(total / 1000.0f)));
        String commentTimePrompt = TimeHelper.toTime(pos / 1000.0f);
        SpannableString spannableString = new SpannableString(String.format("・弹幕时间点 %s", commentTimePrompt));
        // Colours characters 0 to 5 of the prompt, the fixed prefix before the time, in a grey
        // chosen for dark or light mode; the time itself keeps the default text colour.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(BaseFragmentActivity.sIsDarkMode ? "#888888" : "#444444")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        barrageTimeText.setText(spannableString);
        // commentTime follows every position that is displayed.
        this.commentTime = pos;
    }

    public void setActive(boolean active) {
        // The icon is synced first because the player may have changed state while the view was
        // inactive. The flag must be set before refreshState runs, or refreshState would return
        // early.
        playButton.setImageResource(getPlayerManager().isPlaying() ? R.drawable.host_ic_comment_pause : R.drawable.host_ic_comment_play);
        this.active = active;
        refreshState();
        // Both listeners are added and removed together, and the same instances are reused so that
        // removal matches registration.
        if (active) {
            getPlayerManager().addPlayerStatusListener(playerListener);
            getPlayerManager().addAdsStatusListener(adsListener);
        } else {
            getPlayerManager().removePlayerStatusListener(playerListener);
            getPlayerManager().removeAdsStatusListener(adsListener);
        }
    }

    /**
     * Moves 5000 ms back or forward and clamps the result to the range 0 to duration. At 3000 ms a
     * backward skip gives -2000, clamped to 0; at 118000 of 120000 a forward skip gives 123000,
     * clamped to 120000.
     */
    private void seekBy(boolean seekBackward) {
        int total = getPlayerManager().getDuration();
        int position = getPlayerManager().getPlayCurrPositon() + (seekBackward ? -5000 : 5000);
        if (position < 0) {
            position = 0;
        }
        if (position > total) {
            position = total;
        }
        getPlayerManager().seekTo(position);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every bar change, whether a user drag or setProgress, goes through updateProgress, so
        // commentTime follows the thumb during a drag.
        updateProgress(progress, getPlayerManager().getDuration());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Scales the bar position to the duration; because updateProgress sets max to the
        // duration, the two usually match (progress 30000 of max 120000 with duration 120000 gives
        // 30000).
        int targetPosition = (int) ((float) seekBar.getProgress() / seekBar.getMax() * getPlayerManager().getDuration());
        // When DLNA playback is active, the raw progress goes to the Wi-Fi device controller
        // instead of the local player.
        if (getPlayerManager().isDLNAState()) {
            WiFiDeviceController.seekTo(this.context, seekBar.getProgress());
        } else {
            getPlayerManager().seekTo(targetPosition);
        }
    }

    private class PlayerStatusListener extends PlayerStatusListenerAdapter {

        /**
         * Holds the view weakly so that callbacks after the view is collected are ignored.
         */
        private WeakReference<CommentTimeView> viewRef;

        PlayerStatusListener(CommentTimeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onPlayPause() {
            super.onPlayPause();
            if (viewRef != null && viewRef.get() != null) {
                playButton.setImageResource(R.drawable.host_ic_comment_play);
            }
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().updateProgress(currPos, duration);
            }
        }

        @Override
        public void onPlayStart() {
            super.onPlayStart();
            if (viewRef != null && viewRef.get() != null) {
                playButton.setImageResource(R.drawable.host_ic_comment_pause);
                // While the view is active, each start and each completion switches the player to
                // single-track mode.
                if (CommentTimeView.this.active) {
                    getPlayerManager().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
                }
            }
        }

        @Override
        public void onSoundPlayComplete() {
            super.onSoundPlayComplete();
            if (viewRef != null && viewRef.get() != null) {
                playButton.setImageResource(R.drawable.host_ic_comment_play);
                // After completion, position and duration are read back from the player, because
                // no progress value comes with this callback.
                viewRef.get().updateProgress(getPlayerManager().getPlayCurrPositon(), getPlayerManager().getDuration());
                if (CommentTimeView.this.active) {
                    getPlayerManager().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
                }
            }
        }
    }

    public void setCurType(int type) {
        this.curType = type;
        // the barrage time line is shown only for type 6
        barrageTimeText.setVisibility(curType == 6 ? VISIBLE : GONE);
    }
}
