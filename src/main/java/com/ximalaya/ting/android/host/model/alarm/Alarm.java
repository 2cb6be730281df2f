/*
 * Describes the sound an alarm plays: a downloaded track, an online channel, the built-in
 * ringtone, a live stream, a custom album, or resuming the last listen. It also keeps the current
 * choice in shared preferences. Each static build method fills an Alarm for one type. setAlarm or
 * setAlarmSound writes four preference keys, getAlarmFromPref reads them back, and clearAlarm
 * removes them. parseInfoFromJson turns the "list" array of a server response into TrackM items
 * through the nested TrackListM.
 */
package com.ximalaya.ting.android.host.model.alarm;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.model.base.ListModeBase;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闹钟代表的协议对象
 */
public class Alarm {

	/**
	 * Values of mType; getAlarmFromPref falls back to TYPE_BUILDIN when no type has been saved.
	 */
	public static final int TYPE_DOWNLOADED = 0;	// 下载的铃声
	public static final int TYPE_ONLINE = 1;  		// 在线电台
	public static final int TYPE_BUILDIN = 2; 		// 内置的铃声
	public static final int TYPE_LIVE	 = 3;		// 接入直播
	public static final int TYPE_CUSTOM = 4;		// 自定义
	public static final int TYPE_PLAYING = 5;		// 继续上次收听
	
	/**
	 * Built once, when the class loads, from the host that UrlConstants returns at that moment.
	 */
	public static final String ONLINE_ALARM = UrlConstants.getInstanse().getServerNetAddressHost() + "m/alarm_clock";
	public static final int ONLINE_ALARM_NEWS = 1; // 资讯党
	public static final int ONLINE_ALARM_MUSIC = 2; // 娱乐党
	public static final int ONLINE_ALARM_CROSSTALK = 4; // 相声党
	public static final int ONLINE_ALARM_RECOMMEND = 6; // 最新推荐
	
	public String mTitle;
	public String mUrl;
	public int mChannelId;
	public int mType;
	public String mLocationDir;
	public long mAlbumId;
	public long mTrackId;
	
	/**
	 * Keeps the track's download url and local save path so the alarm can play from the file;
	 * mTrackId comes from the track's data id and the album id is left at 0.
	 */
	public static Alarm buildDownloadAlarm(Track track) {
		Alarm alarm = new Alarm();
		alarm.mType = TYPE_DOWNLOADED;
		alarm.mUrl = track.getDownloadUrl();
		alarm.mLocationDir = track.getDownloadedSaveFilePath();
		alarm.mTitle = track.getTrackTitle();
		alarm.mAlbumId = 0;
		alarm.mTrackId = track.getDataId();
		return alarm;
	}
	
	public static Alarm buildOnlineAlarm(int channelId, String title) {
		Alarm alarm = new Alarm();
		alarm.mType = TYPE_ONLINE;
		alarm.mUrl = buildItingUrl(channelId);
		alarm.mChannelId = channelId;
		alarm.mTitle = title;
		alarm.mLocationDir = "";
		return alarm;
	}
	
	public static Alarm buildBuildInAlarm() {
		Alarm alarm = new Alarm();
		alarm.mType = TYPE_BUILDIN;
		alarm.mUrl = "buildin://-1";
		alarm.mTitle = "默认铃声";
		alarm.mLocationDir = "";
		alarm.mAlbumId = 0;
		return alarm;
	}
	
	/**
	 * A custom alarm is identified by mAlbumId alone; its url stays empty.
	 */
	public static Alarm buildCustomAlbumAlarm(long albumId, String title) {
		Alarm alarm = new Alarm();
		alarm.mType = TYPE_CUSTOM;
		alarm.mAlbumId = albumId;
		alarm.mLocationDir = "";
		alarm.mTitle = title;
		alarm.mUrl = "";
		
		return alarm;
	}
	
	public static Alarm buildLiveAlarm(String title, String url, String locationDir) {
		Alarm alarm = new Alarm();
		alarm.mType = TYPE_LIVE;
		alarm.mTitle = title;
		alarm.mUrl = url;
		alarm.mLocationDir = locationDir;
		alarm.mAlbumId = 0;
		
		return alarm;
	}
	
	public static Alarm buildPlayingAlarm() {
		Alarm alarm = new Alarm();
		alarm.mType = TYPE_PLAYING;
		alarm.mUrl = "";
		alarm.mTitle = "继续上次收听";
		alarm.mLocationDir = "";
		alarm.mAlbumId = 0;
		
		return alarm;
	}
	
	private static String buildItingUrl(int channelId) {
		return String.format(Locale.getDefault(), "iting://open?msg_type=%d&toChannelId=%d", 74, channelId);
	}
	
	/**
	 * Page value TrackListM stores when the response has no "page" field.
	 */
	private static final int NONE = -1;
	/**
	 * Returns null when jsonStr is null or empty, or when TrackListM throws JSONException (the
	 * stack trace is printed). Otherwise it returns whatever list the base class parsed from the
	 * "list" key.
	 */
	public static List<TrackM> parseInfoFromJson(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			return null;
		}
		
		TrackListM list = null;
		try {
			list = new TrackListM(jsonStr, TrackM.class, "list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (list != null) {
			return list.getList();
		} else {
			return null;
		}
	}
	
	
	 /**
	  * Paging wrapper: the base class reads the item array, and the constructor parses the same
	  * string again to pick up flag, page, per_page and count. Missing keys default to "", NONE, 0
	  * and 0.
	  */
	 public static class TrackListM extends ListModeBase<TrackM>{
        private long count;
        private int page;
        private int per_page;
        private String flag;
        
        public TrackListM(String jstr, Class<TrackM> cls, String keyToArray) throws JSONException {
        	super(jstr, cls, keyToArray);
    		JSONObject json = new JSONObject(jstr);
            flag = json.optString("flag");
            page = json.optInt("page", NONE);
            per_page = json.optInt("per_page",0);
            count = json.optLong("count", 0);
        }
        
        public long getCount() {
			return count;
		}

		public void setCount(long count) {
			this.count = count;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getPer_page() {
			return per_page;
		}

		public void setPer_page(int per_page) {
			this.per_page = per_page;
		}

		public String getFlag() {
			return flag;
		}

		public void setFlag(String flag) {
			this.flag = flag;
		}
	}
	
	
	/**
	 * Writes only when at least one of location, url and title differs from what is stored. Type
	 * is not part of that check, so a call that changes only the type, with the same three
	 * strings, leaves the stored type as it was.
	 */
	public static void setAlarmSound(Context context, String url, String locationDir, String title, int type) {
		BaseSharedPreferencesUtil spu = SharedPreferencesUtil.getInstance(context);
		String dir = spu.getString("alarm_ringtone_location");
		String loc = spu.getString("alarm_ringtone_download_url");
		String t = spu.getString("alarm_ringtone_title");
		if (isStrEquals(dir, locationDir) && isStrEquals(loc, url) && isStrEquals(t, title)) {
			return;
		}
		spu.saveString("alarm_ringtone_location", locationDir);
		spu.saveString("alarm_ringtone_download_url", url);
		spu.saveString("alarm_ringtone_title", title);
		spu.saveInt("type", type);
	}
	
	/**
	 * Same compare-then-write as setAlarmSound, with the values taken from an Alarm; mChannelId,
	 * mAlbumId and mTrackId are not stored.
	 */
	public static void setAlarm(Context context, Alarm alarm) {
		BaseSharedPreferencesUtil spu = SharedPreferencesUtil.getInstance(context);
		String dir = spu.getString("alarm_ringtone_location");
		String loc = spu.getString("alarm_ringtone_download_url");
		String t = spu.getString("alarm_ringtone_title");
		if (isStrEquals(dir, alarm.mLocationDir) && isStrEquals(loc, alarm.mUrl) && isStrEquals(t, alarm.mTitle)) {
			return;
		}
		spu.saveString("alarm_ringtone_location", alarm.mLocationDir);
		spu.saveString("alarm_ringtone_download_url", alarm.mUrl);
		spu.saveString("alarm_ringtone_title", alarm.mTitle);
		spu.saveInt("type", alarm.mType);
	}
	
	/**
	 * Removes exactly the four keys the setters write, so a later getAlarmFromPref reports
	 * TYPE_BUILDIN.
	 */
	public static void clearAlarm(Context context) {
		BaseSharedPreferencesUtil spu = SharedPreferencesUtil.getInstance(context);
		spu.removeByKey("alarm_ringtone_location");
		spu.removeByKey("alarm_ringtone_download_url");
		spu.removeByKey("alarm_ringtone_title");
		spu.removeByKey("type");
	}
	
	/**
	 * Rebuilds an Alarm from the four stored values; fields that are never saved, such as
	 * mChannelId, mAlbumId and mTrackId, stay 0.
	 */
	public static Alarm getAlarmFromPref(Context context) {
		BaseSharedPreferencesUtil spu = SharedPreferencesUtil.getInstance(context);
		String dir = spu.getString("alarm_ringtone_location");
		String loc = spu.getString("alarm_ringtone_download_url");
		String t = spu.getString("alarm_ringtone_title");
		int type = spu.getInt("type", TYPE_BUILDIN);
		Alarm alarm = new Alarm();
		alarm.mLocationDir = dir;
		alarm.mTitle = t;
		alarm.mUrl = loc;
		alarm.mType = type;
		return alarm;
	}
	
	/**
	 * Null-safe equality: two nulls match, and null never matches a string; for example, (null,
	 * "") gives false.
	 */
	private static boolean isStrEquals(String s1, String s2) {
		if (s1 == null) {
			return s2 == null;
		} 
		if (s2 == null) {
			return false;
		}
		return s1.equals(s2);
	}

	/**
	 * Copies every field into a new Alarm, sharing the string references with src; src must not be
	 * null.
	 */
	public static Alarm clone(Alarm src) {
		Alarm clone = new Alarm();
		clone.mTitle = src.mTitle;
		clone.mUrl = src.mUrl;
		clone.mChannelId = src.mChannelId;
		clone.mLocationDir = src.mLocationDir;
		clone.mType = src.mType;
		clone.mAlbumId = src.mAlbumId;
		clone.mTrackId = src.mTrackId;
		
		return clone;
	}
	
	@Override
	public String toString() {
		// mChannelId and mTrackId are left out of this text.
		return "mTitle:" + mTitle + " mUrl:" + mUrl + " mLocationDir:" + mLocationDir + " mType:" + mType + " mAlbumId:" + mAlbumId;
	}
}
