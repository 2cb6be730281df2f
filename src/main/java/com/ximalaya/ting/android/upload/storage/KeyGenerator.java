package com.ximalaya.ting.android.upload.storage;

import java.io.File;

/**
 * Names the record of a file's upload.
 */
public interface KeyGenerator {
    String gen(String key, File file);
}
