/*
 * Hosts the team PK mode view inside a vertically sliding panel. newInstance stores the message
 * manager and the open flag on fields, because the view does not exist until initUi runs. initUi
 * then copies both values into the view, hands it a dismiss callback and the parent fragment, and
 * shows it. Later calls to setBattleOpen update the field and, once the view exists, forward the
 * value to it.
 */
package com.ximalaya.ting.android.live.conchugc.view.dialog;

import android.os.Bundle;

import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;
import com.ximalaya.ting.android.live.conchugc.R;
import com.ximalaya.ting.android.live.conchugc.manager.ent.IEntMessageManager;
import com.ximalaya.ting.android.live.conchugc.view.teampk.EntTeamPkModeView;

/**
 * 娱乐厅 pk 操作面板
 *
 */
public class EntBattleOperationDialog extends BaseVerticalSlideContentFragment {

    /**
     * Only stores values here; nothing reaches the PK view until initUi runs.
     */
    public static EntBattleOperationDialog newInstance(boolean isBattleOpened, IEntMessageManager entMessageManager) {
        EntBattleOperationDialog dialog = new EntBattleOperationDialog();
        dialog.setEntMessageManager(entMessageManager);
        dialog.mBattleOpen = isBattleOpened;
        return dialog;
    }

    private IEntMessageManager mEntMessageManager;
    private boolean mBattleOpen;
    private EntTeamPkModeView mPkModeView;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_conch_ent_mode_operation;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getPageLogicName() {
        return "团战 pk";
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        mPkModeView = (EntTeamPkModeView) findViewById(R.id.live_friends_pk_view);
        mPkModeView.setEntMessageManager(mEntMessageManager);
        mPkModeView.setBattleOpen(mBattleOpen);
        // The PK view cannot close the panel on its own, so this callback routes its dismiss
        // request back to this fragment.
        mPkModeView.setCallback(new EntTeamPkModeView.Callback() {
            @Override
            public void dismiss() {
                EntBattleOperationDialog.this.dismiss();
            }
        });
        mPkModeView.setParentFragment(EntBattleOperationDialog.this.getParentFragment());
        // Always shows the view on creation and refreshes its state for the current mode.
        updateUI(true);
    }

    @Override
    public boolean onBackPressed() {
        // A back press first closes the PK description layer and consumes the event; the default
        // back handling runs only when that layer is not showing.
        if (mPkModeView != null && mPkModeView.isShowPkDesc()) {
            hidePkDescLayout();
            return true;
        }
        return super.onBackPressed();
    }

    public void hidePkDescLayout() {
        if (mPkModeView != null) {
            mPkModeView.hidePkDescLayout();
        }
    }

    public EntBattleOperationDialog setEntMessageManager(IEntMessageManager entMessageManager) {
        this.mEntMessageManager = entMessageManager;
        return this;
    }

    private void updateUI(boolean shouldShowView) {
        // Before initUi has run there is no view yet, so this returns without doing anything.
        if (mPkModeView == null) {
            return;
        }

        UIStateUtil.setVisibleOrGone(shouldShowView, mPkModeView);
        if (shouldShowView) {
            mPkModeView.updateUIStateByMode();
        }
    }

    /**
     * 设置是否开启 battle ui
     */
    public void setBattleOpen(boolean battleOpen) {
        // The field is kept even when the view is null, so a value set before initUi is still
        // applied there.
        mBattleOpen = battleOpen;
        if (mPkModeView != null) {
            mPkModeView.setBattleOpen(mBattleOpen);
        }
    }
}
