/*
 * Switches the chat keyboard to its voice record panel after the record permission check passes,
 * adjusting icons and editability to the layout's current keyboard state.
 */
package com.ximalaya.ting.android.main.chat.view;

import com.ximalaya.ting.android.mainchat.R;

/**
 * Runs the record-button action for the current keyboard state once permission is granted.
 */
class RecordPermissionCallback implements ChatKeyboardLayout.CheckPermissionCallback {
    final NewChatKeyboardLayout layout;

    RecordPermissionCallback(NewChatKeyboardLayout layout) {
        this.layout = layout;
    }
    @Override
    public void hasPermission() {
        // Only states 100, 101 and 102 are handled; any other state leaves the layout unchanged.
        switch (layout.keyboardState) {
            case 100:
                //开始录音
                layout.setEditableState(false);
                layout.recordButton.setImageResource(R.drawable.chat_ic_tool_recording);
                // In state 100 the auto view is shown before the record panel is selected.
                layout.showAutoView();
                layout.selectPanel(layout.recordViewId);
                break;
            case 101:
                // In state 101 the record button toggles: if the record panel is already showing,
                // it returns to text input with the soft keyboard.
                if (layout.currentPanelId == layout.recordViewId) {
                    layout.setEditableState(true);
                    layout.recordButton.setImageResource(R.drawable.chat_ic_tool_record);
                    layout.showKeyboard(layout.inputEditText);
                } else {
                    layout.setEditableState(false);
                    layout.recordButton.setImageResource(R.drawable.chat_ic_tool_recording);
                    // Otherwise the emoji icon is reset as well, because switching away from
                    // another panel leaves that icon in its selected look.
                    layout.emojiButton.setImageResource(R.drawable.chat_ic_tool_emoji_new);
                    layout.selectPanel(layout.recordViewId);
                }
                break;
            case 102:
                layout.setEditableState(false);
                layout.recordButton.setImageResource(R.drawable.chat_ic_tool_recording);
                // In state 102 the emotion panel is added before the record panel is selected.
                layout.addEmotionPanel(layout.inputEditText);
                layout.selectPanel(layout.recordViewId);
                break;

        }
    }

    @Override
    public void reject() {

    }
}
