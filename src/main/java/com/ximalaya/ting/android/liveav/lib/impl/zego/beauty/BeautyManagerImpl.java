package com.ximalaya.ting.android.liveav.lib.impl.zego.beauty;

import com.ximalaya.ting.android.liveav.lib.beauty.IXmBeautyManager;
import com.ximalaya.ting.android.liveav.lib.impl.ZegoAvServiceImpl;

/**
 * Clamps each value into its documented range before passing it to engine.getLiveRoom().
 * Returns false without calling anything when engine or that result is null.
 */
public class BeautyManagerImpl implements IXmBeautyManager {
    private ZegoAvServiceImpl engine;

    public BeautyManagerImpl(ZegoAvServiceImpl xmMediaEngine) {
        engine = xmMediaEngine;
    }

    /**
     * 设置美颜精细。
     *
     * @param step 美颜精细，取值范围 [1.0f, 16.0f]
     * @return 是否设置成功
     */
    @Override
    public boolean setPolishStep(float step) {
        if (engine == null || engine.getLiveRoom() == null) {
            return false;
        }
        // Out-of-range values are clamped, not rejected: 0.5f becomes 1f and 20f becomes 16f. NaN
        // fails both checks and is passed on unchanged.
        if (step < 1) {
            step = 1f;
        }
        if (step > 16) {
            step = 16f;
        }

        return engine.getLiveRoom().setPolishStep(step);
    }

    /**
     * 设置美白强度。
     *
     * @param whiten 美白强度，取值范围 [0.0f, 1.0f]
     * @return 是否设置成功
     */
    @Override
    public boolean setWhitenFactor(float whiten) {
        if (engine == null || engine.getLiveRoom() == null) {
            return false;
        }
        if (whiten < 0) {
            whiten = 0f;
        }
        if (whiten > 1) {
            whiten = 1f;
        }
        return engine.getLiveRoom().setWhitenFactor(whiten);
    }

    /**
     * 设置磨皮强度。
     *
     * @param polish 磨皮强度, 取值范围 [0.0f, 16.0f]
     * @return 是否设置成功
     */
    @Override
    public boolean setPolishFactor(float polish) {
        if (engine == null || engine.getLiveRoom() == null) {
            return false;
        }
        // Same clamping, so -1f becomes 0f.
        if (polish < 0) {
            polish = 0f;
        }
        if (polish > 16) {
            polish = 16f;
        }
        return engine.getLiveRoom().setPolishFactor(polish);
    }

    /**
     * 设置锐化强度。
     *
     * @param sharpen 锐化强度, 取值范围 [0.0f, 2.0f]
     * @return 是否设置成功
     */
    @Override
    public boolean setSharpenFactor(float sharpen) {
        if (engine == null || engine.getLiveRoom() == null) {
            return false;
        }
        if (sharpen < 0) {
            sharpen = 0f;
        }
        // The upper bound here is 2, not 16: 3f becomes 2f.
        if (sharpen > 2) {
            sharpen = 2f;
        }
        return engine.getLiveRoom().setSharpenFactor(sharpen);
    }
}
