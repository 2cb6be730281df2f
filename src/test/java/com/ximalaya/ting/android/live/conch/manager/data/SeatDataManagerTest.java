package com.ximalaya.ting.android.live.conch.manager.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ximalaya.ting.android.live.conchugc.entity.seat.EntSeatInfo;

import java.util.Arrays;

import org.junit.Test;

public class SeatDataManagerTest {

    /** A refreshed seat list with a new user on it, and without the one seated before: that one leaves the seats. */
    @Test
    public void aUserMissingFromTheRefreshedSeatsIsNoLongerSeated() {
        SeatDataManager seats = SeatDataManager.getInstance();
        seats.reset();
        seats.updateSeatList(Arrays.asList(seat(5L)));
        assertTrue(seats.isUserOnSeat(5L));

        seats.updateSeatList(Arrays.asList(seat(3L)));
        assertTrue(seats.isUserOnSeat(3L));
        assertFalse(seats.isUserOnSeat(5L));
    }

    private static EntSeatInfo seat(long uid) {
        EntSeatInfo seat = new EntSeatInfo();
        seat.mUid = uid;
        return seat;
    }
}
