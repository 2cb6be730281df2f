/*
 * Runs when a popup is dismissed and starts the manager's delayed chat button guide through
 * delayChatButtonGuide, but only if the flag given at construction is true; otherwise the
 * dismissal does nothing more.
 */
package com.ximalaya.ting.android.live.conchugc.manager;

import android.content.Context;
import android.widget.PopupWindow;

class ConditionalDismissListener implements PopupWindow.OnDismissListener {
    final EntNewUserGuideManager manager;
    /**
     * Fixed at construction, so changing the setting later has no effect on a listener that is
     * already attached.
     */
    final boolean chatButtonGuideEnabled;
    final Context context;

    ConditionalDismissListener(EntNewUserGuideManager manager, boolean chatButtonGuideEnabled, Context context) {
        super();
        this.manager = manager;
        this.chatButtonGuideEnabled = chatButtonGuideEnabled;
        this.context = context;
    }

    @Override
    public void onDismiss() {
        if (!chatButtonGuideEnabled) {
            return;
        }
        this.manager.delayChatButtonGuide(this.context);
    }
}
