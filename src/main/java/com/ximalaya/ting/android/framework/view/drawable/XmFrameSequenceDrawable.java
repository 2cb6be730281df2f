package com.ximalaya.ting.android.framework.view.drawable;

import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

/**
 * An animated gif decoded into frames, as the app's image loading plays it.
 */
public class XmFrameSequenceDrawable extends FrameSequenceDrawable {
    public XmFrameSequenceDrawable(FrameSequence frameSequence) {
        super(frameSequence);
    }
}
