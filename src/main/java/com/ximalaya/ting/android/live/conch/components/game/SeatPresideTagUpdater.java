/*
 * Helper that sets a seat's tag icon from a player state, for either a host seat or an ordinary
 * seat.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conchugc.view.seat.PresideSeatView;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;

public class SeatPresideTagUpdater {
    protected ImageView presideTag;
    protected SeatView seatView;

    protected SeatPresideTagUpdater(SeatView seatView) {
        this.seatView = seatView;
    }

    public void updateSeatTag(GameSeatContainer.SeatState state) {
        if (state == null) {
            return;
        }
        // The tag is looked up by id and cached once found; if seatView is null or the view is
        // missing, the call returns early.
        if (presideTag == null) {
            if (seatView != null) {
                presideTag = seatView.findViewById(R.id.live_preside_tag_iv);
            }
        }
        if (presideTag == null) {
            return;
        }
        // Playing takes precedence over ready when both flags are set.
        if (state.playing) {
            presideTag.setImageResource(R.drawable.live_ic_game_player_state_playing);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, this.presideTag);
        } else if (state.ready) {
            presideTag.setImageResource(R.drawable.live_ic_game_player_state_ready);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, this.presideTag);
        } else {
            // In the neutral case a host seat keeps the owner badge, while any other seat clears
            // and hides the tag.
            if (seatView instanceof PresideSeatView) {
                presideTag.setImageResource(R.drawable.live_ent_ic_guardian_owner);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, presideTag);
            } else {
                presideTag.setImageResource(0);
                ViewStatusUtil.setViewsVisibility(View.INVISIBLE, presideTag);
            }
        }
    }
}
