/*
 * Base for the pages shown inside the answer parent. The parent gives each child a reference to
 * itself through onChildFragmentAdd and the shared AnswerModel through onAnswerDataCome, both
 * before the child is committed. loadData passes a callback wrapping this fragment to
 * doAfterAnimation. onEnter is an empty hook that subclasses override for their entry work.
 */
package com.ximalaya.ting.android.dynamic.fragment.answer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.view.SlideView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.main.common.model.answer.AnswerModel;

public abstract class AnswerChildFragment<T extends IBaseChildParent> extends BaseFragment2 implements IAnswerChildFragment<AnswerModel> {
    /**
     * Null until onChildFragmentAdd receives a fragment that implements IBaseChildParent.
     */
    protected T parent;
    protected AnswerModel answerData;

    public AnswerChildFragment() {
        this(false, null);
    }

    public AnswerChildFragment(boolean z, @Nullable SlideView.IOnFinishListener iOnFinishListener) {
        super(false, iOnFinishListener);
    }

    @Override
    public void onAnswerDataCome(AnswerModel dataModel) {
        this.answerData = dataModel;
    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void initUi(Bundle bundle) {
    }

    @Override
    protected void loadData() {
        doAfterAnimation(new AnswerChildReadyCallback(this));
    }

    protected void onEnter() {
    }

    @Override
    public void onChildFragmentAdd(Fragment fragment) {
        // The cast to T is unchecked, so the parent must implement the interface that the subclass
        // declares as T.
        if (fragment instanceof IBaseChildParent) {
            this.parent = (T) fragment;
        }
    }
}
