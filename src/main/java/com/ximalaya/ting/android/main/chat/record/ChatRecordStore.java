/*
 * Keeps one file per key in a directory under a byte budget, with each edit staged in a temporary
 * file. open deletes leftover temporary files and writes a fresh journal. get, remove and
 * completeEdit append journal lines, count them in redundantOpCount, and hold the store's lock
 * while doing so. When an edit leaves the store over maxSize, or the journal is due for a rewrite,
 * a StoreFlushTask is queued on the one-thread executor. After close sets journalWriter to null,
 * get, edit, remove and flush throw, but an editor that is still open can settle its files without
 * journaling.
 */
package com.ximalaya.ting.android.main.chat.record;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Disk store of the chat voice files, kept under maxSize bytes by dropping the least recently used
 * entries. An entry is the file "key.0" in the store's directory; an edit writes "key.0.tmp" and
 * commit renames it into place. A journal records the clean entries, and is rebuilt once its
 * redundant lines outnumber them.
 */
public class ChatRecordStore implements Closeable {

    static final String JOURNAL_FILE = "journal";
    private static final String CLEAN = "CLEAN";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";

    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;
    private final File journalFile;
    /**
     * Null once the store is closed; checkNotClosed, isClosed, completeEdit and trimToSize all
     * read it as the closed flag.
     */
    Writer journalWriter;
    /**
     * Counts every journal line written since the last rebuild, CLEAN lines included;
     * rebuildJournal resets it to zero.
     */
    int redundantOpCount;

    /**
     * With no core threads and at most one worker, queued tasks run one after another, and an idle
     * worker ends after 60 seconds.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    private ChatRecordStore(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
    }

    /**
     * Rejects a zero or negative budget or value count before touching the disk, and fails when
     * the directory is missing and can't be created.
     */
    public static ChatRecordStore open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        ChatRecordStore store = new ChatRecordStore(directory, appVersion, valueCount, maxSize);
        // Half-written edits of an earlier run are dropped.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".tmp")) {
                    file.delete();
                }
            }
        }
        // Rebuilding here is also what first creates journalWriter, which every other method
        // relies on.
        store.rebuildJournal();
        return store;
    }

    /** The directory the store keeps its files in. */
    public File getDirectory() {
        return directory;
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("store is closed");
        }
    }

    /**
     * Every caller holds the store's lock, and the line may stay in the buffer until the next
     * flush or close.
     */
    private void journal(String op, String key) throws IOException {
        journalWriter.write(op + ' ' + key + '\n');
        redundantOpCount++;
    }

    /**
     * The entry's file, or null when the key has no entry. Reading an entry makes it the most
     * recently used.
     */
    public synchronized File get(String key) throws IOException {
        checkNotClosed();
        File file = cleanFile(key, 0);
        if (!file.exists()) {
            return null;
        }
        // The new modification time is what marks the entry as recent, because trimToSize orders
        // entries by lastModified, not by journal lines.
        file.setLastModified(System.currentTimeMillis());
        journal(READ, key);
        if (journalRebuildRequired()) {
            executor.submit(new StoreFlushTask(this));
        }
        return file;
    }

    /**
     * An editor for the key's entry, or null while another edit of the key is open.
     */
    public synchronized DownloadListener2 edit(String key) throws IOException {
        checkNotClosed();
        File dirty = dirtyFile(key, 0);
        // createNewFile fails while the temporary file exists, which is how a second open edit of
        // the key is refused; open clears such files left from an earlier run.
        if (!dirty.createNewFile()) {
            return null;
        }
        journalWriter.flush();
        return new DownloadListener2(key);
    }

    synchronized void completeEdit(DownloadListener2 editor, boolean success) throws IOException {
        String key = editor.key;
        for (int i = 0; i < valueCount; i++) {
            File dirty = dirtyFile(key, i);
            if (success && dirty.exists()) {
                File clean = cleanFile(key, i);
                // The old file is deleted first because File.renameTo may fail on some platforms
                // when the target exists.
                clean.delete();
                dirty.renameTo(clean);
            } else {
                // On abort, or when no stream was opened for this index, the temporary file is
                // dropped and any existing clean file stays.
                dirty.delete();
            }
        }
        // If the store was closed while the edit was open, the files are still settled but nothing
        // is journaled.
        if (journalWriter == null) {
            return;
        }
        journal(success ? CLEAN : REMOVE, key);
        journalWriter.flush();
        if (size() > maxSize || journalRebuildRequired()) {
            executor.submit(new StoreFlushTask(this));
        }
    }

    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            // The |= keeps true once any index is deleted, so remove reports true if the entry had
            // at least one file.
            removed |= cleanFile(key, i).delete();
        }
        if (removed) {
            journal(REMOVE, key);
        }
        return removed;
    }

    private List<File> entryFiles() {
        List<File> result = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Leaving out the journal and every staged file means size and trimToSize see only
                // committed data.
                if (!name.equals(JOURNAL_FILE) && !name.endsWith(".tmp") && file.isFile()) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    /** Bytes the clean entries take. */
    public synchronized long size() {
        long size = 0;
        for (File file : entryFiles()) {
            size += file.length();
        }
        return size;
    }

    /** Drops the least recently used entries until the store fits in maxSize. */
    synchronized void trimToSize() throws IOException {
        List<File> files = entryFiles();
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        // Example: maxSize 100 and files of 60 (oldest), 50 and 30 bytes total 140; deleting the
        // 60-byte file leaves 80, and the loop stops.
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            size -= file.length();
            String name = file.getName();
            file.delete();
            if (journalWriter != null) {
                // The key is the name up to its last dot, so "abc.0" is journaled as REMOVE abc.
                journal(REMOVE, name.substring(0, name.lastIndexOf('.')));
            }
        }
    }

    /** The journal is rewritten once at least 2000 of its lines, and more than half, are stale. */
    boolean journalRebuildRequired() {
        int entries = entryFiles().size();
        // Example: with 1000 entries, 1999 lines gives false and 2000 gives true; with 3000
        // entries, 2500 lines gives false.
        return redundantOpCount >= 2000 && redundantOpCount >= entries;
    }

    /** Writes a fresh journal holding one clean line per entry. */
    synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        File tmp = new File(directory, JOURNAL_FILE + ".tmp");
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmp), Charset.forName("US-ASCII")));
        try {
            // The header is a fixed marker line, the app version, the value count and a blank
            // line; one CLEAN line per entry file follows.
            writer.write("chat.record.store\n" + appVersion + '\n' + valueCount + '\n' + '\n');
            for (File file : entryFiles()) {
                String name = file.getName();
                writer.write(CLEAN + ' ' + name.substring(0, name.lastIndexOf('.')) + '\n');
            }
        } finally {
            writer.close();
        }
        // The new journal is complete in the temporary file before the old one is deleted and the
        // temporary one is renamed into its place.
        journalFile.delete();
        tmp.renameTo(journalFile);
        // Append mode makes later journal lines follow the rebuilt contents.
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), Charset.forName("US-ASCII")));
        redundantOpCount = 0;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        // Trimming runs on the calling thread here, whereas completeEdit only queues a task.
        trimToSize();
        journalWriter.flush();
    }

    public synchronized boolean isClosed() {
        return journalWriter == null;
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        trimToSize();
        journalWriter.close();
        journalWriter = null;
        // shutdown refuses new tasks but lets tasks already queued run.
        executor.shutdown();
    }

    /**
     * An open edit of one entry: write through newOutputStream, then commit to publish the file or
     * abort to drop it.
     */
    public final class DownloadListener2 {
        final String key;
        /**
         * The first commit or abort sets this, so any later call of either does nothing.
         */
        private boolean done;

        DownloadListener2(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            if (index < 0 || index >= valueCount) {
                throw new IllegalArgumentException("index " + index);
            }
            try {
                return new FileOutputStream(dirtyFile(key, index));
            } catch (FileNotFoundException e) {
                // If the directory disappeared after open, it is recreated and the file is opened
                // once more; a second failure propagates.
                directory.mkdirs();
                return new FileOutputStream(dirtyFile(key, index));
            }
        }

        public void commit() throws IOException {
            if (!done) {
                done = true;
                completeEdit(this, true);
            }
        }

        public void abort() throws IOException {
            if (!done) {
                done = true;
                completeEdit(this, false);
            }
        }
    }
}
