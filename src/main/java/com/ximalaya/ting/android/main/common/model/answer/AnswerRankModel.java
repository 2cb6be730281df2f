/*
 * Holds one ranking row and builds a fixed list of sample rows that does not depend on the input
 * text.
 */
package com.ximalaya.ting.android.main.common.model.answer;

import java.util.ArrayList;

public class AnswerRankModel
{
    public String avatar;
    public String nick;
    public int score;
    public long uid;

    // Builds placeholder ranking data; the argument is not read.
    public static ArrayList<AnswerRankModel> parse(String s)
    {
        ArrayList<AnswerRankModel> answerRankModels = new ArrayList<>();
        AnswerRankModel answerRankModel = new AnswerRankModel();
        answerRankModel.nick = "我自己";
        answerRankModel.score = 1000;
        answerRankModel.avatar = "http://images.example/group61/M00/C8/8D/wKgMZl01zvKw72i7AADC1BFWWHo250.jpg!op_type=3&columns=80&unlimited=1";
        answerRankModels.add(answerRankModel);

        // Each pass makes a new row, with scores rising by 1000 from 1000 at i = 0 to 5000 at i =
        // 4. uid is never set, so every row keeps 0.
        for (int i = 0; i < 5; i++)
        {
            answerRankModel = new AnswerRankModel();
            answerRankModel.nick = "挑战者" + i;
            answerRankModel.score = (i + 1) * 1000;
            answerRankModel.avatar = "http://images.example/group61/M00/C8/8D/wKgMZl01zvKw72i7AADC1BFWWHo250.jpg!op_type=3&columns=80&unlimited=1";
            answerRankModels.add(answerRankModel);
        }

        answerRankModels.add(answerRankModel);

        return answerRankModels;
    }
}
