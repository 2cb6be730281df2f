/*
 * Carries one page of answers to a question: the answer items, a total count and a flag for
 * whether more pages exist. The three outer values are set independently, so nothing ties
 * totalCount or hasMore to the size of list. list stays null until setList is called. AnswerItem
 * is a mutable record for each answer; its getters return the stored values as they are, and its
 * setters accept any value, including null strings and negative numbers.
 */
package com.ximalaya.ting.android.host.model.quora;

import java.util.List;

public class AnswerOfQuestionInfo {
    private boolean hasMore;
    private List<AnswerItem> list;
    private int totalCount;

    /**
     * One answer as a flat record of answer, answerer, asker and question fields, plus price and
     * duration data. Every field starts at its Java default (0, 0.0, false, null) until it is set.
     */
    public static class AnswerItem {
        /**
         * Public string constants. No code in this class compares permission or any other field
         * against them, so permission can hold any string.
         */
        public static final String DISABLE = "DISABLE";
        public static final String ENABLE = "ENABLE";
        public static final String HAS_SAMPLE = "HAS_SAMPLE";
        private boolean anonymous;
        private int answerId;
        private String answerName;
        private String answererLogoPic;
        /**
         * The answerer id is an int while askerUserId is a long, so moving ids between the two
         * roles needs an explicit widening or narrowing.
         */
        private int answererUserId;
        private String answererUserName;
        private long askerUserId;
        private String askerUserName;
        private int auditStatusId;
        private String defaultUrl;
        private long duration;
        private int listenedCount;
        private String permission;
        /**
         * Price is a double, so sums or comparisons of prices carry binary floating-point
         * rounding.
         */
        private double price;
        private String questionContent;
        private int questionId;
        /**
         * sampleDuration and duration are separate longs, and no rule here keeps the sample
         * shorter than the full duration.
         */
        private long sampleDuration;

        public int getAnswerId() {
            return this.answerId;
        }

        public String getAnswerName() {
            return this.answerName;
        }

        public String getAnswererLogoPic() {
            return this.answererLogoPic;
        }

        public int getAnswererUserId() {
            return this.answererUserId;
        }

        public String getAnswererUserName() {
            return this.answererUserName;
        }

        public long getAskerUserId() {
            return this.askerUserId;
        }

        public String getAskerUserName() {
            return this.askerUserName;
        }

        public int getAuditStatusId() {
            return this.auditStatusId;
        }

        public String getDefaultUrl() {
            return this.defaultUrl;
        }

        public long getDuration() {
            return this.duration;
        }

        public int getListenedCount() {
            return this.listenedCount;
        }

        public String getPermission() {
            return this.permission;
        }

        public double getPrice() {
            return this.price;
        }

        public String getQuestionContent() {
            return this.questionContent;
        }

        public int getQuestionId() {
            return this.questionId;
        }

        public long getSampleDuration() {
            return this.sampleDuration;
        }

        public boolean isAnonymous() {
            return this.anonymous;
        }

        public void setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }

        public void setAnswerName(String answerName) {
            this.answerName = answerName;
        }

        public void setAnswererLogoPic(String answererLogoPic) {
            this.answererLogoPic = answererLogoPic;
        }

        public void setAnswererUserId(int answererUserId) {
            this.answererUserId = answererUserId;
        }

        public void setAnswererUserName(String answererUserName) {
            this.answererUserName = answererUserName;
        }

        public void setAskerUserId(long askerUserId) {
            this.askerUserId = askerUserId;
        }

        public void setAskerUserName(String askerUserName) {
            this.askerUserName = askerUserName;
        }

        public void setAuditStatusId(int auditStatusId) {
            this.auditStatusId = auditStatusId;
        }

        public void setDefaultUrl(String defaultUrl) {
            this.defaultUrl = defaultUrl;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setListenedCount(int listenedCount) {
            this.listenedCount = listenedCount;
        }

        public void setPermission(String permission) {
            this.permission = permission;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setQuestionContent(String questionContent) {
            this.questionContent = questionContent;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setSampleDuration(long sampleDuration) {
            this.sampleDuration = sampleDuration;
        }
    }

    /**
     * Returns the stored list reference itself, so any change a caller makes to that list shows up
     * in this object.
     */
    public List<AnswerItem> getList() {
        return this.list;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Keeps the given reference without copying it, and accepts null.
     */
    public void setList(List<AnswerItem> list) {
        this.list = list;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
