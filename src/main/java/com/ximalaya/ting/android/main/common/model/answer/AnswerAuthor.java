/*
 * Plain holder of a publisher's profile fields; AnswerModel.parse sets all but background.
 */
package com.ximalaya.ting.android.main.common.model.answer;

public class AnswerAuthor
{
    public String avatar;
    public String background;
    public int gender;
    public String nick;
    public long uid;
}
