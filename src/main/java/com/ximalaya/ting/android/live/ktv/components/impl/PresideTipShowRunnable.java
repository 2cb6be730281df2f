package com.ximalaya.ting.android.live.ktv.components.impl;

/**
 * Shows the preside tip unless it was dismissed or the room closed in the meantime.
 */
class PresideTipShowRunnable implements Runnable {
    final KtvSeatPanelComponent component;
    final KtvSeatPanelComponent.PresideTipView tipView;

    PresideTipShowRunnable(KtvSeatPanelComponent component, KtvSeatPanelComponent.PresideTipView tipView) {
        this.component = component;
        this.tipView = tipView;
    }

    @Override
    public void run() {
        if (tipView.dismissed || component.getRoomComponent() == null || !component.getRoomComponent().canUpdateUi()) {
            return;
        }
        tipView.showTips();
    }
}
