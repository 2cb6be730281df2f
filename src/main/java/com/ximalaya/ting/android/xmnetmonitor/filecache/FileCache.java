/*
 * Buffers string records in one per-process file under the app's files directory and hands them to
 * the callback for upload once the file would pass 15 KB or ten minutes have gone by since the
 * last upload. saveData checks each record with checkIfValid. It then either flushes the file and
 * restarts it with the new record, or merges the new record into the file's contents through
 * mergeToFileCache. The constructor first uploads whatever an earlier run left in the file. The
 * available flag is set only by the constructor and decides whether records go to the file or
 * straight to upload.
 */
package com.ximalaya.ting.android.xmnetmonitor.filecache;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;

/**
 * 将数据以文件的方式缓存起来，然后定时或者满足一定大小后触发上传
 *
 */
public class FileCache {
    private static final String LOG_TAG = "NetFileCache";

    /**
     * 15 × 1024 = 15360 bytes, compared against the byte lengths of the file and of incoming
     * records.
     */
    private static final long MAX_FILE_LENGTH = 1024 * 15L;
    /**
     * 10 × 60 × 1000 = 600000 ms, i.e. ten minutes.
     */
    private static final long MAX_UPLOAD_INTERVAL = 1000 * 60 * 10L;

    private long fileLength;
    /**
     * Starts at construction time, so the first time-based upload cannot come sooner than ten
     * minutes after the object is created.
     */
    private long lastUploadTime = System.currentTimeMillis();

    private FileCacheCallBack callback;
    private File cacheFile;
    private String cacheName;
    private boolean available;

    public FileCache(Context context, String cacheName, FileCacheCallBack callback) {
        this.callback = callback;
        this.cacheName = cacheName;

        File dir = new File(context.getFilesDir(), cacheName);
        if (!dir.exists() && !dir.mkdirs()) {
            available = false;
            return;
        }

        //获取当前进程
        String processName = ProcessUtil.getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            available = false;
            return;
        }

        // Appending "file" to the process name gives each process its own file inside the shared
        // cacheName directory.
        cacheFile = new File(dir, processName + "file");
        if (!cacheFile.exists()) {
            try {
                // Stays false if creation throws, so records then go straight to upload.
                available = cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // 进来之后先查看文件是否有缓存数据，有则先上传
            available = true;
            uploadCacheFile();
        }
    }

    /**
     * 根据接口返回结果缓存到文件
     */
    public void saveData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (!callback.checkIfValid(data)) {
            XmLogger2.log(LOG_TAG, cacheName + " [saveFile] data check fail " + data);
            return;
        }

        // A single record longer than 15360 bytes is handed to upload at once.
        if (data.getBytes().length > MAX_FILE_LENGTH) {
            callback.upload(data);
        }

        if (available) {
            long dataLength = data.getBytes().length;
            fileLength = cacheFile.length();
            // Example: a 15000-byte file plus a 500-byte record gives 15500 > 15360, so the file
            // is uploaded and cleared, then holds only the new record.
            if (fileLength + dataLength > MAX_FILE_LENGTH) {
                XmLogger2.log(LOG_TAG, cacheName + " upload reach MAX_FILE_LENGTH");
                uploadCacheFile();
                FileUtil2.writeFile(cacheFile, data);
                lastUploadTime = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastUploadTime > MAX_UPLOAD_INTERVAL) {
                XmLogger2.log(LOG_TAG, cacheName + " upload reach MAX_UPLOAD_INTERVAL");
                // After ten minutes, the stored contents are merged with the new record and the
                // result is uploaded, then the file is cleared; unreadable or invalid contents are
                // replaced by the new record instead.
                String originData = FileUtil2.readFile(cacheFile);
                if (TextUtils.isEmpty(originData) || !callback.checkIfValid(originData)) {
                    XmLogger2.log(LOG_TAG, cacheName + " originData is invalid");
                    FileUtil2.clearFile(cacheFile);
                    FileUtil2.writeFile(cacheFile, data);
                } else {
                    String upLoadData = callback.mergeToFileCache(originData, data);
                    XmLogger2.log(LOG_TAG, cacheName + " originData & newData merge , result is" + upLoadData);
                    if (!TextUtils.isEmpty(upLoadData)) {
                        callback.upload(upLoadData);
                        FileUtil2.clearFile(cacheFile);
                    }
                }
                lastUploadTime = System.currentTimeMillis();
            } else {
                // Within both limits, the merge result overwrites the file; a null or empty merge
                // result leaves the file as it was, without the new record.
                String originData = FileUtil2.readFile(cacheFile);
                if (TextUtils.isEmpty(originData) || !callback.checkIfValid(originData)) {
                    XmLogger2.log(LOG_TAG, cacheName + " originData is invalid");
                    FileUtil2.clearFile(cacheFile);
                    FileUtil2.writeFile(cacheFile, data);
                } else {
                    String upLoadData = callback.mergeToFileCache(originData, data);
                    XmLogger2.log(LOG_TAG, cacheName + " originData & newData merge , result is" + upLoadData);
                    if (!TextUtils.isEmpty(upLoadData)) {
                        FileUtil2.writeFile(cacheFile, upLoadData);
                    }
                }
            }
        } else {
            XmLogger2.log(LOG_TAG, cacheName + " createFileSuccess fail");
            callback.upload(data);
        }
    }

    /**
     * 上传文件缓存
     */
    public void uploadCacheFile() {
        // Reads only when the file has bytes; contents failing checkIfValid are logged and
        // discarded, since the file is cleared either way.
        fileLength = cacheFile.length();
        if (fileLength > 0) {
            String uploadData = FileUtil2.readFile(cacheFile);
            if (callback.checkIfValid(uploadData)) {
                callback.upload(uploadData);
            } else {
                XmLogger2.log(LOG_TAG, cacheName + " [uploadFileCache] data check fail " + uploadData);
            }
            FileUtil2.clearFile(cacheFile);
        }
    }

    /**
     * 获取文件缓存大小
     */
    public long getCacheSize() {
        // Gives 0 when the cache file could not be set up.
        if (available) {
            return cacheFile.length();
        }
        return 0;
    }

    public interface FileCacheCallBack {

        /**
         * 对于数据源的有效性检查
         */
        boolean checkIfValid(String fileData);

        /**
         * 对于从文件从获取的数据即将合并到文件缓存中时的回调
         *
         * @param originFileData 从文件获取的数据，该数据是通过{@link #checkIfValid(String)} 验证的
         * @param newData        待合并的新数据
         * @return 合并之后的数据，返回值用于存储到文件中去，返回null，则不做任何操作
         */
        String mergeToFileCache(String originFileData, String newData);

        /**
         * 对于超过文件大小后即将上传的数据
         */
        void upload(String data);
    }
}
