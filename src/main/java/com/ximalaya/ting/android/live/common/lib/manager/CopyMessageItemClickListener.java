/*
 * Handles a tap in a chat message's context menu: position 0 copies a type 0 message's text to the
 * system clipboard, and any other tap only closes the menu. The message, activity and dialog are
 * captured at construction and used on the click.
 */
package com.ximalaya.ting.android.live.common.lib.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.framework.view.dialog.MenuDialog;
import com.ximalaya.ting.android.live.lib.chatroom.entity.CommonChatMessage;

final class CopyMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MenuDialog dialog;
    final Activity activity;
    final CommonChatMessage message;

    CopyMessageItemClickListener(CommonChatMessage message, Activity activity, MenuDialog dialog) {
        this.message = message;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first menu item copies the content of a type 0 message to the clipboard
        if (position == 0) {
            // Messages of any other type are not copied, but the dialog below still closes.
            if (message.mType == 0) {
                ClipboardManager clip = (ClipboardManager) activity.getSystemService(
                        Context.CLIPBOARD_SERVICE);
                if (clip == null) {
                    return;
                }
                // The ClipData label is a fixed string, so only mMsgContent becomes the pasted
                // text.
                clip.setPrimaryClip(ClipData.newPlainText("ExampleApp", message.mMsgContent));
            }
        }
        dialog.dismiss();
    }
}
