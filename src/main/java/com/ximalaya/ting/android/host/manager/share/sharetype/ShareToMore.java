/*
 * Builds a plain-text ACTION_SEND intent from the share model's title and url, and shows it
 * through a system chooser.
 */
package com.ximalaya.ting.android.host.manager.share.sharetype;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.shareservice.base.IShareDstType;

/**
 * "更多": the link goes to the system's share sheet, to whichever app the user picks.
 */
public class ShareToMore extends AbstractShareType {
    public ShareToMore(IShareDstType.IShareTypeEnum type) {
        super(type);
    }

    @Override
    protected void startShare(Activity activity) {
        String title = shareModel.getTitle();
        String url = shareModel.getUrl();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Without a title the text is the url alone. With title "A" and url "u", the text is "A
        // u".
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
        // Success is reported as soon as the chooser opens, not when the chosen app finishes
        // sharing.
        shareSuccess();
    }
}
