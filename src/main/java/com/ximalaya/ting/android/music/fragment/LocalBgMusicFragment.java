/*
 * Shows the local background music list: a count header, sounds the download manager has finished,
 * a divider and title, then device audio pages of ten. loadData builds the downloaded part, gives
 * the adapter allItems, then asks for audio permission. LocalMusicLoadTask queries external and
 * internal MediaStore audio off the UI thread, filters and sorts it, and hands the result to
 * LocalBgMusicLoadedCallback after the page animation. Paging moves pageIndex on in onMore;
 * loadCurrentPage copies that page from scannedSounds into pageSounds, and refreshAllItems
 * rebuilds allItems in place, which never notifies the adapter itself.
 */
package com.ximalaya.ting.android.music.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.refreshload.IRefreshLoadMoreListener;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.record.BgMusicDownloadManager;
import com.ximalaya.ting.android.host.model.live.BgSound;
import com.ximalaya.ting.android.music.R;
import com.ximalaya.ting.android.music.adapter.BgMusicAdapter;
import com.ximalaya.ting.android.music.adapter.LocalDownloadMusicAdapter;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

/**
 * 本地配乐列表
 */
public class LocalBgMusicFragment extends DownloadPlayBaseFragment implements BgMusicAdapter.IDataChangeListener, IRefreshLoadMoreListener {
    /**
     * Tag for every XmLogger2 line from this page.
     */
    private static final String className = LocalBgMusicFragment.class.getCanonicalName();
    private static final int START_PAGE = 0;
    /**
     * Page length for local audio; page p covers scanned indices p*10 to p*10+9.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Columns read by readCursor; any column it looks up must be listed here or
     * getColumnIndexOrThrow fails.
     */
    private static final String[] projection = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST
    };
    LocalDownloadMusicAdapter adapter;
    /**
     * The whole filtered scan result; pages are copied from it into pageSounds.
     */
    List<BgSound> scannedSounds;
    /**
     * Completed downloads sorted by LocalBgSoundComparator; readCursor also uses it to leave
     * already downloaded sounds out of the scan.
     */
    private List<BgSound> downloadedSounds;
    /**
     * Local sounds shown so far, growing one page at a time.
     */
    private List<BgSound> pageSounds;
    /**
     * Handed to the adapter in loadData and cleared and refilled in place by refreshAllItems.
     */
    private List<Object> allItems = new LinkedList<>();
    private boolean liveMode;
    private String source;
    private int downloadedCount;//已下载的
    private int downloadingCount;//下载中的
    /**
     * isSupportedAudio compares this to "直播" to decide whether .m4a files are accepted.
     */
    private String moduleName = "直播";
    private BgMusicAdapter.IDataChangeListener changeListener;
    /**
     * onDownloadStateChange posts through this main-looper handler so the list refresh runs on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private RefreshLoadMoreListView listView;
    /**
     * Selected sounds from newInstance, passed on to the adapter in loadData.
     */
    private Map<Long, BgSound> soundMap;

    int pageIndex = START_PAGE;
    LocalMusicLoadTask task;


    @Override
    protected String getPageLogicName() {
        return "";
    }

    //当期进度增加一页
    final void loadCurrentPage() {
        // No scan result or an empty one: the local section becomes empty, and the rebuild still
        // shows the header and downloaded sounds.
        if (scannedSounds == null || scannedSounds.size() == 0) {
            pageSounds = new ArrayList<>();
            refreshAllItems();
            return;
        }
        int size = scannedSounds.size();
        // Example: page 2 with 25 scanned sounds gives index 20 and loadCount 30, so indices 20 to
        // 24 are copied and hasMore turns false since 25 is not above 30.
        int index = pageIndex * PAGE_SIZE;
        int loadCount = index + PAGE_SIZE;
        XmLogger2.log(className, "LocalBgMusicFragment loadLocalMusicWithPageLimit   index: " +
                index + ", loadCount: " + loadCount + ", scanCount: " + size);

        // The first page starts from an empty pageSounds, so a fresh scan replaces the old list
        // rather than appending; pageSounds must already exist, which loadData ensures.
        if (pageIndex == START_PAGE) {
            listView.setHasMore(true);
            pageSounds.clear();

            // Ten or fewer sounds fit on one page, e.g. 7 are all added and loading more is
            // switched off.
            if (size <= PAGE_SIZE) {
                pageSounds.addAll(scannedSounds);
                listView.setHasMore(false);
                refreshAllItems();
                return;
            }
        }

        listView.setHasMore(size > loadCount);

        // Both bounds are needed because the last page can be short.
        while (index < size && index < loadCount) {
            pageSounds.add(scannedSounds.get(index));
            index += 1;
        }
        refreshAllItems();
    }


    //分页情况更新所有数据
    private void refreshAllItems() {
        // Items go in a fixed order: count header, downloaded sounds, divider, local title, local
        // page; callers notify the adapter afterwards.
        if (allItems == null) {
            return;
        }
        XmLogger2.log(className, "LocalBgMusicFragment setAllData ");
        allItems.clear();
        //分类数量
        allItems.add(new LocalDownloadMusicAdapter.DownloadCountItem(downloadedCount, downloadingCount));
        //下载的声音列表
        if (downloadedSounds != null) {
            allItems.addAll(downloadedSounds);
        }
        //分界线
        allItems.add(new LocalDownloadMusicAdapter.DividerItem());
        //本地配乐标题
        allItems.add(new LocalDownloadMusicAdapter.LocalTitleItem());
        //本地音频列表
        if (pageSounds != null) {
            allItems.addAll(pageSounds);
        }
    }

    //更新下载部分数据
    final void updateDownloadedMusic() {
        XmLogger2.log(className, "LocalBgMusicFragment updateDownloadedMusic ");
        // downloadManager is an inherited field, fetched lazily on first use.
        if (downloadManager == null) {
            downloadManager = BgMusicDownloadManager.getInstance(mContext);
        }
        if (downloadManager == null) {
            return;
        }
        Map<Long, BgSound> downloaded = downloadManager.getCompletedSounds();
        if (downloadedSounds == null) {
            downloadedSounds = new ArrayList<>();
        } else {
            downloadedSounds.clear();
        }
        // A null map from the manager is treated as no completed downloads, giving a count of
        // zero.
        if (downloaded == null) {
            downloaded = new HashMap<>();
        }
        Collection<BgSound> values = downloaded.values();
        downloadedSounds.addAll(values);
        Collections.sort(downloadedSounds, new LocalBgSoundComparator(this));
        //下载中的
        Map<Long, BgSound> downloading = downloadManager.getDownloadingSounds();
        if (downloading == null) {
            downloading = new HashMap<>();
        }
        // Example: 3 completed and 2 downloading sounds show as 3 and 2 in the header item.
        downloadedCount = values.size();
        downloadingCount = downloading.size();
        refreshAllItems();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.music_fra_local_bg;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        listView = (RefreshLoadMoreListView) findViewById(R.id.music_local_music_list_view);
        // Pull-to-refresh is off; only load-more, which reaches onMore, stays active.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void loadData() {
        // pageSounds must exist before the first loadCurrentPage, which clears it on page 0.
        pageSounds = new ArrayList<>();
        updateDownloadedMusic();
        // allItems already holds the header and downloaded part when the adapter is built, so
        // those show before the scan ends.
        adapter = new LocalDownloadMusicAdapter(mContext, allItems, soundMap, liveMode, source);
        listView.setAdapter(adapter);
        adapter.setDataChangeListener(this);
        // Asking for permission comes last, once the adapter and list exist for the results.
        loadWithPermission();
    }

    @Override
    public void onDownloadStateChange(BgSound sound, int newState) {
        XmLogger2.log(className, "LocalBgMusicFragment onDownloadStateChange ");
        // Rebuilds through LocalBgMusicRefresher on the main thread rather than on the calling
        // thread.
        handler.post(new LocalBgMusicRefresher(this));
    }

    @Override
    public void refreshSound(BgSound bgSound) {
        if (canUpdateUi()) {
            refreshItemView(bgSound);
        }
        XmLogger2.log(className, "LocalBgMusicFragment onPlayNotify ");
    }

    @Override
    public void onSelectToDownMusicChange() {

    }

    @Override
    public void onMore() {
        XmLogger2.log(className, "LocalBgMusicFragment onMore ");
        // Moves one page on; loadCurrentPage appends, then the adapter is notified since
        // refreshAllItems does not do that itself.
        pageIndex = pageIndex + 1;
        loadCurrentPage();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMusicSelectedChange() {
        // Passes the change to the listener given in newInstance and marks this page for a later
        // refresh.
        changeListener.onMusicSelectedChange();
        setNeedRefresh(true);
    }

    @Override
    protected void refreshData() {
        if (adapter == null)
            return;
        adapter.notifyDataSetChanged();
    }

    private void refreshItemView(BgSound sound) {
        // Any sound change redraws the whole list through notifyDataSetChanged, not just one row.
        if (!canUpdateUi() || sound == null)
            return;
        XmLogger2.log(className, "LocalBgMusicFragment updateItemView ");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadWithPermission() {
        checkAudioPermission(this, new LocalBgMusicPermissionListener(this));
    }


    public static LocalBgMusicFragment newInstance(Map<Long, BgSound> soundMap, String moduleName,
                                                   BgMusicAdapter.IDataChangeListener changeListener, boolean isLiveMode, String source) {
        LocalBgMusicFragment fragment = new LocalBgMusicFragment();
        fragment.setSoundMap(soundMap);
        fragment.moduleName = moduleName;
        fragment.changeListener = changeListener;
        fragment.liveMode = isLiveMode;
        fragment.source = source;
        return fragment;
    }

    private void setSoundMap(Map<Long, BgSound> soundMap) {
        this.soundMap = soundMap;
    }

    public void updateAdapterSounds(Map<Long, BgSound> soundMap) {
        if (adapter != null) {
            adapter.setSelectedSounds(soundMap);
        }
    }

    /**
     * Static join-point part for the printStackTrace call in checkAudioPermission, built once by
     * the static initializer below.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    private static void initPointcut() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LocalBgMusicFragment.java", LocalBgMusicFragment.class);
        joinPointStaticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 263);
    }

    static {
        initPointcut();
    }
    public static void checkAudioPermission(BaseFragment2 fragment,
                                            IMainFunctionAction.IPermissionListener permissionListener) {
        // Only a fragment hosted by MainActivity can ask; a null fragment or other host gets a
        // debug toast and no request.
        if (fragment != null && fragment.getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) fragment.getActivity();
            // A MainActivity that does not implement ISetRequestPermissionCallBack makes no
            // request and shows no toast.
            if (activity instanceof IMainFunctionAction.ISetRequestPermissionCallBack) {
                try {

                    Router.getMainActionRouter().getFunctionAction().checkPermission(
                            activity,
                            activity,
                            new PermissionMessageMap(), permissionListener);

                } catch (Exception e) {
                    // The join point is made before printing so LogAspect receives it in finally,
                    // even if printing throws.
                    JoinPoint jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, null, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(jp);
                    }
                }
            }
        } else {
            CustomToast.showDebugFailToast("checkAudioPermissionBeforePublish, fragment is null!");
        }
    }

    private boolean isSupportedAudio(String path) {
        // Paths shorter than four characters cannot end in an extension such as ".mp3".
        if (TextUtils.isEmpty(path) || path.length() < 4) {
            return false;
        }

        String lowCasePath = path.toLowerCase();
        XmLogger2.log(className, "add background check type: " + lowCasePath);

        // Matching runs on the lower-cased path, e.g. "song.M4A" passes only when moduleName is
        // "直播"; other modules accept only .mp3 and .aac.
        if (moduleName.equals("直播")) {
            return lowCasePath.endsWith(".mp3") ||
                    lowCasePath.endsWith(".m4a") || lowCasePath.endsWith(".aac");
        }
        return lowCasePath.endsWith(".mp3") || lowCasePath.endsWith(".aac");
    }

    /**
     * Runs the MediaStore scan off the UI thread; the optional first parameter is a title keyword.
     */
    class LocalMusicLoadTask extends MyAsyncTask<String, Void, List<BgSound>> {
        /**
         * The page the scan reports to, for the callbacks outside this class.
         */
        final LocalBgMusicFragment fragment = LocalBgMusicFragment.this;
        /**
         * Static join-point part for the printStackTrace call in doInBackground.
         */
        private static JoinPoint.StaticPart joinPointStaticPart = null;

        static {
            initPointcut();
        }

        private static void initPointcut() {
            org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("LocalBgMusicFragment.java", LocalBgMusicFragment.LocalMusicLoadTask.class);
            joinPointStaticPart = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 423);
        }

        void readCursor(Cursor cursor, List<BgSound> sounds) {
            // A null cursor from a failed query adds nothing.
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                if (!isSupportedAudio(path)) {
                    XmLogger2.log(MyAsyncTask.TAG, "add background not support type: " + path);
                    continue;
                }
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                // A missing or "<unknown>" artist is replaced by a fixed fallback name.
                if (TextUtils.isEmpty(artist) || "<unknown>".equals(artist)) {
                    artist = "佚名";
                }
                // Integer division truncates milliseconds to whole seconds, e.g. 10999 ms becomes
                // 10 and then fails the check below.
                long seconds = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
                BgSound sound = new BgSound(fileName, id, path, artist, seconds);
                File file = new File(sound.path);
                // Kept only if longer than 10 seconds, the file is on disk and it is not already
                // among downloadedSounds, a match that relies on BgSound equality.
                if (seconds > 10 && file.exists() && !downloadedSounds.contains(sound)) {
                    sounds.add(sound);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Puts the page in its loading state before the scan starts.
            LocalBgMusicFragment.this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        }

        @Override
        protected List<BgSound> doInBackground(String... params) {
            List<BgSound> sounds = new ArrayList<>();
            ContentResolver resolver = mContext.getContentResolver();
            String where = null;
            String[] whereArgs = null;
            // A null or empty keyword leaves the selection null, so all audio is returned.
            if (params != null && params.length > 0 && params[0] != null && !params[0].equals("")) {
                // Keyword goes in as a bound argument, not into the SQL text
                where = MediaStore.Audio.Media.TITLE + " LIKE ?";
                // Example: keyword "rain" becomes "%rain%", matching titles that contain it
                // anywhere.
                whereArgs = new String[]{"%" + params[0] + "%"};
            }
            Cursor cursor1 = null, cursor2 = null;
            try {
                // External and internal audio are queried separately, and both cursors are read
                // into one list.
                cursor1 = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection, where, whereArgs, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);

                cursor2 = resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                        projection, where, whereArgs, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
                readCursor(cursor1, sounds);
                readCursor(cursor2, sounds);
                // The merged list is sorted once with LocalBgSoundTimeComparator after both stores
                // are read.
                Collections.sort(sounds, new LocalBgSoundTimeComparator(this));
                return sounds;
            } catch (Exception e) {
                JoinPoint jp = org.aspectj.runtime.reflect.Factory.makeJP(joinPointStaticPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(jp);
                }
                // Any failure yields null, which onPostExecute still passes on to the callback.
                return null;
            } finally {
                // Both cursors are closed on success and on failure alike.
                if (cursor1 != null) {
                    cursor1.close();
                }
                if (cursor2 != null) {
                    cursor2.close();
                }
            }
        }

        @Override
        protected void onPostExecute(List<BgSound> bgSounds) {
            super.onPostExecute(bgSounds);
            // The result is held until the page animation ends, then given to
            // LocalBgMusicLoadedCallback.
            doAfterAnimation(new LocalBgMusicLoadedCallback(this, bgSounds));
        }
    }
}
