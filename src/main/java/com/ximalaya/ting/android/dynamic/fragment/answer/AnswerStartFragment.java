/*
 * Runs one quiz's question screen. For each topic in answerData it binds the title, cover and
 * count labels, animates the counters and answer sheet in, runs a 10-second countdown, and then
 * submits either the picked answer or an empty timeout answer through CommonMainRequest. Control
 * moves through animation, dialog and request callbacks held in separate listener classes, which
 * call back into the package-visible fields and methods here. answerReady and committing gate
 * input, so a pick counts only after the sheet animation has ended and while no commit is in
 * flight. currentIndex advances only on a right answer that does not end the quiz.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.view.answer.AnswerCountDownView;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.NetworkStateHelper;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.util.counter.CountDownTimer2;
import com.ximalaya.ting.android.host.util.view.ViewVisibilityUtil;
import com.ximalaya.ting.android.main.common.model.answer.AnswerSheet;
import com.ximalaya.ting.android.main.common.model.answer.AnswerTopic;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.remotelog.RemoteLogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AnswerStartFragment extends AnswerChildFragment<AnswerStartFragment.IAnswerStartParent> implements View.OnClickListener, AnswerSheetLayout.ISheetCallback {

    /**
     * Descriptors for the execution of onClick and for the printStackTrace call in playRightSound;
     * both are built once in the static initializer.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    private static JoinPoint.StaticPart printStackTraceStaticPart = null;

    static {
        initJoinPoints();
    }

    AnswerSheetLayout answerSheetLayout;

    AnswerCountDownView countDownView;

    TextView countDownText;

    private CountDownTimer2 countDownTimer;

    private ImageView avatarView;

    private TextView titleView;

    View rootView;

    private TextView currentIndexView;

    private TextView allCountView;

    private LinearLayout countLayout;

    /**
     * Wall-clock start of the current countdown, set by startCountDown and passed to the timer;
     * cancelCountDown sets it back to 0.
     */
    long startTime;

    /**
     * Set to 10 by startCountDown; onSheetSelect refuses a pick once this is 0 or less.
     */
    long remainingSeconds;

    /**
     * Starts at 10 × 1000 = 10000 and is sent under the remainSecs key by both commit paths.
     */
    long remainingMillis;

    /**
     * Set to true when the sheet animation ends and cleared when a picked answer is committed.
     */
    boolean answerReady = false;

    private int currentIndex;

    /**
     * Set when either commit path starts; while it is true, onSheetSelect drops picks.
     */
    boolean committing;

    private Vibrator vibrator;

    private MediaPlayer mediaPlayer;

    /**
     * Every counter animator is added here; onDestroyView empties the list.
     */
    ArrayList<Animator> animators = new ArrayList<>();

    AnswerTopic currentTopic;

    /**
     * The counters end the enter animation 50dp from their resting place, the total count to the
     * left and the index to the right; the exit animation starts from these same offsets.
     */
    private int exitOffset = -BaseUtil.dp2px(mContext, 50);

    private int enterOffset = BaseUtil.dp2px(mContext, 50);

    View topicLayout;

    private static void initJoinPoints() {
        Factory factory = new Factory("AnswerStartFragment.java", AnswerStartFragment.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.answer.AnswerStartFragment",
                        "android.view.View", "v", "", "void"), 322);
        printStackTraceStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 688);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_answer_start;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);

        rootView = findViewById(R.id.dynamic_answer_start_root);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // The root's top margin becomes the status bar height so that content starts below the
        // bar.
        params.topMargin = BaseUtil.getStatusBarHeight(mContext);

        answerSheetLayout = (AnswerSheetLayout) findViewById(R.id.dynamic_answer_topic_sheet_layout);
        countLayout = (LinearLayout) findViewById(R.id.dynamic_answer_topic_count_layout);
        allCountView = (TextView) findViewById(R.id.dynamic_answer_topic_all_count_tv);
        currentIndexView = (TextView) findViewById(R.id.dynamic_answer_topic_current_index_tv);
        answerSheetLayout.setSheetCallback(this);
        countDownView = (AnswerCountDownView) findViewById(R.id.dynamic_countdown_layout);
        countDownView.setCircleWidth(BaseUtil.dp2px(mContext, 5));

        countDownText = (TextView) findViewById(R.id.dynamic_countdown_tv);

        avatarView = (ImageView) findViewById(R.id.dynamic_topic_avatar);
        titleView = (TextView) findViewById(R.id.dynamic_topic_title);

        topicLayout = findViewById(R.id.dynamic_topic_layout);
        // The topic block starts hidden; playTopicAvatarEnterAnimation later fades it in.
        topicLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        try {
            // The click goes to PluginAgent first, then to LambdaViewClickAspectJ with a closure
            // that carries the fragment, view and join point.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new StartFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the aspects is rethrown as the same object, so checked exceptions
            // leave onClick without being wrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    // Body of onClick run by the click aspects; it does nothing.
    static final void onClickAdvice(AnswerStartFragment fragment, View v, JoinPoint joinPoint) {

    }

    /**
     * T is erased, so the cast does nothing at run time and the original throwable propagates
     * unchanged. The RuntimeException return type only lets callers write "throw
     * rethrowUnchecked(...)"; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with removal in onDestroy, so the listener is held only
        // between these two lifecycle calls.
        NetWorkChangeReceiver.addListener(networkListener);
    }

    /**
     * Field initializers run during construction, so this is already set when onCreate registers
     * it.
     */
    private NetWorkChangeReceiver.INetWorkChangeListener networkListener = new NetworkChangeListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetWorkChangeReceiver.removeListener(networkListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // false means a full cancel: besides stopping the timer, the countdown view is reset when
        // the container exists.
        cancelCountDown(false);

        if (animators.size() > 0) {
            animators.clear();
        }

        if (mediaPlayer != null) {
            // The player is stopped only if it is playing, then released; playRightSound creates
            // it lazily.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    @Override
    public void onSheetAnimationEnd() {
        // When the UI can't be updated, the fragment is left not ready and the timer never starts.
        if (!canUpdateUi()) {
            return;
        }

        answerReady = true;
        countDownView.setVisibility(View.VISIBLE);
        currentIndexView.setVisibility(View.VISIBLE);
        countDownView.setAlpha(1);
        currentIndexView.setAlpha(1);
        // This relies on startCountDown having created the timer; playEnterAnimation calls
        // startCountDown right after starting the sheet's item animation.
        countDownTimer.start();
    }

    @Override
    public void onSheetSelect(int answerId, AnswerSheetLayout.ItemHolder holder, AnswerSheet answerSheet) {
        // The checks run in this order: an expired countdown shows a toast even while a commit is
        // running, and only after that are in-flight or not-ready picks dropped silently.
        if (remainingSeconds <= 0) {
            CustomToast.showToast("倒计时已结束");
            return;
        }

        if (committing || !answerReady) {
            return;
        }

        // justPause=true stops the timer but keeps the countdown ring as it is while the answer is
        // handled.
        cancelCountDown(true);

        // When offline, the retry button's callback keeps the same answer id, holder and sheet so
        // the pick can be sent again; the cancel button exits the quiz, and outside taps don't
        // close the dialog.
        if (NetworkStateHelper.isNetworkUnavailable()) {
            DialogBuilder builder = new DialogBuilder<>(mActivity);
            builder.setMessage("网络连接异常，请检查网络设置并重试");
            builder.setOkBtn("重试", new SheetSelectDialogCallback(this, answerId, holder, answerSheet));
            builder.setCancelBtn("退出本次测验", new FinishAnswerExitCallback(this));
            builder.setOutsideTouchCancel(false);
            builder.showConfirm();
        } else {
            // Both flags change before the request is sent, so a second tap during the request is
            // ignored.
            committing = true;
            answerReady = false;
            HashMap<String, Object> params = new HashMap<>();
            params.put("recordId", String.valueOf(answerData.recordId));
            ArrayList<Object> answerIds = new ArrayList<>();
            answerIds.add(answerSheet.id);
            params.put("answerIds", answerIds);
            params.put("questionId", String.valueOf(currentTopic.id));
            // For example, with 5 topics an index of 4 gives 4 ≥ 4, which is "true", and an index
            // of 3 gives "false".
            params.put("isLastQuestion", String.valueOf(currentIndex >= answerData.mAnswerTopics.size() - 1));
            // The remainSecs key carries the millisecond value.
            params.put("remainSecs", String.valueOf(remainingMillis));

            holder.showDelayed();

            CommonMainRequest.commitAnswer(params, new SelectedAnswerCommitCallback(this, holder, answerId, answerSheet));
        }
    }

    final void loadCurrentTopic() {
        // get throws IndexOutOfBoundsException if currentIndex has run past the list;
        // handleAnswerResult increments it only on a right answer that is not the last.
        currentTopic = answerData.mAnswerTopics.get(currentIndex);
        bindTopic();
        playCountEnterAnimation();
    }

    /**
     * Prepares a fresh 10-second countdown but does not start it; onSheetAnimationEnd calls start.
     */
    private void startCountDown() {
        Logger.log("xm_conch", "onSheetAnimationEnd ");

        countDownView.reset();
        countDownText.setText("10");
        mContainerView.setAlpha(1);
        countDownText.setAlpha(1);
        remainingSeconds = 10;
        remainingMillis = remainingSeconds * 1000;
        countDownText.setVisibility(View.VISIBLE);
        countDownView.setVisibility(View.VISIBLE);
        startTime = System.currentTimeMillis();
        // The timer gets 10000 ms with a 50 ms tick interval, which is 10000 / 50 = 200 intervals.
        countDownTimer = new CountdownTickListener(this, startTime, remainingMillis, 50);
        countDownView.setDrawBackground(false);
        countDownText.setTextColor(AppColors.getColor(getContext(), R.color.main_4dffeb));
        countDownView.setCircleCorlor(AppColors.getColor(getContext(), R.color.main_4dffeb));
        // The ring starts full, at 200 of 200.
        countDownView.setProgress(200, 200);
    }

    final void playRightSound() {
        // The player is created once and reused for later right answers.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(mContext, R.raw.main_answer_right);
        }
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTraceStaticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                RemoteLogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Sends an empty answerIds list for the current question behind a progress dialog. committing
     * is set, but answerReady is left unchanged.
     */
    final void commitTimeout() {
        showProgressDialog("正在提交测验");

        committing = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("recordId", String.valueOf(answerData.recordId));
        params.put("answerIds", new ArrayList<>());
        params.put("questionId", String.valueOf(currentTopic.id));
        params.put("isLastQuestion", String.valueOf(currentIndex >= answerData.mAnswerTopics.size() - 1));
        params.put("remainSecs", String.valueOf(remainingMillis));
        CommonMainRequest.commitAnswer(params, new AnswerCommitCallback(this));
    }

    private void playCountEnterAnimation() {
        Logger.log("xm_conch", "startCountEnterAnimation");
        allCountView.setTranslationX(BaseUtil.getScreenWidth(mContext));
        currentIndexView.setTranslationX(-BaseUtil.getScreenWidth(mContext));
        countLayout.setTranslationX(0);

        rootView.setAlpha(1);

        // The eight values are spread evenly over the 1500 ms before interpolation. Value 0 is the
        // off-screen start, values 1 to 5 hold at 0, and values 6 and 7 move to half and then the
        // full offset. So the slide-in takes the first seventh of the time, the hold the next four
        // sevenths, and the move the last two sevenths.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(allCountView, "translationX", BaseUtil.getScreenWidth(mContext), 0, 0, 0, 0, 0, exitOffset / 2f, exitOffset);
        // Only the total-count animator carries AnimatorEndRefreshListener; the index animator
        // gets AnimatorCleanupListener.
        a1.addListener(new AnimatorEndRefreshListener(this));
        a1.setInterpolator(new AccelerateInterpolator());
        a1.setDuration(1500);

        ObjectAnimator a2 = ObjectAnimator.ofFloat(currentIndexView, "translationX", -BaseUtil.getScreenWidth(mContext), 0, 0, 0, 0, 0, enterOffset / 2f, enterOffset);
        a2.addListener(new AnimatorCleanupListener(this));
        a2.setInterpolator(new AccelerateInterpolator());
        a2.setDuration(1500);

        a2.start();
        a1.start();

        animators.add(a1);
        animators.add(a2);
    }

    /**
     * Starts the counters at the offsets where the enter animation left them and slides them off
     * opposite screen edges in 400 ms; the total-count animator carries
     * AnimatorEndNextStepListener.
     */
    final void playCountExitAnimation() {
        Logger.log("xm_conch", "startCountExitAnimation");
        allCountView.setTranslationX(exitOffset);
        currentIndexView.setTranslationX(enterOffset);
        countLayout.setTranslationX(0);

        ObjectAnimator a1 = ObjectAnimator.ofFloat(allCountView, "translationX", exitOffset, -BaseUtil.getScreenWidth(mContext));
        a1.addListener(new AnimatorEndNextStepListener(this));
        a1.setDuration(400);
        a1.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator a2 = ObjectAnimator.ofFloat(currentIndexView, "translationX", enterOffset, BaseUtil.getScreenWidth(mContext));
        a2.addListener(new AnimatorRemoveOnlyListener(this));
        a1.setInterpolator(new AccelerateInterpolator());
        a2.setDuration(400);

        a2.start();
        a1.start();

        animators.add(a1);
        animators.add(a2);
    }

    final void playEnterAnimation() {
        Logger.log("xm_conch", "startEnterAnimation");

        // The sheet, hidden by bindTopic, becomes visible before its items animate in; the
        // countdown is prepared now, and its timer starts only when the sheet animation ends.
        answerSheetLayout.setVisibility(View.VISIBLE);
        answerSheetLayout.animateItemsIn();
        startCountDown();
    }

    final void playTopicAvatarEnterAnimation() {
        Logger.log("xm_conch", "startTopicAvatarEnterAnimation");
        topicLayout.setVisibility(View.VISIBLE);
        topicLayout.setAlpha(0);

        // Fades the topic block from 0 to 1 over 400 ms.
        Animator animator = ObjectAnimator.ofFloat(topicLayout, "alpha", 0, 1);
        animator.addListener(new DelayedRefreshAnimatorListener(this));
        animator.setDuration(400);
        animator.start();
    }

    private void bindTopic() {
        AnswerTopic topic = currentTopic;
        int count = answerData.mAnswerTopics.size();
        int index = currentIndex;

        titleView.setText(topic.title);
        // The topic block, sheet and countdown text are hidden here so that the later animations
        // can bring them in.
        topicLayout.setVisibility(View.INVISIBLE);

        // An empty cover clears every image slot and hides the view, so no cover from an earlier
        // topic stays visible.
        if (TextUtils.isEmpty(topic.getQuestionCover())) {
            avatarView.setBackground(null);
            avatarView.setImageBitmap(null);
            avatarView.setImageDrawable(null);
            avatarView.setVisibility(View.GONE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            DisplayUtil.obtainBuilder()
                    .setTarget(avatarView)
                    .setPlaceholder(R.drawable.main_default_pic_placeholder)
                    .setUrl(topic.getQuestionCover())
                    .display();
        }

        answerSheetLayout.setVisibility(View.INVISIBLE);
        countDownText.setVisibility(View.INVISIBLE);

        String text;

        text = "共" + count + " 题";
        allCountView.setText(text);

        // For example, with 5 topics, index 2 shows "第3题" with the total visible, and index 4
        // shows the last-question text with the total hidden.
        if (this.currentIndex == count - 1) {
            allCountView.setVisibility(View.INVISIBLE);
            text = "最后一题";
        } else {
            allCountView.setVisibility(View.VISIBLE);
            text = "第" + (index + 1) + "题";
        }

        currentIndexView.setText(text);

        currentTopic = topic;
        currentIndex = index;

        answerSheetLayout.setTopic(topic).refresh();

        countLayout.setVisibility(View.VISIBLE);
        countDownView.reset();
    }

    final void vibrate() {
        // Vibrates for 200 ms; nothing happens if no vibrator service is returned.
        vibrator = getVibrator();

        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        // After super.onEnter, nothing is shown or loaded if the UI can't be updated.
        if (!canUpdateUi()) {
            return;
        }

        ViewVisibilityUtil.setViewsVisibility(View.VISIBLE, new View[]{rootView});

        loadCurrentTopic();
    }

    public Vibrator getVibrator() {
        if (vibrator == null) {
            vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return vibrator;
    }

    // Lets the top-level callback classes reach the private retry dialog.
    static void showRetryDialog(AnswerStartFragment fragment, Runnable runnable) {
        fragment.showNetworkRetryDialog(runnable);
    }

    /**
     * justPause=true keeps the ring as it is; false also resets it, but only once mContainerView
     * exists.
     */
    private void cancelCountDown(boolean justPause) {
        startTime = 0;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (mContainerView != null && !justPause) {
            countDownView.reset();
        }
    }

    public void handleAnswerResult(boolean isOver, boolean isRight) {
        if (!canUpdateUi()) {
            return;
        }

        // A wrong answer finishes the quiz after 1 s with false. A right final answer finishes it
        // with true. A right answer that is not the last advances currentIndex and fades the root
        // out over 300 ms, and that animation's listener carries the flow on.
        if (!isRight) {
            scheduleNextAction(false);
        } else if (isOver) {
            scheduleNextAction(true);
        } else {
            currentIndex++;
            Animator animator = AnimationUtil.animateAlpha(rootView, 300, 1, 0);
            animator.addListener(new FragmentRefreshAnimatorListener(this));
            animator.start();
        }
    }

    private void scheduleNextAction(boolean commitFinish) {
        int delayMillis = 1000;

        // The finish action is posted on the sheet view with a fixed 1000 ms delay.
        answerSheetLayout.postDelayed(new AnswerFinishRunnable(this, commitFinish), delayMillis);
    }

    void showNetworkRetryDialog(Runnable runnable) {
        DialogBuilder builder = new DialogBuilder<>(mActivity);
        builder.setMessage("网络请求失败，是否重试?");
        // Retry hands the given runnable to RunnableDialogCallback; cancel exits the quiz, and
        // outside taps don't close the dialog.
        builder.setOkBtn("重试", new RunnableDialogCallback(this, runnable));
        builder.setCancelBtn("退出本次测验", new FinishAnswerDialogCallback(this));
        builder.setOutsideTouchCancel(false);
        builder.showConfirm();
    }

    /**
     * Host callbacks this fragment reaches through its parent type parameter.
     */
    public interface IAnswerStartParent extends IBaseChildParent {
        void finishAnswerOnSomeThing();
        void onAnswerFinish(boolean success);
        void onAnswerTimerFinish();
    }

    /**
     * Forwards CountDownTimer2's tick and finish callbacks to abstract hooks, passing the timer
     * itself and the start time captured when it was built.
     */
    abstract static class AnswerCountDownTimer extends CountDownTimer2 {
        private long startTime;

        public AnswerCountDownTimer(long startTime, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.startTime = startTime;
        }

        protected abstract void onTimerTick(AnswerCountDownTimer timer, long startTime, long millisUntilFinished);

        protected abstract void onTimerFinish(AnswerCountDownTimer timer, long startTime);

        @Override
        public void onTick(long millisUntilFinished) {
            onTimerTick(this, startTime, millisUntilFinished);
        }

        @Override
        public void onFinish() {
            onTimerFinish(this, startTime);
        }
    }
}
