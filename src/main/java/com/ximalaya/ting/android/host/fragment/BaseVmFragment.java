/*
 * Connects a UiStateViewModel subclass to the page's load-state display. In onViewCreated it
 * builds the view model from the subclass's generic type argument. It then subscribes to four
 * LiveData signals, and each one maps to a single LoadCompleteType passed to
 * onPageLoadingCompleted. Afterwards, onActivityCreated runs initData and then initView. In the
 * fragment lifecycle onViewCreated comes before onActivityCreated, so viewModel is already set
 * when those two hooks run.
 */
package com.ximalaya.ting.android.host.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel;
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel.UiStateChange;

import java.lang.reflect.ParameterizedType;

import org.jetbrains.annotations.NotNull;

/**
 * @description  : 拓展LoadCompleteType支持 可见的数据加载状态LiveData, viewModel不感知UI的存在
 */
public abstract class BaseVmFragment<T extends UiStateViewModel> extends BaseFragment2 {
    protected T viewModel;

    /**
     * This reads the first type argument of the immediate generic superclass, so a concrete
     * subclass must extend BaseVmFragment<X> directly. If the superclass is not parameterized, the
     * ParameterizedType cast throws.
     */
    private T createViewModel() {
        //反射获取 viewModel
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Class<T> clazz = (Class<T>)type.getActualTypeArguments()[0];
        // NewInstanceFactory creates the model through its no-arg constructor. The provider is
        // scoped to this fragment, so a model already stored for that class is returned instead of
        // a new one.
        return  new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(clazz);
    }


    /**
     * The observers are tied to getViewLifecycleOwner, so the view must already exist when this
     * runs, and they stop with the view. The emitted value is ignored; only which LiveData fired
     * decides the state.
     */
    private void observeLoadState(){
        UiStateChange uiStateChange  = viewModel.getStateChange();
        //监听状态
          uiStateChange.getShowLoadingTips().observe(getViewLifecycleOwner(), v -> {
              onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
          });
          uiStateChange.getShowSucTips().observe(getViewLifecycleOwner(), v ->{
              onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
          });
          uiStateChange.getShowNoContentTips().observe(getViewLifecycleOwner(), v -> {
              onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
          });
          uiStateChange.getShowNetWorkErrorTips().observe(getViewLifecycleOwner(), v -> {
              onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
          });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before initView, so the data hook cannot rely on views that initView sets
        // up.
        initData();
        initView();
    }


    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        observeLoadState();
    }

    protected abstract void initData();

    protected abstract void initView();


}
