/*
 * Fragment on the host BaseFragment2 base that holds a protected RecyclerView field and supplies
 * the container layout id, UI setup and data loading hooks the base class asks for.
 */
package com.ximalaya.ting.android.main.space.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;

public class NewMineFragment extends BaseFragment2 {

    protected RecyclerView recyclerView;

    @Override
    public int getContainerLayoutId() {
        return 0;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }
}
