/*
 * Sends a tacit-question answer when an option is checked. The option at the checked position
 * supplies its optionId, which goes into the request map with the question message's id for
 * ChatRequest.selectTacitTopic. ChatTacitAnswerCallback handles the reply.
 */
package com.ximalaya.ting.android.main.chat.view;

import com.ximalaya.ting.android.main.chat.adapter.TacitQuestionOptionAdapter;
import com.ximalaya.ting.android.main.chat.request.ChatRequest;

import java.util.HashMap;

class TacitQuestionCheckListener implements TacitQuestionOptionAdapter.OnCheckCallback {
    final ChatImTacitQuestion question;
    TacitQuestionCheckListener(ChatImTacitQuestion tacitQuestion) {
        question = tacitQuestion;
    }

    @Override
    public void onChecked(int position) {
        // position indexes askModel.options directly, so it must lie within that list.
        final int optionId = question.askModel.options.get(position).optionId;
        HashMap<String, String> req = new HashMap<>();
        req.put("askMsgId", String.valueOf(question.talkModel.mMsgId));
        req.put("selectedOptionId", String.valueOf(optionId));
        ChatRequest.selectTacitTopic(req, new ChatTacitAnswerCallback(this));
    }
}
