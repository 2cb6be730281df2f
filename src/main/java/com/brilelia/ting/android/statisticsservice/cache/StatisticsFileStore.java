package com.brilelia.ting.android.statisticsservice.cache;

import android.content.Context;

import java.io.File;

import stats.service.StatisticsCache;

/**
 * The statistics service's local cache: records are kept in memory and written to a file every
 * cacheCount records; files are uploaded oldest first and deleted once sent.
 */
public class StatisticsFileStore<E> extends StatisticsCache<E> {
    private static final String DIR_NAME = "statistics_cache";
    private final int cacheCount;

    public StatisticsFileStore(Context context, int cacheCount) {
        super(context, cacheCount, DIR_NAME, null);
        this.cacheCount = cacheCount;
    }

    /**
     * About how many records are cached: those in memory and those in files.
     */
    public int size() {
        return pendingCount() + fileCount() * cacheCount;
    }

    /**
     * How many records wait to be uploaded.
     */
    public int availableCount() {
        return size();
    }

    /**
     * The file to upload next (the records in memory are written to one first when no file
     * waits); null when nothing is cached.
     */
    public File getUploadFile() {
        return peekFile();
    }

    public boolean delete(File file) {
        return deleteFile(file);
    }

    @Override
    public void clear() {
        super.clear();
    }
}
