/*
 * String tags naming each kind of item in the dynamic container. Each item's getType returns one
 * of them, and ItemViewType marks methods that return such a tag.
 */
package com.ximalaya.ting.android.dynamic.view.item;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ItemTypeConstants {
    String ITEM_VIEW_TYPE_TEXT = "text";
    String ITEM_VIEW_TYPE_PIC = "picture";
    String ITEM_VIEW_TYPE_LIVE = "live";
    String ITEM_VIEW_TYPE_ALBUM = "album";
    String ITEM_VIEW_TYPE_TRACK = "track";
    String ITEM_VIEW_TYPE_VOTE = "vote";
    String ITEM_VIEW_TYPE_AUDIO = "audio";
    String ITEM_VIEW_TYPE_VIDEO = "video";
    String ITEM_VIEW_TYPE_LINK = "httplink";

    /**
     * The annotation is kept only in source, so it carries no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemViewType {}
}
