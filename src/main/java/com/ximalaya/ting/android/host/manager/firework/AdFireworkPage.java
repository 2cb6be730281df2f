/*
 * Chooses and prepares the popup for ad-type firework data. An AdModel's content type decides
 * which fragment to show. For the one content type treated as video, the video file is
 * pre-downloaded and later deleted. Cached files sit in a fireworks folder under the app's
 * external files directory, named by the model's video MD5 plus the URL's extension, so download
 * and delete build the same path from the same model. A cached copy whose MD5 matches is reused;
 * otherwise the shared resource downloader fetches it and reports to FireworkDownloadListener.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.hybrid.utils.Md5Util;

import java.io.File;

/**
 * 广告
 */
public class AdFireworkPage implements IFireworkPage {

    /**
     * Sub-folder of the external files directory that holds cached videos; download and delete
     * both reach it through getFireworkDir.
     */
    private static final String FIREWORKS_DIR = "fireworks";

    @Override
    public int getTypeKey() {
        return 3;
    }

    /**
     * Picks the fragment by content type. 30 or 31 with a cover gives the image fragment, 32 with
     * a video URL gives the video fragment, and 33 with an http link gives an embedded web page.
     * Anything else, or a missing URL, yields null; for example type 32 with an empty videoUrl
     * falls through to return null.
     */
    @Override
    public Fragment createFragmentByFirework(FireworkShowInfo showInfo) {
        // A null argument also fails the instanceof test, so null input returns null.
        if (!(showInfo instanceof AdModel)) {
            return null;
        }

        AdModel model = (AdModel) showInfo;
        BaseFragment2 fragment = null;

        if (model.getContentType() == 30 || model.getContentType() == 31) {
            if (!TextUtils.isEmpty(model.cover)) {
                return FireworkForAdImageFragment.newInstance(model);
            }
        } else if (model.getContentType() == 32) {
            if (!TextUtils.isEmpty(model.videoUrl)) {
                fragment = FireworkForAdVideoFragment.newInstance(model);
            }
        } else if (model.getContentType() == 33) {
            String url = model.h5Link;

            // 这里要求 http 开头的 h5
            if (url != null && url.startsWith("http")) {
                fragment = createH5Fragment(url);
            }
        } else if (model.getContentType() == 39) {
            if (!TextUtils.isEmpty(model.videoUrl)) {
                return null;
            }
        }

        return fragment;
    }

    /**
     * Pre-fetches a video-type ad's video into the fireworks folder. Both MD5 and URL are
     * required, because the MD5 names the file and checks any copy already on disk.
     */
    @Override
    public void download(FireworkShowInfo fireworkShowInfo, IFireworkPopPage fireworkPopPage) {
        if (!(fireworkShowInfo instanceof AdModel)) {
            return;
        }
        AdModel model = (AdModel) fireworkShowInfo;
        if (model.videoMD5 == null || model.videoUrl == null) {
            return;
        }
        if (!isVideoType(model)) {
            return;
        }
        File dir = getFireworkDir();
        if (!dir.exists()) {
            // Creates the folder and any missing parents before the output file is placed inside
            // it.
            dir.mkdirs();
        }

        File output = new File(dir, buildFileName(model.videoUrl, model.videoMD5));
        boolean exists = output.exists();
        // A file with a matching MD5 is kept and the download skipped; a mismatched file is
        // deleted first so the downloader writes a fresh copy.
        if (exists) {
            String fmd5 = Md5Util.md5File(output);
            if (!model.videoMD5.equals(fmd5)) {
                output.delete();
            } else {
                return;
            }
        }

        // The listener logs failures and records timing for downloads that were not served from
        // cache.
        FireworkResourceDownloader.getInstance().download(model.videoUrl, model.videoMD5,
                output.getAbsolutePath(), new FireworkDownloadListener(this, model));
    }

    /**
     * Removes the cached video of a video-type ad, building the same file name as download. Null,
     * non-ad and non-video models are ignored, and so is a folder that does not exist.
     */
    @Override
    public void delete(FireworkShowInfo fireworkShowInfo) {
        if (fireworkShowInfo == null) {
            return;
        }

        if (!(fireworkShowInfo instanceof AdModel)) {
            return;
        }

        AdModel model = (AdModel) fireworkShowInfo;
        if (!isVideoType(model)) {
            return;
        }

        File dir = getFireworkDir();
        if (!dir.exists()) {
            return;
        }

        File file = new File(dir, buildFileName(model.videoUrl, model.videoMD5));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Uses the application context, so no Activity is needed.
     */
    private File getFireworkDir() {
        Context context = BaseApplication.getMyApplicationContext();
        return new File(context.getExternalFilesDir(null), FIREWORKS_DIR);
    }

    private String getFileExtension(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path == null) {
            return null;
        }
        if (path.contains(".")) {
            return path.substring(path.lastIndexOf("."));
        }
        return null;
    }

    /**
     * Joins the MD5 and the extension, so md5 "ab12" with ".../clip.mp4" gives "ab12.mp4". Without
     * an extension the MD5 alone is the name; an empty URL or MD5 gives "".
     */
    private String buildFileName(String url, String md5) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return "";
        }
        String extension = getFileExtension(url);
        if (extension != null) {
            return md5 + extension;
        }
        return md5;
    }

    /**
     * Only content type 39 passes this check, which gates both download and delete.
     */
    private boolean isVideoType(AdModel model) {
        return model.getContentType() == 39;
    }

    /**
     * Puts the URL into the arguments with flags for a transparent, embedded, full-screen page
     * marked as a firework.
     */
    private NativeHybridFragment createH5Fragment(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putBoolean("fullScreenWithStatusBar", true);
        bundle.putBoolean("transparent", true);
        bundle.putBoolean("embedded", true);
        bundle.putBoolean("extra_firework", true);
        NativeHybridFragment fragment = (NativeHybridFragment) NativeHybridFragment.newInstance(bundle);
        return fragment;
    }
}
