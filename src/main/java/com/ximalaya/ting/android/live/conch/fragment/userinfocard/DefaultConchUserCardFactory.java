/*
 * Card factory that picks the class without looking at card type or role. The user's own card is
 * always a UserCardSimpleDialogAlt, and anyone else's is a MicManagerUserCard with its mic
 * management center row.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;

import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardFactory;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class DefaultConchUserCardFactory implements IConchUserCardFactory {
    @Override
    public BaseConchUserCard createSelfCard(Context context, IEntHallRoom.IView iView, long uid, int dialogCardType, int role) {
        return new UserCardSimpleDialogAlt(context, iView, uid, dialogCardType, role);
    }

    @Override
    public BaseConchUserCard createOtherCard(Context context, IEntHallRoom.IView iView, long uid, int dialogCardType, int role) {
        return new MicManagerUserCard(context, iView, uid, dialogCardType, role);
    }
}
