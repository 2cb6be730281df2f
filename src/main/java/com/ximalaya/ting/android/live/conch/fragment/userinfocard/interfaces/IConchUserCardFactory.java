/*
 * Creates user cards from the same context, room view, uid, status and seat number that the card
 * constructors take. It has one method for the card about oneself and one for any other user; the
 * caller picks which to use.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces;

import android.content.Context;

import com.ximalaya.ting.android.live.conch.fragment.userinfocard.BaseConchUserCard;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public interface IConchUserCardFactory {
    BaseConchUserCard createSelfCard(Context context, IEntHallRoom.IView iView, long uid, int status, int micNo);

    BaseConchUserCard createOtherCard(Context context, IEntHallRoom.IView iView, long uid, int status, int micNo);
}
