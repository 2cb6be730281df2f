package com.ximalaya.ting.android.im.base.model.apm;

/**
 * One network report of a connection: which step (processTag, e.g. "process_connect"), where, how
 * long and whether it worked.
 */
public class ImNetApmInfo {
    public String processTag;
    public String currentHost;
    public int currentPort;
    public boolean isSuccess;
    public int errCode;
    public long connectStartTime;
    public long connectEndTime;
    public long connectTime;
    public long sendStartTime;
    public long sendEndTime;
    public long sendProcessTime;
    public String sendMsgTypeName;

    public ImNetApmInfo(String processTag) {
        this.processTag = processTag;
    }
}
