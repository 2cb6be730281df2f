/*
 * Manages a heap_dumper directory under the app's files dir and creates timestamped hprof files
 * there, handing the actual write to a pluggable Dumper. If the directory already exists at
 * construction, DumperWrapper cleans it in the background and keeps only names registered through
 * createDumpFile. dump returns false and dumpHeap returns null until setDumper is given a dumper.
 */
package com.ximalaya.ting.android.mm.watcher;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class HeapDumpManager implements Dumper {
    public static final String DIR_NAME = "heap_dumper";
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.CHINA);

    private Dumper dumper;
    File dumpDir;
    Set<String> dumpNames;

    public HeapDumpManager(Context context) {
        // With a null context, dumpDir stays null, so createDumpFile and dumpHeap return null on
        // every call.
        if (context==null){
            return;
        }
        File filesDir = context.getFilesDir();
        dumpDir = new File(filesDir, DIR_NAME);
        if (!dumpDir.exists()) {
            dumpDir.mkdirs();
        }else {
            // Cleanup runs only when the directory already existed; a newly created directory has
            // nothing to delete.
            AsyncTask.execute(new DumperWrapper(this));
        }
    }

    @Override
    public boolean dump(String path) {
        if (dumper != null) {
            return dumper.dump(path);
        }
        return false;
    }

    public void setDumper(Dumper dumper) {
        this.dumper = dumper;
    }

    File createDumpFile() {
        if (dumpDir == null || !dumpDir.exists()) {
            return null;
        }
        // The name is registered in dumpNames before the file is written, so the cleanup task
        // spares it once added.
        String name = "dump-" + DATE_FORMAT.format(new Date()) + ".hprof";
        if (dumpNames == null) {
            dumpNames = new HashSet<>();
        }
        dumpNames.add(name);
        return new File(dumpDir, name);
    }

    public File dumpHeap() {
        File dumpFile = createDumpFile();
        if (dumpFile == null) {
            return null;
        }
        boolean success = dump(dumpFile.getAbsolutePath());
        return success ? dumpFile : null;
    }
}
