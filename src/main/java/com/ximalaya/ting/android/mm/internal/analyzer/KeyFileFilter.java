/*
 * Accepts only directory entries whose name is non-empty and ends with "-key", so "a-key" passes
 * but "a-key.hprof" and an empty name do not.
 */
package com.ximalaya.ting.android.mm.internal.analyzer;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

class KeyFileFilter implements FilenameFilter {

    KeyFileFilter(XmLeakAnalysisService service) {
        this.service = service;
    }

    final XmLeakAnalysisService service;

    @Override
    public boolean accept(File dir, String name) {
        return !TextUtils.isEmpty(name) && name.endsWith("-key");
    }
}
