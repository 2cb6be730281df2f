/*
 * Accepts only directory entries whose name is non-empty and does not end with "-key"; an empty
 * name passes neither this filter nor KeyFileFilter.
 */
package com.ximalaya.ting.android.mm.internal.analyzer;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

class KeyExcludingFileFilter implements FilenameFilter {

    KeyExcludingFileFilter(XmLeakAnalysisService service) {
        this.service = service;
    }

    final XmLeakAnalysisService service;

    @Override
    public boolean accept(File dir, String name) {
        return !TextUtils.isEmpty(name) && !name.endsWith("-key");
    }
}
