/*
 * Holds one question as a plain mutable value: its text and id, the asker's uid, nickname and
 * avatar picture, a like count, and whether it is liked. The constructor sets every field at once,
 * and each field has a getter and a setter that store any value as given, with no checks.
 */
package com.ximalaya.ting.android.live.hall.entity;

public class Question {
    private long likeCount;
    private boolean likeStatus;
    private String logoPic;
    private String nickname;
    private String question;
    private long questionId;
    private long uid;

    /**
     * Argument order matters: questionId and uid are adjacent longs, so swapping them still
     * compiles and silently stores the ids in the wrong fields.
     */
    public Question(long likeCount, boolean likeStatus, String logoPic, String nickname, String question, long questionId, long uid) {
        this.likeCount = likeCount;
        this.likeStatus = likeStatus;
        this.logoPic = logoPic;
        this.nickname = nickname;
        this.question = question;
        this.questionId = questionId;
        this.uid = uid;
    }

    public long getLikeCount() {
        return this.likeCount;
    }

    public String getLogoPic() {
        return this.logoPic;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getQuestion() {
        return this.question;
    }

    public long getQuestionId() {
        return this.questionId;
    }

    public long getUid() {
        return this.uid;
    }

    public boolean isLikeStatus() {
        return this.likeStatus;
    }

    /**
     * Nothing ties the count to likeStatus, so changing the like state means setting both fields
     * separately.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
