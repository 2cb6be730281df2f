/*
 * Renders a topic announcement as a colored title line followed by the body. The title comes from
 * the announce type, or from a fixed default title when that is empty. A full-width colon is
 * appended unless the title already contains an ASCII or full-width colon, and then a newline is
 * added.
 */
package com.ximalaya.ting.android.live.common.view.chat.anchorlive.holder;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ximalaya.ting.android.live.common.view.chat.anchorlive.data.AnnounceMessage;

public class TopicMessageViewItem extends AnchorLiveTextViewItem<AnnounceMessage> {
    private static final String defaultTitle = "主播发布了新话题";

    public TopicMessageViewItem(ViewGroup parent, int itemViewType) {
        super(parent, itemViewType);
    }

    @Override
    public void bindMessage(AnnounceMessage data, int position) {
        super.bindMessage(data, position);

        String title = TextUtils.isEmpty(data.getAnnounceType()) ? defaultTitle : data.getAnnounceType();
        String content = TextUtils.isEmpty(data.getData()) ? "" : data.getData();
        if (!TextUtils.isEmpty(title)) {
            boolean contains = title.contains(":");
            boolean contains1 = title.contains("：");
            // Example: "Topic" becomes "Topic：" plus a newline, while "Topic: x" only gains the
            // newline.
            if (!contains && !contains1) {
                title = title + "：";
            }
            title = title + "\n";
        }
        // The title is passed as the prefix, so only the title and its newline take textColor.
        setColoredText(contentView, title, content);
    }
}
