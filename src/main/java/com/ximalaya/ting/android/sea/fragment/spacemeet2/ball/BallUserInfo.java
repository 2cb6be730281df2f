/*
 * Plain data for one ball user: avatar, position, rank and online flag.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2.ball;

public class BallUserInfo {
    public String avatar;
    public int left;
    public int top;
    public int rank;
    public boolean online;
}
