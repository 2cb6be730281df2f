/*
 * Holds a page of message notifications with a hasMore flag. Each line carries the sender's
 * profile, a timestamp, an event tag, a score, and plain and rich link contents.
 */
package com.ximalaya.ting.android.dynamic.model.notification;

import java.util.List;

public class DynamicMessageNotification {

    public boolean hasMore;
    public List<Line> lines;

    public static class Line {

        public UserInfo userInfo;
        public long createdTs;
        public LinkContent plainLinkContent;
        public String eventTag;
        public LinkContent richLinkContent;
        public long score;
    }

    public static class UserInfo {

        public String nickname;
        public long uid;
        public String avatar;
        public int gender;
    }

    /**
     * Content of a notification link: its text, whether it was deleted and the text to show in
     * that case, a video flag, a picture and a native URL.
     */
    public static class LinkContent {

        /**
         * text and deletedText start as empty strings rather than null.
         */
        public String text = "";
        public boolean deleted;
        public String deletedText = "";
        public boolean isVideo;
        public String pictureUrl;
        public String nativeUrl;

    }
}
