/*
 * Mutable tally of a size scan: total bytes, skipped bytes, number of files counted, and whether
 * any file was found. Fields are public and also have getters and setters. The no-argument
 * constructor leaves every count at 0 and hasFile false.
 */
package com.ximalaya.ting.android.apm.files.model;

public class ApmCountSizeItem {
    public long totalSize = 0;
    public long skippedSize = 0;
    public long fileCount = 0;
    public boolean hasFile = false;

    public ApmCountSizeItem(){}

    /**
     * Copies the four values as given, without checks, so negative or inconsistent counts are
     * stored unchanged.
     */
    public ApmCountSizeItem(long totalSize, long skippedSize, long fileCount, boolean hasFile){
        this.totalSize = totalSize;
        this.skippedSize = skippedSize;
        this.fileCount = fileCount;
        this.hasFile = hasFile;
    }

    public long getFileCount() {
        return fileCount;
    }

    public long getSkippedSize() {
        return skippedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean hasFile(){
        return hasFile;
    }

    @Override
    public String toString() {
        return "ApmCountSizeItem{" +
                "totalSize=" + totalSize +
                ", skippedSize=" + skippedSize +
                ", fileCount=" + fileCount +
                ", hasFile=" + hasFile +
                '}';
    }

    public void setFileCount(long fileCount) {
        this.fileCount = fileCount;
    }

    public void setSkippedSize(long skippedSize) {
        this.skippedSize = skippedSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setHasFile(boolean hasFile) {
        this.hasFile = hasFile;
    }
}
