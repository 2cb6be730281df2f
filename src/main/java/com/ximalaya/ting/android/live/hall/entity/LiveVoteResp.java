/*
 * Describes a live vote as returned by the server: id, status, title, option list, selection
 * limit, voter count and whether the user has voted. Every member is a plain accessor with no
 * checks. Option holds each choice's id, text, selected state and vote count.
 */
package com.ximalaya.ting.android.live.hall.entity;

import java.util.List;

public class LiveVoteResp {
    private long             id;//投票的id
    private int              status;//投票状态
    private String           title;//投票标题
    /**
     * May be null if never set. getOptions returns this same list, so changes through it reach the
     * vote.
     */
    private List<Option>     options;
    /**
     * Not checked against the options or against how many are selected.
     */
    private int              maxSelectedNum;//最大投票个数
    private int              voterCount;//投票总人数
    private boolean          voted;//是否已经投票

    public long getId() {
        return id;
    }

    public int getMaxSelectedNum() {
        return maxSelectedNum;
    }

    public List<Option> getOptions() {
        return options;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getVoterCount() {
        return voterCount;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaxSelectedNum(int maxSelectedNum) {
        this.maxSelectedNum = maxSelectedNum;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public void setVoterCount(int voterCount) {
        this.voterCount = voterCount;
    }

    /**
     * A non-static, package-private inner class. Instances belong to a LiveVoteResp, and code
     * outside this package cannot name the type.
     */
    class Option {
        private long    id;//选项id
        private String  content;//投票选项内容
        /**
         * A per-option flag. Nothing here ties it to the vote's voted field.
         */
        private boolean selected;//当前是否已选中
        private int     voteCount;//该选项的投票数

        public String getContent() {
            return content;
        }

        public long getId() {
            return id;
        }

        public int getVoteCount() {
            return voteCount;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setVoteCount(int voteCount) {
            this.voteCount = voteCount;
        }
    }
}
