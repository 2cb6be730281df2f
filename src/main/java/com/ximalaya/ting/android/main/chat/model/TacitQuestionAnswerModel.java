/*
 * Answer to a tacit question: type, content, the chosen option id and the asking message id.
 */
package com.ximalaya.ting.android.main.chat.model;

/**
 * 默契题回答类
 */
public class TacitQuestionAnswerModel {
    public int type;
    public String content;

    public int selectedOptionId;
    public long askMsgId;
}
