/*
 * Stores WebResource records in the SQLite table h5_local_resource, keyed by the matchCond column,
 * and reads them back through the WebResourceDb helper. Reads turn each cursor row into an object
 * with cursorToResource. Writes use replace, and batch writes run inside one transaction. Removing
 * a record deletes its row and then the file at its full path. Failures are caught and printed, so
 * callers get an empty list, null or false rather than an exception.
 */
package com.ximalaya.ting.android.hybrid.intercept.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ximalaya.ting.android.hybrid.intercept.model.WebResource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库op
 */
public class LocalResDatabase implements IResLocal {
	/**
	 * Opens the database and converts cursor rows into WebResource objects.
	 */
	private WebResourceDb dbHelper;

	public LocalResDatabase(Context context) {
		dbHelper = new WebResourceDb(context);
	}

	@Override
	public List<WebResource> getAllWebResource() {
		List<WebResource> webResList = new ArrayList<>();
		if(dbHelper == null) {
			return webResList;
		}
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM h5_local_resource", null);
			cursor.moveToFirst();
			WebResource res;
			do {
				res = dbHelper.cursorToResource(cursor);
				// Rows for which cursorToResource returns null are skipped, so the list can be
				// shorter than the row count.
				if(res != null) {
					webResList.add(res);
				}
			} while (cursor.moveToNext());

		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor even when reading throws; errors from close
			// are only printed.
			if(cursor != null) {
				try {
					cursor.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return webResList;
	}

	@Override
	public WebResource getWebRes(String matchCond) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// The key is passed as a bound argument. The method returns the first row that
			// converts to a non-null resource.
			cursor = db.rawQuery("SELECT * FROM h5_local_resource WHERE matchCond=?", new String[] {matchCond});
			cursor.moveToFirst();
			WebResource res;
			do {
				res = dbHelper.cursorToResource(cursor);
				if(res != null) {
					// The finally block still runs on this return, so the cursor is closed.
					return res;
				}
			} while (cursor.moveToNext());

		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) {
				try {
					cursor.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached when no row converts or the query throws.
		return null;
	}

	/**
	 * Leaves both the table and the files untouched.
	 */
	@Override
	public void clearWebRes() {

	}

	@Override
	public boolean removeWebRes(WebResource resource) {
		boolean result = false;
		if(dbHelper == null || resource == null) {
			return result;
		}
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// delete returns the number of rows removed, so zero also passes the check below and
			// the file is still deleted.
			long tmp = db.delete("h5_local_resource", "matchCond=?", new String[] {resource.getMatchCond()});
			if(tmp >= 0) {
				File file = new File(resource.getFullFilePath());
				if(file.exists()) {
					// The outcome of the file deletion does not affect the result.
					file.delete();
				}
				result = true;
			} else {
				result = false;
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					db.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	public boolean removeWebRes(List<WebResource> resources) {
		boolean result = false;
		if(dbHelper == null || resources == null || resources.size() <= 0) {
			return result;
		}
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			//事务处理
			db.beginTransaction();
			// All deletes share one transaction, which commits only if setTransactionSuccessful is
			// reached. A rollback restores rows but not files already deleted in this loop.
			for(WebResource resource : resources) {
				long tmp = db.delete("h5_local_resource", "matchCond=?",
						new String[] {resource.getMatchCond()});
				if(tmp >= 0) {
					File file = new File(resource.getFullFilePath());
					if(file.exists()) {
						file.delete();
					}
				} else {
					result = false;
					// Returning here skips setTransactionSuccessful, so endTransaction in finally
					// rolls back this call's deletes.
					return result;
				}
			}
			db.setTransactionSuccessful();
			result = true;
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					// endTransaction must run before close, or the transaction is left open.
					db.endTransaction();
					db.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	@Override
	public boolean putWebRes(String matchCond, WebResource resource) {
		if(dbHelper == null || resource == null) {
			return false;
		}
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put("md5", resource.getMd5());
			contentValues.put("path", resource.getFilePath());
			contentValues.put("full_path", resource.getFullFilePath());
			contentValues.put("matchCond", resource.getMatchCond());
			contentValues.put("mimeType", resource.getMimeType());
			// replace returns the new row ID, or -1 when it fails.
			long result = db.replace("h5_local_resource", null, contentValues);
			if(result < 0) {
				// The finally block still closes the database after this return.
				return false;//插入失败
			} else {
				return true;//插入成功
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					db.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	@Override
	public boolean putAllWebRes(List<WebResource> resources) {
		if(dbHelper == null || resources == null || resources.size() <= 0) {
			return false;
		}
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			//事务处理
			db.beginTransaction();
			// A null element throws inside the loop; the exception is caught below and the method
			// returns false.
			for(WebResource resource : resources) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("md5", resource.getMd5());
				contentValues.put("path", resource.getFilePath());
				contentValues.put("full_path", resource.getFullFilePath());
				contentValues.put("matchCond", resource.getMatchCond());
				contentValues.put("mimeType", resource.getMimeType());
				long result = db.replace("h5_local_resource", null, contentValues);
				if(result < 0) {
					// Returning before setTransactionSuccessful rolls back every row written so
					// far, so the batch is stored all or nothing.
					return false;//插入失败
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The transaction is not marked successful, so endTransaction discards the batch.
			return false;
		} finally {
			if(db != null) {
				try {
					db.endTransaction();
					db.close();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

		}
		// Reached only after the transaction was marked successful.
		return true;
	}
}
