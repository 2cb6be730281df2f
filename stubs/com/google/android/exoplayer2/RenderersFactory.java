// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the renderers factory (the platform player renders).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
