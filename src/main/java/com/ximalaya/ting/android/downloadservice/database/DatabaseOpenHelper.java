/*
 * Creates and upgrades the SQLite schema for a single table, newtrack, which stores one row per
 * track with its playback URLs, download state, album and announcer fields. SQLiteOpenHelper calls
 * onCreate when the database file has no version yet and onUpgrade when the stored version is
 * lower than the one passed to the constructor. Both callbacks run the same CREATE TABLE text,
 * written out twice, so changing a column in one literal leaves the other as it was. onUpgrade
 * then hands every upgrade to TrackConverter.updateTableColumns. Any SQL error is rethrown, which
 * makes the helper's open call fail.
 */
package com.ximalaya.ting.android.downloadservice.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Locale;

public class DatabaseOpenHelper extends SQLiteOpenHelper{

	/**
	 * Package-private, so only classes in this package can build the helper; the version given
	 * here is compared with the stored one to choose between onCreate and onUpgrade when the
	 * database is first opened.
	 */
	DatabaseOpenHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbName, factory, version);
	}

	/**
	 * Passing a null factory makes SQLite use its default cursor class.
	 */
	DatabaseOpenHelper(Context context, String dbName, int version) {
		this(context, dbName, null, version);
	}

	/**
	 * Runs once, inside the helper's transaction, when the database is new; "if not exists" makes
	 * the statement harmless if the table is already there.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		XmLogger2.info("DatabaseUtils", "DBOpenHelper oncreate");
		String creationSql;

		try {
			// Defaults matter for rows inserted without those keys: free starts at 1 and the other
			// defaulted columns at 0, while columns without a default are left NULL; column names
			// such as orderpositon are used exactly as written by every query on this table.
			creationSql = "create table  if not exists newtrack("
				+ "id integer primary key autoincrement ,"
				+ "tracktitle text, "
				+ "tracktags text, "
				+ "trackintro text, "
				+ "starttime text, "
				+ "sequenceid text, "
				+ "radiorate64tsurl text, "
				+ "trackcoverurllarge text, "
				+ "trackcoverurlmiddle text, "
				+ "trackcoverurlsmall text, "
				+ "radiorate64aacurl text, "
				+ "radiorate24tsurl text, "
				+ "radiorate24aacurl text, "
				+ "radioname text, "
				+ "playurl64m4a text, "
				+ "playurl64 text, "
				+ "playurl32 text, "
				+ "downloadurl text, "
				+ "downloadedsavefilepath text, "
				+ "playurl24m4a text, "
				+ "playsize64m4a text, "
				+ "endtime text, "
				+ "playsize24m4a text, "
				+ "playpathhq text, "
				+ "updatedat integer, "
				+ "uid integer default 0, "
				+ "scheduleid integer, "
				+ "createdat integer, "
				+ "discountedprice real default 0, "
				+ "downloadcreated integer default 0, "
				+ "radioid integer, "
				+ "programid integer, "
				+ "price real default 0, "
				+ "downloadsize integer, "
				+ "downloadtime integer, "
				+ "downloadedsize integer, "
				+ "playsource integer, "
				+ "downloadstatus integer, "
				+ "duration integer, "
				+ "playsize64 integer, "
				+ "pricetypeenum integer, "
				+ "playsize32 integer, "
				+ "protocolversion integer default 0, "
				+ "favoritecount integer, "
				+ "free integer default 1, "
				+ "downloadcount integer, "
				+ "playcount integer, "
				+ "orderpositon integer, "
				+ "orderpositioninalbum integer default 0, "
				+ "commentcount integer, "
				+ "ordernum integer, "
				+ "chargefilesize integer default 0, "
				+ "source integer, "
				+ "ispaid integer default 0, "
				+ "blocknum integer default 0, "
				+ "blockindex integer default 0, "
				+ "authorized integer default 0, "
				+ "islike integer, "
				+ "isautopaused integer, "
				+ "lastplayedmills integer, "
				+ "dataid integer,"
				+ "avatarurl text," //主播头像url
				+ "nickname text, " //主播昵称
				+ "followercount integer, " //主播粉丝数
				+ "announcerid integer, " //主播ID
				+ "verified integer, " //主播是否加V
				+ "albumtitle text, "
				+ "albumcoverurllarge text, "
				+ "albumcoverurlmiddle text, "
				+ "albumcoverurlsmall text,"
				+ "albumid integer, "
				+ "uptodatetime integer, "
				+ "serializestatus integer, "

				+ "track_quality_level integer default 0, "
				+ "download_quality_level integer default 0, "
				+ "highest_quality_level integer default 0, "

				+ "video_download_url text, "
				+ "video_downloaded_save_path text, "
				+ "video_download_size integer default 0, "
				+ "video_downloaded_size integer default 0, "
				+ "authorized_type integer default 0, "
				+ "video_download_status integer default 0, "
				+ "vip_free_type integer default 0, "
				+ "is_vip_free integer default 0)";

			// Lowercasing with a fixed Locale.US keeps the result the same whatever the device
			// language is, so an upper-case name added here would still be stored in lower case.
			database.execSQL(creationSql.toLowerCase(Locale.US));
		} catch (SQLException e) {
			// Rethrowing makes the helper roll back its transaction, so no partial schema or
			// version number is kept.
			throw e;
		}

	}

	/**
	 * Runs only when newVersion is greater than the stored oldVersion, inside the same transaction
	 * the helper uses to write the new version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		XmLogger2.info("DatabaseUtils", "DBOpenHelper onUpgrade,oldVersion="+oldVersion+",newVersion="+newVersion);
		// Looked up before the try so the catch block can report to it; a null result just skips
		// the report.
		IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
		// For example, a database one version below DatabaseManager.PREVIOUS_DATABASE_VERSION gets
		// the table created first, while one already at that version skips creation and only runs
		// the column step.
		if (oldVersion < DatabaseManager.PREVIOUS_DATABASE_VERSION) {
			//create a table
			String creationSql;
			try {
				creationSql = "create table  if not exists newtrack("
					+ "id integer primary key autoincrement ,"
					+ "tracktitle text, "
					+ "tracktags text, "
					+ "trackintro text, "
					+ "starttime text, "
					+ "sequenceid text, "
					+ "radiorate64tsurl text, "
					+ "trackcoverurllarge text, "
					+ "trackcoverurlmiddle text, "
					+ "trackcoverurlsmall text, "
					+ "radiorate64aacurl text, "
					+ "radiorate24tsurl text, "
					+ "radiorate24aacurl text, "
					+ "radioname text, "
					+ "playurl64m4a text, "
					+ "playurl64 text, "
					+ "playurl32 text, "
					+ "downloadurl text, "
					+ "downloadedsavefilepath text, "
					+ "playurl24m4a text, "
					+ "playsize64m4a text, "
					+ "endtime text, "
					+ "playsize24m4a text, "
					+ "playpathhq text, "
					+ "updatedat integer, "
					+ "uid integer default 0, "
					+ "scheduleid integer, "
					+ "createdat integer, "
					+ "discountedprice real default 0, "
					+ "downloadcreated integer default 0, "
					+ "radioid integer, "
					+ "programid integer, "
					+ "price real default 0, "
					+ "downloadsize integer, "
					+ "downloadtime integer, "
					+ "downloadedsize integer, "
					+ "playsource integer, "
					+ "downloadstatus integer, "
					+ "duration integer, "
					+ "playsize64 integer, "
					+ "pricetypeenum integer, "
					+ "playsize32 integer, "
					+ "protocolversion integer default 0, "
					+ "favoritecount integer, "
					+ "free integer default 1, "
					+ "downloadcount integer, "
					+ "playcount integer, "
					+ "orderpositon integer, "
					+ "orderpositioninalbum integer default 0, "
					+ "commentcount integer, "
					+ "ordernum integer, "
					+ "chargefilesize integer default 0, "
					+ "source integer, "
					+ "ispaid integer default 0, "
					+ "blocknum integer default 0, "
					+ "blockindex integer default 0, "
					+ "authorized integer default 0, "
					+ "islike integer, "
					+ "isautopaused integer, "
					+ "lastplayedmills integer, "
					+ "dataid integer,"
					+ "avatarurl text," //主播头像url
					+ "nickname text, " //主播昵称
					+ "followercount integer, " //主播粉丝数
					+ "announcerid integer, " //主播ID
					+ "verified integer, " //主播是否加V
					+ "albumtitle text, "
					+ "albumcoverurllarge text, "
					+ "albumcoverurlmiddle text, "
					+ "albumcoverurlsmall text,"
					+ "albumid integer, "
					+ "uptodatetime integer, "
					+ "serializestatus integer, "

                    + "track_quality_level integer default 0, "
                    + "download_quality_level integer default 0, "
                    + "highest_quality_level integer default 0, "

                    + "video_download_url text, "
                    + "video_downloaded_save_path text, "
                    + "video_download_size integer default 0, "
                    + "video_downloaded_size integer default 0, "
                    + "authorized_type integer default 0, "
                    + "video_download_status integer default 0, "
                    + "vip_free_type integer default 0, "
                    + "is_vip_free integer default 0)";

				// Same lowercasing as onCreate, so both paths produce the same table text.
				database.execSQL(creationSql.toLowerCase(Locale.US));
			} catch (SQLException e) {
				XmLogger2.info("DatabaseUtils", "DBOpenHelper onUpgrade exception:" + e.toString());
				if(xdcsPost != null) {
					xdcsPost.statErrorToXDCS("DatabaseUtils", "DBOpenHelper onUpgrade exception:"+e.toString());
				}
				// After logging and reporting, the error still ends the upgrade, so
				// updateTableColumns is not reached and the old version stays.
				throw e;
			}
		}
		// Runs for every upgrade, after the optional create, so older databases get their table
		// before the column step runs.
		try {
			XmLogger2.debug("DatabaseUtils", "onUpgrade:updateTableColumn:begin");
			TrackConverter.updateTableColumns(database);
		} catch (Exception e) {
			// Rethrown so the helper's transaction rolls back and the version number is not moved
			// forward.
			throw e;
		}
	}
}
