/*
 * Holds the key string for the user list dialog's height.
 */
package com.ximalaya.ting.android.live.host2;

public interface LiveUiValueConstants {

    String CONCH_ROOM_USER_LIST_HEIGHT = "list_dialog_height";
}
