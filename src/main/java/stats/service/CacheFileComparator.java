package stats.service;

import java.io.File;
import java.util.Comparator;

/**
 * Orders the cache files oldest first: each is named by the milliseconds it was written at. A name
 * that is no number goes last.
 */
class CacheFileComparator implements Comparator<File> {
    final StatisticsCache cache;

    CacheFileComparator(StatisticsCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(File f1, File f2) {
        return Long.compare(timeOf(f1), timeOf(f2));
    }

    private static long timeOf(File file) {
        try {
            return Long.parseLong(file.getName());
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
