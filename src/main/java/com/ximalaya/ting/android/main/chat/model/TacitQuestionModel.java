/*
 * A tacit question topic with its list of options; here topicId is a String.
 */
package com.ximalaya.ting.android.main.chat.model;

import java.util.List;

public class TacitQuestionModel {

    public String topicId;
    public String topicDesc;
    public List<Option> options;

    public static class Option {
        /**
         * Boxed, so it may be null when unset.
         */
        public Integer optionId;
        public String optionDesc;

    }
}
