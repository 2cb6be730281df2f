/*
 * Small file helpers: finding or creating a subdirectory under the app's external files directory,
 * and reading or replacing a whole file as UTF-8 text. Each helper turns failure into null or
 * false instead of throwing.
 */
package com.ximalaya.ting.android.xmriskdatacollector.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileIoUtils {

    private FileIoUtils() {
    }

    /**
     * The directory "subDir" under the app's external files directory, created if needed; null
     * when there is no external storage or it cannot be created.
     */
    public static String getExternalDir(Context context, String subDir) {
        if (context == null) {
            return null;
        }
        try {
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                return null;
            }
            // A null or empty subDir gives the external files directory itself.
            File dir = TextUtils.isEmpty(subDir) ? base : new File(base, subDir);
            // exists is tested first because mkdirs returns false for a directory that is already
            // there.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            return dir.getAbsolutePath();
        } catch (Throwable t) {
            return null;
        }
    }

    /** The file's text (UTF-8), or null when it is missing or unreadable. */
    public static String readFile2String(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file's length when opened; if fewer bytes arrive, off
            // records how many were read and only those are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop continues until the buffer
            // is full or the stream ends.
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** Replaces the file's content with the text (UTF-8); true on success. */
    public static boolean writeFileFromString(String path, String content) {
        // Null content is refused, but an empty string truncates the file to zero bytes.
        if (TextUtils.isEmpty(path) || content == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; if it fails, opening the stream throws and the
                // method returns false.
                parent.mkdirs();
            }
            // false means overwrite from the start, not append.
            out = new FileOutputStream(file, false);
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
