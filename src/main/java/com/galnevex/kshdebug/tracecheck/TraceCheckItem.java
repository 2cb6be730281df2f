package com.galnevex.kshdebug.tracecheck;

import android.graphics.Bitmap;

/**
 * One row of the trace check: a page or click trace and how its check came out. status: 0 normal,
 * 1 error, 2 suspected invalid, 3 found invalid, 4 not checked; type: 1 page, 2 click.
 */
public class TraceCheckItem {
    public int type;
    public int status;
    public int metaId;
    public String viewId;
    public String traceName;
    public String category;
    public String errorDes;
    public String attrResult;
    public String similarityDes;
    public boolean multiTrack;
    public Bitmap bitmap;
}
