package com.ximalaya.ting.android.host.view.keyboard;

import android.widget.PopupWindow;

/**
 * OnDismissListener cho emotion preview popup trong EmotionPanel.
 * Khi popup bị đóng, unset highlighted state của preview image.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final EmotionPanel emotionPanel;

    PopupDismissListener(EmotionPanel panel) {
        this.emotionPanel = panel;
    }

    /**
     * Every dismissal clears the highlight on the current preview image. A null previewImage is
     * skipped.
     */
    @Override
    public void onDismiss() {
        if (emotionPanel.previewImage != null) {
            emotionPanel.previewImage.setHighlighted(false);
        }
    }
}
