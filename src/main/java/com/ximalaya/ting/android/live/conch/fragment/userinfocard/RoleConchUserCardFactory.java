/*
 * Card factory that branches on card type. Types 1 and 3 give a UserCardSimpleDialog for the own
 * card and an OwnerUserCard for others. Any other value, such as 2, gives
 * ViewerUserCardHidingViews for the own card and ViewerUserCard for others. Role is only
 * forwarded.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

import android.content.Context;

import com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces.IConchUserCardFactory;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;

public class RoleConchUserCardFactory implements IConchUserCardFactory {
    @Override
    public BaseConchUserCard createSelfCard(Context context, IEntHallRoom.IView iView, long uid, int dialogCardType, int role) {
        if (dialogCardType == 1 || dialogCardType == 3) {
            return new UserCardSimpleDialog(context, iView, uid, dialogCardType, role);
        } else {
            return new ViewerUserCardHidingViews(context, iView, uid, dialogCardType, role);
        }
    }

    @Override
    public BaseConchUserCard createOtherCard(Context context, IEntHallRoom.IView iView, long uid, int dialogCardType, int role) {
        if (dialogCardType == 1 || dialogCardType == 3) {
            return new OwnerUserCard(context, iView, uid, dialogCardType, role);

        }  else {
            return new ViewerUserCard(context, iView, uid, dialogCardType, role);
        }
    }
}
