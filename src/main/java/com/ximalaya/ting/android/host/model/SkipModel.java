/*
 * Public-field record of an album's head and tail skip values, plus separate rec head and tail
 * skip values.
 */
package com.ximalaya.ting.android.host.model;

public class SkipModel {
    public long albumId;
    public int headSkip;
    public int tailSkip;
    public int recHeadSkip;
    public int recTailSkip;

}
