/*
 * Builds community row views for a line and node, and routes row events, coded by the EVENT_
 * constants, to a single EventHandler.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.route.action.find;

import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.host.model.community.FindCommunityModel;

import java.util.Map;

public interface ItemViewFactory {

    int EVENT_CLICK = 0;
    int EVENT_VOTE_CONTENT_CHANGE = 1;
    int EVENT_VIDEO_CLICK = 2;
    int EVENT_TOPIC_TEXT_CLICK = 3;
    int EVENT_VIDEO_RESTART_CLICK = 4;
    int EVENT_IMAGE_CLICK = 5;//click图片
    int EVENT_TEXTITEM_CLICK = 6;//click图下边的文字
    int EVENT_SHOW_ALL_TEXT_CLICK = 7;//click显示全文


    View newItemView(FindCommunityModel.Lines data, FindCommunityModel.Nodes node, ViewGroup parent, int position, int style, long groupId,
                     Map<String, Object> objectMap);

    void setEventHandler(EventHandler eventHandler);

    /**
     * Receives the event code along with the row position and string params, and returns a
     * boolean.
     */
    interface EventHandler {
        boolean onEvent(ItemView view, int event, int position, Map<String, String> params);
    }
}
