/*
 * Combines the base live action with the entertainment-hall fragment and function contracts. It
 * adds factories for the hall room, own-room and update-room fragments, a question dialog and the
 * hall gift loader.
 */
package com.ximalaya.ting.android.live.host.liverouter.hall;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.other.BaseDialogFragment;
import com.ximalaya.ting.android.live.common.lib.gift.panel.BaseGiftLoader;
import com.ximalaya.ting.android.live.host.liverouter.ILiveBaseAction;

public interface IHallAction extends ILiveBaseAction, IEntHallFragmentAction, IEntHallFunctionAction {

    /**
     * Same signature as IConchAction's room factory, so one class implementing both needs only one
     * such method.
     */
    Fragment newHallRoomFragment(long roomId, int fromType);

    BaseFragment2 newMyEntHallRoom();

    BaseFragment newUpdateEntHallRoom();

    BaseDialogFragment newQuestionDialog(boolean isAnchor, long anchorId);

    BaseGiftLoader getHallLoader();
}
