/*
 * Runs when a popup is dismissed and always asks the manager to send its chat button broadcast
 * with the context captured at construction; unlike ConditionalDismissListener, it checks no flag
 * first.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import android.content.Context;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final EntNewUserGuideManager manager;
    final Context context;

    PopupDismissListener(EntNewUserGuideManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onDismiss() {
        this.manager.sendChatButtonBroadcast(this.context);
    }
}
