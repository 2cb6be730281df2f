/*
 * Keys for user card entries, matched against ActionWindowItem text by the card and its click
 * listener. They are grouped into social entries, mic entries and preside entries.
 */
package com.ximalaya.ting.android.live.conch.fragment.userinfocard;

public interface ItemConstants {
    String ITEM_AT = "";
    String ITEM_CHAT = "";
    String ITEM_FOLLOW = "";
    String ITEM_FOLLOWED = "";
    String ITEM_SEND_GIFT = "";

    String ITEM_MUTE_MIC = "";
    String ITEM_OPEN_MIC = "";
    String ITEM_INVITE_MIC = "";
    String ITEM_KICK_OUT = "";
    String ITEM_LEAVE_MIC = "";
    String ITEM_REQUEST_MIC = "";
    String ITEM_LOCK_MIC = "";

    String ITEM_SET_PRESIDE = "";
    String ITEM_CANCEL_PRESIDE = "";

}
