/*
 * Turns a quiz response into one object holding feed and record ids, an optional background, the
 * publisher and a list of questions, each carrying its answer options. parse does all the reading.
 * It walks data first, then background, then userInfo, then the questions with their nested
 * answers, and shuffles both lists once they are built. mock pushes a fixed sample response
 * through the same parse. getAuthorUid reads the publisher's uid without failing on a null author.
 */
package com.ximalaya.ting.android.main.common.model.answer;

import android.text.TextUtils;

import com.ximalaya.ting.android.main.common.model.dynamic.Background;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerModel
{
    /**
     * Read with optLong, so a missing or non-numeric value leaves 0; recordId behaves the same
     * way.
     */
    public long feedId;
    /**
     * Set on every object parse returns, because a missing userInfo is replaced by an empty
     * object.
     */
    public AnswerAuthor mAnswerAuthor;
    /**
     * Null when questions is missing or empty; otherwise holds the topics in shuffled order.
     */
    public ArrayList<AnswerTopic> mAnswerTopics;
    public long recordId;
    /**
     * Stays null unless the response carries background as a JSON object.
     */
    public Background background;

    /**
     * Runs a fixed sample response through parse, so each call yields a fresh object whose topic
     * and answer order can differ from the last one.
     */
    public static AnswerModel mock()
    {
        return parse("{\"data\":{\"feedId\":100096,\"questions\":[{\"answers\":[{\"answer\":{\"text\":\"答案1\"},\"id\":100253},{\"answer\":{\"text\":\"答案2\"},\"id\":100254},{\"answer\":{\"text\":\"答案3\"},\"id\":100255},{\"answer\":{\"text\":\"答案4\"},\"id\":100256}],\"createdAt\":1564370710000,\"id\":100104,\"publishUid\":310134,\"question\":{\"pictures\":[{\"height\":793,\"originUrl\":\"http://192.168.60.48:8080/group1/M00/1C/FE/wKgD3l0i96CAW4Y9AAIjpHCNV2Y262.jpg!op_type=0&unlimited=1\",\"width\":595}],\"text\":\"问题1\"}},{\"answers\":[{\"answer\":{\"text\":\"答案1\"},\"id\":100257},{\"answer\":{\"text\":\"答案2\"},\"id\":100258},{\"answer\":{\"text\":\"答案3\"},\"id\":100259},{\"answer\":{\"text\":\"答案4\"},\"id\":100260}],\"createdAt\":1564370712000,\"id\":100105,\"publishUid\":310134,\"question\":{\"pictures\":[{\"height\":793,\"originUrl\":\"http://192.168.60.48:8080/group1/M00/1C/FE/wKgD3l0i96CAW4Y9AAIjpHCNV2Y262.jpg!op_type=0&unlimited=1\",\"width\":595}],\"text\":\"问题1\"}},{\"answers\":[{\"answer\":{\"text\":\"答案1\"},\"id\":100261},{\"answer\":{\"text\":\"答案2\"},\"id\":100262},{\"answer\":{\"text\":\"答案3\"},\"id\":100263},{\"answer\":{\"text\":\"答案4\"},\"id\":100264}],\"createdAt\":1564370713000,\"id\":100106,\"publishUid\":310134,\"question\":{\"pictures\":[{\"height\":793,\"originUrl\":\"http://192.168.60.48:8080/group1/M00/1C/FE/wKgD3l0i96CAW4Y9AAIjpHCNV2Y262.jpg!op_type=0&unlimited=1\",\"width\":595}],\"text\":\"问题1\"}},{\"answers\":[{\"answer\":{\"text\":\"答案1\"},\"id\":100265},{\"answer\":{\"text\":\"答案2\"},\"id\":100266},{\"answer\":{\"text\":\"答案3\"},\"id\":100267},{\"answer\":{\"text\":\"答案4\"},\"id\":100268}],\"createdAt\":1564370714000,\"id\":100107,\"publishUid\":310134,\"question\":{\"pictures\":[{\"height\":793,\"originUrl\":\"http://192.168.60.48:8080/group1/M00/1C/FE/wKgD3l0i96CAW4Y9AAIjpHCNV2Y262.jpg!op_type=0&unlimited=1\",\"width\":595}],\"text\":\"问题1\"}}],\"recordId\":52,\"userInfo\":{\"avatar\":\"http://192.168.60.48:8080/group1/M00/74/A8/wKgDpl0u7oGACg-OAACip_N7nG8637.jpg!op_type=3&columns=80&unlimited=1\",\"gender\":1,\"nickname\":\"1762140\",\"uid\":310072}},\"ret\":0}");
    }

    /**
     * Reads the "data" object of a response. Returns null when the text is not valid JSON or has
     * no "data" object. Topic
     * and answer order is randomised, so callers must identify items by id, not by position.
     */
    public static AnswerModel parse(String s)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(s);
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null)
            {
                return null;
            }
            AnswerModel answerModel = new AnswerModel();
            answerModel.feedId = data.optLong("feedId");
            answerModel.recordId = data.optLong("recordId");
            //背景信息
            if (data.has("background"))
            {
                // The has check alone is not enough: a non-object value such as a string makes
                // optJSONObject return null, which the next check catches.
                JSONObject backJson = data.optJSONObject("background");
                if (backJson != null)
                {
                    answerModel.background = new Background();
                    answerModel.background.url = backJson.optString("url");
                    answerModel.background.color = backJson.optString("color");
                }
            }

            //发布者信息
            JSONObject userInfo = data.optJSONObject("userInfo");
            if (userInfo == null)
            {
                // An empty object lets the author lines below run unchanged; they then yield empty
                // strings and zeros instead of leaving mAnswerAuthor null.
                userInfo = new JSONObject();
            }
            answerModel.mAnswerAuthor = new AnswerAuthor();
            answerModel.mAnswerAuthor.avatar = userInfo.optString("avatar");
            answerModel.mAnswerAuthor.uid = userInfo.optLong("uid");
            answerModel.mAnswerAuthor.nick = userInfo.optString("nickname");
            answerModel.mAnswerAuthor.gender = userInfo.optInt("gender");

            //题目列表
            JSONArray topicList = data.optJSONArray("questions");
            // An empty array is treated like a missing one, so mAnswerTopics stays null rather
            // than becoming an empty list.
            if (topicList != null && topicList.length() > 0)
            {
                answerModel.mAnswerTopics = new ArrayList<>();
                for (int i = 0, length = topicList.length(); i < length; i++)
                {
                    // For an object element optString gives its JSON text, which is parsed again
                    // below. An empty-string element is skipped. A non-empty element that is not
                    // an object, such as 5, makes that parse throw, and the whole method returns
                    // null.
                    String topicItemStr = topicList.optString(i);
                    if (!TextUtils.isEmpty(topicItemStr))
                    {
                        JSONObject topicJson = new JSONObject(topicItemStr);
                        AnswerTopic answerTopic = new AnswerTopic();
                        answerTopic.id = topicJson.optLong("id");
                        // Title and cover come from questionContent and questionCover; if either
                        // key is missing, that field gets an empty string.
                        answerTopic.title = topicJson.optString("questionContent");
                        answerTopic.questionCover = topicJson.optString("questionCover");
                        //答案
                        JSONArray answerSheets = topicJson.optJSONArray("answers");
                        // With no answers, mAnswerSheets stays null for this topic, yet the topic
                        // is still added to the list.
                        if (answerSheets != null && answerSheets.length() > 0)
                        {
                            answerTopic.mAnswerSheets = new ArrayList<>();
                            for (int j = 0, l = answerSheets.length(); j < l; j++)
                            {
                                String answerItemStr = answerSheets.optString(j);
                                if (!TextUtils.isEmpty(answerItemStr))
                                {
                                    JSONObject answerItemJson = new JSONObject(answerItemStr);
                                    AnswerSheet answerSheet = new AnswerSheet();
                                    answerSheet.id = answerItemJson.optLong("id");
                                    answerSheet.title = answerItemJson.optJSONObject("answer").optString("text");
                                    answerTopic.mAnswerSheets.add(answerSheet);
                                }
                            }
                            // Shuffling only after every option is built keeps each id paired with
                            // its own text; only the positions change.
                            Collections.shuffle(answerTopic.mAnswerSheets);
                        }
                        answerModel.mAnswerTopics.add(answerTopic);
                    }
                }
                // Topics are shuffled as whole objects, so each one keeps its own already shuffled
                // answer list.
                Collections.shuffle(answerModel.mAnswerTopics);
            }
            return answerModel;
        } catch (JSONException e)
        {
            // Malformed JSON at the top level or in any nested item ends here, and the method
            // falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns 0 when mAnswerAuthor is null, as on an object built with new rather than by parse.
     */
    public long getAuthorUid()
    {
        return mAnswerAuthor != null ? mAnswerAuthor.uid : 0;
    }
}
