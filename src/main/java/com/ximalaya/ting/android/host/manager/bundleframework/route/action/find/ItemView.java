/*
 * Describes one kind of community row view. It reports a string type, builds its view holder,
 * binds a line and node into a View, receives events through an EventHandler, and is told when it
 * is recycled.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringDef;

import com.ximalaya.ting.android.host.model.community.FindCommunityModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public interface ItemView {

    String ITEM_VIEW_TYPE_VIDEO = "video";
    String ITEM_VIEW_TYPE_LINK = "link";
    String ITEM_VIEW_TYPE_TEXT = "text";
    String ITEM_VIEW_TYPE_VOTE = "vote";
    String ITEM_VIEW_TYPE_PIC = "pic";
    String ITEM_VIEW_TYPE_AUDIO = "audio";
    String ITEM_VIEW_TYPE_TRACK = "track";
    String ITEM_VIEW_TYPE_ALBUM = "album";
    String ITEM_VIEW_TYPE_LIVE = "live";


    /**
     * The StringDef has source retention, so only the compiler and lint check getType against
     * these nine strings; at runtime any string passes.
     */
    @StringDef(value = {
            ITEM_VIEW_TYPE_VIDEO,
            ITEM_VIEW_TYPE_LINK,
            ITEM_VIEW_TYPE_TEXT,
            ITEM_VIEW_TYPE_VOTE,
            ITEM_VIEW_TYPE_PIC,
            ITEM_VIEW_TYPE_AUDIO,
            ITEM_VIEW_TYPE_TRACK,
            ITEM_VIEW_TYPE_ALBUM,
            ITEM_VIEW_TYPE_LIVE
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemViewType {

    }

    @ItemViewType
    String getType();

    View bindData(FindCommunityModel.Lines data, FindCommunityModel.Nodes node, int position, int style, long groupId, Map<String, Object> objectMap);

    void buildItemViewHolder(Context context, ViewGroup parent);

    ItemViewHolder getItemViewHolder();

    /**
     * An empty marker type; each implementation supplies its own holder contents.
     */
    interface ItemViewHolder {
    }


    void setEventHandler(ItemViewFactory.EventHandler eventHandler);

    String getContent();

    void onRecycled();
}
