/*
 * Rewrites image URLs so the image CDN serves a WebP version, resized when a size is given. A
 * lazily created single instance registers with ConfigureCenter in its constructor. Each
 * successful config fetch refreshes the is_fit_no_webp_image flag, and until then the flag is
 * false and URLs pass through unchanged. fitNoWebpImage moves the three known CDN hosts to the
 * image host. It then appends a resize-and-WebP suffix when both sizes are positive, and otherwise
 * defers to fitNoWebpImageWithoutSize, which only switches the format.
 */
package com.ximalaya.ting.android.framework.manager;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.network.error.ResponseException;
import com.ximalaya.ting.android.configurecenter.base.IConfigureCenter;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

/**
 * 主要负责动态图片的处理。
 */
public class DynamicImageProcessor {

    private static DynamicImageProcessor sDynamicImageProcessor;

    /**
     * Written from the config fetch callback and read on every rewrite.
     */
    private boolean mIsFitNoWebpImage;

    private DynamicImageProcessor() {
        ConfigureCenter.getInstance().registerConfigFetchCallback(new IConfigureCenter.ConfigFetchCallback() {
            @Override
            public void onUpdateSuccess() {
                try {
                    mIsFitNoWebpImage = ConfigureCenter.getInstance().getBool("android", "is_fit_no_webp_image");
                    XmLogger2.log("cf_test", "mIsFitNoWebpImage=" + mIsFitNoWebpImage);
                } catch (ResponseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError() {
            }
        });
        // The value returned here is discarded; the flag changes only in onUpdateSuccess.
        ConfigureCenter.getInstance().getBool("android", "is_fit_no_webp_image", false);
    }

    public static DynamicImageProcessor getSingleInstance() {
        if (sDynamicImageProcessor == null) {
            synchronized (DynamicImageProcessor.class) {
                if (sDynamicImageProcessor == null) {
                    sDynamicImageProcessor = new DynamicImageProcessor();
                }
            }
        }
        return sDynamicImageProcessor;
    }

    public String fitNoWebpImage(@NonNull final String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!mIsFitNoWebpImage) {
            return url;
        }

        // URLs on none of the four hosts are returned untouched.
        String resultUrl = url;
        if (!resultUrl.contains("img.cdn-host.example")) {
            if (resultUrl.contains("dl.cdn-host.example")) {
                resultUrl = resultUrl.replace("dl.cdn-host.example", "img.cdn-host.example");
            }
            if (resultUrl.contains("snd.cdn-host.example")) {
                resultUrl = resultUrl.replace("snd.cdn-host.example", "img.cdn-host.example");
            }
            if (resultUrl.contains("fs.cdn-host.example")) {
                resultUrl = resultUrl.replace("fs.cdn-host.example", "img.cdn-host.example");
            }
            if (!resultUrl.contains("img.cdn-host.example")) {
                return resultUrl;
            }
        }

        if (width > 0 && height > 0) {
            File file = new File(resultUrl);
            if (!file.exists() && resultUrl.startsWith("http")) {
                // Everything from the first "!" is dropped, so an existing processing suffix is
                // replaced rather than extended.
                int index = resultUrl.indexOf("!");
                if (index > 0) {
                    resultUrl = resultUrl.substring(0, index);
                }

                StringBuilder sb = new StringBuilder(resultUrl);
                sb.append("!");
                // Produces "!op_type=3&rows=H&columns=W&strip=1&magick=webp", where height becomes
                // rows and width becomes columns; 100 by 200 gives rows=200&columns=100.
                handleType3(sb, width, height);
                resultUrl = sb.toString();
            }
        } else {
            // Logs a stack trace so callers passing a non-positive size can be found, then only
            // converts the format.
            XmLogger2.log("DynamicImageProcessor:", "图片宽高问题：" + resultUrl + "       ________" + Log.getStackTraceString(new Throwable()));
            return fitNoWebpImageWithoutSize(resultUrl);
        }

        return resultUrl;
    }

    private String fitNoWebpImageWithoutSize(@NonNull String url) {
        if (mIsFitNoWebpImage && url.contains("img.cdn-host.example")) {
            XmLogger2.log("cf_test", "mIsFitNoWebpImage=" + mIsFitNoWebpImage);
            File file = new File(url);
            // Local file paths, non-http URLs and URLs already mentioning webp are left alone.
            if (!file.exists() && url.startsWith("http") && !url.contains("webp")) {
                // / 如果已经有magick参数，则直接将magick的值替换掉
                if (url.contains("magick=jpg")) {
                    return url.replace("magick=jpg", "magick=webp");
                } else if (url.contains("magick=png")) {
                    return url.replace("magick=png", "magick=webp");
                } else if (!url.contains("magick=")) {
                    // 否则就直接加到后面
                    if (url.contains("!")) {
                        url = url + "&magick=webp";
                    } else {
                        url = url + "!magick=webp";
                    }
                }
            }
        }
        return url;
    }

    /**
     * 获取缩略图
     *
     * @param width  宽度
     * @param height 高度
     */
    private void handleType3(StringBuilder sb, int width, int height) {
        sb.append("op_type=3");
        sb.append("&rows=");
        sb.append(height);
        sb.append("&columns=");
        sb.append(width);
        sb.append("&strip=1");
        sb.append("&magick=webp");
    }
}
