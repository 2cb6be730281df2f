/*
 * Accepts a file when its name contains nameKeyword as a substring, compared case-sensitively.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import java.io.File;
import java.io.FileFilter;

final class FileNameFilter implements FileFilter {
    final String nameKeyword;

    FileNameFilter(String str) {
        this.nameKeyword = str;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().contains(this.nameKeyword);
    }
}
