/*
 * Ordinary game seat view that shows a playing or ready icon in the tag slot once a player state
 * arrives and hides the tag otherwise. It also rewrites placeholder seat labels.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;

public class GameSeatView extends SeatView {

    protected GameSeatContainer.SeatState seatState;

    public GameSeatView(@NonNull Context context) {
        super(context);
    }

    public GameSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void renderPresideTag() {
        // The cached state applies only while the seat has a user; otherwise the base tag
        // rendering runs.
        if (seatState != null && hasUser()) {
            applySeatState(seatState);
        } else {
            super.renderPresideTag();
        }
    }

    @Override
    protected void updateNickName(String name) {
        if (name != null) {
            // Any name containing the seat-number label text is replaced with the fixed prompt
            // text before the base class renders it; null passes through unchanged.
            if (name.contains("号麦位")) {
                name = "点击上麦";
            }
        }
        super.updateNickName(name);
    }

    public void applySeatState(GameSeatContainer.SeatState state) {
        if (state == null) {
            return;
        }
        this.seatState = state;
        if (mPresideTag == null) {
            return;
        }
        if (state.playing) {
            mPresideTag.setImageResource(R.drawable.live_ic_game_player_state_playing);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mPresideTag);
        } else if (state.ready) {
            mPresideTag.setImageResource(R.drawable.live_ic_game_player_state_ready);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mPresideTag);
        } else {
            // With neither flag set, the image is cleared and the tag hidden, but INVISIBLE keeps
            // its layout space.
            mPresideTag.setImageResource(0);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mPresideTag);
        }
    }
}
