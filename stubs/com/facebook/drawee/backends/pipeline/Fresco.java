/* Stand-in for Fresco (com.facebook.drawee.backends.pipeline): React Native's image pipeline; nothing initialises it here. */
package com.facebook.drawee.backends.pipeline;

public class Fresco {
    private static ImagePipeline sImagePipeline;

    public static boolean hasBeenInitialized() {
        return sImagePipeline != null;
    }

    public static ImagePipeline getImagePipeline() {
        if (sImagePipeline == null) {
            throw new NullPointerException("Fresco was not initialized!");
        }
        return sImagePipeline;
    }

    public static class ImagePipeline {
        /** There are no caches. */
        public void clearMemoryCaches() {
        }
    }
}
