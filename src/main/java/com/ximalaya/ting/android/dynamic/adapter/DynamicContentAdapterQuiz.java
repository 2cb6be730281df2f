/*
 * Shows a quiz post as the usual dynamic content list with one extra answer-button row, and
 * handles taps on that row. setDetailContent rebuilds contentItems in a fixed order: the content
 * nodes, the answer button, an optional circle item, then the comment count. It copies that list
 * into mAllList and refreshes the view. getItemViewType maps the answer-button item to
 * TYPE_ANSWER_BUTTON, and createOrBindView turns that type into a QuizViewHolder themed by
 * mReverseColor. Every other type falls through to the parent. onClick lets the parent handle each
 * click first, then opens the answer page or the ranking list for the button row.
 */
package com.ximalaya.ting.android.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.fragment.answer.RankingListFragment;
import com.ximalaya.ting.android.dynamic.model.comment.IConchDynamicListItem;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicNode;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣味问答
 */
public class DynamicContentAdapterQuiz extends DynamicContentAdapterNew {

    /**
     * Android list adapters require each view type to lie between 0 and getViewTypeCount() - 1, so
     * this value must stay below the count of 7 returned below.
     */
    public static final int TYPE_ANSWER_BUTTON = 5;

    /**
     * Built once by getAnswerButton and then reused. Later setDetailContent calls keep the counts taken
     * from the first content.
     */
    private IConchDynamicListItem.AnswerButton answerButton;

    public DynamicContentAdapterQuiz(BaseFragment2 fragment, List<IConchBaseListItem> list) {
        super(fragment, list);
    }

    @Override
    public int getViewTypeCount() {
        // Any change here must keep every type that getItemViewType can return, including
        // TYPE_ANSWER_BUTTON (5), within 0..6.
        return 7;
    }

    @Override
    public void setDetailContent(DynamicDetailContent content) {
        // content and its mDynamicNodes are dereferenced without checks, so both must be non-null
        // when this is called.
        detailContent = content;
        ArrayList<DynamicNode> nodes = detailContent.mDynamicNodes;
        contentItems.clear();
        contentItems.addAll(nodes);
        // The answer button always sits right after the last node, so it renders between the post
        // body and the circle and comment-count rows.
        contentItems.add(getAnswerButton(detailContent));
        if(detailContent.showCircle) {
            contentItems.add(getCircleData());
        }
        contentItems.add(getCommentCount());
        // mAllList is kept as an exact copy of contentItems after each rebuild.
        mAllList.clear();
        mAllList.addAll(contentItems);
        // The refresh comes only after both lists are rebuilt, so the views never bind against a
        // half-filled list.
        notifyDataSetChanged();
    }

    /**
     * Returns the same instance on every call, so each rebuild of contentItems reuses one
     * answer-button object; the argument is read only on the first call.
     */
    public IConchDynamicListItem.AnswerButton getAnswerButton(DynamicDetailContent content) {
        if (answerButton == null) {
            answerButton = new IConchDynamicListItem.AnswerButton();
            answerButton.challengeCount = content.challengeCount;
            answerButton.questionCount = content.questionCount;
        }
        return answerButton;
    }


    @Override
    public int getItemViewType(int position) {
        // Only AnswerButton items are mapped here; every other item keeps the type chosen by the
        // parent adapter.
        IConchBaseListItem item = (IConchBaseListItem) getItem(position);
        if (item instanceof IConchDynamicListItem.AnswerButton) {
            return TYPE_ANSWER_BUTTON;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v, IConchBaseListItem data, int position, HolderAdapter.BaseViewHolder holder) {
        // The parent's click handling runs for every click, including taps on the answer-button
        // row, before the quiz-specific branches below.
        super.onClick(v, data, position, holder);
        if (data instanceof IConchDynamicListItem.AnswerButton) {
            if(holder instanceof QuizViewHolder){
                QuizViewHolder quizViewHolder = (QuizViewHolder) holder;
                if(v == quizViewHolder.contentLayout){
                    // A true result from the network check ends the click here, so neither login
                    // nor navigation is attempted.
                    if (NetworkCheckUtil.checkNetworkAndToast()) {
                        return;
                    }
                    // requireLoginThen receives a QuizNewAnswerRunnable and the code 9. Only when
                    // it returns true is the answer fragment for detailContent.contentId opened
                    // here.
                    if(UserStateManager.requireLoginThen(new QuizNewAnswerRunnable(this), 9)){
                        FragmentNavigator.startFragmentWithCover(MainPageRegistry.getInstance().getMainPage().newAnswerFragment(detailContent.contentId));
                    }
                }else if(v == quizViewHolder.rankingButton){
                    if (NetworkCheckUtil.checkNetworkAndToast()) {
                        return;
                    }
                    // Unlike the answer button, the ranking list requires no login check. It
                    // receives the content id and the post's background.
                    FragmentNavigator.startFragmentNoAnim(RankingListFragment.newInstanceForContent(detailContent.contentId,detailContent.background));
                }
            }
        }
    }

    @Override
    protected View createOrBindView(int type, int position, View convertView, ViewGroup parent) {
        if (type == TYPE_ANSWER_BUTTON) {
            // The cast holds because this type is returned only after the instanceof AnswerButton
            // check in getItemViewType.
            IConchDynamicListItem.AnswerButton answerButton = (IConchDynamicListItem.AnswerButton) getItem(position);
            QuizViewHolder holder;
            if (convertView == null) {
                // The holder is stored in the view's tag, so recycled views skip the findViewById
                // lookups and reuse the cached holder.
                convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_layout_content_quizz, null);
                holder = new QuizViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (QuizViewHolder) convertView.getTag();
            }
            holder.contentLayout.setVisibility(View.VISIBLE);
            // The challenge count goes through CountFormatUtil.formatCountChinese before being
            // placed inside the fixed "已挑战…次" wording.
            String joinCountDesc = "已挑战" + CountFormatUtil.formatCountChinese(answerButton.challengeCount) + "次";
            // Colors and drawables are set on every bind, not only at inflation, because a
            // recycled view may still carry the other mReverseColor theme.
            holder.joinCountText.setTextColor(ContextCompat.getColor(this.context, mReverseColor ? R.color.dynamic_color_2c2c2c : R.color.main_color_main_title_color));
            holder.joinCountText.setText(joinCountDesc);
            holder.rankingButton.setTextColor(ContextCompat.getColor(this.context, mReverseColor ? R.color.dynamic_color_3a3c43 : R.color.dynamic_color_06eee5));
            holder.rankingButton.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this.context, mReverseColor ? R.drawable.dynamic_content_ic_cup_reverse : R.drawable.dynamic_content_ic_cup_normal),
                    null, ContextCompat.getDrawable(this.context, mReverseColor ? R.drawable.dynamic_ic_quiz_arrow_right_reverse : R.drawable.dynamic_ic_quiz_arrow_right), null);
            holder.startButton.setTextColor(ContextCompat.getColor(this.context, mReverseColor ? R.color.dynamic_color_white : R.color.dynamic_color_2c2c2c));
            holder.startButton.setBackground(ContextCompat.getDrawable(this.context, mReverseColor ? R.drawable.dynamic_selector_bg_complete_reverse : R.drawable.host_selector_bg_complete));
            holder.startButton.setText("开始答题（共" + answerButton.questionCount + "题）");
            // Both targets are registered with the same item and holder, so onClick can tell them
            // apart only by comparing the tapped view with the holder's fields.
            setClickListener(holder.contentLayout, answerButton, position, holder);
            setClickListener(holder.rankingButton, answerButton, position, holder);
            return convertView;
        }
        return super.createOrBindView(type, position, convertView, parent);
    }

    /**
     * Caches the four views of the quiz layout. onClick compares the tapped view by reference
     * against contentLayout and rankingButton to decide between answering and opening the ranking
     * list.
     */
    public static class QuizViewHolder extends DynamicContentAdapterNew.ItemHolder {

        private LinearLayout contentLayout;
        private TextView joinCountText;
        private TextView startButton;
        private TextView rankingButton;

        public QuizViewHolder(View convertView) {
            super(convertView);
            contentLayout = convertView.findViewById(R.id.dynamic_ll_quiz_content);
            joinCountText = convertView.findViewById(R.id.dynamic_tv_quiz_join_count);
            startButton = convertView.findViewById(R.id.dynamic_tv_quiz_start);
            rankingButton = convertView.findViewById(R.id.dynamic_tv_quiz_ranking);
        }
    }
}
