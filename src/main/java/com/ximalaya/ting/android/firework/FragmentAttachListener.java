/*
 * Watches fragment attachment and, for fragments that implement IFireworkPopPage, hands the
 * fragment to the controller's restoreContainer.
 */
package com.ximalaya.ting.android.firework;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.firework.base.IFireworkPopPage;

class FragmentAttachListener extends FragmentManager.FragmentLifecycleCallbacks {

    final FireworkController controller;

    FragmentAttachListener(FireworkController controller) {
        this.controller = controller;
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);

        // Other fragments are ignored, so only pop-page fragments trigger the controller.
        if (f instanceof IFireworkPopPage) {
            controller.restoreContainer(f);
        }
    }
}
