/*
 * Names the live media type int codes: 1 for audio, 2 for video.
 */
package com.ximalaya.ting.android.live.common.lib.base.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LiveMediaType {
    int TYPE_AUDIO = 1;
    int TYPE_VIDEO = 2;
}
