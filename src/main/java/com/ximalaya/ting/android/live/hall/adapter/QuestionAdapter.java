/*
 * Shows each question's asker, text and like count in a list, with the like view selected when the
 * user has liked it. When neither isAnchor nor isAskedQues is set, tapping the like view sends a
 * like or unlike through HallApi.praiseQuestion. The Question object is only changed after the
 * server answers with ret 0, and then the whole list is redrawn. The list is held by reference, so
 * it is shared with the caller.
 */
package com.ximalaya.ting.android.live.hall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.entity.Question;
import com.ximalaya.ting.android.live.hall.fragment.EntHallQuestionListFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 娱乐厅提问列表：提问者、问题和点赞数。听众可对未回答的问题点赞。
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionHolder> {

    private final EntHallQuestionListFragment fragment;
    private final List<Question> questions;
    private final boolean isAnchor;
    private final boolean isAskedQues;
    private final long roomId;

    public QuestionAdapter(EntHallQuestionListFragment fragment, List<Question> questions, boolean isAnchor,
                           boolean isAskedQues, long roomId) {
        this.fragment = fragment;
        this.questions = questions;
        this.isAnchor = isAnchor;
        this.isAskedQues = isAskedQues;
        this.roomId = roomId;
    }

    @NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_ent_hall_question, parent, false);
        return new QuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionHolder holder, int position) {
        final Question question = questions.get(position);
        holder.nickname.setText(question.getNickname());
        holder.question.setText(question.getQuestion());
        holder.like.setText(String.valueOf(question.getLikeCount()));
        holder.like.setSelected(question.isLikeStatus());
        // Holders are recycled, so the listener must be cleared here; otherwise a row reused from
        // a clickable position would keep the old listener and send likes.
        if (isAnchor || isAskedQues) {
            holder.like.setOnClickListener(null);
            return;
        }
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praise(question);
            }
        });
    }

    private void praise(final Question question) {
        // The target state is read at click time from the current status: a liked question sends
        // "0" (unlike), an unliked one sends "1".
        final boolean toLike = !question.isLikeStatus();
        Map<String, String> params = new HashMap<>();
        params.put("questionId", "" + question.getQuestionId());
        params.put("roomId", "" + roomId);
        params.put("likeStatus", toLike ? "1" : "0");
        HallApi.praiseQuestion(params, new IDataCallBack<Integer>() {
            @Override
            public void onSuccess(Integer ret) {
                // A null or non-zero ret leaves the local state as it was, and nothing is drawn
                // once the page can no longer update its UI.
                if (ret == null || ret != 0 || !fragment.canUpdateUi()) {
                    return;
                }
                question.setLikeStatus(toLike);
                // The count moves by one and never goes below zero: 5 liked becomes 6, and 0
                // unliked stays 0.
                question.setLikeCount(Math.max(0, question.getLikeCount() + (toLike ? 1 : -1)));
                // The whole list is redrawn because the row's position is not kept.
                notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                // An empty or null server message falls back to a generic retry text.
                CustomToast.showFailToast(message == null || message.isEmpty() ? "操作失败，请重试" : message);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return questions == null ? 0 : questions.size();
    }

    static class QuestionHolder extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView question;
        final TextView like;

        QuestionHolder(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.live_tv_question_nickname);
            question = itemView.findViewById(R.id.live_tv_question_content);
            like = itemView.findViewById(R.id.live_tv_question_like);
        }
    }
}
