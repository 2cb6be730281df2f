/*
 * Maps template resource URLs to files in a template folder under the gift directory, named by the
 * MD5 of the URL. It can decode a cached file into a Bitmap scaled against the screen size, and it
 * can check whether a non-empty cached file exists.
 */
package com.ximalaya.ting.android.live.common.lib.utils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.lib.giftcache.GiftAnimationResourceUtil;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;
import com.ximalaya.ting.android.player.MD5;

import java.io.File;

public class TemplateCache {

    public static String getTemplateDir() {
        return GiftAnimationResourceUtil.getGiftDir() + File.separator + "template";
    }

    @Nullable
    public static Bitmap loadBitmap(final String url) {
        if (TextUtils.isEmpty(url))
            return null;

        File f = getCacheFile(url);
        if (f != null && f.exists()) {
            Bitmap bmpOrigin;
            Context ctx = BaseApplication.getMyApplicationContext();
            int vw = BaseUtil.getScreenWidth(ctx);
            int vh = BaseUtil.getScreenHeight(ctx);

            // 优化内存，缩放图片
            if (vw <= 10) vw = 0;
            // Screen dimensions of 10 or less are replaced with 0 before being passed to
            // FileUtilBase.decode. For example, a width of 8 becomes 0.
            if (vh <= 10) vh = 0;

            bmpOrigin = FileUtilBase.decode(f.getPath(), vw, vh);
            return bmpOrigin;
        }
        return null;
    }

    @Nullable
    public static File getCacheFile(final String url) {
        if (TextUtils.isEmpty(url)) return null;
        // The same URL always maps to the same file name, so a lookup needs no index. An empty URL
        // yields null rather than a file.
        return new File(getTemplateDir(), MD5.md5(url));
    }

    public static boolean isCached(String url) {

        File file = getCacheFile(url);
        if (file != null) {
            // File.length() returns 0 for a missing file, so missing and zero-length files both
            // count as not cached. A zero-length leftover is deleted so it cannot be mistaken for
            // a cached template.
            boolean isExist = file.length() > 0;
            if (!isExist) {
                file.delete();
            }
            return isExist;
        }

        return false;
    }
}
