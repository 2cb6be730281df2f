/*
 * Plain holder of a share title and the URL it jumps to.
 */
package com.ximalaya.ting.android.main.common.model.answer;

public class AnswerShareModel
{
    public String title;
    public String jumpUrl;
}
