/*
 * Keeps parsed tacit-question answers in memory, in two maps chosen by the isMark flag and keyed
 * by the String.valueOf form of askMsgId. parseAnswerContent turns JSON into an answer, saves it
 * and returns its text. getSelectedOptionId later reads the selected option back using the same id
 * string and flag. A later answer with the same id and flag replaces the earlier one.
 */
package com.ximalaya.ting.android.main.chat.manager;

import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionAnswerModel;

public class TacitQuestionAnswerCache {
    private static TacitQuestionAnswerCache instance;
    private final ArrayMap<String, TacitQuestionAnswerModel> primaryAnswers = new ArrayMap<>();
    private final ArrayMap<String, TacitQuestionAnswerModel> secondaryAnswers = new ArrayMap<>();

    private TacitQuestionAnswerCache() {
    }

    public static TacitQuestionAnswerCache getInstance() {
        if (instance == null) {
            instance = new TacitQuestionAnswerCache();
        }
        return instance;
    }

    /**
     * Null or empty input makes Gson return null, and malformed JSON throws; both cases return the
     * fixed parse-error text instead of content.
     */
    public String parseAnswerContent(String str, boolean isMark) {
        try {
            TacitQuestionAnswerModel model = new Gson().fromJson(str, TacitQuestionAnswerModel.class);
            if (model == null) {
                return "消息解析出错";
            }
            saveAnswer(model, isMark);
            return model.content;
        } catch (JsonSyntaxException e) {
            return "消息解析出错";
        }
    }

    public void saveAnswer(TacitQuestionAnswerModel tacitQuestionAnswerModel, boolean isMark) {
        if (isMark) {
            this.primaryAnswers.put(String.valueOf(tacitQuestionAnswerModel.askMsgId), tacitQuestionAnswerModel);
        } else {
            this.secondaryAnswers.put(String.valueOf(tacitQuestionAnswerModel.askMsgId), tacitQuestionAnswerModel);
        }
    }

    @Nullable
    public Integer getSelectedOptionId(@Nullable String str, @Nullable Boolean bool) {
        TacitQuestionAnswerModel tacitQuestionAnswerModel;
        // Returns null if either argument is missing or no answer is saved for the id. The id must
        // be in the saved string form; for example, askMsgId 42 is looked up as "42".
        if (str == null || bool == null) {
            return null;
        }
        if (bool) {
            tacitQuestionAnswerModel = this.primaryAnswers.get(str);
        } else {
            tacitQuestionAnswerModel = this.secondaryAnswers.get(str);
        }
        return tacitQuestionAnswerModel != null ? tacitQuestionAnswerModel.selectedOptionId : null;
    }

    public void clearAnswers() {
        this.primaryAnswers.clear();
        this.secondaryAnswers.clear();
    }
}
