/*
 * Shows the player's current position as underlined text beside a checkbox and offers that
 * position as a comment timestamp. The position is read from the shared XmPlayerManager when the
 * view is built. setListening(true) subscribes a progress listener that keeps the text in step
 * with playback until setListening(false) removes it. getCommentTime returns the last shown
 * position in milliseconds, but only while the checkbox is checked.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.common.TimeHelper;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.lang.ref.WeakReference;

public class CommentTimeMarkView extends LinearLayout {
    private CheckBox timeCheckBox;
    private TextView timeText;
    private int time;
    /**
     * A single instance per view, so setListening adds and removes the same object; it reaches the
     * view only through a weak reference.
     */
    private PlayProgressListener playerListener = new PlayProgressListener(this);
    private Context context;

    public CommentTimeMarkView(Context context) {
        super(context);
        // context is assigned before initView because initView's getPlayerManager call builds the
        // player manager from this field.
        this.context = context;
        initView();
    }

    public CommentTimeMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CommentTimeMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private XmPlayerManager playerManager;

    /**
     * Fetched lazily and cached; every player call in this view goes through here.
     */
    private XmPlayerManager getPlayerManager() {
        if (playerManager == null) {
            playerManager = XmPlayerManager.getInstance(this.context);
        }
        return playerManager;
    }

    public int getCommentTime() {
        // Unchecked, the result is 0 whatever is shown; for example, with 83500 ms shown and the
        // box unchecked, it returns 0.
        if (timeCheckBox.isChecked()) {
            return time;
        } else {
            return 0;
        }
    }

    public TextView getTvTime() {
        return this.timeText;
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        View contentView = inflate(getContext(), R.layout.host_layout_comment_time_mark_view, this);
        timeText = contentView.findViewById(R.id.host_tv_time);
        timeCheckBox = contentView.findViewById(R.id.host_cb_time_mark);
        AutoTraceHelper.bindTraceData(timeCheckBox, "default", "");
        showTime(getPlayerManager().getPlayCurrPositon());
    }

    public void setListening(boolean listening) {
        // The text is refreshed on both subscribe and unsubscribe, so it shows the position at the
        // moment of the call.
        showTime(getPlayerManager().getPlayCurrPositon());
        if (listening) {
            getPlayerManager().addPlayerStatusListener(playerListener);
        } else {
            getPlayerManager().removePlayerStatusListener(playerListener);
        }
    }

    public void showTime(int timeMillis) {
        // Milliseconds become float seconds for TimeHelper (83500 becomes 83.5), while the raw
        // millisecond value is what gets stored.
        String timeStr = TimeHelper.toTime(timeMillis / 1000.0f);
        SpannableString spannableString = new SpannableString(timeStr);
        UnderlineSpan stringSpan = new UnderlineSpan();
        spannableString.setSpan(stringSpan, 0, timeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeText.setText(spannableString);
        this.time = timeMillis;
    }

    private class PlayProgressListener extends PlayerStatusListenerAdapter {

        private WeakReference<CommentTimeMarkView> viewRef;

        PlayProgressListener(CommentTimeMarkView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            // Callbacks that arrive after the view has been collected are ignored.
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().showTime(currPos);
            }
        }

        @Override
        public void onSoundPlayComplete() {
            super.onSoundPlayComplete();
            if (viewRef != null && viewRef.get() != null) {
                // On completion the position is read back from the player, because no progress
                // value comes with this callback.
                viewRef.get().showTime(getPlayerManager().getPlayCurrPositon());
            }
        }
    }
}
