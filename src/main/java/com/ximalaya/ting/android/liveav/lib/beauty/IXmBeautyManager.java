package com.ximalaya.ting.android.liveav.lib.beauty;

/**
 * Beauty filter strengths for the camera picture. Each setter returns whether it was applied.
 */
public interface IXmBeautyManager {
    boolean setPolishStep(float step);

    boolean setWhitenFactor(float whiten);

    boolean setPolishFactor(float polish);

    boolean setSharpenFactor(float sharpen);
}
