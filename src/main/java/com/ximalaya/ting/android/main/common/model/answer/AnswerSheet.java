/*
 * One answer option, holding its display text and the id that identifies it after shuffling.
 */
package com.ximalaya.ting.android.main.common.model.answer;

public class AnswerSheet
{
    public String title;
    public long id;
}
