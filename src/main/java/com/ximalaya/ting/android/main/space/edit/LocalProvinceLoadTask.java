/*
 * Loads the province and city list for RegionSelectFragment from a bundled asset JSON file.
 * onPreExecute shows the loading state and doInBackground parses the asset off the main thread.
 * onPostExecute stores the list in mData and refreshes the list view, or shows the no-content
 * state when the result is null.
 */
package com.ximalaya.ting.android.main.space.edit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.main.common.model.LocalProvinceList;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.ExceptionLogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LocalProvinceLoadTask extends MyAsyncTask<Void, Void, LocalProvinceList> {

    /**
     * Static join-point descriptor for the printStackTrace call; ajc$preClinit builds it once,
     * when the class is initialized.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final RegionSelectFragment fragment;

    static {
        ajc$preClinit();
    }

    LocalProvinceLoadTask(RegionSelectFragment fragment) {
        this.fragment = fragment;
    }

    // Static join point for the woven printStackTrace call below.
    private static void ajc$preClinit() {
        Factory factory = new Factory("RegionSelectFragment.java", LocalProvinceLoadTask.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 108);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
    }

    @Override
    protected LocalProvinceList doInBackground(Void... params) {
        // Returns null when the fragment has no context or its activity is gone or finishing,
        // which onPostExecute turns into the no-content state.
        if (null == fragment.mContext || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return null;
        }

        // Starts from an empty list, so a missing or empty asset, or a parse failure, still
        // returns a non-null empty result instead of the no-content state.
        LocalProvinceList mLocalProvinceList = new LocalProvinceList();
        String content = FileUtil.readAssetFileData(fragment.mContext, "province_cities.json");
        if (!TextUtils.isEmpty(content)) {
            try {
                mLocalProvinceList = new Gson().fromJson(content, LocalProvinceList.class);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(ajc$tjp_0, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    // The finally ensures the exception-log aspect is told about the exception
                    // even if printing it throws.
                    ExceptionLogAspect.getInstance().afterPrintStackTrace(point);
                }
            }
        }
        return mLocalProvinceList;
    }

    @Override
    protected void onPostExecute(LocalProvinceList result) {
        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        if (result != null) {
            fragment.mData = result;
            fragment.setDataForListView();
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        } else {
            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
        }
    }

}
