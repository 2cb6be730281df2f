/*
 * Appends timestamped lines to a rotating set of at most maxFileCount log files in one directory,
 * and packs those files into a single zip in the same directory. writeLog asks selectLogFile for a
 * target. selectLogFile keeps returning the cached currentLogFile until it reaches maxFileSize,
 * then scans the indexed names for a missing or non-full file. When every file is full, it empties
 * the least recently modified one. zipLogs removes the previous zip and then has zipFiles copy in
 * only the files that match the prefix and suffix.
 */
package com.ximalaya.ting.android.xmutil;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 统一日志本地保存
 */
public class LoggerFileKeeper {
    public int maxFileCount = 3;//日志文件最大数量
    public int bufferSize = DEFAULT_BUFFER_SIZE;//缓存大小
    /**
     * 10 << 20 is 10,485,760 bytes, the size at which selectLogFile stops reusing a file.
     */
    public int maxFileSize = 10 << 20;//单个文件最大10MB

    private String fileSuffix = ".log";//后缀
    private String filePrefix;//文件前缀
    private String zipFileName;//zip文件名
    private String logDirPath;//日志文件夹配置
    private File currentLogFile;//当前的日志文件

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Package-private; it uses fixed names, so the log files become XmUtil_Logger_Info_0.log and
     * onward, and the zip becomes XmUtil_Logger_All.zip.
     */
    LoggerFileKeeper(String logDirPath) {
        this(logDirPath,
                "XmUtil_Logger_Info",
                "XmUtil_Logger_All");
    }

    public LoggerFileKeeper(String logDirPath,
                            String fileName) {
        this(logDirPath,
                fileName,
                fileName);
    }

    public LoggerFileKeeper(String logDirPath,
                            String fileName, String zipFileName) {
        this.logDirPath = logDirPath;
        // The trailing underscore separates the name from the index that selectLogFile appends,
        // giving names such as name_0.log.
        this.filePrefix = fileName + "_";
        this.zipFileName = zipFileName + ".zip";
    }

    /**
     * 写入本地
     *
     * @param info 日志
     */
    public boolean writeLog(String info) throws Throwable {
        if (TextUtils.isEmpty(logDirPath)) {
            return false;
        }

        File logFileDirPath = new File(logDirPath);
        if (!logFileDirPath.exists()) {
            logFileDirPath.mkdirs();
        }
        if (!logFileDirPath.canWrite()) {
            throw new Exception("mLogFileDirPath:" + logDirPath + ",cannot write!!!");
        }
        File logFile = selectLogFile(logFileDirPath);
        if (logFile != null && logFile.exists()) {
            // Each line starts with a yyyy-MM-dd HH:mm:ss stamp in the default locale, then a tab,
            // then the message.
            final String logDateStr = dateFormat.format(System.currentTimeMillis());
            PrintWriter pw = null;
            try {
                pw = new PrintWriter(new FileWriter(logFile, true));
                // Refreshing the modification time keeps lastModified accurate, and selectLogFile
                // uses it to pick the oldest full file for overwriting.
                logFile.setLastModified(System.currentTimeMillis());
                pw.println(logDateStr + "\t" + info);
                return true;
            } finally {
                if (pw != null) {
                    pw.close();
                }
            }
        } else {
            // Reached when selectLogFile picks nothing, for example when maxFileCount is 0 and the
            // loop never runs.
            throw new Exception("mLogFileDirPath:" + logDirPath + ",do not find a log file can write!!!");
        }
    }

    /**
     * 打包日志
     *
     * @return 打包成功后的zip file文件
     */
    public File zipLogs() throws FileNotFoundException {
        if (TextUtils.isEmpty(logDirPath)) {
            return null;
        }

        //clear old zip file first
        try {
            // Clears the previous zip first, so stale archive contents never survive into the new
            // one.
            deleteZipFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

        File logDir = new File(logDirPath);
        File[] files = logDir.listFiles();

        // The zip sits beside the logs but ends in .zip, so it never matches the .log suffix
        // filter.
        File zipFile = new File(logDir.getAbsolutePath(), zipFileName);
        FileOutputStream zipOutStream = null;
        try {
            zipOutStream = new FileOutputStream(zipFile);
            zipFiles(files, zipOutStream, filePrefix, fileSuffix);
        } catch (FileNotFoundException e) {
            // Only failure to open the zip propagates; errors while writing entries are printed
            // inside zipFiles, so the returned file may be incomplete.
            throw e;
        } finally {
            if (zipOutStream != null) {
                try {
                    zipOutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return zipFile;
    }

    /**
     * 生成zip包
     *
     * @param files        需要打包的文件列表
     * @param outputStream zip输出流
     */
    public void zipFiles(File[] files, OutputStream outputStream, String fileName, String fileSuffix) {
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(outputStream);
            ZipEntry entry;
            FileInputStream entryInputStream;
            for (File file : files) {
                // Only this keeper's files pass the filter; the parameters shadow the fields. With
                // prefix name_ and suffix .log, other files in the directory are skipped.
                boolean isSafe =
                        file != null && file.getName().startsWith(fileName) && file.getName().endsWith(fileSuffix);
                if (isSafe) {
                    // A fresh buffer of bufferSize bytes is allocated for each included file.
                    byte[] buffer = new byte[bufferSize];
                    int readLen;
                    entry = new ZipEntry(file.getName());
                    zipOutputStream.putNextEntry(entry);
                    entryInputStream = new FileInputStream(file);
                    while ((readLen = entryInputStream.read(buffer)) != -1) {
                        zipOutputStream.write(buffer, 0, readLen);
                    }
                    zipOutputStream.closeEntry();
                    entryInputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true only when the zip existed and was deleted; a missing path or a missing file
     * gives false.
     */
    public boolean deleteZipFile() {
        if (!TextUtils.isEmpty(logDirPath)
                && !TextUtils.isEmpty(zipFileName)) {
            File logDir = new File(logDirPath, zipFileName);
            if (logDir.exists()) {
                return logDir.delete();
            }
        }
        return false;
    }

    public File selectLogFile(final File logFileDirPath) throws IOException {
        if (logFileDirPath == null) {
            return null;
        }
        //first check mCurrentLogFile can be write on
        if (currentLogFile != null && currentLogFile.exists() && currentLogFile.length() < maxFileSize) {
            return currentLogFile;
        }
        //do not find a mCurrentLogFile in list
        File logFile = null;
        File oldestFile = null;//lastModified数值越小，说明修改时间离当前越久
        // With maxFileCount 3, the loop tries name_0.log, name_1.log and name_2.log in order. The
        // first missing name is created, and the first file under maxFileSize is reused. Full
        // files only update oldestFile.
        for (int i = 0; i < maxFileCount; i++) {
            String logFilePaths = filePrefix + i + fileSuffix;
            File candidate = new File(logFileDirPath, logFilePaths);
            if (!candidate.exists()) {
                if (!candidate.getParentFile().exists()) {
                    candidate.getParentFile().mkdirs();
                }
                candidate.createNewFile();
                logFile = candidate;
                break;
            } else {
                if (candidate.length() >= maxFileSize) {
                    //文件已满，记录最久之前的那个文件
                    if (oldestFile == null || candidate.lastModified() < oldestFile.lastModified()) {
                        oldestFile = candidate;
                    }
                } else {
                    logFile = candidate;
                    break;
                }
            }
        }

        //执行到这一步，说明日志文件列表中的日志文件都超过最大值了，那么清空最久那个文件，重新从头写日志
        if (logFile == null && oldestFile != null) {
            // Delete-then-create truncates the file. For example, if all three files are full and
            // name_1.log has the smallest lastModified, name_1.log is emptied and written next.
            oldestFile.delete();
            oldestFile.createNewFile();
            logFile = oldestFile;
        }
        // The choice is cached for later calls; it stays null when no file could be chosen.
        currentLogFile = logFile;
        return currentLogFile;
    }

    public static final int DEFAULT_BUFFER_SIZE = 8192;
}
