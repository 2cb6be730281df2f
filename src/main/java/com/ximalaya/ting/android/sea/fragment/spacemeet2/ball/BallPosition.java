/*
 * Mutable index, offset and count; the one-argument constructor sets only the index.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

public class BallPosition {
    public int index;
    public int offset;
    public int count;

    public BallPosition(int index) {
        this.index = index;
    }

    public BallPosition() {
    }
}
