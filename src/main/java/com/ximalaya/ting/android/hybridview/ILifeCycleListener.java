/*
 * Declares the callbacks a container passes on to its lifecycle listeners: page states from start
 * to destroy, back presses, resets, configuration changes, activity results and visibility
 * changes. A listener extends DefaultLifeCycleListener to avoid writing empty bodies.
 */
package com.ximalaya.ting.android.hybridview;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Told of the container's page lifecycle. onBack returns true when it handled the back press.
 */
public interface ILifeCycleListener extends NoProguard {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    /**
     * Destroy and reset are handed the container, unlike the other states, so the listener can
     * tell which container is going away or being reset.
     */
    void onDestroy(IJsSdkContainer container);

    boolean onBack();

    void reset(IJsSdkContainer container);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * isVisible is true when the page becomes visible to the user and false when it stops being
     * visible.
     */
    void visibleToUserChanged(boolean isVisible);

    /**
     * Does nothing; subclasses override what they need.
     */
    class DefaultLifeCycleListener implements ILifeCycleListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy(IJsSdkContainer container) {
        }

        @Override
        public boolean onBack() {
            // Returning false leaves the back press unhandled, so the container treats it as not
            // consumed.
            return false;
        }

        @Override
        public void reset(IJsSdkContainer container) {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void visibleToUserChanged(boolean isVisible) {
        }
    }
}
