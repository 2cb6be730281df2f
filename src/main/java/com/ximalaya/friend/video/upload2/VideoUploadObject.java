/*
 * Upload object for videos; each addVideoItem call appends one more item for the given path,
 * tagged with the chaosVideo type name.
 */
package com.ximalaya.friend.video.upload2;

import com.ximalaya.ting.android.upload.common.UploadType2;
import com.ximalaya.ting.android.upload.model.ToUploadObject;
import com.ximalaya.ting.android.upload.model.UploadItem;

public class VideoUploadObject extends ToUploadObject {

    public void addVideoItem(String videoPath) {
        this.addUploadItem(new UploadItem(videoPath, UploadType2.chaosVideo.getName(), "videoId", "chaos"));
    }
}
