package com.ximalaya.ting.android.live.ktv.components;

import androidx.fragment.app.FragmentManager;
import com.ximalaya.ting.android.live.common.lib.base.mvp.IBaseView;

/**
 * The DJ light effect of the KTV room.
 */
public interface IKtvDjEffectComponent extends IBaseView {

    void dismiss();

    void show(FragmentManager fragmentManager);

    byte[] getMusicBuffer(int dspIndex);
}
