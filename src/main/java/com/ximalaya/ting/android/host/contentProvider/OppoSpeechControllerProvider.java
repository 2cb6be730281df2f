/*
 * Exposes login state, album subscription and playback control to another app through query, using
 * the URI path as the command and the first selection argument as an id. Only is_login and
 * is_subed return a cursor; sub, play_album, play_tracks and play_radio act and return null. The
 * play commands start playback at once when the player is connected; otherwise they register a
 * connect listener holding this provider and the arguments, then call init(true) on the player.
 * Ids are parsed with Long.parseLong, and parse or request failures are printed and swallowed.
 */
package com.ximalaya.ting.android.host.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.manager.AlbumCollectManager;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.history.IHistoryManagerForMain;

import java.util.HashMap;
import java.util.Map;

public class OppoSpeechControllerProvider extends ContentProvider {
    public static final String SCHEME = "content://";
    public static final String AUTHORITY = "com.ximalaya.friend.oppospeechcontrollerprovider";          //授权信息
    public static final String BASE_URI = SCHEME + AUTHORITY;

    public static final int MATCH_IS_LOGIN = 1;
    public static final int MATCH_IS_SUBED = 2;
    public static final int MATCH_SUB = 3;
    public static final int MATCH_PLAY_ALBUM = 4;
    public static final int MATCH_PLAY_TRACKS = 5;
    public static final int MATCH_PLAY_RADIO = 6;


    /**
     * cursor可以使用的列名
     */
    public static final String COLUMN_CURSOR_VALUE = "cursor_value";


    public static final Uri CONTENT_URI = Uri.parse(BASE_URI);


    /**
     * Paths and their codes: is_login 1, is_subed 2, sub 3, play_album 4, play_tracks 5,
     * play_radio 6; unmatched URIs fall through the switch and query returns null.
     */
    private static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "is_login", MATCH_IS_LOGIN);//如果match不匹配，返回UriMatcher.NO_MATCH
        URI_MATCHER.addURI(AUTHORITY, "is_subed", MATCH_IS_SUBED);
        URI_MATCHER.addURI(AUTHORITY, "sub", MATCH_SUB);
        URI_MATCHER.addURI(AUTHORITY, "play_album", MATCH_PLAY_ALBUM);
        URI_MATCHER.addURI(AUTHORITY, "play_tracks", MATCH_PLAY_TRACKS);
        URI_MATCHER.addURI(AUTHORITY, "play_radio", MATCH_PLAY_RADIO);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        switch (OppoSpeechControllerProvider.URI_MATCHER.match(uri)) {
            case MATCH_IS_LOGIN:
                MatrixCursor loginCursor = new MatrixCursor(new String[]{COLUMN_CURSOR_VALUE});
                // One row, one column: 1 when a user is logged in, 0 otherwise.
                loginCursor.addRow(new Object[]{UserInfoMannage.hasLogined() ? 1 : 0});
                return loginCursor;
            case MATCH_IS_SUBED:
                try {
                    MatrixCursor subedCursor = new MatrixCursor(new String[]{COLUMN_CURSOR_VALUE});
                    if (selectionArgs != null) {
                        // 1 when the album id is found in the local collection, 0 when getAlbum
                        // returns null; null args give an empty cursor instead.
                        subedCursor.addRow(new Object[]{AlbumCollectManager.getInstance(getContext()).getAlbum(Long.parseLong(selectionArgs[0])) == null ? 0 : 1});
                    }
                    return subedCursor;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when parsing or the collection lookup throws, so the caller gets
                // null rather than a cursor.
                break;
            case MATCH_SUB:
                if (selectionArgs != null) {
                    try {
                        // A non-numeric id throws here, and no request is sent.
                        long albumId = Long.parseLong(selectionArgs[0]);
                        Map<String, String> params = new HashMap<>();
                        params.put("albumId", "" + albumId);
                        // Sends the add-or-delete collect request with only the album id; the
                        // callback receives this provider and the same id, and the query itself
                        // returns null without waiting.
                        CommonRequestM.collectAlbumAddOrDel(params, new AlbumInfoCallback(this, albumId), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MATCH_PLAY_ALBUM:
                if (selectionArgs != null) {
                    if (XmPlayerManager.getInstance(getContext()).isConnected()) {
                        playAlbumById(selectionArgs[0]);
                    } else {
                        // The listener is added before init(true) starts the connection; it keeps
                        // the whole args array, so the id is read from it later.
                        XmPlayerManager.getInstance(getContext()).addOnConnectedListerner(
                                new OppoConnectListenerOne(this, selectionArgs));
                        XmPlayerManager.getInstance(getContext()).init(true);
                    }
                }
                break;
            case MATCH_PLAY_TRACKS:
                if (selectionArgs != null) {
                    if (XmPlayerManager.getInstance(getContext()).isConnected()) {
                        // Plays from a single track id; the connected and unconnected paths mirror
                        // play_album.
                        playTrackById(selectionArgs[0]);
                    } else {
                        XmPlayerManager.getInstance(getContext()).addOnConnectedListerner(
                                new OppoConnectListenerTwo(this, selectionArgs));
                        XmPlayerManager.getInstance(getContext()).init(true);
                    }
                }
                break;
            case MATCH_PLAY_RADIO:
                if (selectionArgs != null) {
                    if (XmPlayerManager.getInstance(getContext()).isConnected()) {
                        // Plays a live radio by id; the unconnected path mirrors play_album with
                        // its own listener.
                        playLiveRadio(selectionArgs[0]);
                    } else {
                        XmPlayerManager.getInstance(getContext()).addOnConnectedListerner(
                                new OppoConnectListenerThree(this, selectionArgs));
                        XmPlayerManager.getInstance(getContext()).init(true);
                    }
                }
                break;
        }
        return null;
    }

    /**
     * 播放直播
     */
    final void playLiveRadio(String id) {
        try {
            // The Radio object carries only the parsed id as its data id when handed to PlayTools.
            long radioId = Long.parseLong(id);
            Radio radio = new Radio();
            radio.setDataId(radioId);
            PlayTools.PlayLiveRadio(getContext(), radio, false, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放单条音频
     */
    final void playTrackById(String id) {
        try {
            // A non-numeric id throws here and playback is not started.
            long trackId = Long.parseLong(id);
            PlayTools.goPlayByTrackId(getContext(), trackId, null, 99, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放专辑
     */
    final void playAlbumById(String id) {
        try {
            long albumId = Long.parseLong(id);
            // If the history service holds a track for this album, playback resumes from it;
            // otherwise the album's track list is requested.
            Track track = RouterServiceManager.getInstance().getService(IHistoryManagerForMain.class).getTrackByHistory(albumId);
            if (track != null) {
                PlayTools.playTrackHistoy(getContext(), true, track, null);
            } else {
                Map<String, String> params = new HashMap<>();
                // Requests the first page of 20 tracks in ascending order; the callback receives
                // this provider.
                params.put("page", "1");
                params.put("pre_page", "0");
                params.put("url_from", "tracklist");
                params.put("pageSize", "20");
                params.put("albumId", albumId + "");
                params.put("isAsc", String.valueOf(true));
                params.put("device", "android");
                CommonRequestM.getAlbumInfo(params, new AlbumPlayCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
