/*
 * Bottom dialog with two linked pickers that lets the user choose a province and one of its cities
 * and reports the pair to a RegionSetCallback. show creates it with a starting province and city;
 * loadData runs LoadDataTask, which parses the province_cities.json asset off the main thread and
 * hands the result to updateData, then updateProvince and updateCity fill the pickers and select
 * the starting entries. onSelect keeps mCurrentProvinceString and mCurrentCityString in step with
 * the pickers. Clicks pass through the tracing aspects first; the handler body in
 * onClick_aroundBody0 reports the pair on confirm and dismisses.
 */
package com.ximalaya.ting.android.main.common.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.fragment.other.BaseLoadDialogFragment;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.LocalProvince;
import com.ximalaya.ting.android.main.common.model.LocalProvinceList;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 *  没有选择区的省市选择框
 *
 */

public class CityPicker extends BaseCustomDialogFragment implements  View.OnClickListener, PickerView.OnSelectListener {
    /**
     * Built once in ajc$preClinit: ajc$tjp_0 describes the show call made from show(Fragment,
     * ...), ajc$tjp_1 the onClick execution.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;

    private PickerView mProvincePickView, mCityPickView;

    private LocalProvinceList mProvincesJsonData;

    /**
     * mInitCity stays as passed to show and is the city updateCity tries to select for every
     * province it shows.
     */
    private String mInitProvince, mInitCity;

    /**
     * The pair reported to the callback; it starts as the values passed to show, so a confirm
     * before the data loads reports them unchanged.
     */
    private String mCurrentProvinceString, mCurrentCityString;
    /**
     * Province entry whose cityList feeds the city picker; null until updateProvince runs.
     */
    private LocalProvince mCurrentLocalProvince;

    private RegionSetCallback mCallback;

    static {
        // Runs at class initialization so both static parts exist before show or onClick uses
        // them.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CityPicker.java", CityPicker.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.main.common.view.CityPicker",
                        "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 48);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.main.common.view.CityPicker",
                        "android.view.View", "v", "", "void"), 145);
    }

    public interface RegionSetCallback {
        void onRegionSelected(String province, String city);
    }

    /**
     * Returns 0 for a null or empty list, an empty name or a name not in the list, so the first
     * city is the fallback.
     */
    private int getCityIndex(List<String> cities, String city) {
        if (cities == null || cities.size() <= 0) {
            return 0;
        }
        if (TextUtils.isEmpty(city)) {
            return 0;
        }
        int index = cities.indexOf(city);
        return index >= 0 ? index : 0;
    }

    /**
     * Same fallback as getCityIndex: with no loaded names, an empty province or an unknown one,
     * the first province is chosen.
     */
    private int getProvinceIndex(String province) {
        if (mProvincesJsonData == null || mProvincesJsonData.mNames == null || mProvincesJsonData.mNames.size() <= 0) {
            return 0;
        }
        if (TextUtils.isEmpty(province)) {
            return 0;
        }
        int index = mProvincesJsonData.mNames.indexOf(province);
        return index >= 0 ? index : 0;
    }

    private void handCallback() {
        if (mCallback != null) {
            mCallback.onRegionSelected(mCurrentProvinceString, mCurrentCityString);
        }
    }

    private void initView() {
        findViewById(R.id.tv_close).setOnClickListener(this);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        // Gradient background with a 100dp radius, drawn right to left.
        confirm.setBackground(
                new DrawableUtil.ShapeDrawableBuilder()
                .setColors(new int[] {Color.parseColor("#ACA2FD"),Color.parseColor("#6CD1FF")})
                .setRadius(BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 100))
                .setOrientation(GradientDrawable.Orientation.RIGHT_LEFT)
                .build()
        );

        mProvincePickView = (PickerView) findViewById(R.id.main_province);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        mProvincePickView.setOnSelectListener(this);

        mCityPickView = (PickerView) findViewById(R.id.main_city);
        mCityPickView.setOnSelectListener(this);

        mProvincePickView.setCanScrollLoop(false);
        mCityPickView.setCanScrollLoop(false);
    }

    /**
     * Holds the dialog only through a WeakReference and, being static, has no implicit outer
     * reference, so a pending task does not keep a dismissed dialog alive.
     */
    private static class LoadDataTask extends MyAsyncTask<Void, Void, LocalProvinceList> {
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        private WeakReference<CityPicker> mPickerWeakReference;

        static {
            ajc$preClinit();
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("CityPicker.java", LoadDataTask.class);
            ajc$tjp_0 = factory.makeSJP("method-call",
                    factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 89);
        }

        /**
         * False once the dialog has been collected or its own canUpdateUi returns false;
         * onPostExecute then drops the result.
         */
        private boolean canUpdateUi() {
            return mPickerWeakReference != null && mPickerWeakReference.get() != null
                    && mPickerWeakReference.get().canUpdateUi();
        }

        private LoadDataTask(CityPicker cityPicker) {
            this.mPickerWeakReference = new WeakReference<>(cityPicker);
        }

        @Override
        protected LocalProvinceList doInBackground(Void... params) {
            // Starts as an empty list, so a missing asset or a parse exception still returns a
            // non-null value; onPostExecute reaches NOCONTENT only if parse itself returns null.
            LocalProvinceList data = new LocalProvinceList();
            String cityJsonString = FileUtil.readAssetFileData(BaseApplication.getMyApplicationContext(), "province_cities.json");
            if (!TextUtils.isEmpty(cityJsonString)) {
                try {
                    data = LocalProvinceList.parse(cityJsonString);
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
                    }
                }
            }
            return data;
        }

        @Override
        protected void onPostExecute(LocalProvinceList data) {
            if (!canUpdateUi()) {
                return;
            }
            // Read again because the reference can be cleared between canUpdateUi and here.
            CityPicker activity = mPickerWeakReference != null ? mPickerWeakReference.get() : null;
            if (activity == null) {
                return;
            }

            if (data != null) {
                activity.onPageLoadingCompleted(BaseLoadDialogFragment.PageState.OK);
                activity.updateData(data);
            } else {
                activity.onPageLoadingCompleted(BaseLoadDialogFragment.PageState.NOCONTENT);
            }
        }
    }

    public static void show(Fragment fragment,
                            String province,
                            String city,
                            RegionSetCallback callback) {
        CityPicker cityPicker = new CityPicker();
        cityPicker.mCurrentProvinceString = province;
        cityPicker.mInitProvince = province;
        cityPicker.mCurrentCityString = city;
        cityPicker.mInitCity = city;
        cityPicker.mCallback = callback;
        FragmentManager childFragmentManager = fragment.getChildFragmentManager();
        // PluginAgent.afterDFShow runs in finally, so it sees the show call even if show throws.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, cityPicker, childFragmentManager, "city_picker");
        try {
            cityPicker.show(childFragmentManager, "city_picker");
        } finally {
            PluginAgent.aspectOf().afterDFShow(joinPoint);
        }
    }

    @Override
    protected void initUi(View contentView, Bundle savedInstanceState) {
        initView();
    }

    private void updateData(LocalProvinceList data) {
        mProvincesJsonData = data;
        updateProvince();
    }

    /**
     * Selects the province named by mCurrentProvinceString (index 0 if absent), allows scrolling
     * only with more than one province, then rebuilds the city picker for it.
     */
    private void updateProvince() {
        mProvincePickView.setDataList(mProvincesJsonData.mNames);
        int oldIndex = getProvinceIndex(mCurrentProvinceString);
        mCurrentLocalProvince = mProvincesJsonData.get(oldIndex);
        mProvincePickView.setSelected(oldIndex);
        mProvincePickView.setCanScroll(mProvincesJsonData.size() > 1);

        updateCity();
    }

    /**
     * Leaves the city picker untouched if there is no province entry or it has no city list.
     */
    private void updateCity() {
        if (mCurrentLocalProvince == null) {
            return;
        }
        List<String> cityList = mCurrentLocalProvince.cityList;
        if (cityList == null) {
            return;
        }

        mCityPickView.setDataList(cityList);
        // Looks up mInitCity, not the current city, so after a province change the starting city
        // is reselected only if the new province lists it. E.g. starting city B with list [A, B]
        // gives index 1; with [A, C] it gives index 0 and A becomes current.
        int oldIndex = getCityIndex(cityList, mInitCity);
        mCurrentCityString = cityList.get(oldIndex);

        mCityPickView.setSelected(oldIndex);
        mCityPickView.setCanScroll(cityList.size() >  0);
    }

    @Override
    public BaseCustomDialogFragment.DialogParams getCustomLayoutParams() {
        BaseCustomDialogFragment.DialogParams params = super.getCustomLayoutParams();
        params.gravity = Gravity.BOTTOM;
        // Height is 400dp converted with the top activity.
        params.height = BaseUtil.dp2px(BaseApplication.getTopActivity(), 400);
        params.styleRes = R.style.host_bottom_action_dialog;
        return params;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_dialog_city_pick;
    }

    @Override
    protected void loadData() {
        // Runs asynchronously; the pickers stay empty until onPostExecute calls updateData.
        new LoadDataTask(this).myexec();
    }

    // Click tracing wraps the handler; the handler body runs in onClick_aroundBody0.
    @Override
    public void onClick(View v) {
        // PluginAgent.onClick sees the join point first; LambdaViewClickAspectJ then gets a
        // closure whose state holds this, v and the join point, which CityPicker$AjcClosure1
        // unpacks into onClick_aroundBody0 when it proceeds.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
            Object[] state = {this, v, joinPoint};
            clickAspect.onClick(new CityPicker$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void onClick_aroundBody0(CityPicker cityPicker, View v, JoinPoint joinPoint) {
        // Only confirm reports the selection, before the dismiss; close and any other click only
        // dismiss.
        if (v.getId() == R.id.tv_confirm) {
            cityPicker.handCallback();
        }
        cityPicker.dismiss();
    }

    @Override
    public void onSelect(View view, String selected) {
        // Reselecting the current province is ignored; a new one is looked up by name, becomes
        // current, and updateProvince reselects it and rebuilds the city list.
        if (view == mProvincePickView) {
            if (selected.equals(mCurrentProvinceString)) {
                return;
            }

            int oldIndex = getProvinceIndex(selected);
            LocalProvince provinceInfo = mProvincesJsonData.get(oldIndex);
            if (provinceInfo != null) {
                mCurrentProvinceString = provinceInfo.provinceName;
                updateProvince();
            }
        } else if (view == mCityPickView) {
            if (selected.equals(mCurrentCityString)) {
                return;
            }

            // A city choice only updates the string; the province state stays as it is.
            mCurrentCityString = selected;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so the throwable propagates as
        // it is, checked or not; the RuntimeException return type only lets callers write throw
        // rethrow$(...).
        throw (T) thrown;
    }
}
