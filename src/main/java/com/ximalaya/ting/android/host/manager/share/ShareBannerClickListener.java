/*
 * Reads the banner link from ConfigureCenter on every click, so the current configuration decides
 * the target. It opens the link and then closes the panel.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.host.util.common.ToolUtil;

/**
 * The share panel's banner: opens the page the configuration names for it and closes the panel.
 */
class ShareBannerClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareBannerClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String link = ConfigureCenter.getInstance().getString("toc", "sharebanner_link", "");
        // A missing link falls back to the empty default, so the click does nothing and the panel
        // stays open.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        ToolUtil.checkIntentAndStartActivity(v.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // The panel is dismissed only after the activity start has been attempted.
        dialog.dismiss();
    }
}
