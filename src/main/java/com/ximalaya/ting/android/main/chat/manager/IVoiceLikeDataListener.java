/*
 * Receives the voice id and its new like count after VoiceLikeManager has stored them.
 */
package com.ximalaya.ting.android.main.chat.manager;

public interface IVoiceLikeDataListener {
    void onVoiceLiked(long j, int i);
}
