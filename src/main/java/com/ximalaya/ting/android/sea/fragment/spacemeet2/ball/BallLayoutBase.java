/*
 * Base holder for an avatar item count, which the constructor sets and subclasses can read from a
 * protected field.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

import java.util.List;

public class BallLayoutBase {

    protected int itemCount;

    public BallLayoutBase(int itemCount) {
        this.itemCount = itemCount;
    }

    public void computeHalf(final int cx, final int cy) {
        int w = cx / 2;
    }

    public void setAvatars(List<IUserAvatar> users) {

    }

}
