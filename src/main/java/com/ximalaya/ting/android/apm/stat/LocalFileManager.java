/*
 * Buffers statistic records in files on local storage and, once a time slot has ended, replays
 * them to the logger or archives them, all on one background HandlerThread. The public request
 * methods post messages that WriterHandler routes to writeEntry, deleteEntries, cleanExpiredDirs
 * or dumpFile, so file work on that thread runs in posting order. Files sit under mDir as
 * <slot>/<type>/<process>/<subType>/<session files>, where the slot is wall-clock time divided by
 * rotateIntervalMillis. When a write finds that the slot number has changed, the previous slot's
 * tree is processed first: records are deserialized and logged or averaged, pre-sample and
 * network_capture data is zipped to <slot>.zip, and the zips' total size is kept under 10 MB. init
 * must run before any request, since requests that arrive while mWriterHandler is null are
 * dropped.
 */
package com.ximalaya.ting.android.apm.stat;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ximalaya.ting.android.apm.AntiSerializerRegistry;
import com.ximalaya.ting.android.apm.ApmFileUtil;
import com.ximalaya.ting.android.apm.ApmValueStore;
import com.ximalaya.ting.android.apm.ConfigManager;
import com.ximalaya.ting.android.apm.ProcessNameUtil;
import com.ximalaya.ting.android.apm.XmApm;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 本地数据管理类
 * <pre>
 * 本类是 stat 组件对外使用的单例类
 * 基本功能是将数据写到本地文件(由内部线程完成)
 *
 * 本地文件存放逻辑
 * 本地文件按照时间切割存储
 * 按照时间切片 创建每小时(默认 1 小时)的目录
 * 每个目录下面根据类型 进行分类(例如 apm 相关按照一种，响应时间按照一种)
 * </pre>
 */
public class LocalFileManager {
    private static final String EMPTY_STRING_A = "";
    private static final String EMPTY_STRING_B = "";
    private static final String EMPTY_STRING_C = "";

    /**
     * Message codes read by WriterHandler; each public request method posts one of them so the
     * matching work runs on the writer thread.
     */
    private static final int MSG_WRITE = 0;
    private static final int MSG_DELETE = 1;
    private static final int MSG_CLEANUP = 2;
    private static final int MSG_DUMP = 3;
    /**
     * Public marker with the same value, -1, that mCurrentWriteTimestamp holds before the first
     * write.
     */
    public static final long NO_TIMESTAMP = -1;
    /**
     * Ceiling on the combined size of slot zips in mDir: 10 * 1024 * 1024 = 10,485,760 bytes;
     * reaching it calls deleteOldZips.
     */
    private static final long MAX_ZIP_SIZE = 10 * 1024 * 1024;

    private Context mContext;
    private Handler mWriterHandler;
    /**
     * Root of the slot directories and of the <slot>.zip archives; also the tree that dumpFile and
     * getShareZipPath compress.
     */
    private File mDir;
    /**
     * Directory that receives dump zips; it is resolved again from getExternalFilesDir if it has
     * gone missing at dump time.
     */
    private File mDumpDir;
    /**
     * Writers cached by the absolute path of their session file; used only from the synchronized
     * writeEntry.
     */
    private Map<String, RotatingFileWriter> mWriterMap = new HashMap<>();
    /**
     * Volatile guard so that only the first init call sets up directories, slot length and the
     * thread.
     */
    private volatile boolean mInited = false;
    /**
     * Static slot length shared by the whole process; init sets it to 5 or 60 minutes.
     */
    private static long rotateIntervalMillis = TimeUnit.MINUTES.toMillis(60);
    /**
     * Slot index of the last write; -1 until the first write, so that first write processes no
     * earlier slot.
     */
    volatile long mCurrentWriteTimestamp = -1;

    /**
     * Integer division maps every instant in a slot to one index; with 60-minute slots (3,600,000
     * ms), 7,200,000 ms and 10,799,999 ms both give slot 2, so all writes in that hour share a
     * directory.
     */
    private long currentTimeSlot() {
        return System.currentTimeMillis() / rotateIntervalMillis;
    }

    /**
     * Private so that the only instance is the one held by SingletonHolder.
     */
    private LocalFileManager() {
    }

    /**
     * Returns the writer for the entry's type/subType in the current slot, creating directories as
     * needed; a slot change is handled before the path is built, so the old slot is processed
     * before the first record of the new one is written.
     */
    private RotatingFileWriter getOrCreateWriter(final StatEntry entry) {
        long fileTimestamp = currentTimeSlot();

        // On a slot change the new slot and session id are stored through XmApm, and the previous
        // slot's tree is processed synchronously on the writer thread before this write goes
        // ahead.
        if(fileTimestamp != mCurrentWriteTimestamp) {// 发生了小时 切换
            XmLogger2.log("LocalFileManager", "fileTimestamp != mCurrentWriteTimestamp " + fileTimestamp + "  " + mCurrentWriteTimestamp);
            // 更新保存时间戳 和 sessionId，处理上上小时的消息
            XmApm.getInstance().saveLastTimestamp(fileTimestamp, XmLogger.Control.getSessionId());

            // -1 means nothing has been written yet in this process, so there is no previous slot
            // here to hand to handleLastTimestampDir.
            if(mCurrentWriteTimestamp != -1) { // 如果不是初始值
                handleLastTimestampDir(mCurrentWriteTimestamp);
            }
            // Updated only after processing, so handleLastTimestampDir receives the slot that has
            // just ended and not the new one.
            mCurrentWriteTimestamp = fileTimestamp;
        }


        File timestampFile = new File(mDir, String.valueOf(fileTimestamp));
        if(!timestampFile.exists()) {
            timestampFile.mkdir();
        }
        // Produces <slot>/<type>/<process>/<subType>; mkdirs below creates any missing levels of
        // that chain.
        String filename = buildOutputPath(timestampFile, entry.type, entry.subType);

        File file = new File(filename);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is named after the current session id, so each session writes its own files
        // inside the subType directory.
        File realFile = new File(file, XmLogger.Control.getSessionId() + EMPTY_STRING_A);
        RotatingFileWriter rotatingFileWriter = mWriterMap.get(realFile.getAbsolutePath());
        if (rotatingFileWriter == null) {
            rotatingFileWriter = new RotatingFileWriter(realFile.getAbsolutePath(), entry.subType);
            mWriterMap.put(realFile.getAbsolutePath(), rotatingFileWriter);
        } else {
            // A cached writer is reused only while its first output file still exists;
            // network_capture expects the base path plus EMPTY_STRING_B, and other subtypes expect
            // the base path plus ".0".
            File firstFile;
            if ("network_capture".equals(entry.subType)) {
                firstFile = new File(realFile.getAbsolutePath() + EMPTY_STRING_B);
            } else {
                firstFile = new File(realFile.getAbsolutePath() + ".0");
            }
            // If that file is gone, for example because deleteEntries or slot processing removed
            // the subType directory, the old writer is cleared and a new one is stored under the
            // same key.
            if (!firstFile.exists()) {
                rotatingFileWriter.clear();
                rotatingFileWriter = new RotatingFileWriter(realFile.getAbsolutePath(), entry.subType);
                mWriterMap.put(realFile.getAbsolutePath(), rotatingFileWriter);
            }
        }
        return rotatingFileWriter;
    }

    /**
     * Synchronized and reached through MSG_WRITE on the writer thread; an entry with null data is
     * ignored and nothing is created on disk.
     */
    private synchronized void writeEntry(final StatEntry entry) {
        if(entry == null || entry.data == null) {
            return;
        }
        // The indicator is set before serialization, so the stored line carries it.
        entry.data.setIndicator(EMPTY_STRING_A);
        // This call may first process the whole previous slot, so one write can take far longer
        // than appending one line.
        RotatingFileWriter rotatingFileWriter = getOrCreateWriter(entry);
        // A failure in serialization or writing is printed and this record is lost; the cached
        // writer stays in place for later records.
        try {
            rotatingFileWriter.write(entry.data.serialize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holder-class idiom: the instance is created when SingletonHolder is first loaded, and JVM
     * class initialization makes that creation happen once.
     */
    public static LocalFileManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     *
     * @param context
     * @param isTestMode 是否是调试模式
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void init(Context context, boolean isTestMode) {
        // Priority 0 is passed to the HandlerThread constructor as its thread priority.
        initWithThreadPriority(context, isTestMode, 0);
    }

    /**
     *
     * @param context
     * @param isTestMode 是否是调试模式
     */
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void initWithThreadPriority(Context context, boolean isTestMode, int prority) {
        // Later calls return at once, so the context, test mode and priority of the first call
        // remain in force.
        if (mInited) {
            return;
        }
        mInited = true;
        mContext = context;
        // 获取 context 放到 mContext 中，备用
        String state = Environment.getExternalStorageState();
        // External app storage is used when media is mounted or the primary storage is not
        // removable; otherwise internal files storage is used.
        if (Environment.MEDIA_MOUNTED.equals(state) || !Environment.isExternalStorageRemovable()) {
            mDir = mContext.getExternalFilesDir(EMPTY_STRING_A);
            mDumpDir = mContext.getExternalFilesDir(EMPTY_STRING_A);
        } else {
            mDir = new File(mContext.getFilesDir(), EMPTY_STRING_A);
            mDumpDir = new File(mContext.getFilesDir(), EMPTY_STRING_A);
        }
        // getExternalFilesDir can return null when shared storage is unavailable, so both
        // directories fall back to internal storage.
        if(mDir == null || mDumpDir == null) {
            mDir = new File(mContext.getFilesDir(), EMPTY_STRING_A);
            mDumpDir = new File(mContext.getFilesDir(), EMPTY_STRING_A);
        }
        // Test mode uses 5-minute slots (300,000 ms) so that slot processing and zipping happen
        // quickly; otherwise slots are 3,600,000 ms.
        if(isTestMode) {// 调试模式下按 5 分钟切片
            rotateIntervalMillis = TimeUnit.MINUTES.toMillis(5);
        } else {
            rotateIntervalMillis = TimeUnit.MINUTES.toMillis(60);
        }
        // 创建成员变量 handlerThread
        HandlerThread handlerThread = new HandlerThread("apm-file-writer-thread", prority);
        handlerThread.start(); // 线程启动
        // getLooper blocks until the new thread has prepared its looper; mWriterHandler is
        // assigned last, and the request methods drop calls while it is still null.
        mWriterHandler = new WriterHandler(handlerThread.getLooper());
        // handler 和 handlerThread 关联到一起
        // 线程阻塞式操作,等待消息到来
    }

    /**
     * For each slot directory under mDir, removes the <type>/<process>/<subType> directory of the
     * given entry; a later write then sees its first file missing and replaces its writer.
     */
    private void deleteEntries(StatEntry entry) {
        XmLogger2.log("LocalFileManager", "deleteInternal " + entry.type + " " + entry.subType);

        if(mDir == null) {
            return;
        }
        if(!mDir.exists()) {
            return;
        }
        if(!mDir.isDirectory()) {
            return;
        }

        // The filter decides which children of mDir count as slot directories; a null listing, an
        // I/O failure for example, ends the call.
        File[] files = mDir.listFiles(new NumericDirFilter(this));
        if(files == null) {
            return;
        }
        if(files.length == 0) {
            return;
        }
        for (File childFile : files) {
            if(!childFile.exists()) {
                return;
            }
            String filename = buildOutputPath(childFile, entry.type, entry.subType);
            XmLogger2.log("LocalFileManager", "outputFilename : " + filename);
            File file = new File(filename);
            if(!file.exists() || !file.isDirectory()) {
                return;
            }
            XmLogger2.log("LocalFileManager", "clear folder : " + file.getAbsolutePath());
            ApmFileUtil.deleteFile(file);
        }
    }

    private void cleanExpiredDirs(boolean isClean) {
        long currentTimestamp = currentTimeSlot();
        File[] files = mDir.listFiles(new ExpiredDirFilter(this, currentTimestamp));
    }

    /**
     * Runs only in the process whose name equals the package name, so other processes leave ended
     * slots in place. The walk goes through type, process and subType directories, replays the
     * records, deletes what need not be kept, prunes levels that have become empty and zips
     * whatever was kept.
     */
    private void handleLastTimestampDir(long lastTimestamp) {
        if(mContext != null && TextUtils.equals(mContext.getPackageName(), ProcessNameUtil.getProcessName())) {
            // A one-element array serves as a mutable flag, set whenever some data stays in the
            // slot directory and needs zipping.
            final boolean [] hasPreSampleData = {false};
            File timestampDir = new File(mDir, lastTimestamp + EMPTY_STRING_A);
            if(timestampDir.exists() && timestampDir.isDirectory()) {
                XmLogger2.log("LocalFileManager", "handleLastTimeStampFile path : " + timestampDir.getAbsolutePath());
                File[] typeList = timestampDir.listFiles();
                if(typeList != null && typeList.length != 0) {
                    for (File typeFile : typeList) {
                        final String type = typeFile.getName();
                        XmLogger2.log("LocalFileManager", "handleLastTimeStampFile handle file type " );
                        if(typeFile.exists() || typeFile.isDirectory()) {
                            File[] processList = typeFile.listFiles();
                            if (processList != null && processList.length != 0) { // 里面有东西的
                                for (File processDir : processList) {
                                    if(processDir.exists() && processDir.isDirectory()) {
                                        File[] subTypeList = processDir.listFiles();
                                        // 例如 stat/apm/<进程名>/battery/
                                        if (subTypeList != null && subTypeList.length != 0) {
                                            for (File statTypeFile : subTypeList) {
                                                if (statTypeFile.exists() && statTypeFile.isDirectory()) {
                                                    File[] statLogFileList = statTypeFile.listFiles();// 文件集合
                                                    if(statLogFileList != null && statLogFileList.length != 0) {
                                                        String subType = statTypeFile.getName();// 文件临时变量
                                                        // A (type, subType) pair with no registered module
                                                        // key is only logged, and its files stay in the
                                                        // directory.
                                                        final String moduleName = AntiSerializerRegistry.getInstance().findKey(type, subType);
                                                        if(TextUtils.isEmpty(moduleName)) {
                                                            XmLogger2.log("LocalFileManager", "handleLastTimeStampFile moduleName is null , type " + type + "  subtype " + subType);
                                                        } else {
                                                            // network_capture data is neither replayed nor
                                                            // deleted; it only marks the slot for zipping.
                                                            if(!statTypeFile.getName().contains("network_capture")) {
                                                                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleName);
                                                                // A missing module config counts as not pre-sample,
                                                                // so that subType directory is deleted after replay.
                                                                boolean isPreSampleModule = moduleConfig != null && moduleConfig.isPreSample();
                                                                // Replay happens before the delete-or-keep decision,
                                                                // so records of each mapped subType other than
                                                                // network_capture are forwarded whether or not the
                                                                // raw files are kept.
                                                                processStatFiles(type, subType, statTypeFile);

                                                                XmLogger2.log("LocalFileManager", "handleLastTimeStampFile moduleName " + "，" +" preSample "+ isPreSampleModule);
                                                                if (!isPreSampleModule) {
                                                                    ApmFileUtil.deleteFile(statTypeFile);
                                                                } else {
                                                                    hasPreSampleData[0] = true;
                                                                }
                                                            } else {
                                                                hasPreSampleData[0] = true;
                                                            }
                                                        }
                                                    } else {
                                                        XmLogger2.log("LocalFileManager", "handleLastTimeStampFile subTypeFileList==null or subTypeFileList.length==0"  );
                                                        // A subType directory with no files holds nothing to
                                                        // replay and is removed.
                                                        ApmFileUtil.deleteFile(statTypeFile);
                                                    }
                                                } else {
                                                    XmLogger2.log("LocalFileManager", "handleLastTimeStampFile subtypeFile path  not exists or not a directory");
                                                    // Plain files found at the subType level are
                                                    // removed; other entries that are not directories
                                                    // are left alone.
                                                    if (statTypeFile.exists() && !statTypeFile.isDirectory()) {
                                                        ApmFileUtil.deleteFile(statTypeFile);
                                                    }
                                                }
                                            }
                                            // 检测 subType 是否已经为 0，如果为 0，删掉
                                            File[] subTypeRetestList = processDir.listFiles();
                                            if (subTypeRetestList != null && subTypeRetestList.length == 0) {
                                                ApmFileUtil.deleteFile(processDir);
                                            }
                                        } else {
                                            XmLogger2.log("LocalFileManager", "handleLastTimeStampFile subTypeList==null or subTypeList.length==0  deleteFolder" );
                                            // 如果是空的，不管三七二十一都删掉
                                            ApmFileUtil.deleteFile(processDir);
                                        }
                                    } else {
                                        XmLogger2.log("LocalFileManager", "handleLastTimeStampFile processDir path  not exists or not a directory");
                                        if (processDir.exists() && !processDir.isDirectory()) {
                                            ApmFileUtil.deleteFile(processDir);
                                        }
                                    }
                                }

                                // Same pruning one level up: a type directory left with no process
                                // directories is removed.
                                File[] retest = typeFile.listFiles();
                                if (retest != null && retest.length == 0) {
                                    ApmFileUtil.deleteFile(typeFile);
                                }
                            } else {
                                ApmFileUtil.deleteFile(typeFile);
                                XmLogger2.log("LocalFileManager", "handleLastTimeStampFile delete typeFile " );
                            }
                        } else {
                            XmLogger2.log("LocalFileManager", "handleLastTimeStampFile typeFile not exists or not a directory "  );
                            if (typeFile.exists() && !typeFile.isDirectory()) {
                                ApmFileUtil.deleteFile(typeFile);
                            }
                        }
                    }
                } else {
                    // An empty slot directory is deleted and the method returns early, so nothing
                    // is zipped for it.
                    XmLogger2.log("LocalFileManager", "handleLastTimeStampFile typeList is null or length=0" );
                    ApmFileUtil.deleteFile(timestampDir);
                    XmLogger2.log("LocalFileManager", "handleLastTimeStampFile delete dir " + timestampDir.getAbsolutePath());
                    return;
                }

                // If every level was pruned, the slot directory is now empty and is removed too.
                File[] timestampDirlist = timestampDir.listFiles();
                if (timestampDirlist != null && timestampDirlist.length == 0) {
                    ApmFileUtil.deleteFile(timestampDir);
                }


                // Zipping happens only when pre-sample or network_capture data was kept; otherwise
                // the remaining files stay as they are.
                if(hasPreSampleData[0]) { // 有需要存储的压缩包了才打包
                    XmLogger2.log("LocalFileManager", "handleLastTimeStampFile hasPreSampleData is true , start zip file ");
                    // 打包成 zip, 不会打包到当前存储的数据
                    String targetZip = timestampDir.getAbsolutePath() + ".zip";
                    try {
                        ApmFileUtil.zipFile(timestampDir.getAbsolutePath(), targetZip);
                        // The whole slot directory goes after zipping; it belongs to an ended
                        // slot, while new writes go to the directory of the current slot.
                        ApmFileUtil.deleteFile(timestampDir); // 删掉 timestamp 目录 和所有内容,包括整个目录，为上一次时间切片的目录
                        // 空的 zip 包删掉
                        File zipFile = new File(targetZip);
                        if (zipFile.length() == 0) {
                            zipFile.delete();
                        }
                        // 累计一下最大 size
                        long zipFileSize = ApmFileUtil.getZipFilesSize(mDir);
                        XmLogger2.log("LocalFileManager", "zipFileSize : " + zipFileSize);
                        if (zipFileSize >= MAX_ZIP_SIZE) {
                            deleteOldZips(zipFileSize);
                        }
                        XmLogger2.log("LocalFileManager", "handleLastTimeStampFile zip file success  , zip file path : " + targetZip);
                    } catch (Exception e) {
                        XmLogger2.log("LocalFileManager", "handleLastTimeStampFile zip file error  , error exception  : " + e);
                        e.printStackTrace();
                    }
                } else {
                    XmLogger2.log("LocalFileManager", "handleLastTimeStampFile hasPreSampleData is false");
                }
            } else {
                // A plain file carrying the slot's name is removed; a missing path is only logged.
                if(timestampDir.exists() && !timestampDir.isDirectory()) {
                    ApmFileUtil.deleteFile(timestampDir);
                }
                XmLogger2.log("LocalFileManager", timestampDir.getAbsolutePath() + " exists : " + timestampDir.exists() + " isDirectory : " + timestampDir.isDirectory());
            }
        }
    }

    // 输出目录：时间片目录/type/进程名/subType
    private String buildOutputPath(File timestampDir, String type, String subType) {
        // The process name sits between type and subType, so each process writes its own subtree;
        // handleLastTimestampDir walks the same four levels.
        return timestampDir.getAbsolutePath() + File.separator + type + File.separator + ProcessNameUtil.getProcessName() + File.separator + subType;
    }

    /**
     * Runs on the writer thread and sends each known message code to its worker method; other
     * codes go to the default Handler dispatch.
     */
    private class WriterHandler extends Handler {

        WriterHandler(Looper looper) { super(looper); }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.FROYO)
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_WRITE:
                    StatEntry entry = (StatEntry) msg.obj;
                    if (entry != null) {
                        writeEntry(entry);
                    }
                    break;
                case MSG_DELETE:
                    StatEntry deleteEntry = (StatEntry) msg.obj;
                    if(deleteEntry != null) {
                        deleteEntries(deleteEntry);
                    }
                    break;
                case MSG_CLEANUP:
                    // requestCleanup autoboxes its flag into a Boolean, which this instanceof
                    // check requires.
                    if(msg.obj instanceof Boolean) {
                        boolean isBacktoFront = (boolean)(Boolean) msg.obj;
                        cleanExpiredDirs(isBacktoFront);
                    }
                    break;
                case MSG_DUMP:
                    // The instanceof test already rejects null, so only UploadLogEntry objects
                    // reach dumpFile.
                    if (msg.obj != null && msg.obj instanceof UploadLogEntry) {
                        UploadLogEntry uploadLogEntry = (UploadLogEntry) msg.obj;
                        dumpFile(uploadLogEntry);
                    }
                    break;
                default:
                    super.dispatchMessage(msg);
            }
        }
    }

    /**
     * 获取分享 zip 包路径
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public String getShareZipPath() {
        // step1 检查可以打包的数据
        if (!(mDir != null && mDir.exists())) {
            return EMPTY_STRING_A;
        }
        // Runs on the calling thread, not the writer thread; if the dump directory has vanished it
        // is resolved again from external app storage.
        if (mDumpDir == null || !mDumpDir.exists()) {
            mDumpDir = mContext.getExternalFilesDir(EMPTY_STRING_A);
        }
        // A fixed file name, so every call targets the same path in the dump directory.
        File dumpFile = new File(mDumpDir, "dump-share-apm.zip");
        boolean dumpSuc;
        try {
            // The whole of mDir is zipped; an empty string is returned when zipping fails, throws
            // IOException, or mDir does not exist.
            dumpSuc = ApmFileUtil.zipFile(mDir.getAbsolutePath(), dumpFile.getAbsolutePath());
            if(dumpSuc) { // 打包成功
                return dumpFile.getAbsolutePath();
            } else {
                return EMPTY_STRING_A;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return EMPTY_STRING_A;
        }
    }

    /**
     * 写入一条 stat 数据，由内部线程写到本地文件
     * <pre>
     * 注意：尚未 init() 时调用本方法，数据会被直接丢弃。
     * </pre>
     */
    public void write(final String type, final String subType, final AbsStatData data) {
        if(mWriterHandler == null)  {
            return;
        }
        // The data is kept by reference and serialized only when the writer thread reaches this
        // message, so changes made to it before then reach the file.
        StatEntry entry = new StatEntry(type, subType, data);
        Message message = mWriterHandler.obtainMessage();
        message.what = MSG_WRITE;
        message.obj = entry;
        mWriterHandler.sendMessage(message);
    }

    /**
     *
     * @param isBackToFront 是否是切前台的时机
     */
    public void requestCleanup(boolean isBackToFront) {
        // Cleanup is also dropped before init; the flag tells whether the request comes at a
        // switch to the foreground.
        if(mWriterHandler == null) {
            return;
        }
        Message message = mWriterHandler.obtainMessage();
        message.what = MSG_CLEANUP;
        // The boolean is autoboxed here and checked with instanceof Boolean in dispatchMessage.
        message.obj = isBackToFront;
        mWriterHandler.sendMessage(message);
    }

    /**
     * Carries one write or delete request from the calling thread to the writer thread.
     */
    class StatEntry {
        StatEntry(String type, String subType, AbsStatData data) {
            this.type = type;
            this.subType = subType;
            this.data = data;
        }
        String type;
        String subType;
        AbsStatData data;
    }

    /**
     * Carries the arguments of requestDump to dumpFile on the writer thread.
     */
    class UploadLogEntry {
        UploadLogEntry(String uploadKey, String filePath, XmApm.IDumpFileListener iDumpFileListener, boolean isForceUpload) {
            this.uploadKey = uploadKey;
            this.listener = iDumpFileListener;
            this.forceUpload = isForceUpload;
            this.filePath = filePath;
        }
        String uploadKey;
        String filePath;
        XmApm.IDumpFileListener listener;
        boolean forceUpload;

        /**
         * Used by dumpFile's log line when a dump starts.
         */
        @Override
        public String toString() {
            return "UploadLogEntry{" +
                    "uploadKey='" + uploadKey + '\'' +
                    ", iDumpFileListener=" + listener +
                    ", isForceUpload=" + forceUpload +
                    ", filePath='" + filePath + '\'' +
                    '}';
        }
    }

    private static class SingletonHolder {
        private static final LocalFileManager INSTANCE = new LocalFileManager();
    }

    /**
     * Removes zips from mDir until their total falls below MAX_ZIP_SIZE: names starting with
     * "other" are deleted outright, then numeric "<slot>.zip" files go oldest first. For example,
     * with a 12 MB total and 100.zip at 3 MB, 101.zip at 4 MB and 102.zip at 5 MB, deleting
     * 100.zip leaves 9 MB and the loop stops.
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    void deleteOldZips(long dirSize) {
        XmLogger2.log("LocalFileManager", "call deleteOldZip" );

        if(mDir == null) {
            return;
        }
        File[] zipFiles = mDir.listFiles(new ZipFileFilter(this));
        List<Long> zipFileTimestamp = new ArrayList<>();
        if(zipFiles == null) {
            return;
        }

        for (File zipFile : zipFiles) {
           try {
                // "other" zips, such as the other.zip written by dumpFile, are removed without
                // reducing dirSize.
                if(zipFile.getName().startsWith("other")) {
                    zipFile.delete();
                }  else  {
                   String zipFileName = zipFile.getName();
                   // The part before ".zip" must parse as a long; other names throw
                   // NumberFormatException, which is printed, and that file is kept.
                   long timestamp = Long.valueOf(zipFileName.substring(0, zipFileName.lastIndexOf(".zip")));
                   zipFileTimestamp.add(timestamp);
               }
            } catch (NumberFormatException e) {
               e.printStackTrace();
            }
        }
        // Ascending slot numbers mean the oldest archives are deleted first.
        Collections.sort(zipFileTimestamp); // 从小到大排序
        for (long zipTime : zipFileTimestamp) {
            File timeFile = new File(mDir, zipTime + ".zip");
            if(!timeFile.exists()) {
               continue;
            }
            long fileLength = timeFile.length();
            boolean deleteSuc = timeFile.delete();
            // dirSize shrinks only when a delete succeeds; after a failed delete the loop still
            // checks the cap and moves on to the next file.
            if(deleteSuc) { // 删除成功，更新 dirSize
                XmLogger2.log("LocalFileManager", timeFile.getAbsolutePath() + " deleted");
                dirSize -= fileLength;
            }
           if(dirSize < MAX_ZIP_SIZE) { // 小于 10 M 了
               break;
           }
        }
    }

    /**
     * @param type
     * @param subType
     * @param statTypeFile 默认指向 xxx/<进程名>/battery
     */
    private void processStatFiles(final String type, final String subType, File statTypeFile) {
        // Reads each file in a subType directory line by line, deserializes the lines through
        // AntiSerializerRegistry and forwards records that should be uploaded: statistic records
        // are averaged per file and flushed once, and the rest are logged one by one through
        // XmLogger.
        if(statTypeFile == null || !statTypeFile.isDirectory()) {
            return;
        }
        File[] files = statTypeFile.listFiles(new NonEmptyNameFilter(this));
        if(files == null || files.length == 0) {
            return;
        }
        for(File file : files) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line = null;
                Aggregators.AverageAggregator averageAggregator = null;
                while((line = reader.readLine()) != null) {

                    // 遇到空行即停止读取
                    if(TextUtils.isEmpty(line)) {
                        // The first empty line ends reading of this file; lines after it are
                        // ignored.
                        break;
                    }
                    AbsStatData data = AntiSerializerRegistry.getInstance().deserialize(type, subType, line);

                    if(data != null && data.shouldUpload()) {
                        if(data.needStatistic()) {
                            // Created lazily, one per file, so a file with no statistic records
                            // flushes nothing.
                            if(averageAggregator == null) {
                                averageAggregator = new Aggregators.AverageAggregator(EMPTY_STRING_A, type, subType);
                            }
                            averageAggregator.add(data);

                        } else {
                            // If ApmValueStore holds a first value for this subType, it is
                            // attached as a tag keyed by the subType; otherwise the record is
                            // logged without tags.
                            String firstValue = ApmValueStore.getInstance().getFirst(subType);
                            if(!TextUtils.isEmpty(firstValue)) {
                                Map<String, String> additionTags = new HashMap<>();
                                additionTags.put(subType, firstValue);
                                XmLogger.log(type, subType, additionTags, data.serialize());
                            } else {
                                XmLogger.log(type, subType, data.serialize());
                            }
                        }
                    }
                }
                if(averageAggregator != null) {
                    averageAggregator.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed in finally, so each file handle is released even when
                // reading fails.
                if(reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void requestDump(final XmApm.IDumpFileListener externalDumpFileListener, final String saveKey,
                            final String assignFilePath, boolean isForceUpload) {
        // Dump requests made before init are dropped without calling the listener.
        if(mWriterHandler == null) {
            return;
        }
        UploadLogEntry uploadLogEntry = new UploadLogEntry(saveKey, assignFilePath, externalDumpFileListener, isForceUpload);
        Message message = mWriterHandler.obtainMessage();
        message.what = MSG_DUMP;
        message.obj = uploadLogEntry;
        mWriterHandler.sendMessage(message);
    }

    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    private void dumpFile(UploadLogEntry uploadLogEntry) {
        // Under a file lock in mDir, optionally zips a caller-named file into other.zip, then zips
        // all of mDir to a timestamped dump in mDumpDir and uploads it. On success the lock passes
        // to DumpUploadListener; on failure the listener gets onError and the lock is released
        // here.
        if(uploadLogEntry == null) {
            return;
        }
        XmLogger2.log("LocalFileManager", "begin dumpFile,  uploadLogEntry = " + uploadLogEntry.toString() + " assignFilePath " + uploadLogEntry.filePath);
        XmApm.IDumpFileListener externalDumpFileListener = uploadLogEntry.listener;
        boolean isForceUpload = uploadLogEntry.forceUpload;
        String uploadKey = uploadLogEntry.uploadKey;
        FileLock fileLock = null;
        try {
            if(mDir == null || !mDir.exists()) {
                if(externalDumpFileListener != null) {
                    externalDumpFileListener.onError("file not exists");
                }
                XmLogger2.log("LocalFileManager", "begin dumpFile, mDir is null " );
                return;
            }
            // 检查 dir 是否可用
            String dumpPath = mDir.getAbsolutePath() + File.separator + "lock";
            File lockFile = new File(dumpPath);

            RandomAccessFile raf = new RandomAccessFile(lockFile, "");
            // FileChannel.tryLock returns null when another program holds the lock, so a
            // concurrent dump from another process fails fast instead of blocking.
            fileLock = raf.getChannel().tryLock();//申请文件锁,若申请不到则为null,区别于lock
            if(fileLock == null) {
                if(externalDumpFileListener != null) {
                    externalDumpFileListener.onError("file lock by other");
                }
                XmLogger2.log("LocalFileManager", "file lock by other ");
                return;
            }

            //处理路径问题
            if (!TextUtils.isEmpty(uploadLogEntry.filePath)) {
                // A null result means the path could not be resolved; that is only logged and the
                // dump goes on without the extra file.
                File assignFile = FilePathResolver.resolve(uploadLogEntry.filePath, mContext);
                if (assignFile != null) {
                    // other.zip lives in mDir, so the full-directory zip below includes it;
                    // deleteOldZips later removes it because of its "other" prefix.
                    File otherFile = new File(mDir,"other.zip");
                    if (!otherFile.exists()) {
                        otherFile.createNewFile();
                    }
                    XmLogger2.log("LocalFileManager", " get assignFile path "+assignFile.getAbsolutePath());
                    //把assignFile路径的文件 写入 other.zip中。 没有校验
                    ApmFileUtil.zipFile(assignFile.getAbsolutePath(), otherFile.getAbsolutePath());
                } else {
                    XmLogger2.log("LocalFileManager", " not find file "+uploadLogEntry.filePath);
                }
            }

            // step1 检查可以打包的数据
            //mDir 里面是事件按照小时进行分片
            File[] subDirs = mDir.listFiles(new NumericDirFilter(this));
            if(mDumpDir == null || !mDumpDir.exists()) {
                mDumpDir = mContext.getExternalFilesDir(EMPTY_STRING_A);
            }
            // The current time in milliseconds gives each dump a distinct file name.
            File dumpFile = new File(mDumpDir, "dump-" + System.currentTimeMillis() + ".zip");
            if (ApmFileUtil.zipFile(mDir.getAbsolutePath(), dumpFile.getAbsolutePath())) {
                XmLogger2.log("LocalFileManager", " dumpZipFile method zip file success , file path : " + dumpFile.getAbsolutePath() + " file length : " + dumpFile.length());
                // The lock is not released on this path; DumpUploadListener receives it with the
                // slot directory list.
                XmApm.getInstance().uploadZipFile(uploadKey, isForceUpload, dumpFile, new DumpUploadListener(this, subDirs, externalDumpFileListener, fileLock));
            } else {
                if(externalDumpFileListener != null) {
                    externalDumpFileListener.onError("file zip failure!");
                }
                XmLogger2.log("LocalFileManager", " dumpZipFile method zip file fail");
                // If zipping fails, nothing is uploaded and the lock is released here.
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // Any IOException in the steps above reports its message to the listener and releases
            // the lock if one was taken.
            XmLogger2.log("LocalFileManager", " dumpZipFile method dump file fail " + e);
            e.printStackTrace();
            if(externalDumpFileListener != null) {
                externalDumpFileListener.onError(e.getMessage());
            }
            if(fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

}
