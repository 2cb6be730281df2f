/*
 * One question with its id, title, cover and answer options; the options list is null when the
 * response has none.
 */
package com.ximalaya.ting.android.main.common.model.answer;

import java.util.ArrayList;

public class AnswerTopic
{
    public String title;
    public long id;
    public String questionCover;
    public ArrayList<AnswerSheet> mAnswerSheets;

    public String getQuestionCover()
    {
        return questionCover;
    }
}
