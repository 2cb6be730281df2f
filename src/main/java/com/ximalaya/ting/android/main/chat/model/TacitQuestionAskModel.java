/*
 * Question message for a tacit quiz that holds the topic, content and options. It also records the
 * option chosen by this user and, starting at -1, by the other side.
 */
package com.ximalaya.ting.android.main.chat.model;

import java.util.List;

/**
 * 默契题提问类
 */
public class TacitQuestionAskModel {
    public int topicId;
    public String topicDesc;
    public int type;
    public String content;
    public List<TacitQuestionModel.Option> options;

    /**
     * 我选中的item的下标
     */
    public int selectedOptionId;

    /**
     * 对方选中的item的下标
     */
    public int otherSelectedOptionId = -1;

}
