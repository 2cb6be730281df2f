/*
 * Chains two dialogs after a guardian join message. When the dialog this listener is attached to
 * closes, it opens a UseSeatDecorateDialog on the top activity and stores it in the fragment. It
 * also sets SeatDecorateDismissListener on the new dialog, so closing it leads to the tips dialog.
 * Each show call is reported to the tracing agent afterwards.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.content.Context;
import android.content.DialogInterface;

import com.ximalaya.ting.android.live.biz.radio.dialog.UseSeatDecorateDialog;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.lib.chatroom.entity.system.RadioGuardianJoinSuccessMessage;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SeatDecorateDialogShower implements DialogInterface.OnDismissListener {
    final ConchEntRoomFragment fragment;
    final RadioGuardianJoinSuccessMessage message;

    SeatDecorateDialogShower(ConchEntRoomFragment fragment, RadioGuardianJoinSuccessMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    /**
     * Describes the dialog's show call. It is built once per class and combined with each new
     * dialog as the target of a join point.
     */
    private static JoinPoint.StaticPart staticPart=null;
    static {
        initStaticPart();
    }

    private static void initStaticPart() {
        Factory jp=new Factory("ConchEntRoomFragment.java",SeatDecorateDialogShower.class);
        staticPart=jp
                .makeSJP("method-call",jp
                        .makeMethodSig("1", "show", "com.ximalaya.ting.android.live.biz.radio.dialog.UseSeatDecorateDialog", "", "", "", "void"),2875);
    }

	@Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The new dialog is built on the activity that ContextUtils.getSafeTopActivity returns for
        // the fragment's context, not on that context itself.
        Context context = ContextUtils.getSafeTopActivity(fragment.getContext());
        fragment.seatDecorateDialog = new UseSeatDecorateDialog(context);
        // A message type of 2 sets true and any other type sets false; the dismiss listener uses
        // the same test for the tips dialog.
        fragment.seatDecorateDialog.setSeatType(message.getType() == 2);
        fragment.seatDecorateDialog.setOnDismissListener(new SeatDecorateDismissListener(this));

    		 JoinPoint jp= Factory.makeJP(staticPart,this, fragment.seatDecorateDialog);
        try{
            fragment.seatDecorateDialog.show();
        }finally{
            // The show is reported in finally, so the agent hears of it even if show throws.
            PluginAgent.aspectOf().afterDialogShow(jp);
        }
      
    }
}
