/*
 * Extracts a zip archive into a directory, reporting through an optional ProgressCallback. unzip
 * makes two passes over the archive. The first only sums the entries' uncompressed sizes so that
 * bytes written can become a percentage. The second streams each entry to disk, optionally
 * filtering and stripping a name prefix. Before writing, it rejects any entry whose canonical path
 * falls outside the output directory. After the second pass, the callback gets onCancelled,
 * onComplete (preceded by onProgress(100)) or onError, but early false returns for bad paths or
 * failed directory creation skip that final call.
 */
package app.archive;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {

    private static final String path = "ZipUtils";
    /**
     * Each read moves up to 100 KiB; progress reports are throttled to one per 100 ms.
     */
    private static final int READ_BUFFER_SIZE = 100 * 1024;
    private static final int PROGRESS_UPDATE_INTERVAL_MS = 100;

    public interface ProgressCallback {
        void onProgress(float percent);
        void onError(String errorMsg, Throwable throwable);
        boolean isCancelled();
        void onCancelled();
        void onComplete();
    }

    /**
     * Returns true when the extraction loop ends without an exception, including when it stops
     * early on cancellation.
     */
    public static boolean unzip(final String zipFilePath, final String unzipFilePath, final String prefix, String[] data,
                                boolean enableCustomDir, ProgressCallback progressCallback) {
        String errorMsg = "UNKNOWN";
        Throwable throwable = null;
        boolean status = false;
        boolean isCancelled = false;

        ZipFile zipFile = null;
        if (progressCallback != null) progressCallback.onProgress(0);

        String outPath;
        // An empty target leaves outPath as "", which canonicalizes to the process working
        // directory.
        if (TextUtils.isEmpty(unzipFilePath)) {
            outPath = "";
        } else {
            outPath = unzipFilePath + (unzipFilePath.endsWith(File.separator) ? "" : File.separator);
        }

        long lastProgressUpdateTime = System.currentTimeMillis();
        if (enableCustomDir) {
            // Extract into a sub directory named after the archive without its extension
            String zipFileName = zipFilePath.substring(zipFilePath.lastIndexOf('/') + 1);
            int dotIndex = zipFileName.lastIndexOf('.');
            if (dotIndex >= 0) {
                zipFileName = zipFileName.substring(0, dotIndex);
            }
            outPath += zipFileName + '/';
        }
        // Starts at -1, so the total is one less than the summed sizes. If the first pass fails,
        // it stays -1, every computed progress is negative, and no intermediate onProgress is
        // sent.
        long zipFileLength = -1;
        long readLength = 0;
        try {
            zipFile = new ZipFile(zipFilePath);
            Enumeration<?> length = zipFile.entries();
            while (length.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) length.nextElement());
                zipFileLength += entry.getSize();
            }
        } catch (IOException e) {
            Log.e(path, e.toString());
        } finally {
            // Errors in the sizing pass are only logged; the second pass reopens the archive and
            // reports its own failure.
            FileUtils2.closeQuietly(zipFile);
        }

        InputStream is = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            byte[] buffer = new byte[READ_BUFFER_SIZE];
            int len;
            FileOutputStream fos;
            float progress = 0;
            float oldProgress = progress;

            String outPathFile = new File(outPath).getCanonicalPath();
            // The trailing separator stops a sibling such as "/data/xy" from matching the prefix
            // "/data/x".
            String outPathPrefix = outPathFile.endsWith(File.separator) ? outPathFile : outPathFile + File.separator;

            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                if (progressCallback != null && progressCallback.isCancelled()) {
                    isCancelled = true;
                    break;
                }
                // Closes the previous entry's stream before the next one is opened.
                FileUtils2.closeQuietly(is);
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                is = zipFile.getInputStream(zipEntry);
                String name = zipEntry.getName();

                // Entries whose names lack the prefix are skipped, and every occurrence is
                // removed, so "game/res/a.png" with prefix "game/" becomes "res/a.png".
                if (!TextUtils.isEmpty(prefix)) {
                    if (!name.contains(prefix)) {
                        continue;
                    }
                    name = name.replace(prefix, "");
                }

                // Reject entries that would be written outside the output directory
                String filePath = new File(outPath, name).getCanonicalPath();
                // A name such as "../evil" canonicalizes outside the target and aborts the whole
                // extraction with false.
                if (!filePath.equals(outPathFile) && !filePath.startsWith(outPathPrefix)) {
                    Log.e(path, "ZipFile contains illegal path:" + zipFilePath);
                    return false;
                }

                File file = new File(filePath);

                if (zipEntry.isDirectory()) {
                    if (!file.exists()) {
                        if (!file.mkdirs()) {
                            Log.w(path, "directory create failed:" + file.getAbsolutePath());
                            return false;
                        }
                    }
                    continue;
                }

                File parent = file.getParentFile();
                // A missing parent that cannot be created aborts with false rather than letting
                // FileOutputStream fail.
                if (parent == null || (!parent.exists() && !parent.mkdirs())) {
                    Log.w(path, "parent directory create failed:" + file.getAbsolutePath());
                    return false;
                }
                fos = new FileOutputStream(filePath);
                while ((len = is.read(buffer)) != -1) {
                    if (progressCallback != null && progressCallback.isCancelled()) {
                        isCancelled = true;
                        break;
                    }
                    readLength += len;
                    // For example, with zipFileLength 1,000,000 and readLength 250,000, progress
                    // is 25.0.
                    progress = readLength * 100f / zipFileLength;
                    // A report needs more than one point of gain and 100 ms since the last one.
                    // oldProgress advances even when a report is throttled, so that skipped
                    // percentage is never sent later.
                    if (progressCallback != null && progress < 100 && progress - oldProgress > 1) {
                        long now = System.currentTimeMillis();
                        if (now - lastProgressUpdateTime > PROGRESS_UPDATE_INTERVAL_MS) {
                            progressCallback.onProgress(progress);
                            oldProgress = progress;
                            lastProgressUpdateTime = now;
                        } else {
                            oldProgress = progress;
                        }
                    }
                    fos.write(buffer, 0, len);
                }

                // On cancellation mid-entry, the partly written file is closed and left on disk
                // before the loop exits.
                FileUtils2.closeQuietly(fos);
                if (isCancelled) break;
            }
            status = true;
        } catch (Exception err) {
            errorMsg = err.getMessage() != null ? err.getMessage() : errorMsg;
            throwable = err;
            Log.e(path, err.toString());
        } finally {
            FileUtils2.closeQuietly(is);
            FileUtils2.closeQuietly(zipFile);
        }

        // Polls once more, so a cancellation requested after the last entry is reported as
        // onCancelled even though true is returned.
        if (progressCallback != null && progressCallback.isCancelled()) {
            isCancelled = true;
        }
        if (progressCallback != null) {
            if (isCancelled) progressCallback.onCancelled();
            else if (status) {
                progressCallback.onProgress(100);
                progressCallback.onComplete();
            } else progressCallback.onError(errorMsg, throwable);
        }

        return status;
    }
}
