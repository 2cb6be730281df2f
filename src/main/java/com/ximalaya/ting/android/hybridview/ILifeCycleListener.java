package com.ximalaya.ting.android.hybridview;

/**
 * Told of the container's page lifecycle. onBack returns true when it handled the back press.
 */
public interface ILifeCycleListener extends NoProguard {
    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy(IJsSdkContainer container);

    boolean onBack();

    void reset(IJsSdkContainer container);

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
            return false;
        }

        @Override
        public void reset(IJsSdkContainer container) {
        }
    }
}
