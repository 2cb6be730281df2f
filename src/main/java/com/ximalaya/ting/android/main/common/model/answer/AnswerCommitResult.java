/*
 * Holds a submission's over and right flags plus a list of right answer ids.
 */
package com.ximalaya.ting.android.main.common.model.answer;

import java.util.ArrayList;

public class AnswerCommitResult
{
    public boolean over;
    public boolean right;
    public ArrayList<Long> mRightAnswer;
}
