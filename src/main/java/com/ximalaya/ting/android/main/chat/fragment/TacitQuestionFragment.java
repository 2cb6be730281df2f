/*
 * Presents a question sheet for one target user inside a vertical slide wrapper that showDialog
 * opens. loadData marks the page as loading and requests the question list for targetUid.
 * showCurrentQuestion binds the question at questionIndex to the text view and option adapter, or
 * switches to no content when the list is empty. The change button steps to the next question and
 * wraps to the first. The ask button sends the chosen option for the current question and closes
 * the sheet. The load-state overrides record loadState and show or hide the board and buttons to
 * match.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.apm.fragmentmonitor.BaseFragmentAspect;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseVerticalSlideContentFragment;
import com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment;
import com.ximalaya.ting.android.host.util.LayoutUtil;
import com.ximalaya.ting.android.main.chat.adapter.TacitQuestionOptionAdapter;
import com.ximalaya.ting.android.main.chat.model.TacitQuestionModel;
import com.ximalaya.ting.android.main.chat.request.ChatRequest;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TacitQuestionFragment extends BaseVerticalSlideContentFragment implements View.OnClickListener {
    protected static final String DIALOG_TAG = "tacit_question_dialog_fragment";
    private RecyclerView optionsView;
    private TacitQuestionOptionAdapter optionAdapter;
    private TextView changeButton;
    private TextView askButton;

    private static JoinPoint.StaticPart clickPoint;

    private TextView questionText;
    private LinearLayout questionBoard;
    /**
     * Mirrors the last page state applied through the load overrides; it starts as LOADING and
     * gates the change button in handleClick.
     */
    private BaseFragment.LoadCompleteType loadState;
    List<TacitQuestionModel> questions;
    int questionIndex;
    /**
     * Index of the option that submitAnswer sends; each move to another question resets it to 0.
     */
    int optionIndex;
    private String targetUid;
    private static JoinPoint.StaticPart showPoint;

     static {
        preClinit();
    }

    /**
     * Both constructors are private, so inside this class only showDialog creates instances.
     */
    private TacitQuestionFragment(){
        this.loadState = BaseFragment.LoadCompleteType.LOADING;
        this.questions = new ArrayList();
        this.questionIndex = 0;
        this.optionIndex = 0;
    }


    private static void preClinit() {
        Factory factory = new Factory("TacitQuestionFragment.java", TacitQuestionFragment.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.chat.fragment.TacitQuestionFragment", "android.view.View", "v", "", "void"), 95);
        showPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.host.fragment.VerticalSlideWrapperFragment", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 289);

    }

    private TacitQuestionFragment(String targetUid) {
        this.loadState = BaseFragment.LoadCompleteType.LOADING;
        this.questions = new ArrayList();
        this.questionIndex = 0;
        this.optionIndex = 0;
        this.targetUid = targetUid;
    }

    private void setupOptions(RecyclerView optionsView) {
        optionsView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.optionAdapter = new TacitQuestionOptionAdapter(this.mContext, 1, new TacitQuestionCheckCallback(this));
        optionsView.setAdapter(this.optionAdapter);
        optionsView.addItemDecoration(new TacitQuestionOptionAdapter.TopSpacingItemDecoration());
    }

    private void nextQuestion() {
        // The index wraps around: with three questions, 2 goes back to 0 and 0 moves to 1. With an
        // empty list, size minus one is -1, so the index becomes 0 and showCurrentQuestion reports
        // no content.
        if (this.questionIndex >= this.questions.size() - 1) {
            this.questionIndex = 0;
        } else {
            ++this.questionIndex;
        }

        this.optionIndex = 0;
        this.showCurrentQuestion();
    }

    private void bindQuestion(TacitQuestionModel question) {
        this.questionText.setText(question.topicDesc);
        this.optionAdapter.setOptions(question.options);
    }

    private void requestQuestions() {
        ChatRequest.getTacitQuestions(this.targetUid, new TacitQuestionListCallback(this));
    }

    private void submitAnswer() {
        // With no questions loaded, the user sees a "please check the network" toast and no
        // request is made.
        if (this.questions.isEmpty()) {
            CustomToast.showFailToast("请检查网络");
        } else if (this.questionIndex < this.questions.size()) {
            TacitQuestionModel question = (TacitQuestionModel) this.questions.get(this.questionIndex);
            TacitQuestionModel.Option option = (TacitQuestionModel.Option) question.options.get(this.optionIndex);
            // The request carries the target user id, the question's topic id, and the chosen
            // option's id as a string.
            HashMap<String, String> params = new HashMap();
            params.put("targetUid", this.targetUid);
            params.put("topicId", question.topicId);
            params.put("selectedOptionId", String.valueOf(option.optionId));
            ChatRequest.askTacitTopic(params, new TacitQuestionSubmitCallback(this));
            // The sheet closes as soon as the request is sent; it does not wait for
            // TacitQuestionSubmitCallback.
            this.dismiss();
        }
    }

    /**
     * Callable from other classes in this package. With a non-empty list it marks the page OK
     * before binding.
     */
    final void showCurrentQuestion() {
        if (this.questions.isEmpty()) {
            this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        } else {
            this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            int count = this.questions.size();
            // Any index outside 1..count is reset to 0; with a count of 3, index 2 binds the third
            // question.
            if (this.questionIndex <= 0 || this.questionIndex > count) {
                this.questionIndex = 0;
            }

            this.bindQuestion((TacitQuestionModel) this.questions.get(this.questionIndex));
        }
    }

    public int getContainerLayoutId() {
        return R.layout.chat_fra_tacit_question;
    }

    protected void initUi(Bundle savedInstanceState) {
        this.questionBoard = (LinearLayout) this.findViewById(R.id.ll_question_board);
        this.questionText = (TextView) this.findViewById(R.id.tv_question);
        this.optionsView = (RecyclerView) this.findViewById(R.id.rc_question_options);
        this.setupOptions(this.optionsView);
        this.changeButton = (TextView) this.findViewById(R.id.tv_action_change);
        this.changeButton.setOnClickListener(this);
        this.askButton = (TextView) this.findViewById(R.id.tv_action_ask);
        this.askButton.setOnClickListener(this);
    }

    protected void loadData() {
        this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        this.requestQuestions();
    }

    protected void loadDataError() {
        super.loadDataError();
        this.loadState = BaseFragment.LoadCompleteType.NETWOEKERROR;
        // A network error hides the question board and both buttons.
        this.questionBoard.setVisibility(View.INVISIBLE);
        this.changeButton.setVisibility(View.INVISIBLE);
        this.askButton.setVisibility(View.INVISIBLE);
    }

    protected void loadDataOk() {
        super.loadDataOk();
        this.loadState = BaseFragment.LoadCompleteType.OK;
        this.questionBoard.setVisibility(View.VISIBLE);
        this.changeButton.setVisibility(View.VISIBLE);
        this.askButton.setVisibility(View.VISIBLE);
    }

    protected void loadNoContent() {
        super.loadNoContent();
        this.loadState = BaseFragment.LoadCompleteType.NOCONTENT;
        // No content hides only the board. Both buttons stay visible, and ask then shows the
        // network toast because the list is empty.
        this.questionBoard.setVisibility(View.INVISIBLE);
        this.changeButton.setVisibility(View.VISIBLE);
        this.askButton.setVisibility(View.VISIBLE);
    }

    protected void loadingState() {
        // The monitoring aspect is notified before the base loading state is applied.
        BaseFragmentAspect.getInstance().beforeLoadingState(this);
        super.loadingState();
        this.loadState = BaseFragment.LoadCompleteType.LOADING;
        this.questionBoard.setVisibility(View.INVISIBLE);
        this.changeButton.setVisibility(View.VISIBLE);
        this.askButton.setVisibility(View.VISIBLE);
    }

    public static TacitQuestionFragment showDialog(FragmentManager fragmentManager, String targetUid) {
        TacitQuestionFragment dialogFragment = new TacitQuestionFragment(targetUid);
        VerticalSlideWrapperFragment wrapFragment = new VerticalSlideWrapperFragment();
        // The wrapper has no dim, a transparent background, a height of 480 dp and no slide icon.
        wrapFragment.setDimEnabled(false);
        wrapFragment.setContentFragment(dialogFragment);
        wrapFragment.setBgDrawable(new ColorDrawable(0));
        wrapFragment.setContentHeight(LayoutUtil.dpToPx(480.0F));
        wrapFragment.setShowSlideIcon(false);
        // The join point is built before show, so afterDFShow in finally reports the call even if
        // show throws.
        JoinPoint joinPoint = Factory.makeJP(showPoint, null, wrapFragment, fragmentManager, DIALOG_TAG);

        try {
            wrapFragment.show(fragmentManager, DIALOG_TAG);
        } finally {
            PluginAgent.aspectOf().afterDFShow(joinPoint);
        }

        // Returns the content fragment, not the wrapper that was shown.
        return dialogFragment;
    }

    public void onClick(View v) {
        try {
            // Each click is reported to PluginAgent and then routed through LambdaViewClickAspectJ
            // with a closure holding this fragment, the view and the join point, the same values
            // handleClick takes.
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            TacitQuestionClickClosure closure = new TacitQuestionClickClosure(new Object[]{this, v, joinPoint});
            aspect.onClick(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleClick(TacitQuestionFragment outer, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.tv_action_change) {
            // While questions are loading, a tap on change only shows a "loading..." toast.
            if (outer.loadState == BaseFragment.LoadCompleteType.LOADING) {
                CustomToast.showToast("正在加载...");
            } else {
                outer.nextQuestion();
            }
        } else if (v.getId() == R.id.tv_action_ask) {
            outer.submitAnswer();
        }

    }

    // Rethrows any throwable without declaring it, since the woven click advice may throw checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
