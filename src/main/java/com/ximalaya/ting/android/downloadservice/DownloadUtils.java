/*
 * Static helpers for the download module. They build save paths under the app's private root,
 * delete a track's downloaded file, write tracks to the track table through DatabaseUtils2, and
 * compute MD5 hex strings and album indexes. saveOrUpdateTrack first reads the stored row by data
 * id, then chooses between an insert, a whole-track update and a column-value update.
 */
package com.ximalaya.ting.android.downloadservice;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.downloadservice.database.DatabaseUtils2;
import com.ximalaya.ting.android.downloadservice.database.TrackConverter;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 下载相关的工具类
 */

public class DownloadUtils {
    /**
     * 获取下载文件的保存路径
     *
     * @param pContext  上下文
     * @param fileName  下载的文件名称
     * @return 下载文件的保存路径
     */
    public static String getDownloadFilePath(Context pContext, String fileName) {
        // Example: if getPrivateRootDir returns R, the directory is R/files/download and a
        // fileName of x.mp3 gives R/files/download/x.mp3.
        String rootDownloadPath = FileUtilBase.getPrivateRootDir(pContext) + "/files/download";
        File downloadFile = new File(rootDownloadPath);
        if (!downloadFile.exists()) {
            // Missing parent directories are created too; the result of mkdirs is not checked, and
            // the path is built the same way either way.
            downloadFile.mkdirs();
        }
        return rootDownloadPath + File.separator + fileName;
    }

    /**
     * 删除已下载的文件
     *
     * @param track 音频
     */
    public static void deleteDownloadedFile(Track track) {
        if (track == null) {
            return;
        }
        // Nothing happens when the track has no saved path. A path that names a directory is
        // skipped by the isFile check, and the result of delete is ignored.
        if (!TextUtils.isEmpty(track.getDownloadedSaveFilePath())) {
            File deleteFile = new File(track.getDownloadedSaveFilePath());
            if (deleteFile.exists() && deleteFile.isFile()) {
                deleteFile.delete();
            }
        }
    }

    /**
     * 更新数据库中的track
     */
    public static int saveTrackToDb(Track ts) {
        // Writes the full column set that TrackConverter builds through updateTrackValues, and
        // returns that call's result.
        int i = DatabaseUtils2.updateTrackValues(ts, buildContentValues(ts));
        return i;
    }

    /**
     * 保存或更新track：数据库中不存在则保存；已存在但缺少专辑、主播信息时整体更新，否则只更新其他属性
     */
    public static int saveOrUpdateTrack(Track track) {
        // The stored row, looked up by data id, decides between insert and update.
        Track dbTrack = DatabaseUtils2.findTrackById(track.getDataId());
        if (dbTrack != null) {
            //没有专辑、作者信息，用id更新
            if (!hasCompleteAlbumInfo(dbTrack)) {
                int i = DatabaseUtils2.updateTrack(track);
                return i;
            }
            // 其他更新
            int i = DatabaseUtils2.updateTrackValues(track, buildContentValues(track));
            return i;
        } else {
            //保存
            long l = DatabaseUtils2.saveTrack(track);
            // The long from saveTrack is narrowed to int, so only its low 32 bits are kept.
            return (int) l;
        }
    }

    private static ContentValues buildContentValues(Track track) {
        ContentValues cv = new ContentValues();
        TrackConverter.fillContentValues(track, cv);
        return cv;
    }

    /**
     * 判断是否存在专辑、作者信息
     */
    public static boolean hasCompleteAlbumInfo(Track t) {


        // All five checks must pass. Example: album id 5 and announcer id 9 with an empty album
        // title returns false. A null t throws NullPointerException.
        if (t.getAlbum() != null && t.getAnnouncer() != null && t.getAlbum().getAlbumId() != 0L
                && t.getAnnouncer().getAnnouncerId() != 0L && !TextUtils.isEmpty(t.getAlbum().getAlbumTitle())) {
            return true;
        }
        return false;
    }


    /**
     * 将字节数组转换为十六进制字符串
     *
     * @param a 二进制数组
     * @return 十六进制字符串
     */
    private static String bytesToHex(byte[] a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < a.length; i++) {
            // Masking with 255 maps the signed byte to 0..255 first, so byte -1 becomes 255 and
            // prints as ff rather than ffffffff.
            String hex = Integer.toHexString(a[i] & 255);
            // Single-digit values are left-padded so each byte takes two characters: byte 10 gives
            // a, which is written as 0a.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 获取MD5
     *
     * @param data 值
     * @return MD5
     */
    public static String md5(String data) {
        try {
            MessageDigest sDigesterMD5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest depends on it. A null
            // data throws NullPointerException.
            sDigesterMD5.update(data.getBytes());
            return bytesToHex(sDigesterMD5.digest());
        } catch (NoSuchAlgorithmException e) {
            // If no MD5 provider exists, the decimal String.hashCode is returned instead, and that
            // is not a 32-character hex string.
            return String.valueOf(data.hashCode());
        }
    }

    /**
     * 获取索引
     *
     * @param downloadTracks 下载的专辑列表
     * @param albumId        专辑id
     * @return 索引
     */
    public static int indexOfAlbum(List<DownloadedAlbum> downloadTracks, long albumId) {
        // Returns the index of the first album whose id matches, or -1 when none matches or the
        // list is empty. An entry with a null album throws.
        for (int i = 0; i < downloadTracks.size(); i++) {
            if (albumId == downloadTracks.get(i).getAlbum().getAlbumId()) {
                return i;
            }
        }
        return -1;
    }
}
