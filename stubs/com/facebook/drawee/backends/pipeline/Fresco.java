/* Stand-in for Fresco (com.facebook.drawee.backends.pipeline): React Native's image pipeline; nothing initialises it here. */
package com.facebook.drawee.backends.pipeline;

public class Fresco {
    private static ImagePipeline sImagePipeline;

    /** Shrunk name of hasBeenInitialized. */
    public static boolean d() {
        return sImagePipeline != null;
    }

    /** Shrunk name of getImagePipeline. */
    public static ImagePipeline b() {
        if (sImagePipeline == null) {
            throw new NullPointerException("Fresco was not initialized!");
        }
        return sImagePipeline;
    }

    public static class ImagePipeline {
        /** Shrunk name of clearMemoryCaches: there are no caches. */
        public void c() {
        }
    }
}
