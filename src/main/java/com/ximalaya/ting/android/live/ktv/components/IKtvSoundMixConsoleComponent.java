/*
 * Lets the room show, dismiss and reset the sound-mix console through a fragment manager.
 */
package com.ximalaya.ting.android.live.ktv.components;

import androidx.fragment.app.FragmentManager;

/**
 * The singer's sound-mix console.
 */
public interface IKtvSoundMixConsoleComponent {

    void show(FragmentManager fragmentManager);

    void dismiss();

    void resetState();
}
