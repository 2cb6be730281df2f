/*
 * Called when a repeat-send run ends with hits, or when its dialog reports completion.
 */
package com.brilelia.ting.android.live.common2.consecutivehit;

public interface HitFinishedListener {
     void onHitFinished();
}
