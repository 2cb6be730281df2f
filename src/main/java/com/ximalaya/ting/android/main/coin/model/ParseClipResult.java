/*
 * Holds the result of parsing clipboard content: an int type, where TYPE_ROOM marks a room, and a
 * ParseResult that extends PersonalInfo with a sharer uid, emoji text and a room title and
 * category. @Keep on both classes stops code shrinking from removing or renaming them.
 */
package com.ximalaya.ting.android.main.coin.model;

import androidx.annotation.Keep;

import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo;
import com.ximalaya.ting.android.host.data.model.NoProguard;

@Keep
public class ParseClipResult implements NoProguard {

    public static final int TYPE_ROOM = 1;

    public int type;

    public ParseResult parseRes;

    @Keep
    public static class ParseResult extends PersonalInfo {
        public long shareUid;
        public String emojis;
        public String roomTitle;
        public String roomCategory;

        @Override
        public String toString() {
            // nickname comes from PersonalInfo; the room title and category are left out of this
            // text.
            return "ParseResult{" +
                    "emojis='" + emojis + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", shareUid=" + shareUid +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "ParseClipResult{" +
                "parseRes=" + parseRes +
                ", type=" + type +
                '}';
    }
}
