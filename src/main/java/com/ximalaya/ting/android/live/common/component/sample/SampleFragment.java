/*
 * Example host page that wires up the component scaffold. During initUi it obtains SampleViewModel
 * and creates a SampleComponentManager. It registers the manager as an observer of the fragment
 * lifecycle and initialises it with the fragment itself as the component view. It then binds the
 * view model's room-detail LiveData and starts polling. The component-view methods return null,
 * zero or false.
 */
package com.ximalaya.ting.android.live.common.component.sample;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.component.manager.IBaseComponentManager;
import com.ximalaya.ting.android.live.lib.chatroom.manager.IManager;

public class SampleFragment extends BaseFragment2 implements ISampleComponentView{

    SampleViewModel viewModel;
    IBaseComponentManager<SampleRoomDetail> componentManager;

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_sample_component;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // NewInstanceFactory builds SampleViewModel through its no-argument constructor. Scoping
        // the provider to this fragment keeps a single instance in the fragment's ViewModelStore.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(SampleViewModel.class);

        componentManager = new SampleComponentManager();
        // Registered before init, so the manager receives the fragment's lifecycle events.
        getLifecycle().addObserver(componentManager);
        componentManager.init(this);
        componentManager.bindData(viewModel.getRoomDetailLiveData());
        // Polling starts only after bindData, so every component already holds the LiveData when
        // results begin to arrive.
        viewModel.startPolling();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void loadData() {

    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public long getHostUid() {
        return 0;
    }

    @Override
    public IManager getManager(String key) {
        return null;
    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    @Override
    public ViewGroup getRootView() {
        return null;
    }

    @Override
    public boolean isAnchor() {
        return false;
    }

    @Override
    public void showUserInfoPop(long uid) {

    }
}
