/*
 * Groups static helpers for capturing and picking images or files, turning picked content URIs
 * into file URIs, comparing URL hosts, adding or replacing query parameters, checking for
 * downloaded update packages, asking for storage permission and starting a text-to-speech engine.
 * The methods are mostly independent. openCamera writes the public static cameraUri and takePhoto
 * goes through openCamera. isSameHost relies on getHost2, replaceQueryParam relies on
 * indexOfParam, and initTtsEngine keeps its engine and listener in static fields. Most failures
 * are caught and printed or logged rather than thrown; checkTestUrl instead throws a
 * RuntimeException when its conditions all hold.
 */
package com.ximalaya.ting.android.host.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.FileProviderUtil;
import com.ximalaya.ting.android.host.constants2.HostPreferenceKeys;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.opensdk.constants.BaseConstants;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Map;

public class WebUtil {

    private static final String TAG = WebUtil.class.getSimpleName();
    /**
     * Set by openCamera to the URI of the photo file; it is reset to null at the start of each
     * call and left in place afterwards.
     */
    public static Uri cameraUri;

    /**
     * Uses /ting/images on external storage when its state is "mounted", otherwise the app cache
     * directory, and makes sure the directory exists. It then returns the named file, creating it
     * empty if absent. The result is null only if building the File throws; a failed createNewFile
     * is printed and the File is still returned.
     */
    public static File getImageFile(Context context, String fileName) {
        File cacheDir;
        if (Environment.getExternalStorageState().equals("mounted")) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "/ting/images");
        } else {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else if (cacheDir.isFile()) {
            cacheDir.deleteOnExit();
            cacheDir.mkdirs();
        }
        File originPhoto;
        try {
            originPhoto = new File(cacheDir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            originPhoto = null;
        }
        if (originPhoto != null && !originPhoto.exists()) {
            try {
                originPhoto.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return originPhoto;
    }

    /**
     * Builds a fresh path named by the current millisecond time, such as /ting/images/<millis>.jpg
     * under external storage, so each shot gets its own file.
     */
    public static void openCamera(BaseFragment2 fragment, int requestCode) {
        cameraUri = null;
        String imagePath = Environment.getExternalStorageDirectory() + "/ting/images" + File.separator
                + System.currentTimeMillis() + ".jpg";
        File file = new File(imagePath);
        // For a missing file, its parent directories are created; a file already at that path is
        // deleted so the camera writes a new one.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        } else if (file.exists()) {
            file.delete();
        }
        cameraUri = FileProviderUtil.fromFile(file);
        // Only requestCode 1 maps to permission code 10; any other value, such as the 3 sent by
        // takePhoto, gives 0.
        int permisionRequestCode = 0;
        if (requestCode == 1) {
            permisionRequestCode = 10;
        }
        DeviceUtil.checkCameraPermissonAndGoCamera(fragment.getActivity(), cameraUri, permisionRequestCode);
    }


    /**
     * Only file: URIs work here, since File(URI) throws IllegalArgumentException for other schemes
     * and nothing here catches it.
     */
    public static void deleteFile(Uri uri) {
        if (uri != null) {
            File file = new File(URI.create(uri.toString()));
            if (file.exists())
                file.delete();
        }
    }

    /**
     * Resolves a picked image URI to a file: URI of its path on disk by reading the MediaStore
     * DATA column. Document URIs on API 19+ are looked up among external images by their id; other
     * URIs are queried directly. Returns null when no path is found, and returns the input uri
     * unchanged when the direct query gives no cursor.
     */
    @SuppressLint("NewApi")
    public static Uri getImagePath(Context con, Uri uri) {
        String photo_path = null;
        boolean aboveAPI19 = Build.VERSION.SDK_INT >= 19;
        if (aboveAPI19 && DocumentsContract.isDocumentUri(con, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);

            // Use the part after the colon, or the whole id when it has none
            String id = wholeID.substring(wholeID.indexOf(':') + 1);

            String[] column = {MediaStore.Images.Media.DATA};

            // where id is equal to
            String sel = MediaStore.Images.Media._ID + "=?";

            // The id is bound to the _ID=? selection, so a document id such as "image:42" is
            // looked up as row 42.
            Cursor cursor = con.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    column, sel, new String[]{id}, null);
            // The finally block closes the cursor even when reading the column throws.
            try {
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(column[0]);
                    if (cursor.moveToFirst()) {
                        photo_path = cursor.getString(columnIndex);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            String[] column = {MediaStore.Images.Media.DATA};
            Cursor cursor = con.getContentResolver().query(uri, column, null, null, null);
            if (null == cursor) {
                return uri;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            photo_path = cursor.getString(column_index);
            cursor.close();
        }

        // An empty or null path gives null rather than a file URI.
        if (!TextUtils.isEmpty(photo_path)) {
            File file = new File(photo_path);
            return Uri.fromFile(file);
        } else {
            return null;
        }
    }

    /**
     * Only requestCode 1 starts the picker, and its result comes back under code 11; any other
     * value does nothing.
     */
    public static void openGalleryPicker(BaseFragment2 fragment, int requestCode) {
        final Intent galleryIntent =
                new Intent(Intent.ACTION_PICK, null);
        galleryIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (requestCode == 1) {
            fragment.startActivityForResult(galleryIntent, 11);
        }
    }

    public static boolean isSameHost(String host, String url) {
        String url2Host = getHost2(url);
        XmLogger2.logWithTag(TAG, "host:" + url2Host);
        // An unparsable url or an empty host never matches.
        if (TextUtils.isEmpty(url2Host) || TextUtils.isEmpty(host)) {
            return false;
        }
        String lowerHost = host.toLowerCase();
        if (lowerHost.startsWith(".")) {
            lowerHost = lowerHost.substring(1);
        }
        if (TextUtils.isEmpty(lowerHost)) {
            return false;
        }
        return isSameOrSubDomain(url2Host, lowerHost) || isSameOrSubDomain(lowerHost, url2Host);
    }

    /**
     * A dot boundary is required, so "badexample.com" is not a subdomain of "example.com".
     */
    private static boolean isSameOrSubDomain(String child, String parent) {
        return child.equals(parent) || child.endsWith("." + parent);
    }

    /**
     * Looks in <first storage volume>/files/update for a file whose name equals url exactly. A
     * missing directory makes listFiles return null, and the result is false.
     */
    public static boolean hasUpdatePackage(String url) {
        String updatePath = null;
        if (ServiceLocator.getStoragePathManager().getVoldFilePaths() != null && ServiceLocator.getStoragePathManager().getVoldFilePaths().size() > 0) {
            updatePath = ServiceLocator.getStoragePathManager().getVoldFilePaths().get(0);
        }
        updatePath += "/files/update";
        File hasUpdateFileList = new File(updatePath);
        File[] files = hasUpdateFileList.listFiles();
        boolean hasUpdatepackage = false;
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (url.equals(file.getName())) {
                    hasUpdatepackage = true;
                }
            }
        }
        return hasUpdatepackage;
    }


    /**
     * Goes through openCamera with code 3, which yields permission code 0.
     */
    public static void takePhoto(BaseFragment2 fragment) {
        openCamera(fragment, 3);
    }


    /**
     * 文件选择Intent
     */
    public static void openFilePicker(BaseFragment2 fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");//无类型限制
        // Results always come back under request code 1001, whatever requestCode was passed.
        fragment.startActivityForResult(intent, 1001);

    }

    /**
     * Encodes name and value as UTF-8, sets aside the part from the last '#', appends name=value
     * after '?' or '&', and then re-attaches that part. For example, "p?x=1#top" with name "y" and
     * value "2" gives "p?x=1&y=2#top". If the encoded name is already a query key, the url comes
     * back unchanged.
     */
    public static String appendParam(String url, String name, String value) {
        int fragId = url.lastIndexOf("#");
        try {
            name = URLEncoder.encode(name, "UTF-8");
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        }
        String frag = "";
        // A '#' at index 0 is not split off, since fragId must be above 0.
        if (fragId > 0) {
            frag = url.substring(fragId, url.length());
            url = url.substring(0, fragId);
        }
        if (!url.contains("?")) { //链接原来无参数
            url = url + "?" + name + "=" + value;
        } else {
            // If parsing fails or no query map is produced, nothing is appended.
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
            }
            Map<String, String> queryMap = null;
            if (uri != null) {
                queryMap = ToolUtil.getQueryMap(uri.getQuery());
            }
            if (queryMap != null) {
                if (!queryMap.containsKey(name)) {//链接中尚无该参数
                    url = url + "&" + name + "=" + value;
                }
            }
        }
        return url + frag;
    }

    /**
     * Acts only on API 17 with a non-null context. It calls the hidden
     * AccessibilityManager.setState(int) by reflection, with 1 for on and 0 for off; any
     * reflection failure is caught and logged.
     */
    private static void setAccessibilityEnabled(Context context, boolean on) {
        if (Build.VERSION.SDK_INT != 17 || context == null) {
            return;
        }
        try {
            //获取辅助功能管理器的实例
            AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            //通过反射获取hide类AccessibilityManager的setState方法
            Method mSetStateMethod = accessibilityManager.getClass().getDeclaredMethod("setState", int.class);

            XmLogger2.log((Object) ("WebUtil_switchAccessibility " + (on ? "开" : "关")));
            //执行setState方法
            mSetStateMethod.setAccessible(true);//Private method can't be accessed
            mSetStateMethod.invoke(accessibilityManager, on ? 1 : 0);
        } catch (Exception e) {
            XmLogger2.log((Object) ("WebUtil_Exception" + e.getMessage()));
        }
    }

    /**
     * Asks the main bundle's function action to check permissions, passing the hosting activity as
     * the permission callback holder. The cast requires that activity to implement
     * ISetRequestPermissionCallBack. A failed cast, like any other exception here, is printed and
     * no check runs.
     */
    public static void requestStoragePermission(final BaseFragment2 fragment2) {
        try {
            Router.getMainActionRouter().getFunctionAction().checkPermission(
                    fragment2.getActivity(), (IMainFunctionAction.ISetRequestPermissionCallBack) fragment2.getActivity()
                    , new PermissionMessageMap(), new StoragePermissionCallback(fragment2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getHost2(final String url) {
        String lowerUrl = url.toLowerCase();
        if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
            lowerUrl = "http://" + lowerUrl;
        }
        String host = "";
        try {
            host = new URI(lowerUrl).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getHost() liefert null, wenn sich kein Host parsen lässt
        if (host == null || host.endsWith(".html") || host.endsWith(".htm")) {
            return "";
        }
        return host;
    }

   /**
    * Static, so the listener stays reachable after initTtsEngine returns; each call replaces it.
    */
   static TextToSpeech.OnInitListener ttsInitListener;
    /** The engine being set up; kept until its init callback arrives. */
    static TextToSpeech ttsEngine;

    /** Notes whether the text-to-speech engine could be set up. */
    static void logTTSInit(Context context, boolean success) {
        XmLogger2.log((Object) ("WebUtil_ttsInit " + (success ? "ok" : "failed")));
    }

    /**
     * Each call creates a new engine and listener and overwrites both static fields; the outcome
     * of setup arrives later through the listener.
     */
    public static void initTtsEngine(Context context) {
        XmLogger2.log((Object) "WebUtil_checkTTSEngine ");
        ttsInitListener = new TtsInitListener(context);
        TextToSpeech mTextToSpeech = new TextToSpeech(context, ttsInitListener);
        ttsEngine = mTextToSpeech; // 参数Context,TextToSpeech.OnInitListener
    }

    /**
     * 检测线上环境url是否含有test字段
     */
    public static void checkTestUrl(Context context, String loadUrl) {
        // Throws only when the url contains "test.", environmentId is 1, the build is debug and
        // the preference flag (default true) is set; otherwise it returns without effect.
        if (loadUrl.contains("test.")) {
            if (BaseConstants.environmentId == 1 && ConstantsOpenSdk.isDebug) {
                boolean isExitApp = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean(HostPreferenceKeys.IS_CHECK_WEB_URL_HAS_TEST, true);
                if (isExitApp) {
                    throw new RuntimeException("线上环境url中含有test字段,url = " + loadUrl);
                }
            }
        }
    }

    /**
     *
     * @param url 替换之前的url
     * @param query 有key和value的query or 只有key的query param
     * @return 替换后的url
     */
    public static String replaceQueryParam(String url, String query) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }
        try {
            //只有key的query param
            String queryOnlyKey;
            if (query.contains("=")) {
                queryOnlyKey = query.substring(0, query.indexOf("="));
            }else {
                queryOnlyKey = query;
            }
            URI uri = new URI (url);
            String originalQuery = uri.getQuery();
            if (!TextUtils.isEmpty(originalQuery)) {
                int keyIndex = indexOfParam(originalQuery, queryOnlyKey);
                if (keyIndex >= 0) {
                    // keyEndIndex skips the key and its '='; the old value runs to the next '&' or
                    // to the end of the query.
                    int keyEndIndex = keyIndex + queryOnlyKey.length() + 1;
                    int paramIndex = originalQuery.indexOf("&", keyEndIndex);
                    String oldParameter = queryOnlyKey + "=" + originalQuery.substring(keyEndIndex, paramIndex == -1 ? originalQuery.length() : paramIndex);
                    // An identical parameter leaves the original query as it is.
                    if (!TextUtils.equals(oldParameter, query)) {
                        query = originalQuery.substring(0, keyIndex) + query + originalQuery.substring(keyIndex + oldParameter.length());
                    }else {
                        query = originalQuery;
                    }
                }else {
                    query = originalQuery + "&" + query;
                }
            }
            // The multi-argument URI constructor rebuilds the url and quotes characters not
            // allowed in each component.
            URI uriNew = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), query, uri.getFragment());
            return uriNew.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Returns the index of key= only at the start of the query or right after '&', else -1. For
     * example, with "ba=1&a=2" and key "a", the first hit at 1 follows 'b', so the search resumes
     * and finds 5.
     */
    private static int indexOfParam(String query, String key) {
        int index = query.indexOf(key + "=");
        while (index > 0 && query.charAt(index - 1) != '&') {
            index = query.indexOf(key + "=", index + 1);
        }
        return index;
    }
}
