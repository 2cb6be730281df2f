/*
 * Hosts a two-tab pager (music, then effects) for picking background sounds, and owns the
 * selection map that the pages reach through IAddMusicHomeCallback. newInstance must set the
 * selection, scene and musicScene before the fragment is attached, because initUi copies scene and
 * musicScene into each tab model. updateConfirmButton redraws the summary text and the horizontal
 * row of chosen sounds from that map. onBackPressed lets the shown page answer first, then deals
 * with unfinished downloads: it shows an exit dialog or cancels them, depending on the scene. On
 * view destroy, scene 5 puts the activity back in landscape.
 */
package com.ximalaya.ting.android.music.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.astuetz.PagerSlidingTabStrip;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.record.BaseDownloadTask;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.live.BgSoundDownloadTask;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.view.dialog.SimpleDialog;
import com.ximalaya.ting.android.host.view.other.MyViewPager;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.adapter.AddMusicPagerAdapter;
import com.ximalaya.ting.android.music.adapter.SelectedMusicEffectAdapter;
import com.ximalaya.ting.android.music.data.model.HomeMusicAddModel;
import com.ximalaya.ting.android.music.interfaces.IAddMusicHomeCallback;
import com.ximalaya.ting.android.music.utils.AudioSourceType;
import com.ximalaya.ting.android.music.utils.BgEffectItemTouchCallback;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddBgMusicHomeFragment extends BaseFragment2 implements IAddMusicHomeCallback {
    private PagerSlidingTabStrip tabStrip;
    private MyViewPager viewPager;
    private ViewGroup confirmLayout;
    private TextView textView1_confirm;
    private Button confirm;
    private RecyclerView selectedRecycler;
    private SelectedMusicEffectAdapter selectedAdapter;
    private ItemTouchHelper touchHelper;
    private String scene;
    private int musicScene;

    /**
     * Ordered by sound id insertion, a LinkedHashMap. It is handed out by reference through
     * getSelectedBgSoundMap, so any page holding it sees the same entries.
     */
    Map<Long,BgSound> selectedBgSounds;
    /**
     * Filled in setSelectedSounds with a new BgSound built from each starting entry, keyed by the
     * same id.
     */
    private Map<Long, BgSound> backupBgSounds;
    /**
     * One model per tab, in the order the pager shows them.
     */
    private List<HomeMusicAddModel> models = new ArrayList<>();
    AddMusicPagerAdapter pagerAdapter;

    public AddBgMusicHomeFragment() {
        super(false, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.music_layout_add_bg_home;
    }

    @Override
    public Map<Long, BgSound> getSelectedBgSoundMap() {
        return selectedBgSounds;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.music_fl_title;
    }

    @Override
    public boolean isMultipleChecked() {
        // Multi-select is on only for scenes that AudioSourceType reports as local or live.
        return AudioSourceType.getInstance().isLocalOrLive(musicScene);
    }

    @Override
    public void removeSoundById(long soundId) {
        // Only the map changes here; the summary text and row are redrawn by updateConfirmButton.
        selectedBgSounds.remove(soundId);
    }

    @Override
    public void updateConfirmButton() {
        // The map is null if setSelectedSounds never ran, for example when the default constructor
        // was used without newInstance, so an empty one is made before reading it.
        if (selectedBgSounds == null) {
            selectedBgSounds = new LinkedHashMap<>();
        }
        // The entries are snapshotted before clear(), because clearing would also empty the live
        // entry-set view. They are then put back in their current order.
        final List<Map.Entry<Long, BgSound>> list = new ArrayList<>(selectedBgSounds.entrySet());
        selectedBgSounds.clear();
        for (Map.Entry<Long, BgSound> entry : list) {
            selectedBgSounds.put(entry.getKey(), entry.getValue());
        }
        // An empty map hides the row and shows the "not added" label. With three sounds, the label
        // reads "已添加: 3首" and the row shows all three.
        if (ToolUtil.isEmptyMap(selectedBgSounds)) {
            selectedRecycler.setVisibility(View.GONE);
            textView1_confirm.setText("未添加");
        } else {
            textView1_confirm.setText("已添加: " + selectedBgSounds.size() + "首");
            selectedRecycler.setVisibility(View.VISIBLE);
            // The adapter gets a fresh list in map order, so the row follows selection order.
            final List<BgSound> list1 = new ArrayList<>(selectedBgSounds.values());
            selectedAdapter.setDataList(list1);
            selectedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {

        setTitle("添加配乐");
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.music_home_bg_add_indicator);
        viewPager = (MyViewPager) findViewById(R.id.music_home_bg_add_view_pager);
        confirmLayout = (ViewGroup) findViewById(R.id.music_rl_add_music_confirm);
        textView1_confirm = (TextView) findViewById(R.id.music_tv_add_music_num);
        confirm = (Button) findViewById(R.id.music_btn_add_music_confirm);
        selectedRecycler = (RecyclerView) findViewById(R.id.music_selected_item_recycler_view);

        confirm.setSelected(true);
        // The click handler gets this fragment so it can read the selection and scene state.
        confirm.setOnClickListener(new HomeClickListener(this));

        // The row scrolls horizontally. The ItemTouchHelper is built on the same adapter, so touch
        // gestures on the row act on the adapter's list.
        selectedRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ItemDecoration decoration = ViewStatusUtil.createSpaceDecoration(20, 0, 15, 0, 0);
        selectedRecycler.addItemDecoration(decoration);
        selectedAdapter = new SelectedMusicEffectAdapter(new ArrayList<>(), mContext);
        selectedAdapter.setDataChangeListener(new HomeDataChangeListener(this));
        selectedRecycler.setAdapter(selectedAdapter);
        BgEffectItemTouchCallback callback = new BgEffectItemTouchCallback(selectedAdapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(selectedRecycler);

        // Read and dubbing scenes have no confirm bar; their selection goes back through
        // setFinishCallBackData when back is pressed.
        if (shouldHideConfirm()) {
            confirmLayout.setVisibility(View.GONE);
        }
        {
            // Both tabs carry the same scene and musicScene values; the order of adding them here
            // is the tab order.
            HomeMusicAddModel musicLocal = new HomeMusicAddModel();
            musicLocal.tabName = "配乐";
            musicLocal.liveMusicScene = musicScene;
            musicLocal.scene = scene;
            models.add(musicLocal);
        }

        {
            HomeMusicAddModel musicLocal = new HomeMusicAddModel();
            musicLocal.tabName = "音效";
            musicLocal.liveMusicScene = musicScene;
            musicLocal.scene = scene;
            models.add(musicLocal);
        }

        // Child fragment manager, so the pages belong to this fragment. Passing this as the
        // callback lets the pages reach the shared selection map.
        pagerAdapter = new AddMusicPagerAdapter(getChildFragmentManager(), models);
        pagerAdapter.setCallback(this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new HomePageChangeListener(this));
    }

    @Override
    public boolean onBackPressed() {
        // If the shown page is an AddBgMusicFragmentNew, its answer is returned as is, and the
        // download and dialog handling below is skipped.
        if (pagerAdapter != null && viewPager != null) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof AddBgMusicFragmentNew) {
                return ((AddBgMusicFragmentNew) fragment).onBackPressed();
            }
        }
        BgMusicDownloadManager bgMusicDownloadManager = BgMusicDownloadManager.getInstance(mContext);
        // With downloads pending, read and dubbing scenes show the exit dialog once and return
        // true to stay open. Other scenes cancel every download and clear the stored entries that
        // are still in progress.
        if (bgMusicDownloadManager.getDownloadingSounds() != null && bgMusicDownloadManager.getDownloadingSounds().size() > 0) {
            if (shouldHideConfirm()) {
                if (dialog == null || !dialog.isShowing())
                    showExitDialog();
                return true;// 对话框显示时 返回键不关闭Fragment
            } else {
                BgMusicDownloadManager.getInstance(mContext).cancelAllDownloads();
                clearDownloadedMusic(mContext);
            }
        } else if (shouldHideConfirm()) {
            // With no pending downloads, read and dubbing scenes hand the selection map to the
            // finish callback.
            setFinishCallBackData(selectedBgSounds);
        }
        // A dialog still showing is dismissed before leaving, so it doesn't outlive the fragment.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        // Orientation is set before super tears the view down.
        restoreOrientation();
        super.onDestroyView();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        // Single-select scenes skip the refresh, because they have no count to show.
        if (isMultipleChecked()) {
            updateConfirmButton();
        }
    }

    final String getSceneName() {
        return AudioSourceType.getInstance().getLabel(musicScene);
    }

    private boolean shouldHideConfirm() {
        return AudioSourceType.getInstance().isReadOrDubbing(musicScene);
    }

    /**
     * Only the page shown now is updated, and each page type has its own setter. The other page is
     * not touched here.
     */
    final void pushSelectionToChildren() {
        if (pagerAdapter != null && viewPager != null) {
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof AddBgMusicFragmentNew) {
                ((AddBgMusicFragmentNew) fragment).updateSelectedSounds(selectedBgSounds);
            }
            if (fragment instanceof AddEffectFragment) {
                ((AddEffectFragment) fragment).setSelectedBgSounds(selectedBgSounds);
            }
        }
    }

    SimpleDialog dialog;

    @Override
    protected String getPageLogicName() {
        return "AddBgMusicHomeFragment";
    }

    /**
     * The dialog gets this fragment and is the click listener for both buttons, so its onClick
     * decides what cancel and ok do. Keeping it in the field lets onBackPressed check isShowing
     * and avoid stacking dialogs.
     */
    final void showExitDialog() {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.music_layout_downloading_exit, null);
        dialog = new AddBgMusicDialog(this, mActivity, layout, Gravity.CENTER);
        layout.findViewById(R.id.music_cancel).setOnClickListener(dialog);
        layout.findViewById(R.id.music_ok).setOnClickListener(dialog);
        dialog.show();
        AutoTraceHelper.bindData(layout.findViewById(R.id.music_cancel), (Object) "");
        AutoTraceHelper.bindData(layout.findViewById(R.id.music_ok), (Object) "");
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    private void restoreOrientation() {
        // Only musicScene 5 gets the activity set back to landscape, and only if it isn't
        // landscape already. Any other scene leaves orientation alone.
        if (musicScene != 5) {
            return;
        }
        Activity activity = getActivity();
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * setSelectedSounds always runs, so the map is non-null even for a null list. The finish
     * callback is set only when one is given.
     */
    public static AddBgMusicHomeFragment newInstance(IFragmentFinish callbackFinish, final List<BgSound> bgSounds, final String scene, final int musicScene) {
        AddBgMusicHomeFragment addBgMusicHomeFragment = new AddBgMusicHomeFragment();
        addBgMusicHomeFragment.setSelectedSounds(bgSounds);
        if (callbackFinish != null) {
            addBgMusicHomeFragment.setCallbackFinish(callbackFinish);
        }
        addBgMusicHomeFragment.scene = scene;
        addBgMusicHomeFragment.musicScene = musicScene;
        return addBgMusicHomeFragment;
    }

    /**
     * Rebuilds both maps from the list. A duplicate id keeps its first position but takes the
     * later object: [A(1), B(2), A'(1)] gives {1: A', 2: B}.
     */
    public void setSelectedSounds(List<BgSound> selectedBgSounds) {
        this.selectedBgSounds = new LinkedHashMap<>();
        backupBgSounds = new HashMap<>();
        if (selectedBgSounds != null) {
            for (BgSound selectedBgSound : selectedBgSounds) {
                this.selectedBgSounds.put(selectedBgSound.id, selectedBgSound);
                this.backupBgSounds.put(selectedBgSound.id, new BgSound(selectedBgSound));
            }
        }
    }

    /**
     * 清除正在下载的配乐
     */
    public void clearDownloadedMusic(Context context) {
        //清除本地已下好的配乐文件信息
        BaseSharedPreferencesUtil mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(context.getApplicationContext());
        // Loads the stored map of downloaded sounds. Entries whose parsed downLoadState is 1 are
        // removed through the values iterator, which also removes them from the map, and the map
        // is then saved back even if nothing was removed.
        HashMap<String, String> bgSoundInJson = mSharedPreferencesUtil.getHashMapByKey("LIVE_DOWNLOADED_MUSIC");

        if (bgSoundInJson != null) {
            Iterator<String> entries = bgSoundInJson.values().iterator();
            while (entries.hasNext()) {
                String bgSoundStr = entries.next();
                BgSound bgSound1 = new BgSound(bgSoundStr);
                if (bgSound1.downLoadState == 1) {
                    entries.remove();
                }
            }
            mSharedPreferencesUtil.saveHashMap("LIVE_DOWNLOADED_MUSIC", bgSoundInJson);
        }

        //删除正在下载的配乐线程
        DownloadManager manager = DownloadManager.getInstance();
        // Only BgSoundDownloadTask entries are cancelled; other kinds of download are left
        // running.
        List<BaseDownloadTask> tasks = manager.getDownloadList();
        if (tasks != null) {
            for (BaseDownloadTask task : tasks) {
                if (task instanceof BgSoundDownloadTask) {
                    manager.cancelDownload(task);
                }
            }
        }
    }
}
