/*
 * Downloads the files of a core described by a detail file, skips files that are already present,
 * and reports progress, success and failure on the main thread. A DownloadTask reads the detail
 * and picks the indices that still need fetching. It checks that each name stays inside its
 * directory, then issues one request per file through the shared service, each with its own
 * listener. Those listeners feed results back into the task's fileSizes, downloadedSize and
 * totalSize. Outcomes are posted as tasks on the handler, and pendingListeners holds the callers
 * waiting on each core URL.
 */
package app.archive;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.InputMismatchException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public class CoreDownloader {

    /**
     * Keyed by core URL; an entry here means a download for that URL is already under way and new
     * callers join its list.
     */
    public Map<String, List<CocosGameCoreManager.CoreDownloadListener>> pendingListeners;
    public ResourceDownloader service;
    public String coreDir;
    public String tempDir;
    public Handler handler;

    public CoreDownloader(String coreDir, String tempDir, ResourceDownloader service) {
        this.service = service;
        this.coreDir = coreDir;
        this.tempDir = tempDir;
        this.pendingListeners = new HashMap<>();
        // Bound to the main looper, so every posted progress, success and failure task runs on the
        // main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static void postFailure(CoreDownloader downloader, String url, Throwable err) {
        downloader.handler.post(new CoreDownloadFailureTask(downloader, url, err));
    }

    /**
     * Per-URL download state. Its coreDir field hides the outer one, so an unqualified coreDir
     * inside this class means the task's own directory.
     */
    public class DownloadTask {
        // Outer downloader, reachable from listeners outside this class.
        public final CoreDownloader downloader = CoreDownloader.this;
        public String detailPath;
        public long totalSize;
        public long downloadedSize;
        public String url;
        /**
         * Bytes received so far for each file still in flight, keyed by the same path that is
         * handed to that file's listener.
         */
        public Map<String, Long> fileSizes;
        public String coreDir;

        public final void startDownload(String detailPath) {
            this.detailPath = detailPath;
            CoreDetail coreDetail = new CoreDetail(detailPath);
            Vector<Integer> missingIndexes;
            try {
                missingIndexes = selectMissingIndices(coreDetail);
            } catch (InputMismatchException e) {
                postFailure(CoreDownloader.this, url, new InputMismatchException("not find prefer abi"));
                return;
            }

            // No missing indices means the core is already complete, so success is posted without
            // making any request.
            if (missingIndexes.size() == 0) {
                handler.post(new DownloadSuccessTask(CoreDownloader.this, url, detailPath));
                return;
            }

            fileSizes = new HashMap<>();
            downloadedSize = 0L;
            JSONArray names = coreDetail.getFileNames();
            JSONArray hashes = coreDetail.getFileHashes();
            JSONArray extraList = coreDetail.getExtraList();
            // Files sit beside the detail file: for a url ending in "a/b/detail.json" the prefix
            // is "a/b/", and each file name is appended to it.
            int index = url.lastIndexOf("/");
            String coreUrlPrefix = url.substring(0, index + 1);

            try {
                // This first pass validates every name and sets the totals before any request
                // starts. A bad name therefore aborts with no partial downloads, and progress has
                // its full total from the first callback.
                for (int i = 0; i < missingIndexes.size(); i++) {
                    int index1 = missingIndexes.get(i);
                    if (!isInCoreDir(names.getString(index1))) {
                        postFailure(CoreDownloader.this, url, new InputMismatchException("invalid file name " + names.getString(index1)));
                        return;
                    }
                    totalSize += extraList.getLong(index1);
                    String fileKey = coreDir + names.getString(index1);
                    // Seeded with 0 under the same key that the listener later updates, so the
                    // task is only complete once every one of these keys has been removed.
                    fileSizes.put(fileKey, 0L);
                }

                for (int i = 0; i < missingIndexes.size(); i++) {
                    int index1 = missingIndexes.get(i);
                    String url;
                    String filePath;
                    String md5;

                    url = coreUrlPrefix + names.getString(index1);
                    filePath = coreDir + names.getString(index1);
                    File file = new File(filePath);
                    File parentFile = file.getParentFile();
                    if (parentFile == null || !parentFile.exists() && !parentFile.mkdirs()) {
                        IllegalAccessException exception = new IllegalAccessException("no permission to make dirs at cache directory!");
                        // this.url is the task URL; the loop-local url is the per-file one.
                        postFailure(CoreDownloader.this, this.url, exception);
                        return;
                    }
                    md5 = null;
                    // Names ending in so.zip get a null expected hash when they are passed to the
                    // service.
                    if (!filePath.endsWith("so.zip")) {
                        md5 = hashes.getString(index1);
                    }

                    String finalUrl = url;
                    String finalFilePath = filePath;
                    String finalMd5 = md5;
                    service.download("rt_core_download", finalUrl, finalMd5, finalFilePath, new CoreFileDownloadListener(this, finalUrl, finalFilePath, finalMd5));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                postFailure(CoreDownloader.this, url, new InputMismatchException(e.getMessage()));
                return;
            } catch (NullPointerException e) {
                postFailure(CoreDownloader.this, url, new InputMismatchException(e.getMessage()));
                return;
            }

        }

        /**
         * Returns the detail indices still to fetch, and throws InputMismatchException when no
         * compatible ABI is found. A name that escapes the directory is always selected so that
         * startDownload rejects it, and .so.zip entries for another ABI are skipped. An existing
         * file is kept if its name contains the ABI or its MD5 matches; otherwise it is deleted.
         * Any remaining entry is selected unless a file named by its hash exists in the
         * downloader's own coreDir, and an unreadable JSON entry is skipped.
         */
        public Vector<Integer> selectMissingIndices(CoreDetail coreDetail) {
            String appAbi = coreDetail.findCompatibleAbi();
            if (appAbi == null) {
                Log.e("rt_core_download", "can not find prefer abi");
                throw new InputMismatchException("can not find prefer abi");
            }
            Vector<Integer> missingIndexes = new Vector<>();
            JSONArray fileNames = coreDetail.getFileNames();
            JSONArray fileHashes = coreDetail.getFileHashes();
            for (int i = 0; i < fileNames.length(); i++) {
                try {
                    String fileName = fileNames.getString(i);
                    if (!isInCoreDir(fileName)) {
                        missingIndexes.add(i);
                        continue;
                    }
                    if (fileName.endsWith(".so.zip")) {
                        if (!fileName.contains(appAbi)) {
                            continue;
                        }
                    }
                    File file = new File(coreDir, fileName);
                    if (file.exists()) {
                        if (fileName.contains(appAbi) || Objects.equals(Md5Util.md5File(file), fileHashes.getString(i))) {
                            continue;
                        }
                        String deleteFailureMsg = fileName + " delete result " + file.delete();
                    }

                    file = new File(CoreDownloader.this.coreDir, fileHashes.getString(i));
                    if (!file.exists()) {
                        missingIndexes.add(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return missingIndexes;
        }

        /**
         * Both paths are made canonical, so a name such as "../x" that resolves outside coreDir
         * fails. The trailing separator stops a sibling such as "core_ab2" from matching
         * "core_ab". Any IOException counts as outside.
         */
        private boolean isInCoreDir(String fileName) {
            try {
                String base = new File(coreDir).getCanonicalPath() + File.separator;
                return new File(coreDir, fileName).getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }
    }
}
