/*
 * Receives a clicked action item together with its window and position.
 */
package com.ximalaya.ting.android.host.common.popupwindow;

public interface IOptionItemClickListener {
    void onSeatActionPopItemClick(BaseActionWindow window, int index, ActionWindowItem item);
}
