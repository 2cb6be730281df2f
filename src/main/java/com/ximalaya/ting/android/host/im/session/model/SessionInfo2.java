/*
 * IM session model holding core fields directly and two optional sub-objects: flags for
 * ranking-style values and detail for display and sync values. Each delegating setter creates its
 * sub-object on first use. Each delegating getter returns -1, or null for strings, while the
 * sub-object is absent. Once a sub-object exists, its own field defaults apply instead.
 */
package com.ximalaya.ting.android.host.im.session.model;

import com.ximalaya.ting.android.im.dramero.model.msgcontent.IMSessionMsgExtension;

import java.util.Map;

public class SessionInfo2 {
    private long sessionId;
    private String name;
    private int type;
    private long lastTime;
    private long updateTime;
    private long createTime;
    private int unread;
    private String lastMsg;
    private SessionStats flags;
    private SessionDetail detail;
    private boolean muted;
    /**
     * -1 is the initial state until setState is called.
     */
    private int state = -1;
    private Map<String, IMSessionMsgExtension> extensions;

    public Map<String, IMSessionMsgExtension> getExtensions() {
        return extensions;
    }

    public void setExtensions(final Map<String, IMSessionMsgExtension> extensions) {
        this.extensions = extensions;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(final boolean muted) {
        this.muted = muted;
    }

    public int getState() {
        return state;
    }

    public void setState(final int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null when no detail has been created yet, even if other detail fields were never
     * set.
     */
    public String getDisplayName() {
        return detail != null ? detail.displayName : null;
    }

    /**
     * The first delegating setter call creates the SessionDetail. Any later setter writes into
     * that same instance.
     */
    public void setDisplayName(String displayName) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.displayName = displayName;
    }

    public String getAvatarUrl() {
        return detail != null ? detail.avatarUrl : null;
    }

    public void setAvatarUrl(String avatarUrl) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.avatarUrl = avatarUrl;
    }

    public long getLastActive() {
        return detail != null ? detail.lastActive : -1;
    }

    public void setLastActive(long lastActive) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.lastActive = lastActive;
    }

    public long getExpireTime() {
        return detail != null ? detail.expireTime : -1;
    }

    public void setExpireTime(long expireTime) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.expireTime = expireTime;
    }

    public int getReadCount() {
        return detail != null ? detail.readCount : -1;
    }

    public void setReadCount(int readCount) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.readCount = readCount;
    }

    /**
     * Returns -1 only while detail is null. After any detail setter runs, an unset sendCount reads
     * 0, the SessionDetail default.
     */
    public int getSendCount() {
        return detail != null ? detail.sendCount : -1;
    }

    public void setSendCount(int sendCount) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.sendCount = sendCount;
    }

    /**
     * As with sendCount, an unset status reads -1 before detail exists and 0 after.
     */
    public int getStatus() {
        return detail != null ? detail.status : -1;
    }

    public void setStatus(int status) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.status = status;
    }

    public long getSyncTime() {
        return detail != null ? detail.syncTime : -1;
    }

    public void setSyncTime(long syncTime) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.syncTime = syncTime;
    }

    public int getRetryCount() {
        return detail != null ? detail.retryCount : -1;
    }

    public void setRetryCount(int retryCount) {
        if (detail == null) {
            detail = new SessionDetail();
        }
        detail.retryCount = retryCount;
    }

    /**
     * Returns -1 while flags is null; once any flag setter has created the SessionStats, the
     * stored level is returned.
     */
    public int getLevel() {
        return flags != null ? flags.level : -1;
    }

    /**
     * The first flag setter creates the SessionStats object that every other flag accessor then
     * shares.
     */
    public void setLevel(int level) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.level = level;
    }

    public int getRank() {
        return flags != null ? flags.rank : -1;
    }

    public void setRank(int rank) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.rank = rank;
    }

    public int getPriority() {
        return flags != null ? flags.priority : -1;
    }

    public void setPriority(int priority) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.priority = priority;
    }

    public int getWeight() {
        return flags != null ? flags.weight : -1;
    }

    public void setWeight(int weight) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.weight = weight;
    }

    public int getSequence() {
        return flags != null ? flags.sequence : -1;
    }

    public void setSequence(int sequence) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.sequence = sequence;
    }

    public int getCount() {
        return flags != null ? flags.count : -1;
    }

    public void setCount(int count) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.count = count;
    }

    public int getMode() {
        return flags != null ? flags.mode : -1;
    }

    public void setMode(int mode) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.mode = mode;
    }

    public int getFlag() {
        return flags != null ? flags.flag : -1;
    }

    public void setFlag(int flag) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.flag = flag;
    }

    public int getScore() {
        return flags != null ? flags.score : -1;
    }

    public void setScore(int score) {
        if (flags == null) {
            flags = new SessionStats();
        }
        flags.score = score;
    }

    /**
     * Returns the live flags object, or null if no flag setter has run, so changes made through it
     * show up in the getters.
     */
    public SessionStats getFlags() {
        return flags;
    }

    /**
     * Returns the live detail object, or null if no detail setter has run.
     */
    public SessionDetail getDetail() {
        return detail;
    }
}
