/*
 * Answers whether a fragment is a live room and opens conch PGC or UGC rooms, forwarding each
 * request to the hall or conch action fetched from LiveRouter, on top of the inherited live
 * function actions. Each forwarded call catches and prints its exceptions, so router failures do
 * not propagate to the caller.
 */
package com.ximalaya.ting.android.live.conchmodeule.impl;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ximalaya.ting.android.host.manager.router.ILiveAppFunctionAction;
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter;
import com.ximalaya.ting.android.live.manager.LiveFunctionActionImpl;

public class ConchLiveFunctionActionImpl extends LiveFunctionActionImpl implements ILiveAppFunctionAction {


    @Override
    public boolean isLiveRoomFragment(Fragment fragment){
        boolean isliveroom = false;
        try {
            isliveroom = LiveRouter.getHallAction().isRoomFragment(fragment);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The conch check runs only when the hall check returned false or threw, and a positive
        // answer from either one yields true.
        if (!isliveroom) {
            try {
                isliveroom = LiveRouter.getConchAction().isRoomFragment(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isliveroom;
    }

    @Override
    public void startConchPGCLiveRoom(FragmentActivity context, long roomId) {
        // A failure is printed and ignored, so the caller gets no sign that the room did not open.
        try {
            LiveRouter.getConchAction().startConchPGCRoomFragment(context,roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startConchUGCLiveRoom(FragmentActivity activity, long roomId) {
        try {
            LiveRouter.getConchAction().startConchUGCRoomFragment(activity,roomId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
