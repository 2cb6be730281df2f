package com.galnevex.kshdebug.ui.model;

/**
 * One trace the app has sent, as the result page lists it.
 */
public class TraceResult {
    public int metaId;
    public int cid;
    public String serviceId;
    public String props;
    public String gres;
    /** True for a trace written in code, false for a visual (configured) one. */
    public boolean codeTrace;
}
