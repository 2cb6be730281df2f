/*
 * A lazily created singleton that lays out the recording cache on external storage. The root is
 * chosen once: the app's Documents folder on API 19 and later, otherwise the external storage
 * root. Under it sit a record folder and subfolders for background music, PCM, AAC, covers, voice
 * morph, count-down sound and subtitles. The constructor and every setter call ensureDirs, which
 * creates the bg, pcm, aac and cover folders when storage is writable. The getters only join
 * strings and never check that a path exists. clearCache drops the background-sound cache keys,
 * flags the change in RecordingStateHolder and deletes the bg folder.
 */
package com.ximalaya.ting.android.host.manager.record;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public class RecCacheDirManager {
    /**
     * Volatile so that the double-checked getInstance sees a fully built instance.
     */
    private volatile static RecCacheDirManager instance;
    /**
     * The relative segments end with a separator so the getters can join them directly; for
     * example, getBgDir yields root + "ting/record/" + "bg/". A value passed to a setter must keep
     * that trailing separator, or the next segment is glued onto it.
     */
    private String recordDir = "ting" + File.separator + "record" + File.separator;
    private String bgDir = "bg" + File.separator;
    private String pcmDir = "rec_pcm" + File.separator;
    private String coverDir = "cover" + File.separator;
    private String aacDir = "rec_aac" + File.separator;
    private String voiceMorphDir = "voice_morph" + File.separator;
    private String countDownSoundDir = "count_down_sound" + File.separator;
    /**
     * Built from the default count-down folder when the object is created, and no setter changes
     * it.
     */
    private String countDownSoundFile = countDownSoundDir + "count_down_sound.mp3";
    /**
     * subtitleDir and fontDir have no trailing separator, so getSubtitleDir and getFontDir return
     * paths without one.
     */
    private String subtitleDir = "subtitle";
    private String fontDir = subtitleDir + File.separator + "font";
    /**
     * Set by prepareRootPath only after ensureDirs finds writable storage. Until then it is null,
     * and once set it ends with a separator.
     */
    private String rootPath;
    public static final String RECORD_FIRST_USE_KEY = "REC_FIRST_USE";
    public static final String BG_SOUND_CACHE_KEY = "BG_SOUND_CACHE";
    public static final String BG_SOUND_CACHE_CHANGE_KEY = "BG_SOUND_CACHE_CHANGE";
    public static final String REC_PAUSED_BG_TASK_KEY = "REC_PAUSED_BG_TASK";
    public static final String REC_COMPLETED_BG_TASK_KEY = "REC_COMPLETED_BG_TASK";

    private RecCacheDirManager() {
        ensureDirs();
    }

    public static RecCacheDirManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RecCacheDirManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static, so it exists from class initialization, before any getInstance call, even though it
     * is declared below that method.
     */
    private static byte[] lock = new byte[0];

    private void prepareRootPath() {
        // The root is resolved only once, and later calls keep the first value.
        if (!TextUtils.isEmpty(rootPath)) {
            return;
        }
        // Falls back to the public external storage root when the API level is below 19, the
        // context is null or the Documents folder is unavailable.
        if (Build.VERSION.SDK_INT >= 19 && BaseApplication.getMyApplicationContext() != null && BaseApplication.getMyApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) != null) {
            rootPath = BaseApplication.getMyApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        } else {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        rootPath = rootPath + File.separator;
    }


    public boolean isExternalStorageMounted() {
        // True only for a read-write mount.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }

    /**
     * Each setter ignores null or empty input and re-runs ensureDirs so the new folder is created
     * when storage is writable.
     */
    public void setBgDir(String bgDir) {
        if (TextUtils.isEmpty(bgDir)) {
            return;
        }
        this.bgDir = bgDir;
        ensureDirs();
    }

    public String getRecordDir() {
        return rootPath + recordDir;
    }

    public String getBgDir() {
        return rootPath + recordDir + bgDir;
    }


    public void setAacDir(String aacDir) {
        if (TextUtils.isEmpty(aacDir)) {
            return;
        }
        this.aacDir = aacDir;
        ensureDirs();
    }

    public long getRecordSize() {
        // rootPath already ends with a separator, so this adds a doubled one, which java.io.File
        // normalizes away.
        long size = FileUtil.getFileSize(new File(rootPath + File.separator + recordDir));
        return size;
    }

    public String getCountDownSoundDir() {
        return rootPath + recordDir + countDownSoundDir;
    }

    public String getCountDownSoundFile() {
        return rootPath + recordDir + countDownSoundFile;
    }

    public String getCoverDir() {
        return rootPath + recordDir + coverDir;
    }

    public String getPcmDir() {
        return rootPath + recordDir + pcmDir;
    }

    public String getAacDir() {
        return rootPath + recordDir + aacDir;
    }

    public String getRootPath() {
        return rootPath;
    }

    public String getFontDir() {
        return rootPath + recordDir + fontDir;
    }

    public String getSubtitleDir() {
        return rootPath + recordDir + subtitleDir;
    }

    /**
     * Creates the folder and an empty file on first use. If creation throws, the error is printed
     * and the path is still returned.
     */
    public String getVoiceMorphFile() {
        String path = rootPath + recordDir + voiceMorphDir + "voice_morph.txt";
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Returns false without touching disk when storage is not writable. Otherwise it ANDs the
     * result of each delete and mkdirs, so a single failure makes the whole call report false.
     */
    public boolean ensureDirs() {
        if (!isExternalStorageMounted()) {
            return false;
        }
        // Only the bg, pcm, aac and cover folders are made here; the voice morph, count-down and
        // subtitle folders are not.
        boolean ensure = true;
        prepareRootPath();
        File pbgDir = new File(rootPath + File.separator + recordDir, bgDir);
        // A regular file that occupies the folder's name is deleted. This branch then skips
        // mkdirs, so the folder itself is created only on a later call.
        if (pbgDir.exists() && pbgDir.isFile()) {
            ensure &= pbgDir.delete();
        } else if (!pbgDir.exists()) {//dir not exists anyway
            ensure &= pbgDir.mkdirs();
        }
        File pPcmDir = new File(rootPath + File.separator + recordDir, pcmDir);
        if (pPcmDir.exists() && pPcmDir.isFile()) {
            ensure &= pPcmDir.delete();
        } else if (!pPcmDir.exists()) {//dir not exists anyway
            ensure &= pPcmDir.mkdirs();
        }

        File pAacDir = new File(rootPath + File.separator + recordDir, aacDir);
        if (pAacDir.exists() && pAacDir.isFile()) {
            ensure &= pAacDir.delete();
        } else if (!pAacDir.exists()) {//dir not exists anyway
            ensure &= pAacDir.mkdirs();
        }

        File coverDir = new File(rootPath + File.separator + recordDir, this.coverDir);
        if (coverDir.exists() && coverDir.isFile()) {
            ensure &= coverDir.delete();
        } else if (!coverDir.exists()) {//dir not exists anyway
            ensure &= coverDir.mkdirs();
        }

        return ensure;
    }

    public void setCoverDir(String coverDir) {
        if (TextUtils.isEmpty(coverDir)) {
            return;
        }
        this.coverDir = coverDir;
        ensureDirs();
    }

    public void setPcmDir(String pcmDir) {
        if (TextUtils.isEmpty(pcmDir)) {
            return;
        }
        this.pcmDir = pcmDir;
        ensureDirs();
    }

    /**
     * 清除缓存记录, 删除标记
     */
    public boolean clearCache() {
        // Removes the background-sound cache key and the completed-task key but keeps the
        // paused-task key, then records the change in RecordingStateHolder.
        boolean ensure = true;
        Context context = BaseApplication.getMyApplicationContext();
        if (context != null) {
            BaseSharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(context);
            prefs.removeByKey(BG_SOUND_CACHE_KEY);
            prefs.removeByKey(REC_COMPLETED_BG_TASK_KEY);
            RecordingStateHolder.getInstance().put(BG_SOUND_CACHE_CHANGE_KEY, true);
        }
        // The folder is deleted even when there is no context, and the return value reflects only
        // this deletion.
        String dir = rootPath + File.separator + recordDir + File.separator + bgDir;
        ensure &= FileUtil.deleteDir(dir);
        return ensure;
    }

    public double getRecordSizeMb() {
        long size = FileUtil.getFileSize(new File(rootPath + File.separator + recordDir));
        // Converts bytes to megabytes and rounds half-up to two places; for example, 3,000,000
        // bytes is about 2.861 MB and returns 2.86.
        float mb = size / 1024f / 1024f;
        BigDecimal decimal = new BigDecimal(mb);
        decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return decimal.doubleValue();
    }

    public void setRecordDir(String recordDir) {
        if (TextUtils.isEmpty(recordDir)) {
            return;
        }
        this.recordDir = recordDir;
        ensureDirs();
    }

    public boolean isMigrationNeeded() {
        // Always reports false.
        return false;
    }


}
