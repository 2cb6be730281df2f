/*
 * Saves viewed images to shared storage and answers questions about images by path or URL. A save
 * starts in saveBitmap, which hands a bitmap to SaveImageTask on the thread pool. The task either
 * copies the source file as a GIF or compresses the bitmap, then registers the result with the
 * MediaStore and posts a toast on the main thread. The save code and getSavedPath both take file
 * names from buildFileName and folders from resolveSaveDirectory, so a file saved from a given
 * path can be found again later. The size helpers fill TransitionParams from file bounds or from
 * ImageViewer2's loader cache.
 */
package com.ximalaya.ting.android.feed.imageviewer.util;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.ximalaya.ting.android.feed.imageviewer.IViewerContext;
import com.ximalaya.ting.android.feed.imageviewer.ImageViewer2;
import com.ximalaya.ting.android.feed.imageviewer.transaction.TransitionParams;
import com.ximalaya.ting.android.host.util.ImageSizeUtil;
import com.ximalaya.ting.android.host.util.ServiceLocator;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.UUID;

public class FileUtil2 {
    private static final String JPG_EXT = ".jpg";
    private static final String JPEG_EXT = ".jpeg";
    private static final String PNG_EXT = ".png";
    private static final String BMP_EXT = ".bmp";
    private static final String WEBP_EXT = ".webp";

    /**
     * Package-level entry to buildFileName for SaveImageTask; the result is an md5-based name that
     * keeps a known image extension.
     */
    static String toSafeFileName(String str) {
        return buildFileName(str);
    }

    /**
     * Only http URLs can count as cached, so local paths and null return false. The answer depends
     * on whether the Picasso cache finds a stream in its OkHttp cache, and it is false when there
     * is no current activity or no cache.
     */
    public static boolean isImageCached(String str) {
        boolean z = false;
        if (str != null && str.startsWith("http")) {
            if (ImageViewerUtils.getCurrentActivity2() == null || ImageViewer2.getPicassoCache() == null) {
                return false;
            }
            if (ImageViewer2.getPicassoCache().findImageFileStreamFromOkHttpCache(str) != null) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Local paths are checked directly on disk. URLs are first mapped to the image loader's save
     * path, and an empty mapping counts as missing.
     */
    public static boolean isImageExists(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!str.startsWith("http")) {
            return new File(str).exists();
        }
        String findImageSavePathFromImageLoader = ImageViewer2.getPicassoCache().findImageSavePathFromImageLoader(str);
        if (TextUtils.isEmpty(findImageSavePathFromImageLoader)) {
            return false;
        }
        return new File(findImageSavePathFromImageLoader).exists();
    }

    /**
     * Builds the name a saved image gets: the md5 of the whole input plus its extension when that
     * is one of the five known ones, compared case-insensitively, otherwise ".jpg". For example,
     * "dir/photo.PNG" becomes md5("dir/photo.PNG") + ".png", while "photo.tiff" or "photo" gets
     * ".jpg". An empty input yields the md5 of the current time with no extension.
     */
    private static String buildFileName(String str) {
        if (TextUtils.isEmpty(str)) {
            return ImageViewerUtils.md5(String.valueOf(System.currentTimeMillis()));
        }
        String str2 = JPG_EXT;
        int lastIndexOf = str.lastIndexOf(".");
        // A dot at index 0, or no dot at all, keeps the ".jpg" default.
        if (lastIndexOf > 0) {
            String substring = str.substring(lastIndexOf);
            if (!JPG_EXT.equalsIgnoreCase(substring)) {
                if (JPEG_EXT.equalsIgnoreCase(substring)) {
                    str2 = JPEG_EXT;
                } else if (PNG_EXT.equalsIgnoreCase(substring)) {
                    str2 = PNG_EXT;
                } else if (BMP_EXT.equalsIgnoreCase(substring)) {
                    str2 = BMP_EXT;
                } else if (WEBP_EXT.equalsIgnoreCase(substring)) {
                    str2 = WEBP_EXT;
                }
            }
        }
        return ImageViewerUtils.md5(str) + str2;
    }

    /**
     * Returns an existing file untouched, or creates it along with any missing parent folders.
     * Returns null when a folder or the file cannot be created. If creation throws, the exception
     * is printed and the file object is still returned.
     */
    private static File createFileIfAbsent(String str) {
        File file = new File(str);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (!(parentFile == null || parentFile.exists() || parentFile.mkdirs())) {
                    return null;
                }
                if (!file.createNewFile()) {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    // Copies the local GIF file into the save directory under a ".gif" name
    private static void copyToGifFile(String str) {
        String buildFileName = buildFileName(str);
        if (buildFileName == null) {
            buildFileName = UUID.randomUUID().toString();
        }
        // Replaces everything after the last '.' with ".gif", so md5 + ".png" becomes md5 +
        // ".gif". getSavedPath computes the same name.
        int lastIndexOf = buildFileName.lastIndexOf(46);
        String substring = lastIndexOf == -1 ? buildFileName + ".gif" : buildFileName.substring(0, lastIndexOf) + ".gif";
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            String str2 = resolveSaveDirectory() + substring;
            File file = new File(str);
            // Nothing is written when the source file is missing.
            if (!file.exists()) {
                return;
            }
            File targetFile = createFileIfAbsent(str2);
            if (targetFile == null) {
                return;
            }
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(targetFile);
            // Copies raw bytes in 512-byte chunks until read reports no more data, so the GIF's
            // frames are kept as they are.
            byte[] bArr = new byte[512];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
            // The MediaStore entry and the toast happen only while an activity is current;
            // otherwise the file is written with no notice.
            Activity currentActivity2 = ImageViewerUtils.getCurrentActivity2();
            if (currentActivity2 != null) {
                ImageSizeUtil.saveImageToMediaStore(currentActivity2.getApplicationContext(), str2, null);
                ThreadUtil.runOrPostToMain(new SavedToastTask(str2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Package-level access to resolveSaveDirectory for SaveImageTask.
     */
    static String getSaveDirectory() {
        return resolveSaveDirectory();
    }

    /**
     * Returns a folder path ending in "/" so callers can append a file name directly.
     */
    private static String resolveSaveDirectory() {
        String str;
        // When external storage is mounted, images go to the public Pictures folder, in a
        // subfolder named after the app label.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            Activity currentActivity2 = ImageViewerUtils.getCurrentActivity2();
            try {
                PackageManager packageManager = currentActivity2.getPackageManager();
                str = currentActivity2.getResources().getString(packageManager.getPackageInfo(currentActivity2.getPackageName(), 0).applicationInfo.labelRes);
            } catch (Exception e) {
                e.printStackTrace();
                str = "friend";
            }
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + str + "/";
        }
        // Without mounted external storage, the feed photo path from the storage path manager is
        // used.
        return ServiceLocator.getStoragePathManager().getFeedSavedPhotoPath() + "/";
    }

    /**
     * Writes the bitmap to file str at quality 70 through a 4 KB buffer. PNG is used only when the
     * name str2 contains ".png", so ".jpeg", ".bmp" and ".webp" names get JPEG bytes. Returns
     * false for a null bitmap, an empty path or any exception, and once the stream is opened the
     * finally block closes it.
     */
    private static boolean compressBitmap(Bitmap bitmap, String str, String str2) {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        Bitmap.CompressFormat compressFormat2 = Bitmap.CompressFormat.PNG;
        try {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(str), 4096);
            try {
                if (bitmap == null || TextUtils.isEmpty(str)) {
                    return false;
                }
                if (str2.contains(".png")) {
                    bitmap.compress(compressFormat2, 70, bufferedOutputStream);
                } else {
                    bitmap.compress(compressFormat, 70, bufferedOutputStream);
                }
                return true;
            } finally {
                bufferedOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Ignores null or zero-sized bitmaps and empty paths. Otherwise the save runs on the shared
     * AsyncTask pool, so this call returns before the file exists.
     */
    public static void saveBitmap(Bitmap bitmap, String str, boolean isGif) {
        if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0 && !TextUtils.isEmpty(str)) {
            new SaveImageTask(bitmap, str, isGif).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    /**
     * Works out where a save of str would have landed, using the same naming as SaveImageTask, and
     * returns that path only if the file exists. A missing GIF returns null while any other
     * missing image returns an empty string, so callers must check for both.
     */
    public static String getSavedPath(String str, boolean isGif) {
        String str2;
        String buildFileName = buildFileName(str);
        if (isGif) {
            if (buildFileName == null) {
                buildFileName = UUID.randomUUID().toString();
            }
            int lastIndexOf = buildFileName.lastIndexOf(46);
            if (lastIndexOf == -1) {
                str2 = buildFileName + ".gif";
            } else {
                str2 = buildFileName.substring(0, lastIndexOf) + ".gif";
            }
            String str3 = resolveSaveDirectory() + str2;
            return !new File(str3).exists() ? null : str3;
        }
        String str4 = resolveSaveDirectory() + buildFileName;
        return !new File(str4).exists() ? "" : str4;
    }

    /**
     * Fills originX and originY from thumbImageUrl. Nothing happens without params, a thumbnail
     * URL or a current activity.
     */
    public static void fillImageSize(TransitionParams transitionParams) {
        Integer first;
        if (transitionParams != null && !TextUtils.isEmpty(transitionParams.thumbImageUrl)) {
            Activity currentActivity2 = ImageViewerUtils.getCurrentActivity2();
            if (currentActivity2 != null) {
                int windowWidth = ImageViewerUtils.getWindowWidth(currentActivity2);
                int windowHeight = ImageViewerUtils.getWindowHeight(currentActivity2);
                if (!transitionParams.thumbImageUrl.startsWith("http")) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes the bounds only, so no pixels are loaded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(transitionParams.thumbImageUrl, options);
                    // Each side is clamped to the window on its own: a 4000x3000 file on a
                    // 1080x2340 window gives 1080x2340.
                    transitionParams.originX = Math.min(options.outWidth, windowWidth);
                    transitionParams.originY = Math.min(options.outHeight, windowHeight);
                    // An unreadable local file leaves a non-positive size and falls through to the
                    // loader, just as URLs do.
                    if (transitionParams.originX > 0 && transitionParams.originY > 0) {
                        return;
                    }
                }
                // The fields stay unchanged if the loader returns no pair or a null side.
                Pair<Integer, Integer> decodePicOutWidthAndHeight = ImageViewer2.getPicassoCache().decodePicOutWidthAndHeight(transitionParams.thumbImageUrl);
                if (decodePicOutWidthAndHeight != null && (first = decodePicOutWidthAndHeight.first) != null && decodePicOutWidthAndHeight.second != null) {
                    transitionParams.originX = first.intValue();
                    transitionParams.originY = decodePicOutWidthAndHeight.second.intValue();
                }
            }
        }
    }

    /**
     * Sets cropX and cropY from the loader's decoded size for previewUrl, and leaves them
     * untouched when either side is missing.
     */
    private static void fillSizeFromLoader(TransitionParams transitionParams) {
        Integer first;
        Pair<Integer, Integer> decodePicOutWidthAndHeight = ImageViewer2.getPicassoCache().decodePicOutWidthAndHeight(transitionParams.previewUrl);
        if (decodePicOutWidthAndHeight != null && (first = decodePicOutWidthAndHeight.first) != null && decodePicOutWidthAndHeight.second != null) {
            transitionParams.cropX = first.intValue();
            transitionParams.cropY = decodePicOutWidthAndHeight.second.intValue();
        }
    }

    /**
     * Returns true whenever a preview URL is present, even if the loader found no size.
     */
    public static boolean fillRemoteImageSize(TransitionParams transitionParams) {
        if (transitionParams == null || TextUtils.isEmpty(transitionParams.previewUrl)) {
            return false;
        }
        fillSizeFromLoader(transitionParams);
        return true;
    }

    /**
     * Turns a file into a Uri that can be shared; the FileProvider authority is the app package
     * name plus ".fileprovider".
     */
    private static class UriHelper {
        private static String fileProviderAuthority;

        static {
            // Computed once, when the class loads. If there is no viewer context at that moment,
            // the authority stays null.
            IViewerContext viewerContext = ImageViewer2.getViewerContext();
            if (viewerContext != null) {
                fileProviderAuthority = viewerContext.getApplicationContext().getPackageName() + ".fileprovider";
            }
        }


        private static Uri toContentUri(File file) {
            Context applicationContext = ImageViewer2.getViewerContext().getApplicationContext();
            // API 24 and later need a content Uri from FileProvider; older versions use a plain
            // file Uri.
            return Build.VERSION.SDK_INT >= 24 ? getUriForFile(applicationContext, file) : Uri.fromFile(file);
        }

        private static Uri getUriForFile(Context context, File file) {
            return FileProvider.getUriForFile(context, fileProviderAuthority, file);
        }
    }

    /**
     * Background save job created by saveBitmap. It holds the bitmap, its source path and whether
     * to save it as a GIF.
     */
    static class SaveImageTask extends AsyncTask<Void, Void, Boolean> {
        private Bitmap bitmap;
        private boolean isGif;
        private String path;

        private SaveImageTask(Bitmap bitmap, String str, boolean z) {
            this.bitmap = bitmap;
            this.path = str;
            this.isGif = z;
        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            String safeFileName = toSafeFileName(this.path);
            // GIFs are copied from the source path so the animation survives; the bitmap is used
            // only in the non-GIF branch.
            if (this.isGif) {
                copyToGifFile(this.path);
            } else {
                String str = getSaveDirectory() + safeFileName;
                // The target file is created first and compressBitmap then overwrites it.
                createFileIfAbsent(str);
                boolean compressBitmap = compressBitmap(this.bitmap, str, safeFileName);
                Activity currentActivity2 = ImageViewerUtils.getCurrentActivity2();
                // Gallery registration and the toast follow only a successful compress while an
                // activity is current.
                if (compressBitmap && currentActivity2 != null) {
                    ImageSizeUtil.saveImageToMediaStore(currentActivity2.getApplicationContext(), str, this.bitmap);
                    ThreadUtil.runOrPostToMain(new SavedToast(this, str));
                }
            }
            // The result is always true, whatever happened during the save.
            return true;
        }


        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
        }
    }
}
