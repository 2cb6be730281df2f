package com.ximalaya.ting.android.video.state;

/**
 * The excluded states of the dynamic detail player, which keeps its bars while one shows.
 */
public class HintExcludedStateO extends HintExcludedState {
    public HintExcludedStateO(int kind, String hint) {
        super(kind, hint);
    }
}
