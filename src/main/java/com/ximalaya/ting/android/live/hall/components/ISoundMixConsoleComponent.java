package com.ximalaya.ting.android.live.hall.components;

import androidx.fragment.app.FragmentManager;

public interface ISoundMixConsoleComponent {

    /**
     * Shows the console through the caller's fragment manager.
     */
    void show(FragmentManager fragmentManager);

    void dismiss();
}
