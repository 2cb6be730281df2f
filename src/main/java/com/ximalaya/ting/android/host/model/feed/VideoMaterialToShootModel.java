package com.ximalaya.ting.android.host.model.feed;

import java.io.Serializable;

/**
 * The video material a shoot (capture) page starts from.
 */
public class VideoMaterialToShootModel implements Serializable {
    public long materialId;
    public String videoUrl;
}
