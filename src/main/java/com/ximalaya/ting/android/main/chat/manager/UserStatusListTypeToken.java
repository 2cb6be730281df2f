/*
 * Captures the generic type of a list of ImUserOnlineStatusInfo so Gson can build a typed list; it
 * only keeps a reference to its parser.
 */
package com.ximalaya.ting.android.main.chat.manager;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.im.xchat.model.ImUserOnlineStatusInfo;

import java.util.List;

class UserStatusListTypeToken extends TypeToken<List<ImUserOnlineStatusInfo>> {
    final UserStatusResponseParser owner;

    UserStatusListTypeToken(UserStatusResponseParser userStatusResponseParser) {
        this.owner = userStatusResponseParser;
    }
}
