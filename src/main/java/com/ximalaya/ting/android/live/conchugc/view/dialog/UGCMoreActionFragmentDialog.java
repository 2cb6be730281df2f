/*
 * Bottom-sheet more-action menu built like the PGC one. buildActionItems clears mListMoreActions
 * and dispatches on mShowDialogType, and each builder appends items in display order. Role type 1
 * uses the on-mic room-creator set whatever the stream role, so this buildActionItems never
 * reaches the empty not-on-mic or normal-mic creator builders. RadioMoreActionFragmentDialog
 * overrides single add hooks to change these lists.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.util.PadAdaptUtil;
import com.ximalaya.ting.android.live.common.lib.entity.MoreActionItem;
import com.ximalaya.ting.android.live.conchugc.R;

/**
 * 更多菜单弹出框
 */
public class UGCMoreActionFragmentDialog extends BaseMoreActionFragmentDialog {



    /**
     * 根据各种类型用户展示的设置项
     */
    @Override
    public void buildActionItems() {
        mListMoreActions.clear();
        // Type 1 skips the stream-role check. Type 3 splits only on stream role 2 versus anything
        // else, so for example 0 falls to the not-on-mic preside set.
        if (mShowDialogType == 1) {
            buildActionItemsForRoomCreatorOnMic();
        } else if (mShowDialogType == 3) {
            if (mStreamRoleType == 2) {
                buildActionItemsForPresideOnMic();
            }else{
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
        super.buildActionItemsForAudience();

        addDecorateCenterItem();

        addMoreAction();

    }

    @Override
    public void buildActionItemsForManage() {
        // The fixed item goes first, ahead of the photo, red packet and lucky draw entries.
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
        // This set opens with two fixed items and then follows the manager sequence of photo, red
        // packet, lucky draw, more action, decorate center, guardian and share.
        MoreActionItem item = new MoreActionItem("管理员", R.drawable.live_btn_host_panel_manage);
        mListMoreActions.add(item);

        MoreActionItem item1 = new MoreActionItem("禁言名单", R.drawable.live_btn_host_panel_prohibit);
        mListMoreActions.add(item1);
        addActionPhotoItems();

        //红包
        addRedPacketItems();

        //幸运抽奖
        addLuckyDrawItems();

        addMoreAction();

        addDecorateCenterItem();

        addMyGuardian();
        addShareItem();

        addMoreAction();
    }

    /**
     * 主持在上麦时候的操作
     */
    @Override
    public void buildActionItemsForPresideOnMic() {
        // Unlike the room-creator on-mic set, this ends without welcome text or blacklist items.
        addEditRoomItem();
        addRoomTopicItem();
        addBgMusicManageItem();

        addVoiceManageItem();

        addActionPhotoItems();

        addMagicVoiceItem();
        addDecorateCenterItem();

        addMoreAction();
    }

    /**
     * 房主不在麦上的操作
     */
    @Override
    public void buildActionItemsForRoomCreatorNotOnMic() {
    }

    @Override
    public void buildActionItemsForRoomCreatorOnNormalMic() {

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

        //进房间通知
        addDiyWelcomeTextItem();
        addBlackNameListItem();


        addMoreAction();

    }

    /**
     * 房主且不在主持麦位（麦位类型 2）时读取点击项，始终返回 false
     */
    @Override
    public boolean checkIsRoomCreatorNotOnPresideAndClickPresideAction(MoreActionItem actionItem) {
        // A null item returns false before any role check.
        if (actionItem == null) {
            return false;
        }

        if (mShowDialogType == 1 && mStreamRoleType != 2) {
            int drawableId = actionItem.drawableId;
        }

        return false;
    }


    /**
     * 弹窗时候创建
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A null dialog from the base is passed back unchanged, skipping window setup.
        if (dialog == null) {
            return null;
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.ximalaya.ting.android.host.R.color.host_transparent);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = PadAdaptUtil.getMatchParentWidth(getActivity());
            // An inherited height of 0 or less falls back to wrap content.
            lp.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.alpha = 1.0f;
            lp.dimAmount = 0.0f;
            window.setAttributes(lp);
            window.setWindowAnimations(com.ximalaya.ting.android.host.R.style.host_dialog_push_in_out);

        }
        // Together with setCanceledOnTouchOutside(true), both back and outside taps dismiss the
        // sheet.
        setCancelable(true);
        return dialog;

    }

}
