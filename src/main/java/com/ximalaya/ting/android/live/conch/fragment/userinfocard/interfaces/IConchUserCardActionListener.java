/*
 * Callback for a tap on a card item, passing the tapped view, the card's target uid and the item
 * of type T.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard.interfaces;

import android.view.View;

public interface IConchUserCardActionListener<T> {
    void onConchItemClick(View view, long targetUid, T item);
}
