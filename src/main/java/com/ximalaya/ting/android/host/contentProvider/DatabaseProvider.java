/*
 * Serves account values to other processes through getType rather than query: the URI path picks
 * the stored account name, the logged-in user's uid or a cached login result, each returned as a
 * string. query, insert, delete and update do nothing, and onCreate returns false. The answer is
 * kept in the result field, which persists between calls, so an unmatched URI returns whatever the
 * last matched call stored.
 */
package com.ximalaya.ting.android.host.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.h.CommonPreferenceCache;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;

public class DatabaseProvider extends ContentProvider {
    public static final int MATCH_USERNAME = 0;
    public static final int MATCH_UID = 1;
    public static final int MATCH_SSOCODE = 2;


    public static final String AUTHORITY = "com.ximalaya.friend.contentProvider.DatabaseProvider";
    /**
     * Maps the paths username, uid and ssocode under AUTHORITY to the MATCH_ codes; any other path
     * gives NO_MATCH and falls to the default branch in getType.
     */
    private static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "username", MATCH_USERNAME);//如果match不匹配，返回UriMatcher.NO_MATCH
        URI_MATCHER.addURI(AUTHORITY, "uid", MATCH_UID);
        URI_MATCHER.addURI(AUTHORITY, "ssocode", MATCH_SSOCODE);
    }

    /**
     * Taken from the application when the provider is built, not from getContext(), and used for
     * the preferences lookup in getType.
     */
    public Context context = BaseApplication.getMyApplicationContext();
    /**
     * Holds the last value getType produced; it is never reset between calls.
     */
    String result;


    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {


        BaseSharedPreferencesUtil mSharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);

        switch (URI_MATCHER.match(uri)) {
            case MATCH_USERNAME:
                result = mSharedPreferencesUtil.getString("account");
                break;
            case MATCH_UID:// 获取uid的处理
                // Concatenation turns the numeric uid into decimal text, e.g. 12345 becomes
                // "12345".
                result = UserInfoMannage.getInstance().getUser().getUid() + "";
                break;
            case MATCH_SSOCODE:
                result = CommonPreferenceCache.getInstance().getString("loginforesult_new");
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The URI is matched, but no branch stores anything, so every insert returns null.
        switch (URI_MATCHER.match(uri)) {
            case MATCH_USERNAME:
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
