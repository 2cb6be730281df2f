/*
 * Builds the pop-up fragment for a firework according to its content type and manages the
 * external-storage cache of its video resources. Type 1 shows an image from its URL. Types 2, 4
 * and 5 are cache types: resources of type 1 (and, for types 2 and 4, previews) play from the URL,
 * while type 2 resources play only from a cached file whose MD5 matches. On a cache miss,
 * createFragmentByFirework starts download and returns null. The exception is a type 5 preview,
 * which gets a fragment at once and receives its path later through pageRef and
 * FireworkDownloadCallback.
 */
package com.ximalaya.ting.android.host.manager.firework;

import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.firework.FireworkUtils;
import com.ximalaya.ting.android.firework.base.IFireworkPopPage;
import com.ximalaya.ting.android.firework.model.Firework;
import com.ximalaya.ting.android.firework.model.FireworkShowInfo;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.hybrid.utils.Md5Util;

import java.io.File;
import java.lang.ref.WeakReference;

class FireworkPageHandler implements IFireworkPage {
    /**
     * Subdirectory of the app's external files directory that holds cached resources.
     */
    public static final String CACHE_DIR_NAME = "fireworks";
    private static final String tag = "E";

    /**
     * Page waiting for the path of an in-flight download. download sets it when a page is passed,
     * and FireworkDownloadCallback reads and clears it. Only one page is held, so a later download
     * that passes a page replaces the earlier one.
     */
    WeakReference<IFireworkPopPage> pageRef;

    @Override
    public int getTypeKey() {
        return 1;
    }

    private File getCacheDir() {
        return new File(BaseApplication.getMyApplicationContext().getExternalFilesDir(null), CACHE_DIR_NAME);
    }

    @Override
    public Fragment createFragmentByFirework(FireworkShowInfo fireworkShowInfo) {
        if (!(fireworkShowInfo instanceof Firework)) {
            return null;
        }
        Firework firework = (Firework) fireworkShowInfo;
        BaseFragment2 fragment = null;

        // Type 1 is an image firework, shown straight from the URL with its buttons.
        if (firework.getContentType() == 1) {
            if (!TextUtils.isEmpty(firework.resource.url)) {
                fragment = FireworkForImageFragment.newInstance(firework.resource.url, firework.fireworkButtons);
            }
        } else if (firework.getContentType() == 2) {
            if (!TextUtils.isEmpty(firework.resource.url)) {
                // The video streams from the URL when the resource type is 1 or the firework is a
                // preview.
                if (firework.resource.type == 1 || firework.isPreview) {
                    fragment = FireworkForVideoFragment.newInstance(firework.resource.url,
                            firework.fireworkButtons, firework.resource.previewPictureUrl, firework.resource.backgroundPictureUrl);
                } else {
                    if (firework.resource.type == 2 && firework.resource.md5 != null) {
                        File cacheDir = getCacheDir();
                        // Without a cache directory, this branch returns no fragment and does not
                        // start a download.
                        if (!cacheDir.exists()) {
                            return null;
                        }
                        File file = new File(cacheDir, buildFileName(firework.resource.url, firework.resource.md5));
                        // The cached file is used only if its MD5 equals the expected one.
                        // Otherwise download is started, which deletes a mismatched file, and this
                        // call returns null.
                        if (file.exists() && firework.resource.md5.equals(Md5Util.md5File(file))) {
                            fragment = FireworkForVideoFragment.newInstance(file.getAbsolutePath(),
                                    firework.fireworkButtons, firework.resource.previewPictureUrl, firework.resource.backgroundPictureUrl);
                        } else {
                            download(firework, null);
                        }
                    }
                }
            }
        } else if (firework.getContentType() == 4) {
            // Type 4 follows the same rules as type 2 but builds an alpha video fragment, passing
            // the music settings and the preview flag.
            if (!TextUtils.isEmpty(firework.resource.url)) {
                if (firework.resource.type == 1 || firework.isPreview) {
                    fragment = FireworkAlphaVideoFragment.newInstance(firework.resource.url, firework.fireworkButtons, firework.resource.type, firework.resource.music, firework.resource.defaultOpenMusic, firework.isPreview);
                } else {
                    if (firework.resource.type == 2 && firework.resource.md5 != null) {
                        File cacheDir = getCacheDir();
                        if (!cacheDir.exists()) {
                            return null;
                        }
                        File file = new File(cacheDir, buildFileName(firework.resource.url, firework.resource.md5));
                        if (file.exists() && firework.resource.md5.equals(Md5Util.md5File(file))) {
                            fragment = FireworkAlphaVideoFragment.newInstance(file.getAbsolutePath(), firework.fireworkButtons, firework.resource.type, firework.resource.music, firework.resource.defaultOpenMusic, firework.isPreview);
                        } else {
                            download(firework, null);
                        }
                    }
                }
            }
        } else if (firework.getContentType() == 5) {
            if (!TextUtils.isEmpty(firework.resource.url)) {
                // Type 5 streams only when the resource type is 1; a preview does not stream from
                // the URL.
                if (firework.resource.type == 1) {
                    fragment = FireworkForRoundVideo.newInstance(firework.resource.url, firework.fireworkButtons, firework.resource.type, firework.resource.music, firework.resource.defaultOpenMusic, firework.isPreview);
                } else {
                    // For a preview of a non-streaming resource, the cache directory is created if
                    // missing, and a fragment is returned immediately even when the file is not
                    // cached yet.
                    if (firework.isPreview) {
                        File cacheDir = getCacheDir();
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }
                        File file = new File(cacheDir, buildFileName(firework.resource.url, firework.resource.md5));
                        // start with an empty path; the local file is set once it is cached
                        FireworkForRoundVideo fireworkForRoundVideo = FireworkForRoundVideo.newInstance("", firework.fireworkButtons, 1, firework.resource.music, firework.resource.defaultOpenMusic, firework.isPreview);
                        if (file.exists() && firework.resource.md5.equals(Md5Util.md5File(file))) {
                            fireworkForRoundVideo.setLocalPath(file.getAbsolutePath());
                        }else {
                            // Passing the page makes download store it in pageRef, so
                            // FireworkDownloadCallback can set the local path (or null on failure)
                            // when the download ends.
                            download(firework, fireworkForRoundVideo);
                        }
                        fragment = fireworkForRoundVideo;
                    } else {
                        if (firework.resource.type == 2 && firework.resource.md5 != null) {
                            File cacheDir = getCacheDir();
                            if (!cacheDir.exists()) {
                                return null;
                            }
                            File file = new File(cacheDir, buildFileName(firework.resource.url, firework.resource.md5));
                            if (file.exists() && firework.resource.md5.equals(Md5Util.md5File(file))) {
                                fragment = FireworkForRoundVideo.newInstance(file.getAbsolutePath(), firework.fireworkButtons, firework.resource.type, firework.resource.music, firework.resource.defaultOpenMusic, false);
                            } else {
                                download(firework, null);
                            }
                        }
                    }
                }
            }
        }
        // Null when the type is unknown, the URL is empty, the resource does not qualify or the
        // cache missed.
        return fragment;
    }

    @Override
    public void delete(FireworkShowInfo fireworkShowInfo) {
        if (!(fireworkShowInfo instanceof Firework)) {
            return;
        }
        Firework firework = (Firework) fireworkShowInfo;
        if (firework.resource == null) {
            return;
        }
        // Only cache-type fireworks with a type 2 resource have a file to remove; the name is
        // rebuilt with buildFileName to match the one download wrote.
        if (isCacheType(firework) && firework.resource.type == 2) {
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                return;
            }
            File file = new File(cacheDir, buildFileName(firework.resource.url, firework.resource.md5));
            if (file.exists()) {
                file.delete();
            }
        }
    }

    @Override
    public void download(FireworkShowInfo fireworkShowInfo, IFireworkPopPage page) {
        if (!(fireworkShowInfo instanceof Firework)) {
            return;
        }
        Firework firework = (Firework) fireworkShowInfo;
        // For alpha video, the resource is adjusted for the top activity's screen before its
        // fields are checked.
        if (firework.getContentType() == 4) {
            FireworkUtils.applyResourceByScreen(firework, BaseApplication.getTopActivity());
        }
        if (firework.resource == null || firework.resource.url == null || firework.resource.md5 == null) {
            return;
        }
        // Only cache types with offline resources are downloaded. An existing file with the right
        // MD5 ends the call without notifying any page, and a mismatched file is deleted so it is
        // fetched again.
        if (isCacheType(firework) && firework.resource.isOffLineRes()) {
            File cacheDir = getCacheDir();
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File file = new File(cacheDir, buildFileName(firework.resource.url, firework.resource.md5));
            if (file.exists()) {
                if (firework.resource.md5.equals(Md5Util.md5File(file))) {
                    return;
                } else {
                    file.delete();
                }
            }
            // pageRef is set only when a page is given, so a call without a page leaves any
            // earlier page reference in place.
            if (page != null) {
                pageRef = new WeakReference<>(page);
            }
            // The downloader runs the transfer on its worker thread; the callback receives
            // cacheDir so it can rebuild the same file path.
            FireworkResourceDownloader.getInstance().download(firework.resource.url, firework.resource.md5, file.getAbsolutePath(), new FireworkDownloadCallback(this, cacheDir, firework));
        }
    }

    static String getTag() {
        return tag;
    }

    /**
     * Takes the extension, dot included, from the URL's path only, so a query string is ignored: a
     * path such as /a/v.mp4 yields .mp4. Returns null when the path has no dot.
     */
    private String getFileExtension(String url) {
        String fileName = "";
        if (url != null) {
            Uri uri = Uri.parse(url);
            fileName = uri.getPath();
        }
        if (fileName != null && fileName.contains(".")) {
            return fileName.substring(fileName.lastIndexOf("."));
        }
        return null;
    }

    /**
     * The cache file name is the md5 plus the URL's extension: md5 abc with path /x/y.mp4 gives
     * abc.mp4, or just abc when there is no extension. If either value is empty, one fixed name is
     * used.
     */
    final String buildFileName(String url, String md5) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(md5)) {
            return "firework_cache_file";
        }
        String extension = getFileExtension(url);
        if (extension != null) {
            return md5 + extension;
        }
        return md5;
    }

    /**
     * Content types 2, 4 and 5 are the video types that use the file cache.
     */
    private boolean isCacheType(Firework firework) {
        return firework.getContentType() == 2
                || firework.getContentType() == 4
                || firework.getContentType() == 5;
    }

}
