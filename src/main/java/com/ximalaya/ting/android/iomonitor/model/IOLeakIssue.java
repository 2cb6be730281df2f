/*
 * Wraps a captured stack trace as a statistics record that Gson serializes to JSON, with newlines
 * flattened so the stack fits on one line.
 */
package com.ximalaya.ting.android.iomonitor.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

public class IOLeakIssue extends AbsStatData {
    public String stack;

    public IOLeakIssue(String stack) {
        this.stack = stack;
        // A null or empty stack is kept as given; otherwise every newline becomes '#', so "a\nb"
        // turns into "a#b".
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
