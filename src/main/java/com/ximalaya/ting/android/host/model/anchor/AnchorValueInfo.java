/*
 * Carries a show flag and a list of titles, each with an id, text, a selected mark and a new mark.
 * All of them are plain Serializable fields with direct getters and setters.
 */
package com.ximalaya.ting.android.host.model.anchor;

import java.io.Serializable;
import java.util.List;

/**
 * 功能：专属权益
 */
public class AnchorValueInfo implements Serializable{

    /**
     * Read through getShowFlag rather than an is-prefixed getter; false until set.
     */
    private boolean showFlag;
    private List<AnchorTitle> anchorTitles;

    public List<AnchorTitle> getAnchorTitles() {
        return anchorTitles;
    }

    public boolean getShowFlag() {
        return showFlag;
    }

    public void setAnchorTitles(List<AnchorTitle> anchorTitles) {
        this.anchorTitles = anchorTitles;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public static class AnchorTitle implements Serializable {


        /**
         * Both flags default to false, and nothing here keeps selection exclusive across the
         * titles in the list.
         */
        private boolean isNew;
        private boolean selected;
        private String title;
        private int titleId;


        public String getTitle() {
            return title;
        }

        public int getTitleId() {
            return titleId;
        }

        public boolean isNew() {
            return isNew;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }
    }

}
