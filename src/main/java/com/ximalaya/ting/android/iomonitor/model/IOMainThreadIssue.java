/*
 * Copies the path, file size, operation type, cost time and stack of one IOIssue into a statistics
 * record that Gson turns into JSON. The stack is flattened onto one line by replacing newlines
 * with '#'.
 */
package com.ximalaya.ting.android.iomonitor.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.iomonitor.core.IOIssue;

public class IOMainThreadIssue extends AbsStatData {
    public String path;
    public long fileSize;
    public int opType;
    public long opCostTime;
    public String stack;

    /**
     * The IOIssue must be non-null. Its values are read once, so reassigning its fields later does
     * not change this record.
     */
    public IOMainThreadIssue(IOIssue ioIssue) {
        this.path = ioIssue.path;
        this.fileSize = ioIssue.fileSize;
        this.opType = ioIssue.opType;
        this.opCostTime = ioIssue.opCostTime;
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
