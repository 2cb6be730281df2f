/*
 * Reads province and city data from the asset province_cities.json on a background thread and
 * parses it with Gson into Provinces. onPreExecute puts the fragment into its loading state.
 * onPostExecute stores the data on the fragment and fills its list. A parse failure is printed
 * through LogAspect so the stack trace also reaches remote logging.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.main.model.city.Provinces;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/* compiled from: RegionSelectFragment.java */
class ProvinceLoadTask extends MyAsyncTask<Void, Void, Provinces> {
    /**
     * Static description of the printStackTrace call site; it is built once in the static
     * initializer and used for each logged exception.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final RegionSelectFragment fragment;

    private static void ajc$preClinit() {
        Factory factory = new Factory("RegionSelectFragment.java", ProvinceLoadTask.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 105);
    }

    static {
        ajc$preClinit();
    }

    ProvinceLoadTask(RegionSelectFragment regionSelectFragment) {
        this.fragment = regionSelectFragment;
    }

    @Override // com.ximalaya.ting.android.opensdk.util.MyAsyncTask
    protected void onPostExecute(Provinces provinces) {
        // OK is reported first, then a null result replaces it with NOCONTENT. A non-null result
        // reports OK again after setDataForListView has filled the list.
        this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
        if (provinces != null) {
            this.fragment.provinces = provinces;
            this.fragment.setDataForListView();
            this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            return;
        }
        this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT);
    }

    @Override // com.ximalaya.ting.android.opensdk.util.MyAsyncTask
    protected void onPreExecute() {
        super.onPreExecute();
        this.fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
    }

    @Override // com.ximalaya.ting.android.opensdk.util.MyAsyncTask
    protected Provinces doInBackground(Void... params) {
        // A missing context or a finishing activity returns null, which onPostExecute turns into
        // NOCONTENT.
        if (this.fragment.mContext == null || this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return null;
        }
        // This empty default is returned when the asset is empty or fails to parse, so
        // onPostExecute takes the OK path with no provinces rather than NOCONTENT.
        Provinces provinces = new Provinces();
        String json = FileUtil.readAssetFileData(this.fragment.mContext, "province_cities.json");
        if (!TextUtils.isEmpty(json)) {
            try {
                return new Gson().fromJson(json, Provinces.class);
            } catch (Exception e) {
                // The join point is made before printing, and afterPrintStackTrace runs in
                // finally, so LogAspect is notified even if printing throws.
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
        return provinces;
    }
}
