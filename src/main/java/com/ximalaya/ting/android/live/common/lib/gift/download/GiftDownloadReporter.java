package com.ximalaya.ting.android.live.common.lib.gift.download;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftPack;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

import java.io.File;

/**
 * Reports failures of the big-gift animation downloads, and cleans up a gift pack whose zip could
 * not be unpacked so that the next sync downloads it again.
 */
public class GiftDownloadReporter {

    private static final String TAG = "GiftDownload";

    /** Sends the failure to the error statistics, and logs it. */
    public static void report(Context context, String event, String info) {
        LiveHelper.Logger2.log(TAG, event + ": " + info);
        try {
            XDCSCollectUtil.statErrorToXDCS(event, info);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Deletes what a broken pack left on disk (the zip and its unpacked folder), so the pack counts as
     * not downloaded.
     */
    public static void handleBrokenPack(Context context, GiftPack giftPack) {
        if (giftPack == null || TextUtils.isEmpty(giftPack.localUrl)) {
            return;
        }
        File zip = new File(giftPack.localUrl);
        File folder = new File(zip.getParentFile(), String.valueOf(giftPack.giftId));
        deleteRecursively(folder);
        if (zip.exists() && !zip.delete()) {
            LiveHelper.Logger2.log(TAG, "cannot delete broken pack " + zip);
        }
    }

    private static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
