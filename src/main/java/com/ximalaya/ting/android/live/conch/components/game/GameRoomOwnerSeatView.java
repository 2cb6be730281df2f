/*
 * Host seat view that swaps the host badge for a playing or ready icon once a player state is
 * known for its occupant, and otherwise falls back to the base badge rendering.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conchugc.view.seat.PresideSeatView;

public class GameRoomOwnerSeatView extends PresideSeatView {
    protected GameSeatContainer.SeatState seatState;
    public GameRoomOwnerSeatView(@NonNull Context context) {
        super(context);
    }

    public GameRoomOwnerSeatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void renderPresideTag() {
        // Uses the cached state only while someone sits here; an empty seat gets the base
        // rendering even when an older state is cached.
        if (seatState != null && hasUser()) {
            applySeatState(seatState);
        } else {
            super.renderPresideTag();
        }
    }

    public void applySeatState(GameSeatContainer.SeatState state) {
        if (state == null) {
            return;
        }
        // Stored before the tag check so that a later renderPresideTag can still apply it once the
        // tag view exists.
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
            // With neither flag set, the owner badge stays visible, unlike ordinary game seats,
            // which hide the tag.
            mPresideTag.setImageResource(R.drawable.live_ent_ic_guardian_owner);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mPresideTag);
        }
    }
}
