package com.ximalaya.friend.video.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * Keeps the seek bar's scrollDistance in step with the strip.
 */
class VideoCutSeekBarScrollListener extends RecyclerView.OnScrollListener {
    final VideoCutSeekBar seekBar;
    VideoCutSeekBarScrollListener(VideoCutSeekBar seekBar){
        this.seekBar = seekBar;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The strip coming to rest is reported as onActionUp, just like releasing a handle.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && seekBar.rangeListener != null) {
            seekBar.rangeListener.onActionUp();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        seekBar.scrollDistance = seekBar.getScollXDistance();
        // Positive offsets, and a scroll back to offset 0, trigger updateRange. A layout pass
        // (dx 0) at offset 0 keeps the last reported times and the playback.
        if (seekBar.scrollDistance > 0 || (dx != 0 && seekBar.scrollDistance == 0)){
            seekBar.updateRange();
        }
        XmLogger2.log("test>>> dx = " + dx + "  scroll = " + seekBar.getScollXDistance());
    }
}
