package com.ximalaya.ting.android.host.model.live;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.Locale;

/**
 * A background sound: music under a recording or a live room, or a sound effect. It is either a local file (path)
 * or online music (url) that BgMusicDownloadManager fetches into the app's music folder. Saved lists hold it as
 * JSON with the field names below (Gson, or the JSON constructor).
 */
public class BgSound {

    /** type: 0 built-in (imgId is its icon), 1 local file, 2 online music. */
    public static final int TYPE_BUILT_IN = 0;
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_ONLINE = 2;

    private static final String MUSIC_FOLDER = "bg_music";
    private static final String EFFECT_FOLDER = "sound_effect";

    public long id;
    public long albumId;
    public String title;
    public String showTitle;
    public String author;
    /** Length in seconds. */
    public long duration;
    public String path;
    public String url;
    public String musicPic;
    public int imgId;
    public int type;
    public boolean isOnlineMusic = true;
    /** Set by the effect list for sound effects. */
    public boolean effect;
    /** Download state as BgMusicDownloadManager sets it (1 means downloading). */
    public int downLoadState;
    public long downLoadTime;
    /** Download progress in percent. */
    public int downloadProgress;

    public BgSound() {
    }

    /** A local file: title, media id, path, artist and length in seconds. */
    public BgSound(String title, long id, String path, String author, long duration) {
        this.title = title;
        this.showTitle = title;
        this.id = id;
        this.path = path;
        this.author = author;
        this.duration = duration;
        this.type = TYPE_LOCAL;
        this.isOnlineMusic = false;
    }

    /** A built-in sound: its index, name, asset path, icon and length as the list gives it. */
    public BgSound(long id, String title, String path, int imgId, long duration) {
        this.id = id;
        this.title = title;
        this.showTitle = title;
        this.path = path;
        this.imgId = imgId;
        this.duration = duration;
        this.type = TYPE_BUILT_IN;
        this.isOnlineMusic = false;
    }

    /** A copy of other. */
    public BgSound(BgSound other) {
        if (other == null) {
            return;
        }
        id = other.id;
        albumId = other.albumId;
        title = other.title;
        showTitle = other.showTitle;
        author = other.author;
        duration = other.duration;
        path = other.path;
        url = other.url;
        musicPic = other.musicPic;
        imgId = other.imgId;
        type = other.type;
        isOnlineMusic = other.isOnlineMusic;
        effect = other.effect;
        downLoadState = other.downLoadState;
        downLoadTime = other.downLoadTime;
        downloadProgress = other.downloadProgress;
    }

    /** Read from the JSON a saved list holds; bad JSON leaves the fields at their defaults. */
    public BgSound(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            id = o.optLong("id");
            albumId = o.optLong("albumId");
            title = o.optString("title", null);
            showTitle = o.optString("showTitle", title);
            author = o.optString("author", null);
            duration = o.optLong("duration");
            path = o.optString("path", null);
            url = o.optString("url", null);
            musicPic = o.optString("musicPic", null);
            imgId = o.optInt("imgId");
            type = o.optInt("type");
            isOnlineMusic = o.optBoolean("isOnlineMusic", true);
            effect = o.optBoolean("effect");
            downLoadState = o.optInt("downLoadState");
            downLoadTime = o.optLong("downLoadTime");
            downloadProgress = o.optInt("downloadProgress");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The JSON form that BgSound(String) reads back, as a saved list holds it. */
    public String toSpString() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", id);
            o.put("albumId", albumId);
            o.put("title", title);
            o.put("showTitle", showTitle);
            o.put("author", author);
            o.put("duration", duration);
            o.put("path", path);
            o.put("url", url);
            o.put("musicPic", musicPic);
            o.put("imgId", imgId);
            o.put("type", type);
            o.put("isOnlineMusic", isOnlineMusic);
            o.put("effect", effect);
            o.put("downLoadState", downLoadState);
            o.put("downLoadTime", downLoadTime);
            o.put("downloadProgress", downloadProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    public String getShowTitle() {
        return TextUtils.isEmpty(showTitle) ? title : showTitle;
    }

    /** The title without a file extension. */
    public String getFormatTitle() {
        String t = getShowTitle();
        if (t == null) {
            return "";
        }
        int dot = t.lastIndexOf('.');
        return dot > 0 ? t.substring(0, dot) : t;
    }

    /** The length as mm:ss. */
    public String getFormateDuration() {
        long seconds = Math.max(0, duration);
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The folder online music is downloaded into. */
    public String getOnlineMusicAbsolutePath(Context context) {
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null && context != null) {
            base = context.getFilesDir();
        }
        return base == null ? MUSIC_FOLDER : new File(base, MUSIC_FOLDER).getAbsolutePath();
    }

    /** The file name of this sound once downloaded. */
    public String getOnlineMusicFileName() {
        String ext = ".mp3";
        if (!TextUtils.isEmpty(url)) {
            String last = url.substring(url.lastIndexOf('/') + 1);
            int q = last.indexOf('?');
            if (q >= 0) {
                last = last.substring(0, q);
            }
            int dot = last.lastIndexOf('.');
            if (dot >= 0 && last.length() - dot <= 5) {
                ext = last.substring(dot);
            }
        }
        return id + ext;
    }

    /** The folder sound effects are copied into. */
    public String getEffectFolder(Context context) {
        File base = context == null ? null : context.getFilesDir();
        return base == null ? EFFECT_FOLDER : new File(base, EFFECT_FOLDER).getAbsolutePath();
    }

    /** Where this sound effect's copy lives. */
    public String getEffectAbsolutePath(Context context) {
        String name = TextUtils.isEmpty(path) ? String.valueOf(id) : new File(path).getName();
        return getEffectFolder(context) + File.separator + name;
    }

    /** What a player should open: the effect copy for effects, else the local file, else the url. */
    public String getDataSource(Context context) {
        if (effect) {
            String copy = getEffectAbsolutePath(context);
            if (new File(copy).exists()) {
                return copy;
            }
        }
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return url;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BgSound)) {
            return false;
        }
        return id == ((BgSound) obj).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
