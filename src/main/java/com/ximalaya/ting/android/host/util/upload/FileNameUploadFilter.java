/*
 * Upload URL strategy that matches only when the given text exactly equals the name of the header
 * or live cover upload type, with letter case counted.
 */
package com.ximalaya.ting.android.host.util.upload;

import com.ximalaya.ting.android.upload.common.BaseFileUrlStrategy;
import com.ximalaya.ting.android.upload.common.UploadType2;

public class FileNameUploadFilter extends BaseFileUrlStrategy {
    @Override
    protected boolean matchesFileUrl(String fileUrl) {
        return UploadType2.header.getName().equals(fileUrl) || UploadType2.liveCover.getName().equals(fileUrl);

    }

}
