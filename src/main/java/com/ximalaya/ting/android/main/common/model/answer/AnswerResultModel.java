/*
 * Reads a quiz result response into counts, a score, and optional remark and medal fields taken
 * from scoreRemark. Any exception while reading returns null.
 */
package com.ximalaya.ting.android.main.common.model.answer;

import org.json.JSONObject;

public class AnswerResultModel
{
    public long examinationRecordId;
    public long paperId;
    public int rightNum;
    public int totalNum;
    public int score;
    //击败了username51%的挑战者
    public String beatPersonPercentage;
    public String remarkCoverUrl;
    //卡密
    public String titleLevelMedalName;
    public String titleLevelMedalUrl;
    //卡密是否稀有
    public boolean titleLevelMedalEnhanced;

    public static AnswerResultModel parse(String s)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject data = jsonObject.optJSONObject("data");
            AnswerResultModel answerResultModel = new AnswerResultModel();
            // When data is absent, this first optLong call throws a NullPointerException, and the
            // catch of Exception below turns it into a null result.
            answerResultModel.examinationRecordId = data.optLong("examinationRecordId");
            answerResultModel.paperId = data.optLong("paperId");
            answerResultModel.rightNum = data.optInt("rightNum");
            answerResultModel.totalNum = data.optInt("totalNum");
            answerResultModel.score = data.optInt("score");
            JSONObject scoreRemarkJson = data.optJSONObject("scoreRemark");
            // Without scoreRemark, the four string fields stay null rather than empty, and
            // titleLevelMedalEnhanced stays false.
            if (scoreRemarkJson != null)
            {
                answerResultModel.beatPersonPercentage = scoreRemarkJson.optString("beatPersonPercentage");
                answerResultModel.remarkCoverUrl = scoreRemarkJson.optString("remarkCoverUrl");
                answerResultModel.titleLevelMedalUrl = scoreRemarkJson.optString("titleLevelMedalUrl");
                answerResultModel.titleLevelMedalName = scoreRemarkJson.optString("titleLevelMedalName");
                answerResultModel.titleLevelMedalEnhanced = scoreRemarkJson.optBoolean("titleLevelMedalEnhanced");
            }

            return answerResultModel;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
