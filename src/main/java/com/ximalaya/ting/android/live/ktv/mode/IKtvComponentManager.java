/*
 * Declares how a KTV room screen hands out its UI parts: bottom, panel, header, background and
 * wait components, each typed by the caller's assignment, plus the more-actions dialog fragment.
 */
package com.ximalaya.ting.android.live.ktv.mode;

import com.ximalaya.ting.android.live.biz.mode.IComponent;
import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

public interface IKtvComponentManager {
    @NonNull
    <T extends IComponent> T getBottomComponent();

    @NonNull
    <T extends IComponent> T getPanelComponent();

    <T extends IComponent> T getBackgroundComponent();

    @NonNull
    <T extends IComponent> T getHeaderComponent();

    @NonNull
    BaseFragment2 getMoreActionFragmentDialog();

    <T extends IComponent> T getWaitComponent();

}
