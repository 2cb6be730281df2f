/*
 * Finds the app's writable download folders across storage volumes and keeps the chosen save
 * location in static fields shared by every instance. init hands readVoldFile to a background
 * task, which under mLock rebuilds mVoldFilePath (one download folder per volume) and
 * mVoldBasePath (volume roots), probes each for writability and reconciles the persisted choice.
 * It then sets mHasReadVoldFileFinish, runs queued callbacks and signals mReadyCondition. The
 * blocking getters and setters take the same lock and wait for that flag, so init must run first.
 * A broadcast receiver reruns the scan on media mount, removal or eject unless
 * setShutDownDevices(true) was called.
 */
package com.ximalaya.ting.android.framework.manager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.routeservice.service.storage.IStoragePathManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StoragePathManager implements IStoragePathManager {

    /**
     * Queued by getCurImagePathAsync while the scan is still running; readVoldFile calls each one
     * under mLock and then empties the queue.
     */
    interface ReadFinishCallback {
        void onFinish();
    }
    
    private static Context mContext;

    /**
     * Current download folder; set only by savePathToSp and setCurSavePathInternal.
     */
    private static String mCurPath;

    /**
     * Absolute download folders, one per volume found; entry 0 is the default save path and the
     * base from which the image, saved-photo and feed-photo paths are derived.
     */
    private static ArrayList<String> mVoldFilePath = new ArrayList<String>();

    /**
     * Root of each volume, the part before /Android/; used to skip duplicate volumes while
     * scanning and by cleanOldDownloadFile to find their ting folders.
     */
    private static ArrayList<String> mVoldBasePath = new ArrayList<>();

    private BroadcastReceiver mExternalStorageReceiver;

    /**
     * When true the storage receiver ignores broadcasts and does not rescan.
     */
    private boolean mShutDownDevice = false;

    /**
     * False while readVoldFile rebuilds the lists and true afterwards; volatile because
     * getCurImagePathAsync reads it without the lock.
     */
    private volatile boolean mHasReadVoldFileFinish;

    /**
     * Copy-on-write so callbacks can be added from other threads while readVoldFile iterates the
     * list.
     */
    private List<ReadFinishCallback> mReadVoldCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Guards the scan; every blocking accessor holds it and waits on mReadyCondition until the
     * ready flag is true.
     */
    private Lock mLock = new ReentrantLock();
    private Condition mReadyCondition = mLock.newCondition();
    
    /**
     * Absolute path of the app's files directory, filled lazily by initInnerPath.
     */
    private static String mInnerStoragePath;
    
    /**
     * Written only by getOutStoragePath.
     */
    private static String mOutStoragePath;

    /**
     * Fills mVoldFilePath only when it is empty, adding the private files/download folder (created
     * if absent) so that index 0 exists for the path getters.
     */
    private void checkDir(Context context) {
        if (context == null || context.getFilesDir() == null || context.getFilesDir().getPath() == null) {
            return;
        }
        if (mVoldFilePath.size() == 0) {
            String []paths = new String[] {
                context.getFilesDir().getPath() + "/download/"
            };
            // 补充创建目录
            for (String path : paths) {
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                mVoldFilePath.add(path);
            }
        }
    }

    /**
     * 删除各存储根路径下的 ting 目录
     */
    private void cleanOldDownloadFile() {
        // Each root gets a ting child, e.g. root /storage/x gives /storage/x/ting, which is
        // removed with everything inside it when present.
        for(String mediaPath : mVoldBasePath) {
            String path = mediaPath + "/ting";
            File file = new File(path);
            if (file.exists()) {
                deleteFile(file);
            }
        }

    }

    /**
     * @param file
     *
    删除给定的文件(包含文件夹)
     */
    private void deleteFile(File file) {
        // Depth-first: children go before their folder, because File.delete fails on a non-empty
        // directory; a null listFiles result skips the children.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        this.deleteFile(files[i]);
                    }
                }
                file.delete();
            }
        }
    }

    @Override
    public void cleanAllDownloadFile(final Context context) {
        // Waiting for the ready flag under the lock keeps deletion from running while a rescan is
        // clearing and refilling the lists.
        mLock.lock();
        try {
            while (!mHasReadVoldFileFinish) {
                mReadyCondition.await();
            }
            // Order: the ting folders under each root, then each known download folder, then the
            // private files/download folder and the play-info cache, the last two only when a
            // context is given.
            cleanOldDownloadFile();
            for (String path : mVoldFilePath) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists())
                        FileUtil.deleteDir(file);
                }
            }
            
            if (context != null) {
                File privateDirFile = context.getFilesDir();
                if (privateDirFile != null) {
                    String privateDirPath = privateDirFile.getPath();
                    if (!TextUtils.isEmpty(privateDirPath)) {
                        File privateDir = new File(privateDirPath + "/download");
                        if (privateDir.exists()) {
                            FileUtil.deleteDir(privateDir);
                        }
                    }
                }
                
                String cacheDirPath= FileUtil.getPlayInfoCachePath(context);
                File cacheDir = new File(cacheDirPath);
                if (cacheDir.exists()) {
                    FileUtil.deleteDir(cacheDir);
                }
            }
          
        } catch (InterruptedException e) {
            // An interruption while waiting ends the method before anything has been deleted.
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    private void forceInit(Context context) {
        init(context);
    }
    
    /**
     * Derives the image folder from the first download folder, e.g. .../files/download becomes
     * .../files/images; an empty list after checkDir yields an empty string.
     */
    private String getCurImagePathInternal() {
        checkDir(mContext);
        String path = mVoldFilePath.size() > 0 ? mVoldFilePath.get(0) : "";
        path = path.replace("download", "images");
        return path;

    }

    @Override
    public String getCurImagePath() {
        mLock.lock();
        try {
            while (!mHasReadVoldFileFinish) {
                mReadyCondition.await();
            }
            return getCurImagePathInternal();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Interrupted callers still get a path, built from whatever the lists hold at that
            // moment.
            return getCurImagePathInternal();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void getCurImagePathAsync(final PathReadCallback callback) {
        if (callback == null) {
            return;
        }
        // Fast path once the scan is done; otherwise the callback is queued and later runs on the
        // scanning thread inside readVoldFile while it holds mLock.
        if (mHasReadVoldFileFinish) {
            callback.onSuccess(getCurImagePathInternal());
        } else {
            mReadVoldCallbacks.add(new ReadFinishCallback() {

                @Override
                public void onFinish() {
                    callback.onSuccess(getCurImagePathInternal());
                }
            });
        }
    }
    
    /**
     * No waiting here; callers that may run during a scan use getCurSavePath instead.
     */
    private String getCurSavePathInternal() {
        return mCurPath;
    }

    @Override
    public String getCurSavePath() {
        mLock.lock();
        try {
            while (!mHasReadVoldFileFinish) {
                mReadyCondition.await();
            }
            return getCurSavePathInternal();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return getCurSavePathInternal();
        } finally {
            mLock.unlock();
        }
    }
    
    /**
     * Same derivation as the image path, with saveimgs in place of download.
     */
    private String getCurSavedPhotoPathInternal() {
        checkDir(mContext);
        String path = mVoldFilePath.get(0);
        path = path.replace("download", "saveimgs");
        return path;
    }
    
    @Override
    public String getCurSavedPhotoPath() {
        mLock.lock();
        try {
            while (!mHasReadVoldFileFinish) {
                mReadyCondition.await();
            }
            return getCurSavedPhotoPathInternal();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return getCurSavedPhotoPathInternal();
        } finally {
            mLock.unlock();
        }

    }
    
    /**
     * Feed photos go to a sibling folder, e.g. .../files/download becomes .../files/public.
     */
    private String getFeedSavedPhotoPathInternal(){
        checkDir(mContext);
        String path = mVoldFilePath.get(0);
        path = path.replace("download", "public");
        return path;
    }

    @Override
    public String getFeedSavedPhotoPath() {
        mLock.lock();
        try {
            while (!mHasReadVoldFileFinish) {
                mReadyCondition.await();
            }
            return getFeedSavedPhotoPathInternal();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return getFeedSavedPhotoPathInternal();
        } finally {
            mLock.unlock();
        }

    }

    @Override
    public String getInnerStoragePath() {
        // Filled lazily from the application context on first use, without waiting for the scan.
        if (TextUtils.isEmpty(mInnerStoragePath)) {
            initInnerPath(BaseApplication.getMyApplicationContext());
        }
        // Strips /files to give the app's data directory, e.g. /data/user/0/pkg/files becomes
        // /data/user/0/pkg.
        return mInnerStoragePath.replace("/files", "");
    }
    
    /**
     * Leaves mInnerStoragePath unchanged when getFilesDir returns null.
     */
    private void initInnerPath(Context context) {
        if (context.getFilesDir() != null) {
            mInnerStoragePath = context.getFilesDir().getAbsolutePath();
            XmLogger2.log("cf_test", "内部存储器位置：" + mInnerStoragePath);
        }
    }

    @Override
    public String getOutStoragePath() {
        // Blocks like getCurSavePath, then drops /files, so .../Android/data/pkg/files/download
        // becomes .../Android/data/pkg/download.
        mOutStoragePath = getCurSavePath();
        mOutStoragePath = mOutStoragePath.replace("/files", "");
        return mOutStoragePath;
    }

    @Override
    public ArrayList<String> getVoldFilePaths() {
        mLock.lock();
        try {
            while (!mHasReadVoldFileFinish) {
                mReadyCondition.await();
            }
            // Returns the shared list itself, so a later rescan that clears and refills it is
            // visible to the caller.
            return mVoldFilePath;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return mVoldFilePath;
        } finally {
            mLock.unlock();
        }

    }

    /**
     * Checks if external storage is available for read and write
     */
    private boolean isExternalStorageWritable() {
        // An exception from the state query leaves state null, which counts as not writable; only
        // MEDIA_MOUNTED counts as writable.
        String state = null;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void init(Context context) {
        // The application context is kept so the static field holds no activity; the scan then
        // runs off the calling thread through MyAsyncTask.
        mContext = context.getApplicationContext();
        MyAsyncTask.execute(new Runnable() {

            @Override
            public void run() {
                readVoldFile(mContext);
            }
        });
    }

    private void readVoldFile(Context context) {
        mLock.lock();
        try {
            // The flag is cleared first so getCurImagePathAsync, which reads it without the lock,
            // queues its callback instead of reading half-built lists.
            mHasReadVoldFileFinish = false;
            mVoldBasePath.clear();
            mVoldFilePath.clear();
            readVoldFileInternal(context);
            // Reconciliation comes after the lists are complete, because savePathToSp checks the
            // saved path against mVoldFilePath.
            savePathToSp(mContext);
            mHasReadVoldFileFinish = true;
            // Callbacks run on this background thread with the lock held, before waiting threads
            // are woken.
            if (mReadVoldCallbacks != null && mReadVoldCallbacks.size() > 0) {
                for (ReadFinishCallback listener : mReadVoldCallbacks) {
                    listener.onFinish();
                }
            }
            mReadVoldCallbacks.clear();
            // Wakes every thread blocked in the getters and setters; each rechecks the flag after
            // reacquiring the lock.
            mReadyCondition.signalAll();
        } finally {
            mLock.unlock();
        }

    }

    @SuppressLint("NewApi")
    private void readVoldFileInternal(Context context) {
        // Returns early when the list is already filled or there is no context; readVoldFile
        // clears the lists beforehand, so a rescan with a context proceeds.
        if (mVoldFilePath.size() > 0 || context == null) {
            return;
        }
        StorageManager sm;
        // The inner path is refreshed on every scan, even when external storage is not mounted.
        initInnerPath(context);
        if (isExternalStorageWritable()) {
            // From KitKat the platform returns one app-specific download folder per volume, null
            // for an unavailable one; before that only primary external storage is used, with the
            // same layout built by hand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File files[] = context.getExternalFilesDirs("download");
                if (files != null){
                    for (File f : files) {
                        if (f != null && !TextUtils.isEmpty(f.getPath())) {
                            // Splits at /Android/ to get the volume root, e.g.
                            // /storage/emulated/0/Android/data/pkg/files/download gives
                            // /storage/emulated/0; a root already recorded is skipped so each
                            // volume adds one folder.
                            String []paths = f.getPath().split("/Android/");
                            if (!TextUtils.isEmpty(paths[0])
                                    && !mVoldBasePath.contains(paths[0])) {
                                mVoldFilePath.add(f.getPath());
                                mVoldBasePath.add(paths[0]);
                            }
                        }
                    }
                }
            } else {
                String path = Environment.getExternalStorageDirectory().getPath();
                if (!mVoldBasePath.contains(path)) {
                    mVoldBasePath.add(path);
                }
                path = path + "/Android/data/" + context.getPackageName() + "/files/download";
                if (!mVoldFilePath.contains(path)) {
                    mVoldFilePath.add(path);
                }
            }
            String[] paths = null;
            sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // 获取sdCard的路径和备用的sdCard路径
            Method method;
            try {
                // getVolumePaths is not part of the public StorageManager API, so it is called by
                // reflection; any failure leaves paths null and only the volumes found above are
                // kept.
                method = sm.getClass().getMethod("getVolumePaths");
                paths = (String[]) method.invoke(sm);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (paths != null) {
                // 跳过 usb 路径，加入尚未记录的存储根路径
                for (String hardPath : paths) {
                    // Null and usb entries are skipped; every other root not yet recorded gets an
                    // Android/data/<package>/files/download folder under it.
                    if (hardPath == null || hardPath.contains("usb")) {
                        continue;
                    }
                    if (!mVoldBasePath.contains(hardPath)) {
                        mVoldBasePath.add(hardPath);
                        String path = hardPath + "/Android/data/" + context.getPackageName() + "/files/download";
                        mVoldFilePath.add(path);
                    }
                }
            }
        }
        // Falls back to the private files/download folder when external storage is not mounted or
        // yielded nothing.
        if (mVoldFilePath.size() == 0 ) {
            String path = context.getFilesDir().getPath() + "/download";
            mVoldFilePath.add(path);
        }
        // Folders are created before probing, since the probe drops any path that is not an
        // existing writable directory.
        for (String path : mVoldFilePath) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // A path stays only if it is a writable directory and creating a temp file in it does not
        // throw; Iterator.remove is used because removing inside a for-each would throw
        // ConcurrentModificationException.
        for (Iterator<String> iterator = mVoldFilePath.iterator(); iterator.hasNext();) {
            String path = iterator.next();
            File file = new File(path);
            if (file.exists() && file.isDirectory() && file.canWrite()) {
                File temp = null;
                try {
                    temp = new File(path + File.separator + "temp");
                    temp.createNewFile();
                } catch (Exception e) {
                    iterator.remove();
                    continue;
                }
                if(temp.exists()) {
                    temp.delete();
                }
            } else {
                iterator.remove();
            }
        }
        // Same probe for volume roots, but the temp file is deleted only when this call created
        // it.
        for (Iterator<String> iterator = mVoldBasePath.iterator(); iterator.hasNext();) {
            String path = iterator.next();
            File file = new File(path);
            if (file.exists() && file.isDirectory() && file.canWrite()) {
                File temp = null;
                boolean created = false;
                try {
                    temp = new File(path + File.separator + "temp");
                    created = temp.createNewFile();
                } catch (Exception e) {
                    iterator.remove();
                    continue;
                }
                if(created && temp.exists()) {
                    temp.delete();
                }
            } else {
                iterator.remove();
            }
        }
        // If every download folder failed the probe, the private files/download folder is created
        // and used so index 0 exists for the path getters.
        if (mVoldFilePath.size() == 0 && context != null && context.getFilesDir() != null && !TextUtils.isEmpty(context.getFilesDir().getPath())) {
            String path = context.getFilesDir().getPath() + File.separator + "download";
            File folder = new File(path);
            if (!folder.exists()){
                folder.mkdirs();
            }
            mVoldFilePath.add(path);
        }
        // Roots fall back to the private files directory, so cleanOldDownloadFile then looks for
        // files/ting.
        if (mVoldBasePath.size() == 0 && context != null && context.getFilesDir() != null && !TextUtils.isEmpty(context.getFilesDir().getPath())) {
            String path = context.getFilesDir().getPath();
            mVoldBasePath.add(path);
        }
    }

    /**
     * A saved download_location is discarded if it lacks the package name or, when folders were
     * found, is not one of them.
     */
    private void savePathToSp(Context context) {
        String path = SharedPreferencesUtil.getInstance(mContext).getString("download_location");
        if (!TextUtils.isEmpty(path) && !path.contains(context.getPackageName())) {
            SharedPreferencesUtil.getInstance(mContext).saveString("download_location", "");
            path = null;
        } else if (!TextUtils.isEmpty(path) && mVoldFilePath.size() > 0 && !mVoldFilePath.contains(path)) {
            SharedPreferencesUtil.getInstance(mContext).saveString("download_location", "");
            path = null;
        }
        // With no usable saved path the first folder becomes current and is written back;
        // otherwise the saved path is kept as it is.
        if (TextUtils.isEmpty(path) && mVoldFilePath.size() > 0) {
        	mCurPath = mVoldFilePath.get(0);
            setCurSavePathInternal(mCurPath);
        } else {
        	mCurPath = path;
        }
    }

    /**
     * Updates memory and persists under download_location without taking the lock; outside callers
     * go through setCurSavePath.
     */
    private void setCurSavePathInternal(String path) {
        mCurPath = path;
        SharedPreferencesUtil.getInstance(mContext).saveString("download_location", mCurPath);
    }

    @Override
    public void setCurSavePath(String path) {
        // Null is ignored; other values are not checked against the scanned folders until the next
        // scan reconciles them.
        if (path == null) {
            return;
        }
        mLock.lock();
        try {
            while (!mHasReadVoldFileFinish) {
                mReadyCondition.await();
            }
            setCurSavePathInternal(path);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mLock.unlock();
        }
    }

    @Override
    public void setShutDownDevices(boolean shutdown) {
        mShutDownDevice = shutdown;
    }

    @Override
    public void startWatchingExternalStorage() {
        // Only one receiver is registered at a time; it uses mContext, so init must have run
        // first.
        if (mExternalStorageReceiver == null) {
            mExternalStorageReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each media broadcast reruns init, clearing and rebuilding the lists on a
                    // background thread.
                    if (!mShutDownDevice) {
                        forceInit(context);
                    }
                }
            };
            final IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_REMOVED);
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            // Media broadcasts carry a file URI for the volume, so without this scheme the filter
            // would match none of them.
            filter.addDataScheme("file");
            mContext.registerReceiver(mExternalStorageReceiver, filter);
        }
    }

    @Override
    public void stopWatchingExternalStorage() {
        // The field is cleared only when unregistering succeeds; on failure the exception is
        // printed and the receiver kept.
        if (mExternalStorageReceiver != null) {
            try {
                mContext.unregisterReceiver(mExternalStorageReceiver);
                mExternalStorageReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
