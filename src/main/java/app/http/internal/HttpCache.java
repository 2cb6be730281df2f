/*
 * Keeps the last response per url in an LruCache and also, as JSON written by Gson, in one file
 * per url under the app's cache directory. init must run first; until then reads return null and
 * writes are ignored. get checks memory, then the file, and copies a file hit back into memory.
 * put writes to both and trims the oldest files to stay under the disk limit. Public methods
 * synchronize on the single instance, so memory and files change together.
 */
package app.http.internal;

import android.content.Context;
import android.util.LruCache;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import app.http.RequestOptions;
import app.http.internal.cache.CacheEntry;

/**
 * The HTTP client's response cache: the last response per url, in memory (up to the memory size) and
 * in files (up to the disk size). A lookup answers only when the request's parameters match those
 * the response was stored for.
 */
public class HttpCache {
    private static final String DIR_NAME = "app_http_cache";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final HttpCache INSTANCE = new HttpCache();

    private final Gson gson = new Gson();
    private LruCache<String, CacheEntry> memory;
    private File dir;
    /**
     * Limit in bytes on the total size of the cache's files.
     */
    private long maxDiskSize;

    public static HttpCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, int memoryCacheSize, int diskCacheSize) {
        // Android's LruCache rejects a maximum of 0 or less, so sizes below 1 become 1. Entries
        // are weighed by their estimated byte size, not counted.
        memory = new LruCache<String, CacheEntry>(Math.max(1, memoryCacheSize)) {
            @Override
            protected int sizeOf(String key, CacheEntry value) {
                return value.size();
            }
        };
        dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        maxDiskSize = diskCacheSize;
    }

    /**
     * The response stored for the url if it was stored for these parameters, else null.
     */
    public synchronized CacheEntry query(String url, Map<String, Object> params, Map<String, Object> bodyParams,
                                         RequestOptions options) {
        CacheEntry entry = get(url);
        if (entry == null) {
            return null;
        }
        // A matcher from the options takes precedence. Otherwise a default one compares the stored
        // parameters with the request's, both turned into strings.
        RequestOptions.DualParamMatcher matcher = options != null && options.dualParamMatcher != null
                ? options.dualParamMatcher : new RequestOptions.DualParamMatcher();
        return matcher.matches(entry.getParams(), stringify(params), entry.getBodyParams(), stringify(bodyParams))
                ? entry : null;
    }

    public synchronized CacheEntry get(String url) {
        if (memory == null || url == null) {
            return null;
        }
        CacheEntry entry = memory.get(url);
        if (entry == null) {
            entry = readDisk(url);
            if (entry != null) {
                // A file hit is promoted to memory so the next lookup skips the disk.
                memory.put(url, entry);
            }
        }
        return entry;
    }

    public synchronized void put(String url, Map<String, Object> params, Map<String, Object> bodyParams, int statusCode,
                                 String body, Map<String, String> headers, RequestOptions options) {
        if (memory == null || url == null) {
            return;
        }
        CacheEntry entry = new CacheEntry(url, stringify(params), stringify(bodyParams), statusCode, body,
                headers == null ? null : new HashMap<>(headers), System.currentTimeMillis());
        memory.put(url, entry);
        writeDisk(url, entry);
    }

    public synchronized void remove(String url) {
        if (memory == null || url == null) {
            return;
        }
        memory.remove(url);
        new File(dir, fileName(url)).delete();
    }

    public synchronized void clear() {
        if (memory == null) {
            return;
        }
        memory.evictAll();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * The bytes the cache's files take.
     */
    public synchronized long getSize() {
        return dir == null ? 0 : diskSize();
    }

    private long diskSize() {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    private static Map<String, String> stringify(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                result.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return result;
    }

    private static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(UTF_8));
            // The digest is read as a positive number and padded to 32 hex digits, so a leading
            // zero byte still gives a fixed-length name. If the digest fails, the url's hash code
            // is used instead.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    private CacheEntry readDisk(String url) {
        File file = new File(dir, fileName(url));
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The whole file is read into one array sized from its length. The loop stops early
            // once read returns no more bytes.
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            int read;
            while (off < bytes.length && (read = in.read(bytes, off, bytes.length - off)) > 0) {
                off += read;
            }
            return gson.fromJson(new String(bytes, 0, off, UTF_8), CacheEntry.class);
        } catch (Exception e) {
            // A file that cannot be read or parsed is deleted, so later lookups do not try it
            // again.
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private void writeDisk(String url, CacheEntry entry) {
        byte[] bytes = gson.toJson(entry).getBytes(UTF_8);
        // An entry larger than the whole disk limit is kept in memory only.
        if (bytes.length > maxDiskSize) {
            return;
        }
        File file = new File(dir, fileName(url));
        // Oldest files go first while the new one would not fit.
        while (diskSize() - file.length() + bytes.length > maxDiskSize && deleteOldest(file)) {
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
        } catch (IOException e) {
            // A partly written file is removed so it is not read back later.
            file.delete();
        } finally {
            closeQuietly(out);
        }
    }

    private boolean deleteOldest(File keep) {
        File oldest = null;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // The file about to be written is skipped, so trimming does not delete it.
                if (!f.equals(keep) && (oldest == null || f.lastModified() < oldest.lastModified())) {
                    oldest = f;
                }
            }
        }
        return oldest != null && oldest.delete();
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
