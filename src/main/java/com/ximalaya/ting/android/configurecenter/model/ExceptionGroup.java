package com.ximalaya.ting.android.configurecenter.model;

/**
 * A group whose item count on the client differed from the server's after a merge: reported, and
 * fetched again whole.
 */
public class ExceptionGroup {
    public String groupName;
    public int version;
    public int clientItemNum;
    public int serverItemNum;
    /**
     * The names of the client's items, each followed by a comma.
     */
    public String itemValues;
}
