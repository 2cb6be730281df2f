package com.ximalaya.ting.android.xmlog.manager;

import android.text.TextUtils;

import com.ximalaya.ting.android.xmlog.action.ILogLibLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The log file writer, in plain Java (the app carries no native log library). Entries are kept in
 * memory and appended, as UTF-8 text lines, to "<logDir>/<prefix>_<yyyyMMdd>.xlog": when 16 KB
 * have gathered, when 10 s have passed since the last write to disk, or on appenderFlush. The
 * file is opened for each append, so LogFileObserver may move the finished files away at any time.
 * Entries are written as they are (no compression or encryption; the public key is not used).
 */
public class Xlog implements Log.LogImp {

    private static final int BUFFER_LIMIT = 16 * 1024;
    private static final long FLUSH_INTERVAL_MS = 10 * 1000L;

    private static final Object LOCK = new Object();
    private static final StringBuilder buffer = new StringBuilder();
    private static final Executor writer = Executors.newSingleThreadExecutor();

    private static volatile String logDir;
    private static volatile String namePrefix = "xmlog";
    private static volatile boolean consoleLogOpen;
    private static volatile boolean opened;
    private static long lastFlushTime = System.currentTimeMillis();

    /**
     * Sets the directory and file prefix the entries go to. level and mode (sync/async) are
     * accepted for the native writer's signature; every entry is kept and writing is
     * asynchronous unless a sync flush is asked for. isLoadLib, pubKey and libLoader are not
     * needed by this writer.
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir,
                            String namePrefix, String pubKey, ILogLibLoader libLoader) {
        Xlog.logDir = !TextUtils.isEmpty(logDir) ? logDir : cacheDir;
        if (!TextUtils.isEmpty(namePrefix)) {
            Xlog.namePrefix = namePrefix;
        }
        opened = true;
        checkLogDir();
    }

    /** Also echo each entry to logcat. */
    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    /** Creates the log directory if it is missing. */
    public static void checkLogDir() {
        String dir = logDir;
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (consoleLogOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + Math.max(0, Math.min(level, 4)),
                    TextUtils.isEmpty(tag) ? "xlog" : tag, msg);
        }
        if (!opened) {
            return;
        }
        boolean flush;
        synchronized (LOCK) {
            buffer.append(msg);
            if (!msg.endsWith("\n")) {
                buffer.append('\n');
            }
            flush = buffer.length() >= BUFFER_LIMIT
                    || System.currentTimeMillis() - lastFlushTime >= FLUSH_INTERVAL_MS;
        }
        if (flush) {
            appenderFlush(false);
        }
    }

    @Override
    public void appenderClose() {
        appenderFlush(true);
        opened = false;
    }

    @Override
    public void appenderFlush(boolean isSync) {
        final String content;
        synchronized (LOCK) {
            lastFlushTime = System.currentTimeMillis();
            if (buffer.length() == 0) {
                return;
            }
            content = buffer.toString();
            buffer.setLength(0);
        }
        if (isSync) {
            writeToFile(content);
        } else {
            writer.execute(new Runnable() {
                @Override
                public void run() {
                    writeToFile(content);
                }
            });
        }
    }

    private static void writeToFile(String content) {
        String dir = logDir;
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        synchronized (Xlog.class) {
            checkLogDir();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            File file = new File(dir, namePrefix + "_" + day + ".xlog");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file, true);
                out.write(content.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
