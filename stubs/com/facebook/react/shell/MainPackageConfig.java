/* Stand-in for React Native (com.facebook.react): written from the app's calls; no JS engine. */
package com.facebook.react.shell;

public class MainPackageConfig {
    private final boolean mImagePipelineEnabled;

    private MainPackageConfig(Builder builder) {
        mImagePipelineEnabled = builder.mImagePipelineEnabled;
    }

    public boolean isImagePipelineEnabled() {
        return mImagePipelineEnabled;
    }

    public static class Builder {
        private boolean mImagePipelineEnabled;

        /** Shrunk name of the image pipeline switch. */
        public Builder a(boolean enabled) {
            mImagePipelineEnabled = enabled;
            return this;
        }

        public MainPackageConfig build() {
            return new MainPackageConfig(this);
        }
    }
}
