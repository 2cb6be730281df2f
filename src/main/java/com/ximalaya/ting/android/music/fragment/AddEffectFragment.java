/*
 * Shows the sound-effect page inside the add-music host: a list whose adapter shares the host's
 * selection map and select mode. Host access goes through the callback from setCallback. That
 * callback must be set before initUi, because the adapter captures the map and mode once there.
 * Without a callback, the page uses a throwaway empty map and single select. loadData asks for
 * permissions first, and local effects later arrive through setLocalEffect, which replaces the
 * list.
 */
package com.ximalaya.ting.android.music.fragment;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.record.IRecordFunctionAction;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.adapter.BgMusicEffectAdapter;
import com.ximalaya.ting.android.music.interfaces.IAddMusicHomeCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddEffectFragment extends BaseFragment2 implements BgMusicEffectAdapter.IDataChangeListener, IRecordFunctionAction.ILoadLocalEffect {

    private RefreshLoadMoreListView listView;

    private BgMusicEffectAdapter effectAdapter;
    private IAddMusicHomeCallback callback;

    public static AddEffectFragment newInstance() {
        return new AddEffectFragment();
    }

    private Map<Long, BgSound> getSelectedBgSoundMap() {
        // A new empty HashMap on each call when there is no host, so selections made then are not
        // shared with anything.
        return callback != null ? callback.getSelectedBgSoundMap() : new HashMap<>();
    }

    private boolean isMultipleChecked() {
        return callback != null && callback.isMultipleChecked();
    }

    private void updateConfirmButton() {
        if (callback != null) {
            callback.updateConfirmButton();
        }
    }

    public void setCallback(IAddMusicHomeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String getPageLogicName() {
        return "AddEffectFragment";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.music_add_effect_fragment;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        listView = (RefreshLoadMoreListView) findViewById(R.id.music_lv_effect);
        // Pull-to-refresh is off; the list is filled only through setLocalEffect.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        effectAdapter = new BgMusicEffectAdapter(mActivity, new ArrayList<>(), getSelectedBgSoundMap(), isMultipleChecked());
        effectAdapter.setDataChangeListener(this);
        listView.setAdapter(effectAdapter);
    }

    @Override
    protected void loadData() {
        // The root of the app's external files directory is passed along with the permission
        // request.
        String path = mContext.getExternalFilesDir("") + File.separator;
        requestPermission(new EffectPermissionListener(this, path));
    }

    @Override
    public void onMusicSelectedChange() {
        // Only multi-select mode forwards changes to the host's summary.
        if (isMultipleChecked()) {
            updateConfirmButton();
        }
    }

    @Override
    public void onSelectToDownMusicChange() {

    }

    @Override
    public void setLocalEffect(List<BgSound> bgSoundList) {
        // Replaces the list rather than appending, so repeated loads don't duplicate items.
        effectAdapter.replaceSounds(bgSoundList);
        effectAdapter.notifyDataSetChanged();
    }

    public void setSelectedBgSounds(Map<Long, BgSound> selectedBgSounds) {
        // The host may push a selection before initUi has made the adapter; that push is then
        // dropped.
        if (effectAdapter != null)
            effectAdapter.setSelectedMusics(selectedBgSounds);
    }

    private void requestPermission(IMainFunctionAction.IPermissionListener listener) {
        checkPermission(new EffectPermissionMap(this), listener);
    }

}
