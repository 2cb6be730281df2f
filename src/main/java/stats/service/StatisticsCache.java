/*
 * Buffers records in memory and writes them out to timestamp-named files under the app's files
 * directory; a reader peeks at these files and deletes them one at a time. Once pending reaches
 * capacity, the next add packs every pending record into one suite and writes it to a file, or
 * puts the records back in memory if the write fails. The file list is read from disk at
 * construction and then kept in step with each write and delete. add, pendingCount and peekFile
 * lock on the pending list itself.
 */
package stats.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.brilelia.ting.android.statisticsservice.bean.RNStatDataSuite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatisticsCache<T> {

    /**
     * packSuite must be called while holding this list's monitor.
     */
    protected final List<T> pending;
    private final int capacity;
    private List<File> files;
    private Serializer<T> serializer;
    private Context context;
    private String dirName;

    /**
     * A null serializer falls back to Gson JSON; files left by an earlier run are listed before
     * the constructor returns.
     */
    public StatisticsCache(Context context, int capacity, String name, Serializer<T> serializer) {
        this.pending = new ArrayList<>();
        this.files = new ArrayList<>();
        this.context = context;
        this.capacity = capacity;
        this.dirName = name;
        this.serializer = serializer;
        if (serializer == null) {
            this.serializer = new GsonSerializer<T>();
        }
        loadFiles();
    }

    /**
     * Returns the pending count after the call. At capacity, for example with 30 held, the 31st
     * call packs those 30 into a file and leaves only the new record pending.
     */
    public int add(T log) {
        synchronized (pending) {
            if (pending.size() < this.capacity) {
                pending.add(log);
            } else {
                RNStatDataSuite<T> suite = packSuite();
                // If the write fails, the packed records go back in their original order and the
                // new record goes at the head. When pending is empty here, which needs a capacity
                // of zero or less, the record is dropped.
                if (suite != null && !saveSuite(suite)) {
                    // can't write, keep in memory for later
                    for (int i = suite.getWraperDataListSize() - 1; i >= 0; i--) {
                        T item = suite.getWraperDataItem(i);
                        pending.add(0, item);
                    }
                    pending.add(0, log);
                } else if (suite != null) {
                    pending.add(log);
                }
            }
            return pending.size();
        }
    }

    public int pendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    public int fileCount() {
        return files.size();
    }

    /**
     * Anything at this path that is not a directory is deleted so the directory can be created;
     * delete on a missing path does nothing.
     */
    protected File getCacheDir() {
        File dir = new File(context.getFilesDir(), dirName);
        if (!dir.isDirectory()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    void loadFiles() {
        try {
            File[] filesArr = getCacheDir().listFiles();
            if (filesArr != null) {
                Collections.addAll(files, filesArr);
                Collections.sort(files, new CacheFileComparator(this));
            }
        } catch (Exception e) {
            Log.e("statistics", "fail to initialize statistics cache helper", e);
        }
    }

    /**
     * Moves every pending record into one new suite and empties pending; returns null when nothing
     * is pending.
     */
    protected RNStatDataSuite<T> packSuite() {
        if (pending.isEmpty()) {
            return null;
        }

        RNStatDataSuite<T> suite = new RNStatDataSuite();
        pending.toArray();
        suite.setWraperData(pending.toArray());
        pending.clear();
        Log.i("statistics", "finish pack " + "[size:" + suite.getWraperDataListSize() + "] ");
        return suite;
    }

    /**
     * Returns the head file, first packing pending into a new file when none exist. Returns null
     * when there is nothing to pack, or when the write fails, in which case the records go back to
     * pending.
     */
    public File peekFile() {
        if (files.isEmpty()) {
            synchronized (pending) {
                RNStatDataSuite<T> suite = packSuite();
                if (suite != null && !saveSuite(suite)) {
                    // can't write, keep in memory for later
                    for (int i = suite.getWraperDataListSize() - 1; i >= 0; i--) {
                        T item = suite.getWraperDataItem(i);
                        pending.add(0, item);
                    }
                    return null;
                }
                if (files.isEmpty()) {
                    return null;
                }
            }
        }
        return files.get(0);
    }

    private boolean saveSuite(RNStatDataSuite<T> suite) {
        // The file name is the current time in milliseconds, so a second save within the same
        // millisecond collides and fails.
        return writeSuite(suite, String.valueOf(System.currentTimeMillis()));
    }

    private boolean writeSuite(RNStatDataSuite<T> suite, String fileTs) {
        if (suite == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        try {
            File newFile = new File(getCacheDir(), fileTs);
            // An existing file is never overwritten; returning false makes the callers keep the
            // records in memory.
            if (newFile.exists()) {
                return false;
            }
            if (!newFile.createNewFile()) {
                return false;
            }
            fileOutputStream = new FileOutputStream(newFile);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            // The bytes go straight to the file stream; a null from the serializer throws here, is
            // caught, and counts as a failed write.
            byte[] data = serializer.serialize(suite);
            fileOutputStream.write(data, 0, data.length);
            files.add(newFile);
            return true;
        } catch (Exception e) {
            Log.w("statistics", "fail to save suite file", e);
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Matches by name only. A match whose file is gone from disk returns false and stays in the
     * list. Returning right after the removal keeps the for-each loop from touching the changed
     * list.
     */
    public boolean deleteFile(File file) {
        for (File file1 : files) {
            if (file.getName().equals(file1.getName())) {
                if (file1.exists()) {
                    files.remove(file1);
                    return file1.delete();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Throws away pending records and deletes every listed file without uploading them, and does
     * so without taking the pending lock.
     */
    protected void clear() {
        pending.clear();
        for (File file : files) {
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        files.clear();
    }

    public static class GsonSerializer<T> implements Serializer<T> {

        @Override
        public byte[] serialize(RNStatDataSuite<T> suite) {
            if (suite != null) {
                // Encoded with the platform default charset.
                return new Gson().toJson(suite).getBytes();
            }
            return null;
        }
    }

    public interface Serializer<T> {

        byte[] serialize(RNStatDataSuite<T> suite);
    }
}
