/*
 * Six-seat game panel that tracks each player's in-seat, ready and playing flags from local
 * broadcasts and pushes them to the matching seat view. A receiver registered while the view is
 * attached hands each intent to handlePlayerStateIntent. That method stores the flags per user id,
 * then looks for the seat whose occupant has that numeric id. The seat list built in init is also
 * read by scaleNicknames, which the panel's shrink and expand animations call every frame.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.live.conch.R;
import com.ximalaya.ting.android.live.conch.components.UGCSeatContainer;
import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;
import com.ximalaya.ting.android.live.conchugc.view.seat.SeatView;

import java.util.ArrayList;
import java.util.List;

public class GameSeatContainer extends UGCSeatContainer {
    /**
     * Mutable flags for one user. The same instance is kept in seatStates and handed to seat
     * views, so later updates change the object those views hold.
     */
    protected static class SeatState {
        public String userId;
        public boolean inSeat;
        public boolean ready;
        public boolean playing;
    }

    protected ArrayList<SeatView> seatViews2;
    protected ArrayMap<String, SeatState> seatStates = new ArrayMap<>();
    protected BroadcastReceiver stateReceiver = new SeatStateReceiver(this);

    protected static int defaultNicknameHeight = -1000;
    /**
     * Static, so the first measured nickname height is shared by every instance; it is re-measured
     * only while it is still zero or negative.
     */
    protected static int nicknameHeight;

    public void scaleNicknames(float f){
        if (nicknameHeight <= 0){
            // Needs seatViews2 filled by init and the first nickname already measured, e.g. a 40px
            // nickname at f 0.25 gets height 10.
            nicknameHeight = seatViews2.get(0).getTvNickname().getMeasuredHeight();
        }
        for (SeatView seatView : seatViews2){
            seatView.getTvNickname().getLayoutParams().height = (int) (nicknameHeight * f);
        }
    }

    public GameSeatContainer(@NonNull Context context) {
        super(context);
    }

    public GameSeatContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_conch_game_seat_container;
    }

    @Override
    protected void init() {
        super.init();
        setClipChildren(false);
        if (seatViews2 == null) {
            seatViews2 = new ArrayList<>(8);
        }
        seatViews2.add((SeatView) findViewById(R.id.live_ent_sv_seat1));
        seatViews2.add((SeatView) findViewById(R.id.live_ent_sv_seat2));
        seatViews2.add((SeatView) findViewById(R.id.live_ent_sv_seat3));
        seatViews2.add((SeatView) findViewById(R.id.live_ent_sv_seat4));
        seatViews2.add((SeatView) findViewById(R.id.live_ent_sv_seat5));
        seatViews2.add((SeatView) findViewById(R.id.live_ent_sv_seat6));

        defaultNicknameHeight = seatViews2.get(0).getTvNickname().getLayoutParams().height;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("game_player_state_change");
        // Paired with the unregister on detach, so broadcasts reach this container only while it
        // is in a window.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(stateReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(stateReceiver);
    }

    @Override
    public void setSeatData(List<EntSeatInfo> datas) {
        super.setSeatData(datas);
    }

    protected void handlePlayerStateIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (!"game_player_state_change".equals(intent.getAction())) {
            return;
        }
        boolean inSeat = intent.getBooleanExtra("is_in", false);
        boolean ready = intent.getBooleanExtra("is_ready", false);
        boolean playing = intent.getBooleanExtra("is_playing", false);
        String userId = intent.getStringExtra("user_id");

        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The map entry is created or overwritten before the numeric check, so an id like "abc" is
        // still stored but updates no seat.
        SeatState state = seatStates.get(userId);
        if (state == null) {
            state = new SeatState();
            seatStates.put(userId, state);
        }
        state.userId = userId;
        state.inSeat = inSeat;
        state.ready = ready;
        state.playing = playing;
        long longValue;
        try {
            // Example: "1024" parses to 1024 and updates the seat whose occupant id is 1024; an
            // unparsable or non-positive id stops here.
            longValue = Long.parseLong(userId);
        } catch (Exception e) {
            longValue = 0;
        }
        if (longValue <= 0) {
            return;
        }
        for (SeatView seatView : seatViews2) {
            if (seatView.getSeatData() == null) {
                continue;
            }
            if (seatView.getSeatData().getSeatUserId() <= 0) {
                continue;
            }
            if (seatView.getSeatData().getSeatUserId() == longValue) {
                if (seatView instanceof GameSeatView) {
                    ((GameSeatView)seatView).applySeatState(state);
                } else if (seatView instanceof GameRoomOwnerSeatView) {
                    ((GameRoomOwnerSeatView)seatView).applySeatState(state);
                }
                // Only the first seat with that occupant is updated; a matching seat of another
                // view type is left unchanged.
                break;
            }
        }
    }
}
