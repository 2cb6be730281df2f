/*
 * Captures List<RecentChatUserInfo> for Gson by subclassing, so getType() returns the full generic
 * type rather than a raw List.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.host.data.model.message.RecentChatUserInfo;

import java.util.List;

class RecentChatListTypeToken extends TypeToken<List<RecentChatUserInfo>> {
    final RecentChatListParser parser;

    RecentChatListTypeToken(RecentChatListParser recentChatListParser) {
        this.parser = recentChatListParser;
    }
}
