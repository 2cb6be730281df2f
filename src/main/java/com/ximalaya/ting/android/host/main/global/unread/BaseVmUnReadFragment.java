package com.ximalaya.ting.android.host.main.global.unread;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel;

import java.lang.reflect.ParameterizedType;

/**
 * 带 viewModel 的首页 tab 基类：可见时刷新全局未读数（见 {@link RequestUnReadFragment}），
 * viewModel 按子类声明的类型创建，加载状态的 LiveData 驱动页面的加载、成功、无内容和网络错误状态。
 */
public abstract class BaseVmUnReadFragment<T extends UiStateViewModel> extends RequestUnReadFragment {
    protected T viewModel;
    protected int mPageMode;

    /**
     * The direct subclass must declare a concrete type argument. The model is scoped to this
     * fragment, so a recreated view gets the same instance.
     */
    private T createViewModel() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> clazz = (Class<T>) type.getActualTypeArguments()[0];
        return new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(clazz);
    }

    /**
     * 监听加载状态；子类可改为监听自己的数据。
     */
    protected void observeLoadState() {
        UiStateViewModel.UiStateChange uiStateChange = viewModel.getStateChange();
        uiStateChange.getShowLoadingTips().observe(getViewLifecycleOwner(), v -> onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING));
        uiStateChange.getShowSucTips().observe(getViewLifecycleOwner(), v -> onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK));
        uiStateChange.getShowNoContentTips().observe(getViewLifecycleOwner(), v -> onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT));
        uiStateChange.getShowNetWorkErrorTips().observe(getViewLifecycleOwner(), v -> onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR));
    }

    protected int getPageMode() {
        return mPageMode;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        observeLoadState();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected abstract void initData();
}
