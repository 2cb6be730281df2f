/*
 * Drives RecordLayout during preview playback. onStart starts a Timer that polls progress every
 * 500 ms and switches the button to pause. onCompletion returns the button and hint to the play
 * state, shows the full duration and stops the timer. onStop and onFail do nothing.
 */
package com.ximalaya.ting.android.host.view;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.manager.SimpleMediaPlayer;

import java.util.Timer;

class PlaybackCallback implements SimpleMediaPlayer.Callback {
    final RecordLayout recordLayout;

    PlaybackCallback(RecordLayout recordLayout) {
        this.recordLayout = recordLayout;
    }
    @Override
    public void onCompletion() {
        recordLayout.state = 2;
        recordLayout.recordButton.setImageResource(R.drawable.host_ic_record_play);
        recordLayout.hintText.setText("点击播放试听");
        // Passes recordDuration as both progress and total, so the time text reads complete at the
        // end.
        recordLayout.updateTimeText(recordLayout.recordDuration, recordLayout.recordDuration);
        recordLayout.stopTimer();
    }
    @Override
    public void onStart() {
        // The task is built around this callback, which is how PlaybackProgressTask reaches
        // recordLayout.
        recordLayout.timerTask = new PlaybackProgressTask(this);
        //以毫秒来计算,延时0毫秒后开始执行timertask，每次执行timertask的间隔为500毫秒
        recordLayout.timer = new Timer();
        recordLayout.timer.schedule(recordLayout.timerTask, 0, 500);

        // State 3 goes with the pause icon here; state 2 goes with the play icon in onCompletion.
        recordLayout.state = 3;
        recordLayout.recordButton.setImageResource(R.drawable.host_ic_record_pause);
        recordLayout.hintText.setText("点击播放暂停");
    }
    @Override
    public void onStop() {
    }
    @Override
    public void onFail() {
    }
}
