/*
 * Static helpers that manage downloaded super-gift frame packs. They cover a gift root directory
 * under external or internal app storage, the pack list persisted as Gson JSON in shared
 * preferences, and extraction of frame zips. checkUpdate picks the root and runs a SyncTask off
 * the calling thread; downloadPacks queues one SuperGiftDownLoadTask per pack. mergeSyncInfo,
 * removeObsoletePacks and cleanInvalidPacks rewrite the saved list, and findLocalPack reads it
 * back for playback. Several methods synchronize on the class because they share the saved list
 * and the static giftRootDir.
 */
package com.ximalaya.ting.android.live.common.lib.gift.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.lib.gift.download.exception.GiftPackException;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.GiftPack;
import com.ximalaya.ting.android.live.common.lib.gift.download.model.SuperGiftSyncInfo;
import com.ximalaya.ting.android.live.common.lib.gift.download.task.SuperGiftDownLoadTask;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 超级礼物包下载器
 */

public class GiftResource {
    private final static String TAG = "GiftResource";
    /**
     * Key under which the whole SuperGiftSyncInfo is stored as JSON; saveSyncInfo writes it, and
     * getSavedSyncInfo and findLocalPack read it.
     */
    private final static String PACK_INFO_KEY = "live_super_gift_packs_info";
    private final static boolean DEBUG = true;
    /**
     * Set on every checkUpdate call and lazily by cleanInvalidPacks when empty. Unzip paths are
     * compared against it with startsWith.
     */
    private static String giftRootDir;

    /**
     * 校验已下载的礼物，已经被删的清除
     */
    static synchronized boolean cleanInvalidPacks(Context context, SuperGiftSyncInfo syncInfo) {
        Logger.i(TAG, "checkDownloadedGifts " + syncInfo);
        boolean cleaned = false;
        // Null info or an empty pack list counts as cleaned.
        if (syncInfo != null && !ToolUtil.isEmptyCollects(syncInfo.packs)) {
            try {
                Iterator<GiftPack> giftPacks = syncInfo.packs.iterator();
                //删除礼物根目录下的所有文件
                if (TextUtils.isEmpty(giftRootDir)) {
                    String state = "";
                    try {
                        state = Environment.getExternalStorageState();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
                        giftRootDir = context.getExternalFilesDir("") + "/gift";
                    } else {
                        giftRootDir = context.getFilesDir().getAbsolutePath() + "/gift";
                    }
                }
                File root = new File(giftRootDir);
                File[] files = root.listFiles();
                // Only loose files directly under the root are deleted; subdirectories such as
                // unzipped packs are kept.
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file.isFile()) {
                            Logger.i(TAG, "delete files in gift root : " + file);
                            file.delete();
                        }
                    }
                }
                while (giftPacks.hasNext()) {
                    GiftPack giftPack = giftPacks.next();
                    // Packs without an unzip path are left in the list untouched.
                    if (giftPack != null && !TextUtils.isEmpty(giftPack.localUnZipUrl)) {
                        File localLoadedGift = new File(giftPack.localUnZipUrl);
                        // An unzip directory outside the current root, for example after the root
                        // switched between external and internal storage, is deleted and its entry
                        // dropped.
                        if (!giftPack.localUnZipUrl.startsWith(giftRootDir)) {
                            deleteRecursively(localLoadedGift);
                            giftPacks.remove();
                            continue;
                        }
                        //删除无效的的礼物形态
                        if (localLoadedGift.exists()) {
                            if (localLoadedGift.isDirectory()) {
                                // A directory is kept only if its file count reaches localPicSize.
                                // For example, localPicSize 30 with 28 files on disk means the
                                // directory is deleted and its entry removed; a null listing is
                                // treated the same way.
                                if (localLoadedGift.listFiles() == null || localLoadedGift.listFiles().length == 0
                                        || localLoadedGift.listFiles().length < giftPack.localPicSize) {
                                    deleteRecursively(localLoadedGift);
                                    giftPacks.remove();
                                }
                            } else {
                                // If the path exists but is a plain file, the entry is dropped and
                                // the file deleted.
                                giftPacks.remove();
                                localLoadedGift.delete();
                            }
                        } else {
                            giftPacks.remove();
                        }
                    }
                }
                // Returns true only if the scan finished without an exception. The list is still
                // saved below on either path, including a partly pruned one.
                cleaned = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cleaned = true;
        }
        saveSyncInfo(syncInfo, context);
        return cleaned;
    }

    public static GiftPack findLocalPack(Context context, long giftId) {
        String saved = SharedPreferencesUtil.getInstance(context).getString(PACK_INFO_KEY);
        GiftPack found = null;
        if (!TextUtils.isEmpty(saved)) {
            // Parses the saved JSON on every call; nothing is cached here.
            SuperGiftSyncInfo info = new SuperGiftSyncInfo(saved);
            if (!ToolUtil.isEmptyCollects(info.packs)) {
                ArrayList<GiftPack> packs = info.packs;
                try {
                    // The loop does not break, so if several entries share the gift id, the last
                    // one with a usable directory wins.
                    for (GiftPack p : packs) {
                        if (p.giftId == giftId) {
                            // A null unzip path makes the File constructor throw, which the catch
                            // below absorbs, returning whatever was found so far.
                            File defaultDirectory = new File(p.localUnZipUrl);
                            // An existing but empty directory still qualifies, because only a null
                            // listing is rejected.
                            if (defaultDirectory.exists() && defaultDirectory.isDirectory() && defaultDirectory.listFiles() != null) {
                                found = p;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return found;
    }

    /**
     * 清理已失效的礼物{@link GiftPack#isObsoleted} =true
     */
    static synchronized void removeObsoletePacks(Context context, SuperGiftSyncInfo info) {
        if (info != null && info.packs != null) {
            boolean modify = false;
            Iterator<GiftPack> iterator = info.packs.iterator();
            while (iterator.hasNext()) {
                GiftPack giftPack = iterator.next();
                // An obsoleted pack has its unzip directory deleted and its entry removed from
                // info.
                if (giftPack.isObsoleted) {
                    modify = true;
                    File localLoadedGift = new File(giftPack.localUnZipUrl);
                    if (localLoadedGift.exists()) {
                        deleteRecursively(localLoadedGift);
                    }
                    iterator.remove();
                }
            }
            // Writes preferences only when at least one entry was removed.
            if (modify) {
                saveSyncInfo(info, context);
            }
        }

    }

    /**
     * 合并同步接口返回的礼物信息
     */
    static void mergeSyncInfo(Context context, SuperGiftSyncInfo info) {
        // Merges incoming packs into the saved list by gift id, skipping packs marked processFail;
        // a null or empty incoming list changes nothing.
        if (info != null && !ToolUtil.isEmptyCollects(info.packs)) {
            String saved = getSavedSyncInfo(context);
            ArrayList<GiftPack> packs = info.packs;
            if (!TextUtils.isEmpty(saved)) {
                SuperGiftSyncInfo localInfo = new SuperGiftSyncInfo(saved);
                if (!ToolUtil.isEmptyCollects(localInfo.packs)) {
                    ArrayList<GiftPack> localPacks = localInfo.packs;

                    SparseArray<GiftPack> replaceArray = null;
                    ArrayList<GiftPack> addPacks = null;

                    for (int i = 0, packSize = packs.size(); i < packSize; i++) {
                        GiftPack pack = packs.get(i);
                        if (pack.processFail) {
                            continue;
                        }
                        boolean replace = false;
                        int index = -1;
                        GiftPack rmRepeat;
                        // Linear search for the first saved entry with the same gift id.
                        for (int j = 0, localSize = localPacks.size(); j < localSize; j++) {
                            rmRepeat = localPacks.get(j);
                            if (pack.giftId == rmRepeat.giftId) {
                                replace = true;
                                index = j;
                                break;
                            }
                        }
                        if (replace) {
                            if (replaceArray == null) {
                                replaceArray = new SparseArray<>();
                            }
                            // Replacements are keyed by saved index and applied after the scan. If
                            // two incoming packs share an id, the later one overwrites the earlier
                            // in the array.
                            replaceArray.put(index, pack);
                        } else {
                            if (addPacks == null) {
                                addPacks = new ArrayList<>();
                            }
                            addPacks.add(pack);
                        }
                    }

                    if (replaceArray != null && replaceArray.size() > 0) {
                        for (int i = 0, ls = replaceArray.size(); i < ls; i++) {
                            int index = replaceArray.keyAt(i);
                            // Replacing in place keeps the saved order, and new packs are appended
                            // after it. For example, saved [A1, B1] with incoming [B2, C1] becomes
                            // [A1, B2, C1].
                            localPacks.set(index, replaceArray.valueAt(i));
                        }
                    }
                    if (!ToolUtil.isEmptyCollects(addPacks)) {
                        for (GiftPack pack : addPacks) {
                            localPacks.add(pack);
                        }
                    }
                    // Saved entries with no incoming counterpart are kept unchanged.
                    saveSyncInfo(localInfo, context);
                } else {
                    //只能全部替换
                    Iterator<GiftPack> iterator = info.packs.iterator();
                    while (iterator.hasNext()) {
                        GiftPack p = iterator.next();
                        if (p.processFail) {
                            iterator.remove();
                        }
                    }
                    saveSyncInfo(info, context);
                }

            } else {
                //只能全部替换
                Iterator<GiftPack> iterator = info.packs.iterator();
                while (iterator.hasNext()) {
                    GiftPack p = iterator.next();
                    if (p.processFail) {
                        iterator.remove();
                    }
                }
                saveSyncInfo(info, context);
            }
        }

    }

    static synchronized void deleteLocalFiles(Set<GiftPack> fails) {
        if (fails != null && fails.size() > 0) {
            try {
                for (GiftPack p : fails) {
                    // The zip at localUrl is deleted for every pack given, but the unzip directory
                    // is removed only for packs marked processFail.
                    if (!TextUtils.isEmpty(p.localUrl)) {
                        File zipFile = new File(p.localUrl);
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    }
                    if (p.processFail && !TextUtils.isEmpty(p.localUnZipUrl)) {
                        File unzipFile = new File(p.localUnZipUrl);
                        if (unzipFile.exists() && unzipFile.isDirectory()) {
                            deleteRecursively(unzipFile);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载需要更新的礼物包
     */
    public static void downloadPacks(Context context, SuperGiftSyncInfo info, final ArrayList<GiftPack> needLoad) {
        if (ToolUtil.isEmptyCollects(needLoad)) {
            return;
        }

        Logger.d(TAG, "startLoadGift need load " + needLoad);
        final CopyOnWriteArraySet<GiftPack> fails = new CopyOnWriteArraySet<>();
        // The count, the fail set and the fail flag are shared by every callback created in this
        // call.
        final int countLoad = needLoad.size();
        AtomicBoolean fail = new AtomicBoolean(false);

        for (GiftPack p : needLoad) {
            // A pack without zipMd5 is reported and the method returns at once. For [A, B, C] with
            // B lacking an MD5, A is already queued but C is never queued.
            if (!TextUtils.isEmpty(p.zipMd5)) {
                SuperGiftDownLoadTask task = new SuperGiftDownLoadTask(p, BaseApplication.getMyApplicationContext());
                task.setCallback(new PackDownloadCallback(p, fails, countLoad, fail, info, needLoad, context));
                DownloadManager.getInstance().download(task, false);
            } else {
                GiftErrorReporter.report(context, "syncSuperGiftPack", "礼物md5为空，id = " + p.giftId + ",url " + p.zipFdfsPath);
                GiftErrorReporter.reportPack(context, p);
                return;
            }
        }
    }

    /**
     * 递归删除文件或目录
     */
    private static void deleteRecursively(File dir) {
        // Children are deleted before their directory, because File.delete does not remove a
        // directory that still has entries.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }
        if (dir.exists()) {
            dir.delete();
        }
    }

    /**
     * 创建礼物根目录，并异步检查是否需要更新礼物包
     */
    public static void checkUpdate(Context context, SuperGiftSyncInfo syncInfo, CheckSync sync) {
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recomputed on every call, so the root follows the current storage state.
        if (TextUtils.equals(state, Environment.MEDIA_MOUNTED)) {
            giftRootDir = context.getExternalFilesDir("") + "/gift";
        } else {
            giftRootDir = context.getFilesDir().getAbsolutePath() + "/gift";
        }
        File root = new File(giftRootDir);
        if (!root.exists()) {
            root.mkdirs();
        }
        // The saved list is read on the calling thread; SyncTask receives it together with the new
        // sync info and the CheckSync callback.
        String saved = getSavedSyncInfo(context);
        MyAsyncTask.execute(new SyncTask(syncInfo, sync, saved, context));
    }

    public static String getSavedSyncInfo(Context context) {
        return SharedPreferencesUtil.getInstance(context).getString(PACK_INFO_KEY);
    }

    public static void saveSyncInfo(SuperGiftSyncInfo info, Context context) {
        // Null info or an empty pack list writes nothing, so the previously saved JSON stays in
        // place.
        if (info != null && !ToolUtil.isEmptyCollects(info.packs)) {
            String json = new Gson().toJson(info);
            SharedPreferencesUtil.getInstance(context).saveString(PACK_INFO_KEY, json);
        }
    }

    /**
     * Returns the extracted file paths sorted, or null if either argument is empty. It is
     * synchronized on the class like the cleanup methods.
     */
    public static synchronized ArrayList<String> unzipGift(String zipFilePath, String desDir, boolean useorder) throws IOException, GiftPackException {
        if (!TextUtils.isEmpty(zipFilePath) && !TextUtils.isEmpty(desDir)) {
            ArrayList<String> paths = new ArrayList<>();
            int count;
            //zip文件 路径+文件名
            File zipFile = new File(zipFilePath);
            //用zip文件名作为目录
            if (useorder) {
               String name = zipFile.getName();
               String middleName = name;
               if (!TextUtils.isEmpty(middleName)) {
                   middleName = name.substring(0, name.lastIndexOf("."));
               }
               desDir = desDir + File.separator + middleName;
            }
            File desDirectory = new File(desDir);
            // Direct children of an existing destination are deleted first, so stale frames from
            // an earlier extraction are gone.
            if (desDirectory.exists() && desDirectory.isDirectory()) {
                File[] files = desDirectory.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            } else {
                desDirectory.mkdirs();
            }
            String outPutfile = "";
            //输入流
            InputStream inputStream = null;
            ZipFile zip = new ZipFile(zipFile);

            Enumeration<?> entries = zip.entries();
            while (entries.hasMoreElements()) {
                //对文件的判断
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // A directory entry or a name not ending in ".png" aborts extraction with
                // GiftPackException; files written before that point stay on disk.
                if (entry.isDirectory()) {
                    throw new GiftPackException("礼物大动画包命名不规范，ZIP包包含文件夹");
                }
                if (!entry.getName().endsWith(".png")) {
                    throw new GiftPackException("礼物大动画包命名不规范，文件没有以png结尾");
                }
                // The output name is cut at the first dot, so "frame_01.png" is written as
                // "frame_01" with no extension.
                int index = entry.getName().indexOf(".");
                if (index != -1) {
                    //文件名
                    String fileName = entry.getName().substring(0, index);
                    //拼接文件 路径+文件目录+文件名
                    outPutfile = desDir + File.separator + fileName;
                } else {
                    outPutfile = desDir + File.separator + entry.getName();
                }
                //文件路径
                int separatorIndex = outPutfile.lastIndexOf(File.separator);
                // The parent of the output path is created if it is missing.
                String path = separatorIndex != -1 ? outPutfile.substring(0, separatorIndex) : "";
                //创建文件夹
                File file = new File(path);
                if (!file.exists() || !file.isDirectory()) {
                   file.mkdirs();
                }
                //文件输出路径+文件名
                file = new File(outPutfile);
                if (file.exists()) {
                    //检测是否可以删除该文件，不可以就抛异常
                    SecurityManager checker = new SecurityManager();
                    // An exception from checkDelete aborts the unzip before the old file is
                    // removed.
                    checker.checkDelete(outPutfile);
                    file.delete();
                }

                //输出流
                OutputStream output = new BufferedOutputStream(new FileOutputStream(file));

                //把entry的文件输入流打开只能用zip.getInputStream(entry)而不能用zip.getInputStream()
                inputStream = new BufferedInputStream(zip.getInputStream(entry));
                byte[] buffer = new byte[1024];
                // Copies the entry in chunks of up to 1024 bytes until read returns -1.
                while ((count = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    output.write(buffer, 0, count);
                }
                output.flush();
                output.close();
                inputStream.close();

                paths.add(outPutfile);
            }

            try {
                zip.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // Sorting is lexical on the full path, so "10" comes before "2" unless frame names
                // are zero-padded.
                Collections.sort(paths);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return paths;
        } else {
            return null;
        }
    }

    /**
     * Receives the packs that need downloading; checkUpdate passes an implementation of it to
     * SyncTask.
     */
    public interface CheckSync {
        void needUpdate(ArrayList<GiftPack> needLoad);
    }
}
