/*
 * Requests the home page tab layout and category list, sending along the user's saved custom tab
 * order and interest categories. In doInBackground it reads the locally saved custom tabs and
 * reduces them to a JSON array of tab ids. onPostExecute passes those ids to doLoadHomePageTab,
 * which builds the request parameters. The response is parsed inside a separately executed
 * runnable, which writes the custom tabs back to the same file, caches the rest of the response
 * and stores flags in SharedPreferences. The callback fires only after a non-empty response
 * parses.
 */
package com.ximalaya.ting.android.host.data.request;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.host.manager.vip.VipAttachButtonTabPlanManager;
import com.ximalaya.ting.android.host.model.homepage.HomePageTabModel;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.xmutil.BaseDeviceUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePageTabRequestTask extends MyAsyncTask<Void, Void, String> {

    /**
     * Held weakly so the task does not keep a finished activity alive. Each stage returns early
     * once it has been cleared.
     */
    private WeakReference<Activity> mActivityReference;
    private List<String> mInterestCategoryIdList;
    /**
     * Set in doInBackground and read later in doLoadHomePageTab, so the request depends on the
     * background step having run first. It is -1 when no version was ever saved.
     */
    private long mModifyVersion;
    private ILoadFinishCallback mCallback;

    public HomePageTabRequestTask(Activity activity) {
        this(activity, null, null);
    }

    public HomePageTabRequestTask(Activity activity, ILoadFinishCallback callback, List<String> interestCategoryIdList) {
        mActivityReference = new WeakReference<>(activity);
        mCallback = callback;
        mInterestCategoryIdList = interestCategoryIdList;
    }

    @Override
    protected String doInBackground(Void... voids) {
        if (mActivityReference == null || mActivityReference.get() == null) {
            return null;
        }

        Activity activity = mActivityReference.get();
        VipAttachButtonTabPlanManager.clearSavedPlan(activity);
        mModifyVersion = SharedPreferencesUtil.getInstance(activity).getLong("home_page_tab_modify_version", -1L);
        // Custom tabs are sent only after a modify version has been stored, which happens when a
        // response carrying modifyTime was saved.
        if (mModifyVersion >= 0) {
            String customTabStr = FileUtil.readStrFromFile(BaseApplication.getMyApplicationContext().getFilesDir()+ File.separator + "homePageCustomTabs");
            // The files-dir copy is preferred; the cache-dir copy, named by the MD5 of the same
            // name, is the fallback.
            if (TextUtils.isEmpty(customTabStr)) {//再从缓存目录读取
                customTabStr = FileUtil.readStrFromFile(new File(BaseApplication.getMyApplicationContext().getCacheDir(), MD5.md5("homePageCustomTabs")).getAbsolutePath());
            }

            if (!TextUtils.isEmpty(customTabStr)) {
                List<HomePageTabModel> customTabs = new Gson().fromJson(customTabStr, new TypeToken<List<HomePageTabModel>>() {
                }.getType());
                if (!ToolUtil.isEmptyCollects(customTabs)) {
                    List<String> tabIds = new ArrayList<>();
                    for (HomePageTabModel tab : customTabs) {
                        // Null entries in the saved list are skipped, so the id array can be
                        // shorter than the list.
                        if (tab == null) {
                            continue;
                        }
                        tabIds.add(tab.getId());
                    }

                    try {
                        return new Gson().toJson(tabIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(String json) {
        doLoadHomePageTab(json);
    }

    /**
     * Each parameter is added only when it has a value: no custom ids and a version below 0 omit
     * both customCategories and modifyTime.
     */
    private void doLoadHomePageTab(String json) {
        if (mActivityReference == null || mActivityReference.get() == null) {
            return;
        }

        Activity activity = mActivityReference.get();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(json)) {
            params.put("customCategories", json);
        }
        if (mModifyVersion >= 0) {
            params.put("modifyTime", String.valueOf(mModifyVersion));
        }

        //感兴趣的分类
        if (!ToolUtil.isEmptyCollects(mInterestCategoryIdList)) {
            List<Integer> personalCategories = new ArrayList<>();
            // Ids that are not integers are dropped, e.g. ["3","x","7"] sends [3,7].
            for (String idStr : mInterestCategoryIdList) {
                try {
                    personalCategories.add(Integer.parseInt(idStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String personalJson = new Gson().toJson(personalCategories);
            params.put("personalCategories", personalJson);
        }

        params.put("device", "android");
        params.put("version", DeviceUtil.getVersion(activity));
        params.put("channel", BaseDeviceUtil.getChannelInApk(activity));
        params.put("code", SharedPreferencesUtil.getInstance(activity).getString("City_Code"));
        // Adds item type filters only when the VIP tab plan manager reports itself initialized.
        // Its saved plan was cleared at the start of doInBackground.
        if (VipAttachButtonTabPlanManager.isInitialized()) {
            params.putAll(VipAttachButtonTabPlanManager.getItemTypeFilter());
        }

        CommonRequestM.getHomePageTabAndAllCategories(params, new IDataCallBack<String>() {

            @Override
            public void onSuccess(@Nullable String responeString) {
                // An empty response ends here without invoking mCallback. onError below does the
                // same.
                if (TextUtils.isEmpty(responeString)) {
                    return;
                }

                MyAsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mActivityReference == null || mActivityReference.get() == null) {
                                return;
                            }

                            Activity activity = mActivityReference.get();
                            JSONObject object = new JSONObject(responeString);
                            // Writes the custom tabs to the files-dir path that doInBackground
                            // reads next time. The modify version is saved only when the response
                            // has modifyTime and interest categories were sent.
                            if (object.has("customCategoryList")) {
                                String respJsonStr = object.optString("customCategoryList");
                                if (!TextUtils.isEmpty(respJsonStr)) {
                                    FileUtil.writeStr2File(respJsonStr, BaseApplication.getMyApplicationContext().getFilesDir()+ File.separator + "homePageCustomTabs");
                                    SharedPreferencesUtil.getInstance(activity).saveBoolean("has_requested_home_page_tab_data", true);
                                    if (object.has("modifyTime") && !ToolUtil.isEmptyCollects(mInterestCategoryIdList)) {
                                        SharedPreferencesUtil.getInstance(BaseApplication.getTopActivity()).saveLong("home_page_tab_modify_version", object.optLong("modifyTime"));
                                    }
                                }
                                // Removed so that the cached copy written below holds only the
                                // shared category data.
                                object.remove("customCategoryList");
                            }

                            // The full response is cached only when it has both categoryList and
                            // modifyTime, in a cache file named by the MD5 of the request URL.
                            if (object.has("categoryList") && object.has("modifyTime")) {
                                String respJsonStr = object.toString();
                                if (!TextUtils.isEmpty(respJsonStr)) {
                                    FileUtil.writeStr2File(respJsonStr, new File(BaseApplication.getMyApplicationContext().getCacheDir(), MD5.md5(UrlConstants.getInstanse().getHomepageTabsAndAllCategoriesUrl())).getAbsolutePath());
                                }

                                // Both flags default to 0 when absent. They are saved only while a
                                // top activity exists.
                                int bottomFirst = object.optInt("bottomFirst", 0);
                                if (BaseApplication.getTopActivity() != null) {
                                    SharedPreferencesUtil.getInstance(BaseApplication.getTopActivity()).saveInt("bottom_first", bottomFirst);
                                }
                                int homeFirst = object.optInt("first", 0);
                                if (BaseApplication.getTopActivity() != null) {
                                    SharedPreferencesUtil.getInstance(BaseApplication.getTopActivity()).saveInt("first", homeFirst);
                                }
                            }

                            // Reached only after the JSON parsed. A JSONException skips the
                            // callback.
                            if (mCallback != null) {
                                mCallback.onFinish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
            }
        });

    }

    /**
     * Signals that a successful response has been parsed and stored.
     */
    public interface ILoadFinishCallback {

        void onFinish();
    }

}
