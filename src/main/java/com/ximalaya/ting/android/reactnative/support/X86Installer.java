/*
 * Keeps a server-provided so bundle unpacked in the private "xmrn_x86" directory, with one
 * subdirectory per version. The bundle info is cached as JSON in the "xmrn_so" preferences under
 * the key held in abi, and getInstalledDir counts a version as installed only when its directory
 * contains libreactnativejni.so. checkUpdate either prunes old versions and installs in the
 * background, or installs synchronously when nothing is present. installBundle fetches signed
 * info, downloads and MD5-checks the zip, unpacks it into a temp directory and renames that into
 * place.
 */
package com.ximalaya.ting.android.reactnative.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.reactnative.XMReactNativeApi;
import com.ximalaya.ting.android.configure.ConfigureCenter;
import com.ximalaya.ting.android.host.MainApplication;
import com.ximalaya.ting.android.host.hybrid.utils.Md5Util;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.hybrid.intercept.b.AppVersionUtil;
import com.ximalaya.ting.android.hybridview.utils.FileUtils;
import com.ximalaya.ting.android.hybridview.utils.ZipUtils;
import com.ximalaya.ting.android.remotelog.LogAspect;

import app.http.HttpClient;

import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import org.aspectj.lang.JoinPoint;
import org.json.JSONArray;
import org.json.JSONObject;

public class X86Installer {

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart installErrorStaticPart;

    private static JoinPoint.StaticPart readCacheErrorStaticPart;

    private static JoinPoint.StaticPart fetchErrorStaticPart;

    private static JoinPoint.StaticPart headersErrorStaticPart;

    // Set while an install runs; checkUpdate does nothing meanwhile
    private volatile boolean installing;

    private Context context;
    private String abi;
    private File installDir;
    private SharedPreferences prefs;
    private Gson gson;

    private static void initJoinPoints() {
        Factory factory = new Factory("X86Installer.java", X86Installer.class);
        installErrorStaticPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 163);
        readCacheErrorStaticPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 179);
        fetchErrorStaticPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 216);
        headersErrorStaticPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 236);
    }

    /**
     * Deletes every entry of installDir whose name differs from the cached version, and does
     * nothing when no cached info can be read.
     */
    private void deleteStaleVersions() {
        SoBundle cachedInfo = readCachedBundle();
        if (cachedInfo != null) {
            File[] versions = installDir.listFiles();
            for (File version : versions) {
                if (!cachedInfo.version.equals(version.getName())) {
                    FileUtils.deleteFile(version);
                }
            }
        }
    }

    /**
     * Returns null when nothing is cached or the JSON does not parse; a parse error is logged, not
     * rethrown.
     */
    private SoBundle readCachedBundle() {
        String cachedInfoJson = prefs.getString(abi, null);
        if (!TextUtils.isEmpty(cachedInfoJson)) {
            try {
                return gson.fromJson(cachedInfoJson, SoBundle.class);
            } catch (Exception e) {
                JoinPoint makeJP = Factory.makeJP(readCacheErrorStaticPart, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(makeJP);
                }
            }
        }
        return null;
    }

    /**
     * Sends package name, app version and, when cached, the current version as resVersion. On ret
     * 0 with a matching signature it caches and returns the first entry of the data array. Any
     * other ret, a bad signature or an exception returns null and leaves the cache unchanged.
     */
    private SoBundle fetchBundleInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        params.put("appVersion", AppVersionUtil.getVersionName(context));

        SoBundle localBundle = readCachedBundle();
        if (localBundle != null) {
            params.put("resVersion", localBundle.version);
        }
        EncryptHelper.encryptParamsOptional(params, true);

        try {
            String jsonText = HttpClient.getInstance().url(buildCheckUrl())
                    .headers(getRequestHeaders())
                    .params(params).execute().body().string();

            JSONObject jsonObject = new JSONObject(jsonText);
            int ret = jsonObject.optInt("ret", -1);
            if (ret == 0) {
                String data = jsonObject.getString("data");
                String sign = jsonObject.optString("signature");
                Map<String, String> forVerifySign = new TreeMap<>();
                forVerifySign.put("data", data);

                // Reject data whose signature does not match
                if (!EncryptHelper.encryptParamsOptional(forVerifySign, false).equals(sign)) {
                    return null;
                }

                // Removes every backslash from data before parsing, so escaped quotes in the
                // payload become plain quotes.
                JSONArray jsonArray = new JSONArray(data.replace("\\", ""));

                // Only the first element is used; an empty array throws, which leads to the catch
                // and a null result.
                JSONObject bundle = jsonArray.getJSONObject(0);
                SoBundle soBundle = gson.fromJson(bundle.toString(), SoBundle.class);
                // The cache is overwritten before anything is downloaded; installBundle restores
                // the earlier value if the new version does not end up installed.
                prefs.edit().putString(abi, bundle.toString())
                        .commit();
                return soBundle;
            }
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(fetchErrorStaticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
        return null;
    }

    /**
     * Chooses the host from the sys/use_new_dog_portal_server switch and appends the current time
     * in milliseconds, so each call builds a different URL.
     */
    private String buildCheckUrl() {
        String server = ConfigureCenter.getInstance().getBool("sys", "use_new_dog_portal_server", false) ?
                com.ximalaya.ting.android.host.util.constant.UrlConstants.getInstanse().getServerNetMcdAddressHost() :
                com.ximalaya.ting.android.host.util.constant.UrlConstants.getInstanse().getServerNetAddressHost();
        server = server + "dog-portal/check/rnx86/" + System.currentTimeMillis();
        return server;
    }

    private X86Installer() {
        context = MainApplication.getInstance().realApplication;
        abi = XMReactNativeApi.getVersion();
        installDir = context.getDir("xmrn_x86", Context.MODE_PRIVATE);
        prefs = context.getSharedPreferences("xmrn_so", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /**
     * The holder class, and so the instance, is initialized on the first getInstance call; class
     * initialization runs only once, even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final X86Installer instance = new X86Installer();
    }

    public static X86Installer getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Checks the server for a newer so bundle and unpacks it into the install directory.
     *
     * @return whether a usable bundle is installed afterwards
     */
    final boolean installBundle() {
        installing = true;
        File downloadedFile = null;
        // The cache as it was before fetchBundleInfo overwrites it.
        String previousInfoJson = prefs.getString(abi, null);

        try {
            // Read before fetchBundleInfo overwrites the cache, so this is the version installed
            // until now.
            SoBundle localBundleInfo = readCachedBundle();
            SoBundle bundleInfo = fetchBundleInfo();
            // getInstalledDir already sees the freshly fetched info, so with cached 1.0 installed
            // and the server offering 1.1 that is not yet on disk it returns null and the download
            // goes ahead; a null fetch leaves 1.0 cached, which returns true.
            if (getInstalledDir() != null
                    && (bundleInfo == null
                    || bundleInfo.version.equals(localBundleInfo.version))) {
                return true;
            }

            if (bundleInfo == null) {
                return false;
            }

            downloadedFile = new FileDownloader().download(bundleInfo.url);
            if (downloadedFile != null && downloadedFile.exists()) {
                String fileMd5 = Md5Util.md5File(downloadedFile);
                if (fileMd5.equals(bundleInfo.md5)) {
                    Random random = new Random(System.currentTimeMillis());
                    int x = random.nextInt(61440) + 4096;
                    String tmpName = Integer.toHexString(x);

                    File tmpDir = context.getFileStreamPath("tmp");
                    File tmpApkPath = new File(tmpDir, bundleInfo.version+"."+tmpName);
                    File target = new File(installDir, bundleInfo.version);
                    // Rejects a version that resolves outside tmpDir or installDir, for example
                    // one containing ../ segments.
                    if (!isWithin(tmpDir, tmpApkPath) || !isWithin(installDir, target)) {
                        return false;
                    }
                    if (tmpApkPath.exists()) {
                        FileUtils.deleteFile(tmpApkPath);
                    }
                    tmpApkPath.mkdirs();

                    // Unzipping into a temp directory first means the live version directory is
                    // replaced only after extraction has finished.
                    ZipUtils.unzip(downloadedFile.getAbsolutePath(), tmpApkPath.getAbsolutePath());

                    if (target.exists()) {
                        FileUtils.deleteFile(target);
                    }
                    target.getParentFile().mkdirs();
                    tmpApkPath.renameTo(target);
                    return true;
                }
            }
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(installErrorStaticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        } finally {
            if (downloadedFile != null && downloadedFile.exists()) {
                downloadedFile.delete();
            }
            // Puts the earlier info back when the fetched version did not end up installed.
            if (getInstalledDir() == null) {
                prefs.edit().putString(abi, previousInfoJson).commit();
            }
            // Cleared in finally, so a failed install does not block later checkUpdate calls.
            installing = false;
        }

        return false;
    }

    /**
     * Returns false while an install is running. With a version already installed, it prunes the
     * other versions, starts X86InstallTask on a new thread and returns true without waiting. With
     * nothing installed, it installs on the calling thread and returns that result.
     */
    public boolean checkUpdate() {
        if (installing)
            return false;

        if (getInstalledDir() != null) {
            deleteStaleVersions();
            new Thread(new X86InstallTask(this)).start();
            return true;
        }

        return installBundle();
    }

    /**
     * Returns installDir/<cached version> only when that path stays inside installDir and contains
     * libreactnativejni.so; otherwise returns null.
     */
    public File getInstalledDir() {
        SoBundle cachedBundle = readCachedBundle();
        if (cachedBundle != null) {
            File bundleDir = new File(installDir, cachedBundle.version);
            if (!isWithin(installDir, bundleDir))
                return null;
            if (new File(bundleDir, "libreactnativejni.so").exists())
                return new File(installDir, cachedBundle.version);
        }
        return null;
    }

    /**
     * Canonical paths resolve links and .. segments. The added separator makes base itself, and
     * siblings such as /a/bc for base /a/b, fail the check. An IOException counts as outside.
     */
    private static boolean isWithin(File base, File file) {
        try {
            return file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * If building a header throws, the map keeps only the headers added before the failure.
     */
    public HashMap<String, String> getRequestHeaders() {
        HashMap<String, String> header = new HashMap<>();
        try {
            header.put("Cookie", CommonRequestM.getInstanse().getCommonCookie(8));
            header.put("Cookie2", "$version=1");
            header.put("Accept", "*/*");
            header.put("user-agent", CommonRequestM.getInstanse().getUserAgent());
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(headersErrorStaticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
        return header;
    }
}
