/*
 * Decides whether a path needs the file-URL form: it does when SpecialFileChecker flags it, and
 * otherwise the subclass's matchesFileUrl decides.
 */
package com.ximalaya.ting.android.upload.common;

import com.ximalaya.ting.android.upload.utils.SpecialFileChecker;

public abstract class BaseFileUrlStrategy implements INeedFileUrlStrategy {
    @Override
    public boolean isNeedFileUrlType(String filePath) {
        return SpecialFileChecker.isSpecialFile(filePath) || matchesFileUrl(filePath);
    }

    protected abstract boolean matchesFileUrl(String filePath);
}
