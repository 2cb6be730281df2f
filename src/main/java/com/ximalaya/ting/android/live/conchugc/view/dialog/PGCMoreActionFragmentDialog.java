/*
 * Bottom-sheet menu of more-action items, with the set chosen by the viewer's role type and stream
 * role. setUserInfoModel copies those values from the model, using audience defaults when the
 * model is null, and calls buildActionItems. That method clears mListMoreActions and dispatches to
 * one builder. Each builder appends items through inherited add helpers, so the call order is the
 * display order. onCreateDialog styles the window as a full-width, undimmed panel at the bottom.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.live.biz.mode.data.EntUserInfoModel;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionItem;
import com.ximalaya.ting.android.live.conchugc.R;

public class PGCMoreActionFragmentDialog extends BaseMoreActionFragmentDialog {

    /**
     * 根据各种类型用户展示的设置项
     */
    @Override
    public void buildActionItems() {
        // Clearing first stops rebuilds from duplicating items. An unmatched type such as 7 leaves
        // the list empty.
        mListMoreActions.clear();
        // Type 1 goes to the room-creator builders and type 3 to the preside builders. Within
        // each, stream role 2 picks the on-mic set, 0 picks the normal-mic set, and any other
        // value, for example -1, picks the not-on-mic set.
        if (mShowDialogType == 1) {
            if (mStreamRoleType == 2) {
                buildActionItemsForRoomCreatorOnMic();
            } else if (mStreamRoleType == 0){
                buildActionItemsForRoomCreatorOnNormalMic();
            } else {
                buildActionItemsForRoomCreatorNotOnMic();
            }
        } else if (mShowDialogType == 3) {
            if (mStreamRoleType == 2) {
                buildActionItemsForPresideOnMic();
            } else if (mStreamRoleType == 0){
                buildActionItemsForPresideOnNormalMic();
            } else {
                buildActionItemsForPresideNotOnMic();
            }
        } else if (mShowDialogType == 5) {
            buildActionItemsForManage();
        } else if (mShowDialogType == 9) {
            buildActionItemsForAudience();
        }
    }

    @Override
    protected void buildActionItemsForAudience() {
        // The base audience items come first, and decorate center and more action are appended
        // after them.
        super.buildActionItemsForAudience();

        addDecorateCenterItem();

        addMoreAction();

    }

    @Override
    public void buildActionItemsForManage() {
        // This fixed item is added directly rather than through a helper, so it leads the manager
        // list.
        MoreActionItem item = new MoreActionItem("禁言名单", R.drawable.live_btn_host_panel_prohibit);
        mListMoreActions.add(item);

        addActionPhotoItems();

        //红包
        addRedPacketItems();

        //幸运抽奖
        addLuckyDrawItems();

        addMoreAction();

        addDecorateCenterItem();

        addMyGuardian();
        addShareItem();
    }

    /**
     * 主持不在麦上的操作
     */
    @Override
    public void buildActionItemsForPresideNotOnMic() {
        addActionPhotoItems();
        addDecorateCenterItem();

        addDiyWelcomeTextItem();
        addBlackNameListItem();
        addMoreAction();
    }

    /**
     * 主持在上麦时候的操作
     */
    @Override
    public void buildActionItemsForPresideOnMic() {
        // Compared with the not-on-mic preside set, this adds room edit, topic, background music,
        // voice management and magic voice.
        addEditRoomItem();
        addRoomTopicItem();
        addBgMusicManageItem();

        addVoiceManageItem();

        addActionPhotoItems();

        addMagicVoiceItem();
        addDecorateCenterItem();

        addDiyWelcomeTextItem();
        addBlackNameListItem();
        addMoreAction();
    }

    /**
     * Produces the same items in the same order as buildActionItemsForPresideNotOnMic.
     */
    public void buildActionItemsForPresideOnNormalMic() {
        addActionPhotoItems();

        addDecorateCenterItem();

        addDiyWelcomeTextItem();
        addBlackNameListItem();

        addMoreAction();
    }

    /**
     * 房主不在麦上的操作
     */
    @Override
    public void buildActionItemsForRoomCreatorNotOnMic() {
        addEditRoomItem();
        addRoomTopicItem();

        addActionPhotoItems();
        addDecorateCenterItem();
        // Among the builders in this class, only the room-creator sets add preside management.
        addPresideManageItem();

        addDiyWelcomeTextItem();
        addBlackNameListItem();
        addMoreAction();
    }

    /**
     * 房主在上麦时候的操作
     */
    @Override
    public void buildActionItemsForRoomCreatorOnMic() {
        addEditRoomItem();

        addRoomTopicItem();

        addBgMusicManageItem();

        addVoiceManageItem();

        addActionPhotoItems();

        addMagicVoiceItem();
        addDecorateCenterItem();

        addPresideManageItem();
        addDiyWelcomeTextItem();
        addBlackNameListItem();
        addMoreAction();

    }

    @Override
    public void buildActionItemsForRoomCreatorOnNormalMic() {
        // Yields the same list as buildActionItemsForRoomCreatorNotOnMic.
        addEditRoomItem();
        addRoomTopicItem();

        addActionPhotoItems();
        addDecorateCenterItem();
        addPresideManageItem();
        addDiyWelcomeTextItem();
        addBlackNameListItem();

        addMoreAction();
    }

    /**
     * 弹窗时候创建
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null from the base class is returned as is, skipping all window setup.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog == null) {
            return null;
        }

        dialog.setCanceledOnTouchOutside(true);
        // Android requires window features to be requested before the dialog's content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.ximalaya.ting.android.host.R.color.host_transparent);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = PadAdaptUtil.getMatchParentWidth(getActivity());
            // height is inherited. For example, 0 gives WRAP_CONTENT while 600 gives a 600-pixel
            // panel.
            lp.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
            window.setWindowAnimations(com.ximalaya.ting.android.host.R.style.host_dialog_push_in_out);

        }
        setCancelable(true);
        return dialog;
    }

    @Override
    public void setUserInfoModel(EntUserInfoModel model) {
        // A null model falls to type 9, which selects the audience builder, with stream role -1
        // and wealth 0.
        if (model == null) {
            mWealthLevel = 0;
            mShowDialogType = 9;
            mStreamRoleType = -1;

        } else {
            // A missing wealth grade object yields level 0.
            mWealthLevel = model.getWealthGrade() != null ? model.getWealthGrade().getGrade() : 0;
            mShowDialogType = model.getRoleType();
            mStreamRoleType = model.getStreamRoleType();
        }

        buildActionItems();
    }
}
