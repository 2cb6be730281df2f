/*
 * Fragment lifecycle callbacks that stamp a dialog fragment's root view with its class name and
 * report a dialog show event through PluginAgent once the fragment's activity is created. When any
 * fragment's view is destroyed, the agent's callback object is unregistered from that
 * FragmentManager.
 */
package com.ximalaya.ting.android.xmtrace;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

class FragmentTraceCallbacks extends FragmentManager.FragmentLifecycleCallbacks{
    final PluginAgent agent;

    FragmentTraceCallbacks(PluginAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f,
                                          Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        if (f instanceof DialogFragment) {
            String className = agent.getDialogClassName(f);
            // Root stays null when the fragment has no view yet; the tag is then skipped, but the
            // show event is still created with a null root.
            View root = null;
            if(f.getView() != null){
                root = f.getView().getRootView();
            }
            if (root != null) {
                root.setTag(R.id.trace_id_key_pop_class_name, className);
            }

            PluginAgent.createDialogShowEvent(f, root, className);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        // This unregisters agent.fragmentLifecycleCallbacks rather than this instance, so later
        // fragments in the same manager stop being traced.
        fm.unregisterFragmentLifecycleCallbacks(agent.fragmentLifecycleCallbacks);
    }

}
