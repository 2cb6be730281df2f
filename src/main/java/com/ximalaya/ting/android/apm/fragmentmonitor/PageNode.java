/*
 * One timed network-request slot in a page's node group. A node goes from ready, to acquired
 * (acquireNode), to finished (markNodeEnd), and back to ready on reset. It carries the start and
 * end times from which the page's load span is computed.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

public class PageNode {

    public static final int STATUS_READY = 1;

    public static final int STATUS_ACQUIRED = 2;

    public static final int STATUS_FINISHED = 3;

    private int status = STATUS_READY;

    private long startTime;

    private long endTime;

    /**
     * fragment名称
     */
    private String fragmentName;

    private String tag;


    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public int getStatus() {
        return status;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    /**
     * Compares against the literal value of STATUS_FINISHED.
     */
    public boolean isFinished() {
        return status == 3;
    }

    /**
     * Compares against the literal value of STATUS_READY.
     */
    public boolean isReady() {
        return status == 1;
    }

    public void markFinished() {
        this.status = STATUS_FINISHED;
    }

    public void markAcquired() {
        this.status = STATUS_ACQUIRED;
    }

    /**
     * Clears status and times but keeps the tag and fragment name.
     */
    public void reset() {
        status = STATUS_READY;
        startTime = 0;
        endTime = 0;
    }


    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * True when the given name contains this node's name as a substring, e.g. node name Home
     * matches HomeFragment. Throws NullPointerException if this node's fragment name was never
     * set.
     */
    public boolean matchesFragment(String fragmentName) {
        return fragmentName.contains(this.fragmentName);
    }
}
