/*
 * Lists the questions for one room in a pull-to-refresh list, configured by three arguments:
 * whether the viewer is the anchor, whether to show answered questions, and the room id. onRefresh
 * resets pageNum to 1, empties the questions list and calls loadQuestions; onMore sets the
 * load-more flags and calls it with the current pageNum. loadQuestions sends the query to
 * HallApi.requestQuestionList with a QuestionLoadCallback built from this fragment. Helper objects
 * built from this fragment include the load, answer and dialog callbacks, the adapter observer and
 * the scroll listener. When the anchor taps a row in the unanswered list, a confirm dialog opens,
 * and answerQuestion posts the question with the room id.
 */
package com.ximalaya.ting.android.live.hall.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.live.common.view.dialog.ConfirmDialog;
import com.ximalaya.ting.android.live.hall.R;
import com.ximalaya.ting.android.live.hall.adapter.QuestionAdapter;
import com.ximalaya.ting.android.live.hall.api.HallApi;
import com.ximalaya.ting.android.live.hall.entity.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 娱乐厅提问列表
 */
public class EntHallQuestionListFragment extends BaseFragment2 implements PullToRefreshRecyclerView.IRefreshLoadMoreListener, AdapterView.OnItemClickListener {

    /**
     * Argument keys that initUi reads; a missing value falls back to false, false and -1.
     */
    public static final String KEY_IS_ANCHOR = "key_is_anchor";
    public static final String KEY_IS_ASKED_QUES = "key_is_asked_ques";
    public static final String KEY_ROOM_ID = "key_room_id";

    PullToRefreshRecyclerView recyclerList;
    QuestionAdapter adapter;

    /**
     * The adapter holds this same list. Every change to it here is followed by
     * notifyDataSetChanged.
     */
    List<Question> questions = new ArrayList<>();
    /**
     * onRefresh resets this to 1, and loadQuestions sends it unchanged.
     */
    int pageNum = 1;
    /**
     * onRefresh and onMore always set these two flags to opposite values.
     */
    boolean isRefreshing;
    boolean isLoadingMore;

    private boolean isAnchor;
    private boolean isAskedQues;
    private long roomId;

    /**
     * 12dp converted to pixels in initUi. It is used for the first row's top offset, the last
     * row's bottom offset and the non-anchor root's side padding.
     */
    int padding;

    /**
     * Optional and may be null. Within this class only onScroll is called, at the start of each
     * refresh.
     */
    IQuestionListener questionListener;

    public interface IQuestionListener {
        void onScroll();
        void onDataUpdate(boolean isLoadMore);
        void onQuestionAnswered();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_ent_hall_question;
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {
        padding = BaseUtil.dp2px(mContext, 12);

        Bundle arguments = getArguments();
        if (arguments != null) {
            isAnchor = arguments.getBoolean(KEY_IS_ANCHOR, false);
            isAskedQues = arguments.getBoolean(KEY_IS_ASKED_QUES, false);
            // With arguments but no room id, roomId is -1 and is sent as relationId "-1". With no
            // arguments at all, it stays 0.
            roomId = arguments.getLong(KEY_ROOM_ID, -1);
        }
        // The empty-state title depends on whether the answered list or the question list is
        // shown.
        setNoContentTitle(isAskedQues ? "暂无回答" : "暂无提问");

        recyclerList = findViewById(R.id.live_question_pull_rlv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerList.getRefreshableView().setLayoutManager(layoutManager);
        recyclerList.getRefreshableView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Because of else-if, a single question at position 0 gets only the top offset and
                // no bottom offset.
                if (position == 0) {
                    outRect.top = padding;
                } else if (position == questions.size() - 1) {
                    outRect.bottom = padding;
                }
            }
        });

        adapter = new QuestionAdapter(this, questions, isAnchor, isAskedQues, roomId);
        adapter.registerAdapterDataObserver(new QuestionAdapterObserver(this));
        recyclerList.setAdapter(adapter);
        recyclerList.setOnRefreshLoadMoreListener(this);

        // Row clicks are wired only for the anchor viewing unanswered questions.
        if (isAnchor) {
            if (!isAskedQues) {
                recyclerList.setOnItemClickListener(this);
            }
        } else {
            View view = findViewById(R.id.live_question_list_root);
            // Non-anchors get 12dp side padding and 30dp bottom padding on the root, plus a scroll
            // listener.
            view.setPadding(padding, 0, padding, BaseUtil.dp2px(mContext, 30));
            recyclerList.getRefreshableView().addOnScrollListener(new QuestionScrollListener(this));
        }
    }

    @Override
    protected void loadData() {
        // The first load is a full refresh starting from page 1.
        onRefresh();
    }

    @Override
    protected String getPageLogicName() {
        return EntHallQuestionListFragment.class.getSimpleName();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Question question = null;
        // The bounds check ignores a click whose position no longer fits the list, for example
        // just after a refresh cleared it.
        if (!ToolUtil.isEmptyCollects(questions) && position >= 0 && position < questions.size()) {
            question = questions.get(position);
        }
        if (question != null) {
            showAnswerDialog(question);
        }
    }

    @Override
    public void onMore() {
        isRefreshing = false;
        isLoadingMore = true;
        // The loading state is shown before the next page is requested.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        loadQuestions();
    }

    @Override
    public void onRefresh() {
        if (questionListener != null) {
            questionListener.onScroll();
        }
        pageNum = 1;
        isRefreshing = true;
        isLoadingMore = false;
        // Old questions are dropped before the request is sent, and the adapter is notified.
        if (!ToolUtil.isEmptyCollects(questions)) {
            questions.clear();
            adapter.notifyDataSetChanged();
        }
        loadQuestions();
    }

    private void loadQuestions() {
        Map<String, String> map = new HashMap<>();
        // answerType is "2" for the answered list and "0" otherwise. The page size is fixed at 20
        // and the room id is sent as relationId.
        map.put("answerType", isAskedQues ? "2" : "0");
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "20");
        map.put("relationType", "1");
        map.put("relationId", "" + roomId);
        HallApi.requestQuestionList(map, new QuestionLoadCallback(this));
    }

    /**
     * Does the same clearing as onRefresh, but sends no new request.
     */
    public void clearQuestions() {
        if (!ToolUtil.isEmptyCollects(questions)) {
            questions.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasQuestions() {
        return !ToolUtil.isEmptyCollects(questions);
    }

    private void showAnswerDialog(Question question) {
        // The cancel button has no listener, so it only closes the dialog. The OK listener
        // receives the tapped question.
        new ConfirmDialog.Builder()
                .setContext(mContext)
                .setFragmentManager(getChildFragmentManager())
                .setTitle("")
                .setCancelable(true)
                .setMessage("是否立即回答当前用户的提问?")
                .setCancelButton("再想想", null)
                .setOkButton("确定", new AnswerDialogConfirmListener(this, question))
                .build()
                .show("answer-ques");
    }

    public void setQuestionListener(IQuestionListener questionListener) {
        this.questionListener = questionListener;
    }

    void answerQuestion(Question question) {
        Map<String, String> map = new HashMap<>();
        map.put("roomId", "" + roomId);
        map.put("questionId", "" + question.getQuestionId());
        // Sends the question text along with its id and the room id.
        map.put("question", question.getQuestion());
        HallApi.requestAnswerQuestion(map, new AnswerCallback(this));
    }
}
