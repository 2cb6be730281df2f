/*
 * Share model for posting into a chat group, carrying the text and a content type;
 * GroupShareFinishCallback checks groupContentType for 11 and 12 to choose its tracking event.
 */
package com.ximalaya.ting.android.host.manager.share.model;

import com.ximalaya.ting.android.shareservice.ShareModel;

/**
 * 群分享的数据model
 */

public class GroupShareModel extends ShareModel {
    public int groupContentType;

    public GroupShareModel(int groupContentType, String text) {
        this.setText(text);
        this.groupContentType = groupContentType;
    }
}
