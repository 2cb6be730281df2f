/*
 * Resolves one storage root for the recorder and builds the pcm, aac, log and voice morph paths
 * beneath it, as a lazily created process-wide singleton. The constructor first tries the app's
 * external Documents directory. If creating the subdirectories there fails, it reruns with the
 * external files root. Either pass falls back to internal files storage when no external path was
 * set. The getters only join strings, so they rely on the constructor having set rootPath; the
 * voice morph file is created on demand.
 */
package com.ximalaya.ting.android.xmrecorder.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

public class CacheDirManager {

    private CacheDirManager(Context context) {
        this.appContext = context;
        // The second initCacheDirs call runs only inside the log message, and its result is only
        // logged, not acted on.
        if (!initCacheDirs(true)) {
            Log.w("rec_test", "在doc下初始化路径失败，使用files目录再次初始化 ret = " + initCacheDirs(false));
        }
    }

    private static CacheDirManager instance;

    /**
     * Double-checked creation: the first caller's context is kept and any later context argument
     * is ignored.
     */
    public static CacheDirManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheDirManager.class) {
                if (instance == null) {
                    instance = new CacheDirManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 存储根路径
     */
    private String rootPath;

    /**
     * needSecondAttemp true picks Documents and false picks the external files root; rootPath is
     * not reset first, so when nothing is assigned the previous value stays and gets another
     * separator.
     */
    private void initRootPath(boolean needSecondAttemp) {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (appContext != null) {
                    if (appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) != null
                            && needSecondAttemp) {
                        rootPath = appContext.getExternalFilesDir(
                                Environment.DIRECTORY_DOCUMENTS)
                                .getAbsolutePath();
                    } else if (appContext.getExternalFilesDir("") != null) {
                        rootPath = appContext.getExternalFilesDir("")
                                .getAbsolutePath();
                    }
                } else {
                    rootPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                }
            } else {
                rootPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
            }

        } else {
            Log.d("rec_test", "异常的ExternalStorageState = "
                    + Environment.getExternalStorageState());
        }

        // A literal "null" string is treated like an empty one, and the internal files directory
        // is used instead.
        if (TextUtils.isEmpty(rootPath) || rootPath.equals("null")) {
            rootPath = appContext.getFilesDir().getAbsolutePath();
            Log.w("rec_test", "外置存储为空，使用内置存储 = " + rootPath);
        }

        // The trailing separator is what lets the getters append baseDir directly.
        rootPath += File.separator;

        Log.v("rec_test", "initRootPath = " + rootPath);
    }

    /**
     * 录音目录
     */
    private String baseDir = "ting" + File.separator + "record" + File.separator;

    /**
     * pcm文件目录
     */
    private String pcmDir = "rec_pcm" + File.separator;
    /**
     * aac文件目录
     */
    private String aacDir = "rec_aac" + File.separator;
    /**
     * log文件目录
     */
    private String logDir = "log" + File.separator;

    private String voiceMorphDir = "voice_morph" + File.separator;

    /**
     * 初始化缓存路径列表
     */
    private boolean initCacheDirs(boolean needSecondAttemp) {
        initRootPath(needSecondAttemp);
        // Acts as an AND accumulator: it stays 1 until any delete or mkdirs returns false, and an
        // already existing directory leaves it unchanged.
        int ret = 1;

        // rootPath already ends with a separator; java.io.File collapses the doubled one.
        File file = new File(rootPath + File.separator + baseDir, pcmDir);
        // A plain file holding the directory's name is only deleted; the directory itself is not
        // created in this call, yet the step still counts as success.
        if (file.exists() && file.isFile()) {
            boolean retBoolean = file.delete();
            ret &= retBoolean ? 1 : 0;
        } else if (!file.exists()) {
            boolean retBoolean = file.mkdirs();
            ret &= retBoolean ? 1 : 0;

            Log.v("rec_test", String.format("initCacheDirs mkdirs:%s ret:%s ",
                    file.getAbsolutePath(),
                    Boolean.toString(retBoolean)));
        }

        file = new File(rootPath + File.separator + baseDir, aacDir);
        if (file.exists() && file.isFile()) {
            boolean retBoolean = file.delete();
            ret &= retBoolean ? 1 : 0;
        } else if (!file.exists()) {
            boolean retBoolean = file.mkdirs();
            ret &= retBoolean ? 1 : 0;
            Log.v("rec_test", String.format("initCacheDirs mkdirs:%s ret:%s ",
                    file.getAbsolutePath(),
                    Boolean.toString(ret != 0)));
        }

        file = new File(rootPath + File.separator + baseDir, logDir);
        if (file.exists() && file.isFile()) {
            boolean retBoolean = file.delete();
            ret &= retBoolean ? 1 : 0;
        } else if (!file.exists()) {
            boolean retBoolean = file.mkdirs();
            ret &= retBoolean ? 1 : 0;
            Log.v("rec_test", String.format("initCacheDirs mkdirs:%s ret:%s ",
                    file.getAbsolutePath(),
                    Boolean.toString(ret != 0)));
        }

        // True only if every attempted step succeeded; voiceMorphDir is not created here.
        return ret != 0;
    }

    /**
     * @return 获取pcm文件存储路径
     */
    public String getPcmDir() {
        // With rootPath R/ this yields R/ting/record/rec_pcm/, always with a trailing separator.
        return rootPath + baseDir + pcmDir;
    }

    /**
     * @return 获取aac文件存储路径
     */
    public String getAacDir() {
        return rootPath + baseDir + aacDir;
    }

    /**
     * @return 获取logDir文件存储路径
     */
    public String getLogDir() {
        return rootPath + baseDir + logDir;
    }

    private final Context appContext;

    @Nullable
    public static CacheDirManager getCachedInstance() {
        return instance;
    }

    public String getVoiceMorphFilePath() {
        String path =
                rootPath + baseDir + voiceMorphDir + "voice_morph.txt";
        File file = new File(path);
        // Creates the parent directories and an empty file on first use; an IOException is only
        // printed and the path is still returned, so the file may not exist.
        if (!file.exists()) {
            try {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }
}
