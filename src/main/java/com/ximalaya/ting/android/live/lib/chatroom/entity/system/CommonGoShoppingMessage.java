package com.ximalaya.ting.android.live.lib.chatroom.entity.system;

/**
 * A product is offered for a limited time.
 */
public class CommonGoShoppingMessage {
}
