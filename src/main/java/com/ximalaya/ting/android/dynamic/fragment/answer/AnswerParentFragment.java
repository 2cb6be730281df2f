/*
 * Hosts a question-answer challenge and moves it through three child pages: prepare, start and
 * result. newInstance registers a question preloader under a fresh id and stores that id and the
 * top id in the arguments, and onCreate reads both back. loadAnswerData either takes the preloaded
 * AnswerModel or waits for or issues a request. bindAnswerData then sets the more button and the
 * background and shows the prepare page. Children report back through the three parent interfaces,
 * and every page change goes through switchChildFragment, which dismisses open dialogs and injects
 * this parent and the model. answerAgain drops the current child and reloads.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.preload.ICommonPreLoader;
import com.ximalaya.ting.android.host.manager.preload.IdGenerator;
import com.ximalaya.ting.android.host.manager.preload.PreLoadManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.model.answer.AnswerModel;
import com.ximalaya.ting.android.main.common.model.dynamic.Background;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each child page calls back through one of these interfaces: prepare finished, answering finished
 * or timed out, or retry from the result page.
 */
public class AnswerParentFragment extends TitleBarFragment implements AnswerPrepareFragment.IPrepareFragment, AnswerStartFragment.IAnswerStartParent, AnswerResultFragment.IAnswerResultParent {
    /**
     * Argument keys. newInstance and onCreate use the same string literals, so the keys and the
     * literals must stay equal.
     */
    public static final String KEY_TOP_ID_ARG = "key_top_id";
    public static final String KEY_PRE_LOAD_ID_ARG = "pre_load_id";
    /**
     * Null until a load succeeds. It is reset to null when the loaded topic list is empty, which
     * makes bindAnswerData and showMoreMenu do nothing.
     */
    AnswerModel mAnswerModel;
    private ImageView mBackgroundIv;
    private Fragment mCurrentFragment;
    private long mTopId;
    /**
     * Set to zero once its preloaded result is consumed, so a later load, such as from
     * answerAgain, skips the preloader lookup and requests the questions by mTopId.
     */
    long mPreLoadId;
    /**
     * Becomes true only in finishAnswerOnSomeThing, and bindAnswerData resets it. While it is
     * false, a back press on the start page asks for confirmation.
     */
    boolean mFinished;
    /**
     * Created lazily. Every child switch dismisses and clears the dialogs held here.
     */
    ArrayList<DialogBuilder> mDialogs;

    public AnswerParentFragment() {
        super(false, null);
    }

    /**
     * The preloader is registered before the fragment is shown, so the question request can run
     * while the page opens. The generated id is how loadAnswerData finds the result later.
     */
    public static AnswerParentFragment newInstance(long topId) {
        long nextId = IdGenerator.nextId();
        registerPreloader(nextId, topId);
        AnswerParentFragment answerParentFragment = new AnswerParentFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_top_id", topId);
        bundle.putLong("pre_load_id", nextId);
        answerParentFragment.setArguments(bundle);
        return answerParentFragment;
    }

    @Override
    public int getContentViewGravity() {
        return 0;
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.dynamic_fra_answer;
    }

    @Override
    protected String getPageLogicName() {
        return AnswerParentFragment.class.getSimpleName();
    }

    @Override
    protected void initUi(Bundle bundle) {
        this.mBackgroundIv = (ImageView) findViewById(R.id.main_answer_background_iv);
        // Only an ImageView back button gets the 15 dp margin and the close icon.
        if (getBackView() instanceof ImageView) {
            ((ViewGroup.MarginLayoutParams) getBackView().getLayoutParams()).leftMargin = BaseUtil.dp2px(this.mContext, 15.0f);
            ((ImageView) getBackView()).setImageResource(R.drawable.main_ic_title_close);
        }
        addRightImageView(R.drawable.main_ic_space_more);
        this.mTitleBarLayout.post(new ParentFragmentRunnable(this));
        // Visibility 4 is View.INVISIBLE. The more button stays hidden until bindAnswerData knows
        // whether the viewer is the author.
        ViewStatusUtil.setViewsVisibility(4, getRightView());
        setTitleBarClickListener(new ParentTitleBarClickListener(this));
    }

    @Override
    protected void loadData() {
        doAfterAnimation(new ParentReadyHandler(this));
    }

    @Override
    public boolean onBackPressed() {
        // The back press is intercepted only during a running challenge, that is, while the start
        // page is current and mFinished is false. In every other state it falls through to the
        // default handling.
        if (!this.mFinished && (this.mCurrentFragment instanceof AnswerStartFragment)) {
            showExitConfirmDialog();
            return true;
        }
        return super.onBackPressed();
    }

    // Asks before leaving a running challenge; the score would be lost.
    private void showExitConfirmDialog() {
        DialogBuilder builder = new DialogBuilder<>(this.mActivity);
        builder.setOkBtn("退出挑战", new ParentExitDialogCallback(this, builder))
                .setCancelBtn("取消", new ParentDialogDismissCallback(this, builder));
        builder.setMessage("现在退出，将不会记录本局得分");
        builder.showConfirm();
        if (this.mDialogs == null) {
            this.mDialogs = new ArrayList<>(1);
        }
        // Kept so that switchChildFragment can dismiss the dialog if the page changes while it is
        // open, for example when the answer timer ends.
        this.mDialogs.add(builder);
    }

    final void showMoreMenu() {
        // The report item is offered only when the model is loaded, the viewer is not the author,
        // and the start page is showing.
        if (this.mAnswerModel != null && this.mAnswerModel.getAuthorUid() != UserInfoMannage.getUid() && (this.mCurrentFragment instanceof AnswerStartFragment)) {
            new BottomDialogBuilder(this.mActivity).addItem("举报").setOnItemClickListener(new ParentMoreMenuItemListener(this)).show();
        }
    }

    final void bindAnswerData() {
        if (this.mAnswerModel == null) {
            return;
        }
        // The author gets no report option, so the more button is INVISIBLE (4) for the author and
        // VISIBLE (0) for everyone else.
        if (this.mAnswerModel.getAuthorUid() == UserInfoMannage.getUid()) {
            ViewStatusUtil.setViewsVisibility(4, getRightView());
        } else {
            ViewStatusUtil.setViewsVisibility(0, getRightView());
        }
        this.mFinished = false;
        Background background = this.mAnswerModel.background;
        if (background != null) {
            // An image url takes precedence over a color. With neither, the background is left as
            // it was.
            if (!TextUtils.isEmpty(background.url)) {
                DisplayUtil.obtainBuilder().setUrl(this.mAnswerModel.background.url).setTarget(this.mBackgroundIv).display();
            } else if (!TextUtils.isEmpty(this.mAnswerModel.background.color)) {
                int parseColor = AppColors.parseColor(this.mAnswerModel.background.color);
                this.mBackgroundIv.setBackgroundColor(parseColor);
            }
        }
        // Every bind, including the one after answerAgain, restarts the flow at the prepare page.
        switchChildFragment(new AnswerPrepareFragment());
    }

    @Override
    public void finishAnswerOnSomeThing() {
        this.mFinished = true;
        finishFragment();
    }

    @Override
    public void onAnswerTimerFinish() {
        if (!canUpdateUi()) {
            return;
        }
        // The timer ending and onAnswerFinish both lead to the same result page.
        switchChildFragment(new AnswerResultFragment());
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        this.mTopId = SafeArgs.getLongArg(this, "key_top_id");
        this.mPreLoadId = SafeArgs.getLongArg(this, "pre_load_id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView releases only this page's preload id, while onDestroy clears the preload
        // manager as a whole.
        PreLoadManager.getInstance().clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PreLoadManager.getInstance().release(this.mPreLoadId);
    }

    @Override
    public void onAnswerPrepareFinish() {
        if (!canUpdateUi()) {
            return;
        }
        switchChildFragment(new AnswerStartFragment());
    }

    @Override
    public void answerAgain() {
        if (this.mCurrentFragment != null && this.mCurrentFragment.isAdded()) {
            // The old child is removed at once, so no stale page is shown while the new data
            // loads.
            getChildFragmentManager().beginTransaction().remove(this.mCurrentFragment).commitNowAllowingStateLoss();
        }
        loadAnswerData();
    }

    @Override
    public void onAnswerFinish(boolean finish) {
        switchChildFragment(new AnswerResultFragment());
    }

    protected void switchChildFragment(Fragment fragment) {
        if (!canUpdateUi()) {
            return;
        }
        // Each switch to a result page reports state 1 for the model's feedId to
        // DynamicOperationManager.
        if ((fragment instanceof AnswerResultFragment) && this.mAnswerModel != null) {
            DynamicOperationManager.getInstance().notifyAnswerStateChanged(this.mAnswerModel.feedId, 1);
        }
        // Dialogs opened over the old page, such as the exit confirmation, are closed so they do
        // not outlive it.
        if (this.mDialogs != null && this.mDialogs.size() > 0) {
            Iterator<DialogBuilder> it = this.mDialogs.iterator();
            while (it.hasNext()) {
                it.next().dismiss();
            }
            this.mDialogs.clear();
        }
        this.mCurrentFragment = fragment;
        // Parent and model are injected before the commit, so the child already has both when its
        // own lifecycle methods run.
        if (fragment instanceof AnswerChildFragment) {
            AnswerChildFragment answerChildFragment = (AnswerChildFragment) fragment;
            answerChildFragment.onChildFragmentAdd(this);
            answerChildFragment.onAnswerDataCome(this.mAnswerModel);
        }
        // commitNowAllowingStateLoss runs the replace synchronously and does not throw after state
        // has been saved. The new page slides in from the right with no exit animation.
        getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.host_slide_in_right, 0).replace(R.id.dynamic_answer_child_container, fragment).commitNowAllowingStateLoss();
    }

    private static void registerPreloader(long j, long j2) {
        PreLoadManager.getInstance().register(j, new AnswerQuestionsPreloader(j2));
    }

    final void loadAnswerData() {
        ICommonPreLoader iCommonPreLoader;
        // A non-null result means the preload has already finished. It is released and the id is
        // zeroed, so the result is used only once.
        AnswerModel model = (AnswerModel) PreLoadManager.getInstance().getResult(Long.valueOf(this.mPreLoadId));
        if (model != null) {
            PreLoadManager.getInstance().release(this.mPreLoadId);
            this.mPreLoadId = 0L;
            XmLogger.log("xm_conch", "findPreload model " + model);
            this.mAnswerModel = model;
            // An empty topic list counts as no content: the model is cleared, a toast is shown and
            // no child page is added.
            if (ToolUtil.isEmptyCollects(this.mAnswerModel.mAnswerTopics)) {
                this.mAnswerModel = null;
                CustomToast.showToast("题目为空");
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
                return;
            }
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            bindAnswerData();
            return;
        }
        // An id of zero means there is no preloader left to wait on.
        if (this.mPreLoadId > 0) {
            iCommonPreLoader = PreLoadManager.getInstance().getPreLoader(this.mPreLoadId);
        } else {
            iCommonPreLoader = null;
        }
        // The same callback receives the result whether it comes from the pending preload or from
        // the direct request.
        final ParentAnswerDataCallback parentAnswerDataCallback = new ParentAnswerDataCallback(this);
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        XmLogger.log("xm_conch", "findPreloader iCommonPreLoader =  " + iCommonPreLoader);
        XmLogger.log("xm_conch", "findPreloader  mPreLoadId =  " + this.mPreLoadId);
        // Wait for a running preload if there is one, otherwise request directly.
        if (iCommonPreLoader != null) {
            PreLoadManager.getInstance().fetch(this.mPreLoadId, parentAnswerDataCallback);
        } else {
            CommonMainRequest.queryAnswerQuestions(this.mTopId, parentAnswerDataCallback);
        }
    }

    @Override
    public Bitmap getCacheDrawable(int width, int height) {
        // Captures the background image view over its whole measured size.
        return ViewStatusUtil.captureViewRegion(this.mBackgroundIv, 0, 0, this.mBackgroundIv.getMeasuredWidth(), this.mBackgroundIv.getMeasuredHeight());
    }

    @Override
    public void onFragmentEnterEnd(Fragment child) {
        XmLogger.log("xm_conch", "onFragmentEnterEnd " + child);
    }
}
