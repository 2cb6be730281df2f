package com.ximalaya.ting.android.music.fragment;

import android.os.Bundle;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.music.R;

/**
 * Minimal fragment that shows the music_fra_home layout with a fixed page logic name and no play
 * button; initUi and loadData do nothing.
 */
public class MusicHomeFragment extends BaseFragment2 {

    /**
     * Takes no arguments and returns a new fragment each call, with no bundle set.
     */
    public static MusicHomeFragment newInstance(){
        return  new MusicHomeFragment();
    }


    @Override
    public int getContainerLayoutId() {
        return R.layout.music_fra_home;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {


    }

    @Override
    protected String getPageLogicName() {
        return "配乐首页";
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }
}
