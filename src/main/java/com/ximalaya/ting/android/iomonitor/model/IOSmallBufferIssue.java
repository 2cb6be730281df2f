/*
 * Copies the path, file size, buffer size and stack of one IOIssue into a statistics record that
 * Gson serializes to JSON. The stack is flattened onto one line by replacing newlines with '#'.
 */
package com.ximalaya.ting.android.iomonitor.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.iomonitor.core.IOIssue;

public class IOSmallBufferIssue extends AbsStatData {
    public String path;
    public long fileSize;
    public long bufferSize;
    public String stack;

    /**
     * The IOIssue must be non-null, and its values are copied once at construction.
     */
    public IOSmallBufferIssue(IOIssue ioIssue) {
        this.path = ioIssue.path;
        this.fileSize = ioIssue.fileSize;
        this.bufferSize = ioIssue.bufferSize;
        this.stack = ioIssue.stack;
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
