/*
 * Extends ShareModel with a second share type plus the content's type, id and URL, all as plain
 * public fields.
 */
package com.ximalaya.ting.android.host.manager.share.model;

import com.ximalaya.ting.android.shareservice.ShareModel;

public class ShareDataModel extends ShareModel {

    public int shareType2;
    public int contentType;
    public long contentId;
    public String contentUrl;

}
