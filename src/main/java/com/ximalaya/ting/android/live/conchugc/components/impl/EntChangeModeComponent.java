/*
 * Handles requests to switch the room's mode. Asking for the mode already in effect opens the
 * battle operations sheet when that mode is 1, and shows a toast otherwise. Asking for any other
 * mode opens a confirm dialog whose confirm button carries a ModeChangeClickListener built with
 * this component and the target mode. requestStartMode sends the switch through the message
 * manager taken from the room view at construction. currentMode changes only through
 * setCurrentMode, never inside changeMode. After destroy, getContext falls back to the application
 * context and getFragmentManager returns null.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.util.view2.VerticalSlideUtil;
import com.ximalaya.ting.android.live.common.lib.utils.ContextUtils;
import com.ximalaya.ting.android.live.common.lib.utils.LiveDrawableUtil;
import com.ximalaya.ting.android.live.common.view.dialog.LiveCommonTwoBtnDialog;
import com.ximalaya.ting.android.live.conchugc.components.IEntChangeModeComponent;
import com.ximalaya.ting.android.live.conchugc.fragment.IEntHallRoom;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.view.dialog.EntBattleOperationDialog;

import java.util.Locale;

public class EntChangeModeComponent implements IEntChangeModeComponent {
    /**
     * Read by changeMode to spot a request for the mode already in effect; in the code here only
     * setCurrentMode assigns it.
     */
    int currentMode;
    private IEntHallRoom.IView roomView;
    private IEntMessageManager messageManager;
    private LiveCommonTwoBtnDialog modeDialog;
    /**
     * Cached so that each newly built battle dialog starts with the latest open state, not only
     * the one that is showing.
     */
    private boolean battleOpen;
    private EntBattleOperationDialog battleDialog;
    private VerticalSlideUtil.VerticalSlideWrapper<EntBattleOperationDialog> battleDialogHolder;

    public EntChangeModeComponent(IEntHallRoom.IView roomView) {
        this.roomView = roomView;
        // Looked up by the name "EntMessageManager" and cast; if the lookup yields null,
        // requestStartMode shows a debug toast instead of sending.
        messageManager = (IEntMessageManager)this.roomView.getManager("EntMessageManager");
    }

    @Override
    public void changeMode(int type) {
        // No confirm dialog for the current mode: with currentMode 1 and type 1 the battle sheet
        // opens, while with 0 and 0 the toast reads the text for "普通模式".
        if (currentMode == type) {
            // 1: 团战模式
            if (type == 1) {
                showBattleDialog();
            } else {
                CustomToast.showToast(String.format(Locale.CHINA, "当前已经是%s了哦", getModeDesc(type)));
            }
            return;
        }

        // Closes any earlier confirm dialog so that only one shows at a time.
        if (modeDialog != null) {
            modeDialog.dismiss();
        }

        // The button labelled "确认" is set as the negative button and carries the listener with the
        // target mode; "取消" has no listener.
        modeDialog = new LiveCommonTwoBtnDialog.LiveCommonTwoBtnDialogBuilder()
                .setContext(getContext())
                .setFragmentManager(getFragmentManager())
                .setTitle("切换模式")
                .setTitle3(buildSwitchTip(type))
                .setPositiveButton("取消", null)
                .setNegativeButton("确认", new ModeChangeClickListener(this, type))
                .build();
        modeDialog.show("close-ent-room");
    }

    @Override
    public void setCurrentMode(int mode) {
        currentMode = mode;
    }

    @Override
    public String getModeDesc(int mode) {
        // Maps 2, 1 and 0 to display names and returns null for anything else, which String.format
        // then prints as "null" in the toast and the switch tip.
        if (mode == 2) return "嘉宾模式";
        if (mode == 1) return "团战模式";
        if (mode == 0) return "普通模式";
        return null;
    }

    @Override
    public void setBattleOpen(boolean open) {
        this.battleOpen = open;
        // Keeps an open battle dialog in step with the new state; a dialog built later reads
        // battleOpen instead.
        if (battleDialog != null) {
            battleDialog.setBattleOpen(battleOpen);
        }
    }

    private void showBattleDialog() {
        // Dismisses an existing sheet before a fresh dialog and wrapper replace both fields.
        if (battleDialogHolder != null && battleDialogHolder.isShowing()) {
            battleDialogHolder.dismiss();
        }

        battleDialog = EntBattleOperationDialog.newInstance(battleOpen, messageManager);
        battleDialogHolder = VerticalSlideUtil.wrapFragment(battleDialog);
        battleDialogHolder
                .setSlideEnabled(false)
                .setHeight(calcDialogHeight(getContext()));

        Drawable bg = LiveDrawableUtil.getDefaultBackground();
        if (bg != null) {
            battleDialogHolder.setBackground(bg);
        }
        // Shown under the tag "ent_team_pk" through the room view's child fragment manager.
        battleDialogHolder.show(getFragmentManager(), "ent_team_pk");
    }

    @Override
    public void destroy() {
        // Dismisses the dialogs before clearing the room view and manager, so later calls fall
        // back to the application context and a null fragment manager.
        if (modeDialog != null) {
            modeDialog.dismiss();
            modeDialog = null;
        }

        if (battleDialog != null) {
            battleDialog.dismiss();
            battleDialog = null;
        }

        if (battleDialogHolder != null) {
            battleDialogHolder.dismiss();
            battleDialogHolder = null;
        }

        roomView = null;
        messageManager = null;
    }

    /**
     * 改变模式
     */
    final void requestStartMode(int position) {
        // Position is passed as the mode number; without a manager nothing is sent.
        if (messageManager == null) {
            CustomToast.showDebugFailToast("mEntMessageManager == null");
            return;
        }

        messageManager.reqStartMode(position, new ModeSwitchCallback(this, position));
    }

    private String buildSwitchTip(int type) {
        String modeDesc = getModeDesc(type);
        return String.format(Locale.CHINA, "切换%s后麦上所有的用户都将被中断连麦，确认切换吗？", modeDesc);
    }

    private int calcDialogHeight(Context context) {
        // Measures against the context returned by ContextUtils.getSafeMainActivity, not the one
        // passed in.
        context = ContextUtils.getSafeMainActivity(context);

        // The screen height minus 100dp: on a 2000px screen at density 3 this gives 2000 - 300 =
        // 1700px.
        return BaseUtil.getScreenHeight(context) - BaseUtil.dp2px(context, 100.0F);
    }

    private Context getContext() {
        if (roomView != null) return roomView.getContext();
        return BaseApplication.getMyApplicationContext();
    }

    private FragmentManager getFragmentManager() {
        if (roomView != null) return roomView.getChildFragmentManager();
        return null;
    }
}
