/*
 * Skips the opening and closing part of each track using head and tail lengths stored per album.
 * Once init registers this object for play-progress callbacks, each onSoundSwitch clears the two
 * skip flags and, if the album has no cached entry, fetches the track info and stores its head and
 * tail values in mCache under the album id. update can also write entries directly. Every progress
 * tick passes the current album to skip, which seeks past the head once and jumps near the end
 * once until the flags are cleared again.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.util.LongSparseArray;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequestForMain;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.SkipHeadTailModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 跳过片头片尾管理类
 */
public class SkipHeadTailManager implements IXmPlayerStatusListener {
    private static final String TAG = "SkipHeadTailManager";
    /**
     * Head and tail lengths per album id, in the same units as the playback positions passed to
     * skip. Entries are only added or overwritten, never removed.
     */
    private LongSparseArray<SkipHeadTailModel> mCache = new LongSparseArray<>();
    /**
     * Set when the head seek fires; cleared on track switch and on single-loop completion, so the
     * head is skipped at most once per play-through.
     */
    private boolean headSkipped;
    /**
     * Same role as headSkipped, for the tail jump.
     */
    private boolean tailSkipped;

    /**
     * The holder class creates the single instance the first time it is needed; class
     * initialisation guarantees there is only one.
     */
    public static SkipHeadTailManager getInstance() {
        return Holder.sManager;
    }

    /**
     * Returns 0 when the album has no entry yet, for example while the network fetch in
     * onSoundSwitch is still pending.
     */
    public int getTail(long albumId) {
        SkipHeadTailModel model = mCache.get(albumId);
        if (model != null) {
            return model.getTail();
        }
        return 0;
    }

    /**
     * Progress callbacks reach this object only after this call; release undoes it.
     */
    public void init() {
        XmPlayerService.addPlayerStatusListenerOnPlayProcees(this);
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        // Once both skips have fired there is nothing left to do, so this avoids the service
        // lookup on every tick.
        if (headSkipped && tailSkipped) {
            return;
        }
        XmPlayerService service = XmPlayerService.getPlayerSrvice();
        if (service == null) {
            return;
        }

        PlayableModel model = service.getCurrPlayModel();
        // Only tracks that have an album are handled, because the cache is keyed by album id.
        if (model instanceof Track) {
            SubordinatedAlbum album = ((Track) model).getAlbum();
            if (album != null) {
                skip(XmPlayerService.getPlayerSrvice(), album.getAlbumId(), currPos, duration);
            }
        }
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        return false;
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onSoundPlayComplete() {
        XmLogger2.debug("debugtag", "onSoundPlayComplete");
        // Flags are reset here only in single-loop mode, so a replay of the same track can skip
        // its head and tail again.
        if (XmPlayerService.getPlayerSrvice() != null && XmPlayerService.getPlayerSrvice().getPlayMode() == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {
            headSkipped = false;
            tailSkipped = false;
        }
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        // The flags are reset before any early return, so values left from the previous track
        // never block skipping on the new one.
        headSkipped = false;
        tailSkipped = false;

        if (curModel instanceof Track) {
            final SubordinatedAlbum album = ((Track) curModel).getAlbum();
            if (album == null) {
                return;
            }

            final long albumId = album.getAlbumId();
            final SkipHeadTailModel skipHeadTailModel = mCache.get(albumId);
            // An album is fetched only once; later tracks of the same album reuse the values taken
            // from the first track fetched.
            if (skipHeadTailModel != null) {
                return;
            }

            XmLogger2.info(TAG, "从网络获得跳过头尾信息");
            // The request is asynchronous, and skip does nothing until the reply arrives. A failed
            // request stores nothing, so the next switch to this album tries again.
            CommonRequestForMain.getTrackInfo(curModel.getDataId(), new IDataCallBack<Track>() {
                @Override
                public void onError(int code, String message) {
                    XmLogger2.error(TAG, "失败，code=" + code + ", message=" + message);
                }

                @Override
                public void onSuccess(@Nullable Track track) {
                    if (track != null) {
                        SkipHeadTailModel model = new SkipHeadTailModel();
                        model.setAlbumId(albumId);
                        model.setHead(track.getHeadSkip());
                        model.setTail(track.getTailSkip());
                        mCache.put(albumId, model);
                        XmLogger2.info(TAG, "设置跳过头尾信息：head=" + model.getHead() + ", tail=" + model.getTail());
                    }
                }
            });
        }
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int position) {

    }

    public void release() {
        XmPlayerService.removePlayerStatusListenerOnPlayProcess(this);
    }

    public void skip(XmPlayerService service, long albumId, int currPos, int duration) {
        SkipHeadTailModel model = mCache.get(albumId);
        if (model == null) {
            return;
        }

        // With head 30000 and tail 20000, a 40000-long track is never skipped because 50000 >
        // 40000.
        if (model.getHead() + model.getTail() > duration) {
            return;
        }

        // Example: head 30000, current position 5000, so the player seeks to 30000 and the flag is
        // set.
        if (currPos < model.getHead() && !headSkipped) {
            XmLogger2.info(TAG, "跳过片头");
            headSkipped = true;
            service.seekTo(model.getHead());
        }

        // Time remaining until the end. With duration 300000 and position 285000 it is 15000,
        // which is within a 20000 tail, so the player seeks to 299000.
        int fromEndPosFromEnd = duration - currPos;
        // When progress is first seen within the last 1000, no seek happens, because seeking to
        // duration - 1000 would then move backwards.
        if (fromEndPosFromEnd <= model.getTail()
                && fromEndPosFromEnd > 1000 && !tailSkipped) {
            XmLogger2.info(TAG, "跳过片尾");
            tailSkipped = true;
            service.seekTo(duration - 1000);
        }
    }

    /**
     * The new values take effect on the next progress tick, since skip reads the cache every time.
     * The flags are not reset, so a skip that already fired for the current track does not fire
     * again.
     */
    public void update(long albumId, int head, int tail) {
        XmLogger2.info(TAG, "更新跳过头尾信息: albumId=" + albumId + ", head=" + head + ", tail=" + tail);
        SkipHeadTailModel model = mCache.get(albumId);
        if (model == null) {
            model = new SkipHeadTailModel();
            model.setAlbumId(albumId);
            mCache.put(albumId, model);
        }
        model.setHead(head);
        model.setTail(tail);
    }

    private SkipHeadTailManager() {

    }

    private static class Holder {
        static SkipHeadTailManager sManager = new SkipHeadTailManager();
    }
}
