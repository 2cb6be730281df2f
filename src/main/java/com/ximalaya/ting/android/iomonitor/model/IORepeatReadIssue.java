/*
 * Copies the path, file size, thread name, repeat-read count and stack of one IOIssue into a
 * statistics record that Gson serializes to JSON. The stack is flattened onto one line by
 * replacing newlines with '#'.
 */
package com.ximalaya.ting.android.iomonitor.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.iomonitor.core.IOIssue;

public class IORepeatReadIssue extends AbsStatData {
    public String path;
    public long fileSize;
    public String threadName;
    public int repeatReadCnt;
    public String stack;

    /**
     * The IOIssue must be non-null. Its values are read once, so reassigning its fields later does
     * not change this record.
     */
    public IORepeatReadIssue(IOIssue ioIssue) {
        this.path = ioIssue.path;
        this.fileSize = ioIssue.fileSize;
        this.threadName = ioIssue.threadName;
        this.repeatReadCnt = ioIssue.repeatReadCnt;
        this.stack = ioIssue.stack;
        // A null or empty stack is left as it is and is not rewritten.
        if (!TextUtils.isEmpty(this.stack)) {
            this.stack = this.stack.replaceAll("\n", "#");
        }
    }

    @Override
    public String serialize() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean needStatistic() {
        return false;
    }
}
