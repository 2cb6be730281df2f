/*
 * A host room fragment that, after a successful chat room join, shows a create-room panel dialog
 * once when the creation result marks a first opening, and otherwise falls through to
 * autoTakeSeatIfNeeded. newInstance stores the creation result in a field and only playSource in
 * the arguments bundle. Dismissing the dialog clears firstOpening and re-enters
 * showFirstOpeningDialog, which then takes the seat path. The static join point is built before
 * any instance exists and feeds the tracing call made around each dialog show.
 */
package com.ximalaya.ting.android.live.conch.fragment.room;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment2;
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * ugc房主进入房间
 */
public class ConchUgcHostRoomFragment extends ConchEntRoomFragmentImpl {

    /**
     * Static description of the dialog show call, built once and reused for each tracing join
     * point.
     */
    private static JoinPoint.StaticPart showDialogJoinPoint;

    /**
     * 创建房间后的面板数据
     */
    protected CreateRoomResult createRoomResult2;

    /**
     * Set after the dialog is shown, so a later successful join does not show it again.
     */
    protected boolean dialogShown ;

    static {
        // Must run before any instance reaches showFirstOpeningDialog, since makeJP there reads
        // showDialogJoinPoint.
        initJoinPoints();
    }

    public static ConchEntRoomFragmentImpl newInstance(CreateRoomResult result,
                                         int playSource) {
        ConchUgcHostRoomFragment defaultFragment = new ConchUgcHostRoomFragment();
        Bundle args = new Bundle();
        args.putInt("playSource", playSource);
        // The result goes into a field, not the Bundle; only playSource is kept in the arguments.
        defaultFragment.createRoomResult2 = result;
        defaultFragment.setArguments(args);
        return defaultFragment;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ConchUgcHostRoomFragment.java", ConchUgcHostRoomFragment.class);
        showDialogJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.live.conch.fragment.create.CreateConchRoomFragment2", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 58);
    }

    @Override
    protected boolean shouldAutoTakeSeat() {
        // Reports false to the base class's seat check; in this class the seat step is reached
        // through autoTakeSeatIfNeeded in showFirstOpeningDialog.
        return false;
    }

    protected void showFirstOpeningDialog(){
        // All three must hold: a creation result exists, its firstOpening is true, and the dialog
        // has not been shown. For example, firstOpening true and dialogShown false opens the
        // dialog; after dismissal firstOpening is false, so the next call takes the else branch.
        if (createRoomResult2 != null && createRoomResult2.firstOpening && !dialogShown) {
            CreateConchRoomFragment2 dialog =
                    CreateConchRoomFragment2.newInstance(this.roomDetail.getRoomId() , this.roomDetail.categoryId
                    , this.roomDetail.title);
            // The listener clears firstOpening and calls this method again, so closing the dialog
            // leads to autoTakeSeatIfNeeded.
            dialog.addDismissListener(new UgcHostRoomDismissListener(this));
            FragmentManager childFragmentManager = getChildFragmentManager();
            JoinPoint joinPoint = Factory.makeJP(showDialogJoinPoint, this, dialog, childFragmentManager, "CreateConchRoomFragment2");
            try {
                dialog.show(childFragmentManager, "CreateConchRoomFragment2");
            } finally {
                // In a finally block, so the tracing agent is told about the show even if show
                // throws.
                PluginAgent.aspectOf().afterDFShow(joinPoint);
            }
            // Reached only when show returns normally; if show throws, the flag stays false.
            dialogShown = true;
        } else {
            autoTakeSeatIfNeeded();
        }
    }

    @Override
    public void onChatRoomJoinResult(boolean isSuccess) {
        super.onChatRoomJoinResult(isSuccess);
        // The dialog or seat step follows only a successful join, and only after the base class
        // has handled the result.
        if(isSuccess){
            showFirstOpeningDialog();
        }
    }
}
