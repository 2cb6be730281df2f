/*
 * Static helpers that run album subscribe (collect) actions, keep a collect button's icon in step,
 * open album pages and request a track's download info. For a logged-in user, collect state comes
 * from AlbumM's cached favorite flags or from a CommonRequestM query. For a logged-out user, it is
 * read from AlbumCollectManager's local store. A toggle either goes over the network through
 * collectAlbumAddOrDel or runs a local task, and the view-based path asks for confirmation before
 * an uncollect. Results return through CollectStatusHandler, which also keeps a list of collected
 * album ids in shared preferences. Shared static state includes the registered CollectListener
 * list, a one-shot finish callback for the next album page and an optional hook run on each user
 * collect.
 */
package com.ximalaya.ting.android.host.manager.track;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.ICollectStatusCallback;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.album.AlbumM;
import com.ximalaya.ting.android.host.util.NoOpUtil;
import com.ximalaya.ting.android.host.util.XDCSDataUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AlbumEventManage {

    public static final String URL_FROM_ALBUM_DETAIL = "detail";
    public static final String URL_FROM_ALBUM_HOMEPAGE = "homepage";
    public static final String URL_FROM_ALBUM_TRACKLIST = "tracklist";

    /**
     * Same as the overload below with no query callback, so the icon is updated but no one is told
     * the result.
     */
    public static void setCollectStatus(Album album, BaseFragment baseFragment, ImageView btnCollect,
                                        int bgCancelDrawId, int bgCollectDrawId) {
        setCollectStatus(album, baseFragment, btnCollect, bgCancelDrawId, bgCollectDrawId, null);
    }

    /**
     * Paints the collect icon for one album from the first source that can answer: the local store
     * when logged out, the AlbumM flags when they were already fetched, and otherwise a server
     * query. A drawable id of 0 or less leaves that state's icon as it is and skips the callback
     * for that state. A null album returns at once.
     */
    public static void setCollectStatus(Album album, BaseFragment baseFragment, ImageView btnCollect,
                                        int bgCancelDrawId, int bgCollectDrawId, IQueryResultCallBack callBack) {
        if (album == null)
            return;
        // With no login there is no uid to query with, so only the local AlbumCollectManager list
        // decides, and it is looked up again in the else branch.
        if (!UserInfoMannage.hasLogined()) {
            if (haveCollectInLocal(album, baseFragment) && bgCollectDrawId > 0) {
                btnCollect.setImageResource(bgCollectDrawId);
                if (null != callBack)
                    callBack.onQueryResult(true);
            } else if (!haveCollectInLocal(album, baseFragment) && bgCancelDrawId > 0) {
                btnCollect.setImageResource(bgCancelDrawId);
                if (null != callBack)
                    callBack.onQueryResult(false);
            }
            return;
        }
        if ((album instanceof AlbumM)) {
            AlbumM albumModel = (AlbumM) album;
            // A status fetched earlier is reused, with no network round trip.
            if (albumModel.isHasGetFavoriteStatus()) {
                if (albumModel.isFavorite() && bgCollectDrawId > 0) {
                    btnCollect.setImageResource(bgCollectDrawId);
                    if (null != callBack) {
                        callBack.onQueryResult(true);
                    }
                } else if (!albumModel.isFavorite() && bgCancelDrawId > 0) {
                    btnCollect.setImageResource(bgCancelDrawId);
                    if (null != callBack) {
                        callBack.onQueryResult(false);
                    }
                }
                return;
            }
        }

        // Disabled so the button can't be tapped while the query is pending; this method does not
        // re-enable it, and the button is handed to the callback below.
        btnCollect.setEnabled(false);

        // getUser() is used without a null check; this line is reached only after hasLogined()
        // returned true.
        long token = UserInfoMannage.getInstance().getUser().getUid();

        // Single-album query: album 123 for uid 456 sends device=android, album_ids=123, uid=456.
        Map<String, String> albumMap = new HashMap<String, String>();
        albumMap.put("device", "android");
        albumMap.put("album_ids", "" + album.getId());
        albumMap.put("uid", "" + token);

        CommonRequestM.getCollectAlbums(albumMap, new AlbumFavoriteCallback(btnCollect, baseFragment, album,
                bgCollectDrawId, callBack, bgCancelDrawId));
    }

    /**
     * Shows the button, attaches the click handler that toggles collect, then paints the current
     * state. The listener and the status query get the same drawable ids, so both paint the same
     * two icons.
     */
    public static void setCollectImageClickAndStatus(BaseFragment baseFragment, ImageView btnCollect, Album album,
                                                     int bgCancelDrawId, int bgCollectDrawId, ICollect collect) {
        btnCollect.setVisibility(View.VISIBLE);
        btnCollect.setOnClickListener(new CollectClickListener(album, baseFragment, collect, btnCollect,
                bgCancelDrawId, bgCollectDrawId));
        AutoTraceHelper.bindDataWithStaticView(btnCollect, "");
        setCollectStatus(album, baseFragment, btnCollect, bgCancelDrawId, bgCollectDrawId);
    }

    /**
     * Toggle for a standalone button: adapter null and position -1 mean no list row is removed
     * afterwards.
     */
    public static void doCollectOrUnCollect(BaseFragment baseFragment, ImageView btnCollect, Album album,
                                            int bgCancelDrawId, int bgCollectDrawId, ICollect collect) {
        doCollectAction(btnCollect, album, baseFragment, null, -1, bgCancelDrawId, bgCollectDrawId, collect);
    }

    /**
     * Toggle for a list row: the adapter and position reach setCollectStatus(View, ...), which
     * deletes the row, and drawable ids of -1 mean no icon is painted.
     */
    public static void doUnCollectAndRemove(ImageView button, Album album, BaseFragment baseFragment,
                                            HolderAdapter adapter, int position, ICollect collect) {
        doCollectAction(button, album, baseFragment, adapter, position, collect);
    }

    private static void doCollectAction(View button, Album album, BaseFragment baseFragment, HolderAdapter adapter,
                                        int position, ICollect collect) {
        doCollectAction(button, album, baseFragment, adapter, position, -1, -1, collect);
    }

    /**
     * Picks one of four paths. Logged in with an AlbumM uses the server, and any other case uses
     * the local store. In both, an album that is already collected first gets a confirm dialog,
     * while an uncollected one is collected at once.
     */
    private static void doCollectAction(View button, Album album, BaseFragment baseFragment, HolderAdapter adapter,
                                        int position, int bgCancelDrawId, int bgCollectDrawId, ICollect collect) {
        if (UserInfoMannage.hasLogined() && (album instanceof AlbumM)) {
            AlbumM albumModel = (AlbumM) album;
            // isFavorite() true means this action is an uncollect, so it is passed on as isCancel.
            boolean isCancel = albumModel.isFavorite();
            if (!isCancel) {
                doCollectOrUnActionByNet(isCancel, button, albumModel, baseFragment, adapter, position,
                        bgCancelDrawId, bgCollectDrawId, collect);
            } else {
                // The network uncollect is deferred to this dialog callback, which is given every
                // argument needed to run it after confirmation.
                doConfirmUnCollect(new NetCollectDialogCallback(button, album, baseFragment, adapter,
                        position, bgCancelDrawId, bgCollectDrawId, collect), baseFragment.getActivity());
            }
        } else {
            // Logged out, or logged in with a plain Album that carries no favorite flag: local
            // membership decides the direction.
            if (!haveCollectInLocal(album, baseFragment)) {
                doCollectOrUnActionByLocal(button, album, baseFragment, adapter, position, bgCancelDrawId,
                        bgCollectDrawId, collect);
            } else {
                doConfirmUnCollect(new LocalCollectDialogCallback(button, album, baseFragment, adapter, position,
                        bgCancelDrawId, bgCollectDrawId, collect), baseFragment.getActivity());
            }
        }
    }

    /**
     * Toggle that reports through ICollectStatusCallback instead of touching views. The
     * mOnCollectByUser hook is told first, even if the action is refused later. A
     * CollectStatusHandler wraps the caller's callback, so the shared-preference id list is
     * updated before the caller hears of success.
     */
    public static void doCollectActionV2(AlbumM albumModel, Fragment baseFragment, ICollectStatusCallback callback) {
        if (mOnCollectByUser != null) {
            mOnCollectByUser.onCollect(albumModel);
        }
        CollectStatusHandler handler = new CollectStatusHandler();
        handler.setAlbum(albumModel);
        handler.setCallback(callback);

        // Logged in, the direction sent equals isFavorite(): a favorited album is removed and an
        // unfavorited one added, with no confirm dialog. In every other case the local task runs,
        // including a null album, for which haveCollectInLocal returns false.
        if (UserInfoMannage.hasLogined() && albumModel != null) {
            boolean isCancel = albumModel.isFavorite();
            if (!isCancel) {
                doCollectOrUnActionByNetV2(isCancel, albumModel, baseFragment, handler);
            } else {
                doCollectOrUnActionByNetV2(true, albumModel, baseFragment, handler);
            }
        } else {
            if (!haveCollectInLocal(albumModel, baseFragment)) {
                doCollectOrUnActionByLocalV2(albumModel, baseFragment, handler);
            } else {
                doCollectOrUnActionByLocalV2(albumModel, baseFragment, handler);
            }
        }
    }

    private static void doCollectOrUnActionByLocalV2(AlbumM album, Fragment baseFragment, ICollectStatusCallback callback) {
        // The gate may send the user to login and stop here; otherwise CollectAlbumTask runs with
        // the handler as its callback.
        if (!ensureLocalCollectAllow(true, haveCollectInLocal(album, baseFragment), baseFragment))
            return;
        new CollectAlbumTask(album, baseFragment, callback).execute();
    }

    /**
     * Gate for a local collect. An album already stored locally always passes, so an uncollect is
     * never blocked. A null fragment fails. For a logged-out user, it opens login and returns
     * false when the local count limit is reached (login mode 3) or when local collecting is
     * switched off in preferences.
     */
    static boolean ensureLocalCollectAllow(boolean isCancel, boolean haveCollectInLocal, Fragment baseFragment) {
        if (haveCollectInLocal) {
            return true;
        }
        if (baseFragment == null) {
            return false;
        }
        // The count limit is checked before the preference switch, so when both apply, the login
        // with mode 3 is the one shown.
        if (!UserInfoMannage.hasLogined() &&
                AlbumCollectManager.getInstance(baseFragment.getActivity()).isCountExceedAllow()) {
            UserInfoMannage.gotoLogin(baseFragment.getActivity(), 3);
            return false;
        } else if (!UserInfoMannage.hasLogined() &&
                !isLocalCollectEnable(baseFragment.getActivity())) {
            UserInfoMannage.gotoLogin(baseFragment.getActivity());
            return false;
        }
        return true;
    }

    private static void doCollectOrUnActionByNetV2(final boolean isCancel, final AlbumM album,
                                                   Fragment baseFragment, ICollectStatusCallback callback) {
        // A null callback, fragment or album drops the request, and no callback is made.
        if (callback == null || baseFragment == null || album == null) {
            return;
        }

        // Negation of "fragment and activity present and network connected". The progress dialog
        // and request run only when all three hold; otherwise a network-unavailable toast is
        // shown.
        if (!(baseFragment == null || baseFragment.getActivity() == null || !NetworkType.isNetworkConnected(baseFragment.getActivity()))) {
            MyProgressDialog pDialog = new MyProgressDialog(baseFragment.getActivity(), 0);
            pDialog.setTitle(R.string.host_sending_please_waiting);
            pDialog.setMessage(baseFragment.getResources().getString(R.string.host_loading_data));
            // delayShow defers showing the dialog. The dialog goes to AlbumCollectCallback
            // together with the album, the direction and the handler.
            pDialog.delayShow();

            Map<String, String> albumMap = new HashMap<String, String>();
            albumMap.put("albumId", "" + album.getId());
            // isCancel comes from isFavorite() at the caller, so true asks the server to remove
            // the subscription and false to add it.
            CommonRequestM.collectAlbumAddOrDel(albumMap, new AlbumCollectCallback(baseFragment, pDialog,
                    album, isCancel, callback), isCancel);
        } else {
            CustomToast.showFailToast("网络连接不可用，请检查网络设置");
        }
    }

    /**
     * Network toggle for the view-based path. With no fragment, activity or connection it returns,
     * and the toast appears only when there is an activity to show it on.
     */
    static void doCollectOrUnActionByNet(final boolean isCancel, View button, final AlbumM album,
                                         BaseFragment baseFragment, HolderAdapter adapter, int position, int bgCancelDrawId,
                                         int bgCollectDrawId, ICollect collect) {
        if (baseFragment == null || baseFragment.getActivity() == null || !NetworkType.isNetworkConnected(baseFragment.getActivity())) {
            if (baseFragment != null && baseFragment.getActivity() != null) {
                CustomToast.showFailToast("网络连接不可用，请检查网络设置");
            }
            return;
        }

        // The handler wraps only the caller's ICollect. No album is set, so if its
        // onCollectSuccess runs, the preference id list is left untouched.
        CollectStatusHandler handler = new CollectStatusHandler();
        handler.setCollect(collect);
        MyProgressDialog pDialog = new MyProgressDialog(baseFragment.getActivity(), 0);
        pDialog.setTitle(R.string.host_sending_please_waiting);
        pDialog.setMessage(baseFragment.getResources().getString(R.string.host_loading_data));
        pDialog.delayShow();

        Map<String, String> albumMap = new HashMap<String, String>();
        albumMap.put("albumId", "" + album.getId());
        CommonRequestM.collectAlbumAddOrDel(albumMap, new AlbumCollectResultCallback(baseFragment, pDialog,
                album, isCancel, button, adapter, position, bgCancelDrawId, bgCollectDrawId, handler), isCancel);
    }

    /**
     * Local toggle for the view-based path: same gate as the V2 local path, then
     * CollectAlbumButtonTask carries the button and list-row details.
     */
    static void doCollectOrUnActionByLocal(final View button, Album album, BaseFragment baseFragment,
                                           HolderAdapter adapter, int position, int bgCancelDrawId,
                                           int bgCollectDrawId, ICollect collect) {
        if (!ensureLocalCollectAllow(true, haveCollectInLocal(album, baseFragment), baseFragment))
            return;
        new CollectAlbumButtonTask(album, baseFragment, button, adapter, position, bgCancelDrawId, bgCollectDrawId,
                collect).execute();
    }

    /**
     * Applies the visible result of a toggle. With an adapter and a real position (not -1), it
     * removes that row and trims a section header that has no rows left; otherwise it swaps the
     * button icon. It returns early when the fragment can't update its UI.
     */
    static void setCollectStatus(View button, boolean isCancel, BaseFragment baseFragment, HolderAdapter adapter,
                                 int position, int bgCancelDrawId, int bgCollectDrawId) {
        if (baseFragment == null || !baseFragment.canUpdateUi())
            return;

        if (adapter != null && -1 != position) {
            adapter.deleteListData(position);

            // A String item is treated as a section header. If the first item is a String and it
            // is either alone or directly followed by another String, the first header has no rows
            // and is dropped. Example: ["Header", albumA] with albumA removed at 1 leaves
            // ["Header"], count 1, so the header goes and the empty-page state follows.
            Object firstItem = adapter.getItem(0);
            if (firstItem instanceof String
                    && (adapter.getCount() == 1 || adapter.getCount() > 1
                    && adapter.getItem(1) instanceof String)) {
                adapter.deleteListData(0);
            } else {
                adapter.notifyDataSetChanged();
            }
            // An emptied list switches the page to its no-content state.
            if (adapter.getCount() == 0) {
                baseFragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
            }
            CustomToast.showSuccessToast(R.string.host_cancel_collect_success);
        } else {
            // true shows the collected icon and the collect-success toast, false the uncollected
            // icon and the cancel toast. The cast assumes the view is an ImageView whenever a
            // positive drawable id is given.
            if (isCancel) {
                if (button != null && bgCollectDrawId > 0) {
                    ((ImageView) button).setImageResource(bgCollectDrawId);
                }
                CustomToast.showSuccessToast(R.string.host_collect_success);
            } else {
                if (button != null && bgCancelDrawId > 0) {
                    ((ImageView) button).setImageResource(bgCancelDrawId);
                }
                CustomToast.showSuccessToast(R.string.host_cancel_collect_success);
            }
        }
    }

    /**
     * Shows the unsubscribe confirm dialog, and okBtn runs only on confirm. A null callback or
     * activity shows nothing, so the action is dropped without notice.
     */
    private static void doConfirmUnCollect(DialogBuilder.DialogCallback okBtn, Activity context) {
        if (okBtn == null || context == null)
            return;

        new DialogBuilder<>(context).setMessage(R.string.host_confirm_unsubscribe_album).setOkBtn(okBtn).showConfirm();
    }

    /**
     * Fragment form of the Activity overload. A fragment with no activity does nothing, and the
     * handler is not called.
     */
    public static void getCollectAlbums(Fragment fragment, final List<AlbumM> albums, final ILoadHandler loadHandler) {
        if (fragment == null || fragment.getActivity() == null)
            return;
        getCollectAlbums(fragment.getActivity(), albums, loadHandler);
    }

    /**
     * Extra open-page options handed to the album fragment factories. It implements Serializable,
     * so it can be put into a Bundle.
     */
    public static class AlbumFragmentParams implements Serializable{
        public boolean enabled;
        public long sourceId;
        public boolean autoPlay;
        public String sourceName;
    }

    /**
     * Opens an album page straight from the model when it can. It returns false when the activity
     * is not MainActivity, the model is null, or a paid, unauthorized album falls outside the
     * handled price types. A false result tells the caller to fetch the album info instead. Free
     * or authorized albums always open the normal album page.
     */
    static boolean checkAndStartMatchAlbumFragment(AlbumM albumModel, boolean isFromAlbumMatch,
                                                   Activity baseFragment2, int position, int serviceId,
                                                   String pageId, String moduleId, int srcPage, AlbumFragmentParams params) {

        if (baseFragment2 instanceof MainActivity) {

            if (albumModel == null) {
                return false;
            }

            if ((albumModel.isPaid() && !albumModel.isAuthorized())) {

                // For paid, unauthorized albums the price type picks the page. Types 0, 1, 4 and 5
                // open the normal page. Types 2 and 6 open the whole-album page only when
                // isFromAlbumMatch is true and otherwise return false. Any other value returns
                // false.
                int priceTypeEnum = albumModel.getPriceTypeEnum();
                switch (priceTypeEnum) {
                    case 0:
                    case 1:
                        startNormalAlbumFragment(baseFragment2, albumModel.getId(), position, serviceId, pageId, moduleId, srcPage,params);
                        return true;
                    case 2:
                    case 6:
                        if (albumModel.isAuthorized()) {
                            startNormalAlbumFragment(baseFragment2, albumModel.getId(), position, serviceId, pageId, moduleId, srcPage,params);
                            return true;
                        } else if (isFromAlbumMatch) {
                            // gotoWholeAlbumNew() supplies the stripTrack flag for the whole-album
                            // fragment.
                            startWholeAlbumFragment(baseFragment2, albumModel.gotoWholeAlbumNew(), albumModel.getId(), position, serviceId, pageId, moduleId, srcPage,params);
                            return true;
                        } else {
                            return false;
                        }
                    case 4:
                    case 5:
                        startNormalAlbumFragment(baseFragment2, albumModel.getId(), position, serviceId, pageId, moduleId, srcPage,params);
                        return true;
                }

                return false;
            } else {
                startNormalAlbumFragment(baseFragment2, albumModel.getId(), position, serviceId, pageId, moduleId, srcPage,params);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Fills favorite flags on a list of AlbumM. When logged out, ids found in the local
     * AlbumCollectManager list are marked favorite, and the handler is told at once when there is
     * one. When logged in, the uid and a comma-joined id list are sent, and
     * LoadFavoriteStatusCallback gets the reply together with the list and handler.
     */
    public static void getCollectAlbums(Activity activity, final List<AlbumM> albums, final ILoadHandler loadHandler) {
        if (activity == null)
            return;

        // Stays 0 unless a logged-in uid is read below, so requests sent while logged out carry
        // uid 0.
        long token = 0;

        // With an empty or null list and a handler, the handler gets the list back as is. With an
        // empty list and no handler, execution falls through to the server request, which then
        // goes out without album_ids and with uid 0. A null list with no handler just returns.
        if (albums == null || albums.isEmpty()) {
            if (loadHandler != null) {
                loadHandler.onReady(albums);
                return;
            }
            if (albums == null)
                return;
        } else if (UserInfoMannage.hasLogined()) {
            token = UserInfoMannage.getInstance().getUser().getUid();
        } else {
            List<Album> collectAlbums = AlbumCollectManager.getInstance(activity).getAlbumList();
            if (collectAlbums != null && !collectAlbums.isEmpty()) {
                for (AlbumM item : albums) {
                    long id = item.getId();
                    for (Album collectItem : collectAlbums) {
                        if (id == collectItem.getId()) {
                            // Only matching albums are marked; unmatched ones keep their earlier
                            // flags, so their fetched-status flag is not set here.
                            item.setFavorite(true);
                            item.setHasGetFavoriteStatus(true);
                            break;
                        }
                    }
                }
            }

            // Without a handler the status is still requested from the server
            if (loadHandler != null) {
                loadHandler.onReady(albums);
                return;
            }
        }

        // Joins the ids with a trailing comma, then strips it: albums 11 and 22 give "11,22," and
        // then "11,22". Items that are not Album are skipped, and if none qualify the string stays
        // empty and album_ids is left out.
        String albumIds = "";
        for (Object item : albums) {
            if (!(item instanceof Album))
                continue;
            albumIds += ((Album) item).getId() + ",";
        }
        Map<String, String> albumMap = new HashMap<String, String>();
        albumMap.put("device", "android");
        if (albumIds.length() > 1)
            albumMap.put("album_ids", albumIds.substring(0, albumIds.length() - 1));
        albumMap.put("uid", "" + token);

        CommonRequestM.getCollectAlbums(albumMap, new LoadFavoriteStatusCallback(albums, loadHandler));
    }

    /**
     * True when the preference id list kept by CollectStatusHandler exists and is not empty.
     * clearCollectedIds resets it.
     */
    public static boolean hasNewCollectedAlbums() {
        BaseSharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext());
        if (pref.contains(SPKEY_COLLECTED_ALBUM_IDS)) {
            List<String> collectedAlbumIds = pref.getArrayList(SPKEY_COLLECTED_ALBUM_IDS);
            return !ToolUtil.isEmptyCollects(collectedAlbumIds);
        }
        return false;
    }

    public static void clearCollectedIds() {
        BaseSharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext());
        if (pref.contains(SPKEY_COLLECTED_ALBUM_IDS)) {
            pref.removeByKey(SPKEY_COLLECTED_ALBUM_IDS);
        }
    }

    /**
     * Looks up the album id in the local store. A null album or activity gives false; this is the
     * state used when logged out.
     */
    public static boolean haveCollectInLocal(Album album, Activity activity) {
        if (activity == null || album == null)
            return false;
        return AlbumCollectManager.getInstance(activity).getAlbum(album.getId()) != null;
    }

    public static boolean haveCollectInLocal(Album album, Fragment fragment) {
        if (fragment == null || album == null)
            return false;
        return AlbumCollectManager.getInstance(fragment.getActivity()).getAlbum(album.getId()) != null;
    }

    /**
     * Local collecting is on unless the preference was set to false; a missing key counts as true.
     */
    public static boolean isLocalCollectEnable(Context context) {
        return SharedPreferencesUtil.getInstance(context).getBoolean("allow_local_album_collect", true);
    }

    /**
     * Sends the given params to CommonRequestM's download-info request and passes the reply to
     * callBack.
     */
    public static void getSoundDownloadInfo(Map<String, String> params, IDataCallBack<Track> callBack,
                                            View source, View... targetViews) {
        CommonRequestM mRequestInstanse = CommonRequestM.getInstanse();
        mRequestInstanse.getDownloadTrackInfo(params, callBack);
    }

    /**
     * Subscribes many albums in one request. A null or empty list returns without calling back.
     * The ids are comma-joined and the last comma deleted: albums 7, 8 and 9 give "7,8,9".
     */
    public static void doBatchCollectByNet(final List<AlbumM> albums, final IDataCallBack<Integer> callBack) {
        if (ToolUtil.isEmptyCollects(albums))
            return;
        StringBuilder ids = new StringBuilder();
        for (AlbumM album : albums) {
            ids.append(album.getId());
            ids.append(",");
        }
        ids.deleteCharAt(ids.lastIndexOf(","));

        Map<String, String> params = new HashMap<>();
        params.put("albumIds", ids.toString());

        CommonRequestM.batchCollectAlbum(params, new BatchCollectCallback(albums, callBack));
    }

    public static void putTrack2DownloadPool(final Context context, View source, Track track,
                                             final RequestDownloadInfoAndDownCallBack callback) {
        putTrack2DownloadPool(context, source, track, callback, false);
    }

    /**
     * Builds the download-info request for one track, and TrackDownloadCallback receives the reply
     * along with the startDownload flag and the caller's callback. uid is the track's announcer
     * id, or 0 when there is no announcer, and isAuthor compares it with the logged-in uid.
     */
    public static void putTrack2DownloadPool(final Context context, View source, final Track track,
                                             final RequestDownloadInfoAndDownCallBack callback,
                                             final boolean startDownload) {
        Map<String, String> params = new HashMap<>();
        long authorId = track.getAnnouncer() != null ? track.getAnnouncer().getAnnouncerId() : 0;
        boolean isAuthor = authorId == UserInfoMannage.getUid();
        params.put("uid", authorId + "");
        params.put("device", "android");
        params.put("trackId", track.getDataId() + "");
        params.put("traceId", XDCSDataUtil.getTraceId());
        params.put("startTime", System.currentTimeMillis() + "");
        params.put("sequenceId", track.getSequenceId());
        params.put("sendDataTime ", System.currentTimeMillis() + "");
        params.put("clientTraffic ", track.getDownloadedSize() + "");
        long downloadedSize = track.getDownloadedSize();
        long downloadSize = track.getDownloadSize();
        // Integer percent of bytes already downloaded, or 0 when the total size is 0 so there is
        // no division by zero: 30 of 120 gives 3000 / 120 = 25.
        params.put("downloadPercent", (downloadSize == 0 ? 0 : downloadedSize * 100 / downloadSize) + "");
        getSoundDownloadInfo(params, new TrackDownloadCallback(track, isAuthor, context, startDownload, callback),
                source, new View[]{});
    }

    /**
     * Page source codes passed as fromId. Several share a value (2, 3, 4 and 5 each appear twice),
     * so a code alone does not always identify one page.
     */
    public static final int FROM_OTHERPAGE = 0;//默认，其他页面
    public static final int FROM_COLLECTION = 1;//收藏
    public static final int FROM_SEARCH = 8;//搜索
    public static final int FROM_DISCOVERY_CATEGORY = 2;//发现分类
    public static final int FROM_DISCOVERY_FOCUS = 3; //发现轮播焦点图
    public static final int FROM_DISCOVERY_HEAD = 17;//发现 头条
    public static final int FROM_DISCOVERY_SUBJECT = 19;//发现头条，专辑专题
    public static final int FROM_DISCOVERY_UNDEFINDE = 18; //发现头条  不知道啥类型
    public static final int FROM_DISCVERY_EDITOR_REC = 20;//发现  编辑推荐
    public static final int FROM_RECOMMEND_ALBUM = 6;//猜你喜欢
    public static final int FROM_HOT_ANCHOR = 4;//TOP3 正在直播
    public static final int FROM_SUBJECT = 5;//专辑列表 专题
    public static final int FROM_REC_CATEGORY = 4;//推荐分类
    public static final int FROM_OUTER_LINK = 15;//第三方
    public static final int FROM_UNDEFINED = 16;//未定义的页面...

    public static final int FROM_FOCUS = 7;//已关注的专辑
    public static final int FROM_FEEDPAGE = 2;//订阅
    public static final int FROM_SEARCHPAGE = 3;//搜索
    public static final int FROM_FEED = 9;//探索
    public static final int FROM_NATIVALIVE_PLAY = 13;//原生直播播放
    public static final int FROM_GUESS_LIKE = 12;//猜你喜欢
    public static final int FROM_FEED_RECOMMEND = 11;//探索，公用V5的方法
    public static final int FROM_MY_SPACE = 14;//个人主页
    public static final int FROM_ALBUM_BELONG = 10;//所属专辑

    public static final int NEW_DISCOVERY = 5;//发现页

    public static final int FROM_MEMBER_VIP = 24; // 会员中心，VIP用户 赠送专辑
    public static final int FROM_LOCAL_TING = 23; //本地听 精文件
    public static final int FROM_PAY2LISTEN = 22;//购买并收听，下载也复用
    public static final int FROM_PAIED = 21; //已买的专辑 列表和详情页的展示一致

    public static final int FROM_SEARCH_PLAY = 25; // 搜索播放直接进专辑详情出购买弹窗
    public static final int FROM_DESKTOP_SHORTCUT = 26; // 桌面快捷方式进入

    public static final int FROM_OTHER = 99;//显示的是：其他

    /**
     * Opens an album page from a model. It tries the direct route first and, when that returns
     * false, falls back to fetching the album by id.
     */
    public static void startMatchAlbumFragment(AlbumM albumModel, int position, int fromId, String pageIdStr,
                                               String moduleId, int srcPage, Activity activity) {
        if (activity == null || albumModel == null)
            return;
        if (checkAndStartMatchAlbumFragment(albumModel, false, activity, position, fromId, pageIdStr, moduleId, srcPage,null))
            return;
        AlbumEventManage.startMatchAlbumFragment(albumModel.getId(), position, fromId, pageIdStr, moduleId, srcPage,
                (Activity) activity);
    }

    /**
     * Same two-step route as above, with the finish params carried through both steps.
     */
    public static void startMatchAlbumFragment(Activity activity, AlbumM albumModel, int position,
                                               int fromId, String pageIdStr, String moduleId, int srcPage, AlbumFragmentParams finishParams) {
        if (activity == null || albumModel == null) {
            return;
        }
        if (checkAndStartMatchAlbumFragment(albumModel, false, activity, position, fromId, pageIdStr, moduleId, srcPage,finishParams)) {
            return;
        }
        AlbumEventManage.startMatchAlbumFragment(albumModel.getId(), position, fromId, pageIdStr, moduleId, srcPage,
                (Activity) activity,finishParams);
    }

    public static void startMatchAlbumFragment(long albumId, int position, int fromId,
                                               @Nullable String pageIdStr, @Nullable String moduleId,
                                               int srcPage, Activity mActivity) {
        startMatchAlbumFragment(albumId, position, fromId, pageIdStr, moduleId, srcPage, mActivity, null);
    }

    /**
     * Fallback route: shows a progress dialog, requests the album's simple info by id, and hands
     * the dialog, id, source fields and params to AlbumOpenCallback for the reply.
     */
    public static void startMatchAlbumFragment(long albumId, int position, int fromId,
                                               @Nullable String pageIdStr, @Nullable String moduleId,
                                               int srcPage, Activity mActivity,AlbumFragmentParams params) {
        if (mActivity == null)
            return;
        final MyProgressDialog dialog = new MyProgressDialog(mActivity);
        dialog.setMessage("正在加载数据，请等待...");
        dialog.show();

        Map<String, String> albumMap = new HashMap<String, String>();
        albumMap.put("albumId", "" + albumId);
        CommonRequestM.getAlbumSimpleInfo(albumMap, new AlbumOpenCallback(dialog, position, mActivity,
                fromId, pageIdStr, moduleId, srcPage, params, albumId));
    }

    /**
     * Creates the album fragment through the main action router and starts it in MainActivity. A
     * router exception is printed and leaves the fragment null, so nothing opens. When a finish
     * callback is pending and the fragment is a BaseFragment2, the fragment gets request code 4097
     * in its arguments and the callback is attached.
     */
    static void startNormalAlbumFragment(Activity activity, long albumId, int position, int fromId, String pageIdStr, String moduleId, int srcPage, AlbumFragmentParams params) {
        Fragment fragment = null;
        if (activity != null && activity instanceof MainActivity) {
            try {
                fragment = Router.getMainActionRouter()
                        .getFragmentAction()
                        .newAlbumFragment(null, albumId, position, fromId, pageIdStr, moduleId, srcPage,params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                if (albumFragmentFinishCallback != null && fragment instanceof BaseFragment2) {
                    Bundle args = fragment.getArguments();
                    // Creates the arguments Bundle when the factory gave none, so the request code
                    // has somewhere to go.
                    if (args == null) {
                        args = new Bundle();
                        fragment.setArguments(args);
                    }
                    args.putInt("request_code_key_album_fragment", 4097);
                    ((BaseFragment2) fragment).setCallbackFinish(albumFragmentFinishCallback);
                }
                // The finish callback is one-shot: it is cleared whenever a fragment starts, even
                // when it could not be attached to a non-BaseFragment2 fragment, so it must be set
                // just before opening.
                albumFragmentFinishCallback = null;
                ((MainActivity) activity).startFragment(fragment);
            }
        }
    }

    /**
     * Whole-album counterpart of startNormalAlbumFragment, with the same finish-callback handling;
     * stripTrack is passed to the factory.
     */
    public static void startWholeAlbumFragment(Activity activity, boolean stripTrack, long albumId, int position, int fromId, String pageIdStr, String moduleId, int srcPage,AlbumFragmentParams params) {
        Fragment fragment = null;
        if (activity != null && activity instanceof MainActivity) {
            try {
                fragment = Router.getMainActionRouter()
                        .getFragmentAction()
                        .newWholeAlbumFragment(stripTrack, albumId, position, fromId, pageIdStr, moduleId, srcPage,params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fragment != null) {
                if (albumFragmentFinishCallback != null && fragment instanceof BaseFragment2) {
                    Bundle args = fragment.getArguments();
                    if (args == null) {
                        args = new Bundle();
                        fragment.setArguments(args);
                    }
                    args.putInt("request_code_key_album_fragment", 4097);
                    ((BaseFragment2) fragment).setCallbackFinish(albumFragmentFinishCallback);
                }
                albumFragmentFinishCallback = null;
                ((MainActivity) activity).startFragment(fragment);
            }
        }
    }

    /**
     * Pending finish callback for the next album page opened. It is static, so one value is shared
     * by every caller.
     */
    private static IFragmentFinish albumFragmentFinishCallback;

    public static void setAlbumFragmentFinishCallback(final IFragmentFinish callback) {
        albumFragmentFinishCallback = callback;
    }

    /**
     * Hook told which album a user is collecting.
     */
    public interface IOnCollectByUser {
        void onCollect(Album album);
    }

    /**
     * Optional global hook, called at the start of every doCollectActionV2 call.
     */
    public static IOnCollectByUser mOnCollectByUser;

    /**
     * Receives the list from getCollectAlbums once its favorite flags are ready.
     */
    public interface ILoadHandler {
        void onReady(List<AlbumM> albums);
    }

    /**
     * Caller-supplied hooks for the view-based toggle; CollectStatusHandler forwards its calls to
     * it.
     */
    public interface ICollect {
        /**
         * 准备要收藏的资源，有的资源可能需要调用网络请求拿具体的资源
         *
         * @return 资源是否准备就绪
         */
        boolean prepare();

        /**
         * 收藏网络请求成功
         *
         * @param isCancel 当前网络请求被收藏还是被取消，如果被收藏了为true,否则为false
         */
        void success(boolean isCancel);

        /**
         * 收藏网络请求失败
         *
         * @param msg 错误消息
         */
        void fail(String msg);
    }

    /**
     * Bridges request results to callers. It implements both callback styles and forwards each
     * call to the wrapped callback or ICollect when one is set. On onCollectSuccess it also keeps
     * the preference list of collected album ids up to date.
     */
    static class CollectStatusHandler implements ICollectStatusCallback, ICollect {

        private Context context;
        private AlbumM album;
        private ICollect collect;
        private ICollectStatusCallback callback;

        public CollectStatusHandler() {
            // Uses the application context, so the handler holds no reference to a page.
            this.context = BaseApplication.getMyApplicationContext();
        }

        @Override
        public void onCollectSuccess(boolean isCancel) {
            if (album != null) {
                BaseSharedPreferencesUtil pref = SharedPreferencesUtil.getInstance(context);
                ArrayList<String> collectedAlbumIds = pref.getArrayList(SPKEY_COLLECTED_ALBUM_IDS);
                boolean isModified = false;
                // isCancel true appends the album id, and false removes it when the list is not
                // empty. The list is written back only when add or remove reported a change.
                if (isCancel) {
                    isModified = collectedAlbumIds.add(String.valueOf(album.getId()));
                } else {
                    if (!ToolUtil.isEmptyCollects(collectedAlbumIds)) {
                        isModified = collectedAlbumIds.remove(String.valueOf(album.getId()));
                    }
                }
                if (isModified) {
                    pref.saveArrayList(SPKEY_COLLECTED_ALBUM_IDS, collectedAlbumIds);
                }
            }

            if (callback != null) {
                callback.onCollectSuccess(isCancel);
            }

            if (isCancel) {
                NoOpUtil.actionA();
            }
        }

        @Override
        public void onError() {
            if (callback != null) {
                callback.onError();
            }
        }

        public void setAlbum(AlbumM album) {
            this.album = album;
        }

        public void setCallback(ICollectStatusCallback callback) {
            this.callback = callback;
        }

        public void setCollect(ICollect collect) {
            this.collect = collect;
        }

        /**
         * Forwards to the wrapped ICollect but ignores its answer and always returns false.
         */
        @Override
        public boolean prepare() {
            if (collect != null) {
                collect.prepare();
            }
            return false;
        }

        @Override
        public void success(boolean isCancel) {
            if (collect != null) {
                collect.success(isCancel);
            }

            if (isCancel) {
                NoOpUtil.actionA();
            }
        }

        @Override
        public void fail(String msg) {
            if (collect != null) {
                collect.fail(msg);
            }
        }
    }

    /**
     * Reports an album's collect state through the callback and also tells every registered
     * CollectListener. When logged out the local store decides, and a status fetched earlier is
     * reused. Otherwise a uid query is sent, and FavoriteStatusCallback gets the reply with the
     * fragment, album and callback. Null arguments return with no callback.
     */
    public static void setCollectViewStatusV2(final AlbumM album, final Fragment baseFragment, final ICollectStatusCallback callback) {

        if (callback == null || album == null || baseFragment == null) {
            return;
        }
        if (!UserInfoMannage.hasLogined()) {
            boolean isCollected = haveCollectInLocal(album, baseFragment);
            if (isCollected) {
                // onCollectSuccess carries the current state here (true means collected), not the
                // result of an action.
                callback.onCollectSuccess(true);
            } else {
                callback.onCollectSuccess(false);
            }

            for (CollectListener item : sListeners) {
                item.onCollectChanged(isCollected, album.getId());
            }

            return;
        }

        if (album.isHasGetFavoriteStatus()) {
            callback.onCollectSuccess(album.isFavorite());
            for (CollectListener item : sListeners) {
                item.onCollectChanged(album.isFavorite(), album.getId());
            }
            return;
        }

        long token = UserInfoMannage.getInstance().getUser().getUid();

        Map<String, String> albumMap = new HashMap<String, String>();
        albumMap.put("device", "android");
        albumMap.put("album_ids", "" + album.getId());
        albumMap.put("uid", "" + token);

        CommonRequestM.getCollectAlbums(albumMap, new FavoriteStatusCallback(baseFragment, album, callback));
    }

    /**
     * Preference key for the id list kept by CollectStatusHandler and read by
     * hasNewCollectedAlbums.
     */
    private static final String SPKEY_COLLECTED_ALBUM_IDS = "keyCollectedAlbumIds";

    /**
     * Public key names for the album id and subscribe state, for callers to use.
     */
    public static final String KEY_ALBUMID = "key_albumid";
    public static final String KEY_SUBSCRIBE = "key_subscribe";

    /**
     * Listener told of an album's collect state whenever setCollectViewStatusV2 resolves it.
     */
    public interface CollectListener {
        void onCollectChanged(boolean collect, long albumId);
    }

    /**
     * Copy-on-write, so a listener can be added or removed while the loops above iterate over it.
     */
    static List<CollectListener> sListeners = new CopyOnWriteArrayList<>();

    /**
     * The contains check keeps each listener in the list at most once; the log line records every
     * addition.
     */
    public static void addListener(CollectListener listener) {
        if (!sListeners.contains(listener)) {
            XmLogger2.log("AlbumEventManage", "增加了收藏监听: " + listener);
            sListeners.add(listener);
        }
    }

    /**
     * Removes a listener only when it is registered, and logs the removal.
     */
    public static void removeListener(CollectListener listener) {
        if (sListeners.contains(listener)) {
            XmLogger2.log("AlbumEventManage", "移除了收藏监听: " + listener);
            sListeners.remove(listener);
        }
    }

    /**
     * Shows the download button for a status code. 0 and 1 disable it and spin a downloading icon,
     * and 4 disables it with the downloaded icon. 2 and 3 re-enable it with the download icon, and
     * -1 or any unknown value gets the same reset as 2.
     */
    public static void setAlbumSoundDownloadStatus(Context context, ImageView downButton, int status) {
        if (downButton == null)
            return;
        downButton.setEnabled(true);
        switch (status) {
            case -1:
            default:
                downButton.setEnabled(true);
                downButton.clearAnimation();
                downButton.setImageResource(R.drawable.host_btn_download_selector);
                break;
            case 4:
                downButton.setEnabled(false);
                downButton.clearAnimation();
                downButton.setImageResource(R.drawable.host_btn_downloaded);
                break;
            case 3:
                // No break: status 3 shows a download-failed toast, then falls through to the same
                // reset as 2.
                CustomToast.showFailToast("下载失败,请重试!");
            case 2:
                downButton.setEnabled(true);
                downButton.clearAnimation();
                downButton.setImageResource(R.drawable.host_btn_download_selector);
                break;
            case 0:
            case 1:
                downButton.setEnabled(false);
                // With no context the animation can't be loaded, so the button is left disabled
                // with its old image.
                if (context == null)
                    return;
                downButton.setImageResource(R.drawable.host_btn_downloading);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.host_loading_rotate);
                LinearInterpolator interpolator = new LinearInterpolator();
                anim.setInterpolator(interpolator);
                downButton.clearAnimation();
                downButton.startAnimation(anim);
                break;
        }

    }

    /**
     * Receives whether the album is collected once setCollectStatus has decided.
     */
    public static interface IQueryResultCallBack {
        public void onQueryResult(boolean isCollect);
    }

    /**
     * Outcome of a track download-info request; onSuccess carries the track.
     */
    public interface RequestDownloadInfoAndDownCallBack {
        void onError();

        void onSuccess(Track track);
    }

    /**
     * Maps a page source code to a service id. Collection and feed codes give 2, discovery and
     * guess-like codes give 5, recommend-album gives 4, search gives 3 and anything else 0.
     * Examples: FROM_FEED (9) returns 2, and FROM_HOT_ANCHOR (4) returns 0. FROM_FEEDPAGE has the
     * same value, 2, as FROM_DISCOVERY_CATEGORY, so it also returns 5.
     */
    public static int getAlbumFrom(int fromId) {
        int serviceId = 0;
        switch (fromId) {
            case FROM_COLLECTION:
            case FROM_FEED:
            case FROM_FEED_RECOMMEND:
                serviceId = 2;
                break;
            case FROM_DISCOVERY_CATEGORY:
            case FROM_DISCOVERY_FOCUS:
            case FROM_GUESS_LIKE:
            case FROM_DISCOVERY_HEAD:
            case FROM_DISCOVERY_UNDEFINDE:
            case FROM_DISCOVERY_SUBJECT:
            case FROM_DISCVERY_EDITOR_REC:
                serviceId = 5;
                break;
            case FROM_RECOMMEND_ALBUM:
                serviceId = 4;
                break;
            case FROM_SEARCH://搜索
                serviceId = 3;
                break;
            default:
                break;
        }
        return serviceId;
    }

}
