// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2, not served on Maven Central): the player interface and its listener.
package com.google.android.exoplayer2;

import androidx.annotation.IntDef;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int DISCONTINUITY_REASON_PERIOD_TRANSITION = 0;
    int DISCONTINUITY_REASON_SEEK = 1;

    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;

    int TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED = 0;

    @IntDef({PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST})
    @interface PlayWhenReadyChangeReason {
    }

    @IntDef({DISCONTINUITY_REASON_PERIOD_TRANSITION, DISCONTINUITY_REASON_SEEK})
    @interface DiscontinuityReason {
    }

    @IntDef({TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED})
    @interface TimelineChangeReason {
    }

    long getDuration();

    boolean isPlaying();

    long getTotalBufferedDuration();

    /**
     * Empty in this stub; the real Events reports which events occurred through contains(int).
     */
    final class Events {
    }

    interface EventListener {
        default void onTimelineChanged(Timeline timeline, @TimelineChangeReason int reason) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onStaticMetadataChanged(List<Metadata> metadataList) {
        }

        default void onIsLoadingChanged(boolean isLoading) {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlaybackStateChanged(int state) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, @PlayWhenReadyChangeReason int reason) {
        }

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }

        default void onPositionDiscontinuity(@DiscontinuityReason int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
        }

        default void onExperimentalSleepingForOffloadChanged(boolean sleepingForOffload) {
        }

        default void onEvents(Player player, Events events) {
        }
    }
}
