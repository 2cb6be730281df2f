/*
 * Holds one personalized quick chat sentence as a single content string.
 */
package com.ximalaya.ting.android.main.chat.model;

/**
 * 个性化聊天内容模型
 */
public class PersonalizedFastSentencesModel {
    public String content;
}
