/*
 * Keeps chat voice audio in a ChatRecordStore under the app's external files directory, and runs
 * saves and downloads as tasks on a DownloadThreadPool. Entries are keyed by the MD5 hex of a URL
 * or caller key, and getCachedFilePath maps a key to its entry file "<key>.0". SaveRecordTask
 * copies a local file into a store editor and commits it. DownloadChatSoundTask opens an editor
 * and hands it to RecordDownloadCallback with an asynchronous HTTP request. Both tasks share the
 * single store and pool built by getInstance, and release closes them.
 */
package com.ximalaya.ting.android.main.chat.record;

import android.content.Context;

import com.ximalaya.ting.android.downloadservice.DownloadThreadPool;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Request;

public class ChatRecordStoreManager {
    private static final String TAG = ChatRecordStoreManager.class.getSimpleName();

    private static ChatRecordStoreManager instance;
    // 缓存所有语音文件的路径
    public String cacheDir;
    // 存储所有语音的缓存
    ChatRecordStore cache;
    /**
     * Tasks passed to enqueue wait in this queue until a thread in the pool picks them up.
     */
    private BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    private DownloadThreadPool executor;

    private ChatRecordStoreManager(Context context) {
        executor = new DownloadThreadPool(taskQueue);
        // 获得SD卡中的缓存路径
        try {
            cacheDir = getExternalPath(context, "dramero_sound_msg");
            // 创建缓存目录
            File dir = new File(cacheDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The size argument is 5 * 1024 * 1024 = 5,242,880 bytes. If an IOException is thrown
            // here, it is only printed and cache stays null.
            cache = ChatRecordStore.open(dir, getCacheVersion(context), 1,
                    5 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the Context from the first call sets cacheDir; later calls ignore their argument and
     * return the existing instance.
     */
    public static synchronized ChatRecordStoreManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatRecordStoreManager.class) {
                if (instance == null) {
                    instance = new ChatRecordStoreManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clearing the static reference first means the next getInstance builds a new store and pool.
     * The store is closed only if it is still open. Nothing happens when no instance exists.
     */
    public void release() {
        if (instance != null) {
            instance = null;
            if (!cache.isClosed()) {
                try {
                    cache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (executor != null) {
                executor.shutdown();
            }
        }
    }

    /**
     * MD5 yields 16 bytes, which become a 32-character hex key. If MD5 is unavailable, the key
     * falls back to the decimal String.hashCode, which may be negative. getBytes uses the platform
     * default charset.
     */
    public String hashKey(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public String getExternalPath(Context ctx, String sub) {
        return ctx.getExternalFilesDir("").getPath() + File.separator + sub;
    }

    /**
     * Masking with 0xFF turns byte -1 into "ff" rather than "ffffffff". A single digit is padded,
     * so 0x0A becomes "0a" and every byte gives exactly two characters.
     */
    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Returns the entry file path only when the store has an entry for the hashed URL. It returns
     * null when there is no entry or when an IOException is thrown.
     */
    public String getCachedFilePath(String url) {
        try {
            String key = hashKey(url);
            String path = null;
            if (cache.get(key) != null) {
                path = cacheDir + File.separator + key + ".0";
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always 1, whatever the context.
     */
    public int getCacheVersion(Context context) {
        return 1;
    }


    /**
     * Returns at once; the download starts when the pool runs the task.
     */
    public void downloadChatSound(String url, OnDownloadChatSoundListener l) {
        DownloadChatSoundTask DownloadChatSoundTask = new DownloadChatSoundTask(url, l);
        executor.enqueue(DownloadChatSoundTask);
    }

    /**
     * The raw key is hashed inside the task, and the same unhashed key is passed back to
     * onSuccess.
     */
    public void saveRecord(String sourceFilePath, ISaveRecordCallback callback, String key) {
        SaveRecordTask saveRecordTask = new SaveRecordTask(sourceFilePath, callback, key);
        executor.enqueue(saveRecordTask);
    }

    public interface ISaveRecordCallback {
        void onSuccess(String key);

        void onError(String errorMsg);
    }

    private class SaveRecordTask implements Runnable {
        private String filePath;
        private ISaveRecordCallback callback;
        private String key;

        public SaveRecordTask(String sourceFilePath, ISaveRecordCallback callback, String key) {
            this.filePath = sourceFilePath;
            this.callback = callback;
            this.key = key;
        }

        @Override
        public void run() {
            // If the file is missing but callback is null, execution carries on, and opening the
            // FileInputStream then fails inside the inner try.
            if (!new File(filePath).exists() && callback != null) {
                callback.onError("文件不存在！");
                return;
            }
            ChatRecordStore.DownloadListener2 editor = null;
            try {
                editor = cache.edit(hashKey(key));

                // A null editor ends the task without calling either callback method.
                if (editor == null) {
                    return;
                }
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                try {
                    OutputStream editorOut = editor.newOutputStream(0);
                    in = new BufferedInputStream(new FileInputStream(filePath), 4 * 1024);
                    out = new BufferedOutputStream(editorOut, 4 * 1024);
                    int read;

                    // Copies one byte per call, with the 4 KB buffers on both sides limiting
                    // actual disk I/O.
                    while ((read = in.read()) != -1) {
                        out.write(read);
                    }

                    out.flush();
                    // The commit is followed by a store flush. deleteOnExit removes the source
                    // file only when the VM exits, not now.
                    editor.commit();
                    cache.flush();
                    new File(filePath).deleteOnExit();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The partial entry is abandoned and the store flushed. The exception is
                    // printed, not passed to the callback.
                    editor.abort();
                    cache.flush();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Because this is in finally, onSuccess also runs after a failed copy. onError
                    // is reached only for a missing file.
                    if (callback != null) {
                        callback.onSuccess(key);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnDownloadChatSoundListener {
        void onDownloadSuccess(String localPath);

        void onDownloadFail();

        void onDownloading(int progress);
    }

    public class DownloadChatSoundTask implements Runnable {
        private String key;
        OnDownloadChatSoundListener listener;
        final ChatRecordStoreManager manager = ChatRecordStoreManager.this;

        public DownloadChatSoundTask(String ketStr, OnDownloadChatSoundListener l) {
            key = ketStr;
            listener = l;
        }

        @Override
        public void run() {
            try {
                // The URL is both the request target and, once hashed, the store key, which
                // matches the lookup in getCachedFilePath.
                String cacheKey = hashKey(key);
                final ChatRecordStore.DownloadListener2 editor = cache.edit(cacheKey);
                if (editor == null) {
                    return;
                }
                final OutputStream out = editor.newOutputStream(0);

                try {
                    Request request = new Request.Builder().url(key).build();
                    // run returns before the download finishes. Writing, committing and reporting
                    // to the listener are left to RecordDownloadCallback, which receives this
                    // task, the editor, its stream and the key.
                    BaseCall.getInstanse().doAsync(request, new RecordDownloadCallback(this, editor, out, cacheKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
