/*
 * Singleton that checks for plugin updates and starts plugin downloads. checkUpdate looks for a
 * local apk and asks the server for the latest plugin info; PluginInfoCallback and
 * VersionCheckTask then compare the local apk's versionName with the server's and, unless the
 * local one is equal or newer, post a PluginUpdatePrompt on the main-looper handler. That prompt's
 * callback leads to startDownload, which hands a PluginDownloadTask to DownloadManager. Plugins
 * live under the app's private dex directory as <name>/<name>.apk.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.host.manager.record.DownloadManager;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.model.plugin.PluginInfoModel;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PluginManager {

	public static interface IHandle {
		void onDownloadSuccess(String localPath);
		void onDownloadStarted();
		void onDownloadFinished();
	}
	
	class PluginEntry {
		String pluginId;
		String displayName;
		
		public PluginEntry(String id, String name) {
			pluginId = id;
			displayName = name;
		}
	}
	
	/**
	 * Known plugins keyed by id, each with a display name; the constructor adds two.
	 */
	public Map<String, PluginEntry> plugins = new HashMap<String, PluginManager.PluginEntry>();

	private static PluginManager instance = null;

	private static final String TAG = "PluginManager";
	/** 主版本号不同*/
	public static final int VERSION_MAJOR_MISMATCH = 1;
	/** 版本格式错误*/
	public static final int VERSION_FORMAT_ERROR = 2;
	/** 版本相同*/
	public static final int VERSION_EQUAL = 3;
	/** 旧版本*/
	public static final int VERSION_OLDER = 4;
	/** 新版本*/
	public static final int VERSION_NEWER = 5;
	
	/**
	 * Returned by compareVersion when either version string is null or empty; VersionCheckTask
	 * prompts a download for it, as for any result other than equal or newer.
	 */
	private static final int VERSION_INVALID = -2;
	Handler handler = new Handler(Looper.getMainLooper());

	public PluginManager() {
		plugins.put("smartdevice", new PluginEntry("smartdevice", "智能硬件"));
		plugins.put("watch", new PluginEntry("watch", "华为手表"));
		
	}

	/**
	 * Drops the singleton; the next getInstance builds a fresh one, which also resets
	 * isDownloading and the plugin map.
	 */
	public static void resetInstance() {
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Reads versionName from the local apk's package archive info; null when the apk is absent or
	 * cannot be parsed.
	 */
	final  String getPluginVersion(Context context, String packageName) {
		String path = getLocalPluginPath(context, packageName);
		if (path != null) {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
			if (info != null) {
				String packageN = info.packageName; // 包名
				String versionName = info.versionName;
				XmLogger.debug(TAG, "getPluginVersion: packageName = " + packageN + ", versionName = " + versionName);
				return versionName;
			}
		}
		return null;
	}

	public static PluginManager getInstance() {
		if (instance == null) {
			synchronized (PluginManager.class) {
				if (instance == null) {
					instance = new PluginManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Guards against a second concurrent download; a call while it is set only posts
	 * DownloadingToastTask.
	 */
	boolean isDownloading = false;
	final void startDownload(final Context context, final PluginInfoModel model, final boolean needDownload, final IHandle handle) {
		if(isDownloading) {
			handler.post(new DownloadingToastTask(this));
			return;
		}
		isDownloading = true;
		PluginDownloadTask task = new PluginDownloadTask(context, model, new PluginDownloadListener(this, handle, model, needDownload));
		DownloadManager.getInstance().download(task, false);
	}

	public void checkUpdate(final Context context, final String thirdPackageId, final String packagePath, final @NonNull IHandle hanlde) {
		Map<String, String> params = new HashMap<>();
		params.put("packageName", thirdPackageId);
		final boolean needDownload;
		String path = getLocalPluginPath(context, packagePath);
		if (path != null) {
			// A local apk is reported at once with a null path; the server check still runs, with
			// needDownload false.
			hanlde.onDownloadSuccess(null);
			needDownload = false;
		}else {
			needDownload = true;
		}
		CommonRequestM.getInstanse().getLastestPluginInfoList(params, new PluginInfoCallback(this, packagePath, context, needDownload, hanlde));
	}

	/**
	 * Side effect: creates the dex/<pluginName> directory when absent; a failed mkdir is ignored.
	 */
	public String getLocalPluginPath(Context context, String pluginName) {
		File pluginDir = context.getDir("dex", Context.MODE_PRIVATE);
		File file = new File(pluginDir.getAbsoluteFile() + File.separator + pluginName);
		if(!file.exists()) {
			file.mkdir();
		}
		file = new File(file.getAbsoluteFile() + File.separator + pluginName + ".apk");
		boolean isExist = file.exists();
		XmLogger.debug(TAG, "checkPluginExisted: " + file.getAbsolutePath() + " - " + isExist);
		// E.g. pluginName watch gives .../dex/watch/watch.apk if that file exists, else null.
		return  isExist ? file.getAbsolutePath() : null;
	}
	
	int compareVersion(String localVersion, String serverVersion) {
        if (!TextUtils.isEmpty(localVersion) && !TextUtils.isEmpty(serverVersion)) {
            String[] serverVer = serverVersion.split("\\.");

            String[] localVer = localVersion.split("\\.");
            if(serverVer.length == 4 && localVer.length == 4) {
            	if(Integer.parseInt(serverVer[0]) != Integer.parseInt(localVer[0])) {
            		XmLogger.debug(TAG, "checkVersionNameErrorFirst");
                	return VERSION_MAJOR_MISMATCH;
            	}else {
                    int diff = compareVersionParts(localVer, serverVer);
                    if (diff == 0) {
                        return VERSION_EQUAL;
                    }else if(diff < 0) {
                    	return VERSION_OLDER;
                    }else {
                    	return VERSION_NEWER;
                    }
            	}
            }else {
            	XmLogger.debug(TAG, "checkVersionNameErrorLength");
            	return VERSION_FORMAT_ERROR;
            }
        } else {
            return VERSION_INVALID;
        }
    }

	private float versionToFloat(String[] serverVer) {
		float firstVal = Integer.valueOf(serverVer[1]);
		firstVal = normalizeVersionPart(firstVal) * 100;
		firstVal = firstVal + normalizeVersionPart(Integer.valueOf(serverVer[2]))*10;
		firstVal = firstVal + normalizeVersionPart(Integer.valueOf(serverVer[3]));
		return firstVal;
	}
	
	/**
	 * Returns the first nonzero comparison of parts 1 to 3, negative when local is lower;
	 * comparing numbers makes 10 greater than 9.
	 */
	private int compareVersionParts(String[] localVer, String[] serverVer) {
		for (int i = 1; i < 4; i++) {
			int diff = Integer.compare(Integer.parseInt(localVer[i]), Integer.parseInt(serverVer[i]));
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private float normalizeVersionPart(float part) {
		while (part > 10) {
			part = (float) (part / 10.0);
		}
		return part;
	}

	
	/**
	 * Posted to the main-looper handler because VersionCheckTask calls this from doInBackground.
	 */
	void showDownloadPrompt(final Context context, final PluginInfoModel model, final boolean needDownload, final IHandle handle) {
		handler.post(new PluginUpdatePrompt(this, model, needDownload, context, handle));
	}
	
}
