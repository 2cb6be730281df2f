/*
 * Two-level region picker that uses a single list view. It first lists provinces; tapping one
 * swaps in a city adapter for that province, and tapping a city turns it into country, province
 * and city parameters and sends a profile change. showingCities is shared by the click handler and
 * onBackPressed to track the visible level, and back on the city level restores the province list
 * instead of leaving. provinces stays null until it is filled after loadData starts
 * ProvinceLoadTask, and every item click returns early until then.
 */
package com.ximalaya.ting.android.main.fragment.anchorspace;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.request.CommonRequestM;
import com.ximalaya.ting.android.main.R;
import com.ximalaya.ting.android.main.model.city.City;
import com.ximalaya.ting.android.main.model.city.Province;
import com.ximalaya.ting.android.main.model.city.Provinces;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RegionSelectFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
    /**
     * onItemClick execution join point, built once by preClinit and reused for each click.
     */
    private static JoinPoint.StaticPart pointcutStaticPart = null;
    private RefreshLoadMoreListView listView;
    /**
     * Loaded region tree; setDataForListView and handleItemClick both treat null as "nothing to
     * show or select".
     */
    Provinces provinces;
    private RegionSelectFragment.RegionAdapter provinceAdapter;
    /**
     * Built in city mode, which hides the arrow, and refilled with the chosen province's cities on
     * each province tap.
     */
    private RegionSelectFragment.RegionAdapter cityAdapter;
    /**
     * Read when a city is tapped, to choose between overseas and domestic handling and to supply
     * the province name.
     */
    private Province selectedProvince;
    /**
     * True while cities are shown; flipped by handleItemClick after each click that passes the
     * provinces check, and reset by onBackPressed.
     */
    boolean showingCities = false;

    static {
        preClinit();
    }

    public RegionSelectFragment() {
        super(false, null);
    }

    private static void preClinit () {
        Factory factory = new Factory("RegionSelectFragment.java", RegionSelectFragment.class);
        pointcutStaticPart =
                factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "com.ximalaya.ting.android.main.fragment.anchorspace.RegionSelectFragment", "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 145);
    }

    /**
     * Relies on initUi having created provinceAdapter; while provinces is null nothing changes.
     */
    final void setDataForListView() {
        if (provinces != null) {
            provinceAdapter.setListData(provinces.getProvinces());
            listView.setAdapter(provinceAdapter);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_list;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.main_title_bar;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        setTitle("编辑地区");
        listView = (RefreshLoadMoreListView) findViewById(R.id.main_listview);
        // Top padding is the title bar height plus the status bar height when the status bar
        // colour can change. Example: 144 px plus 72 px gives 216 px, so the first row starts
        // below the bar. Bottom padding is the bottom bar height.
        int emptyViewOffset = getResourcesSafe().getDimensionPixelOffset(com.ximalaya.ting.android.host.R.dimen.host_title_bar_height) + (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR ? BaseUtil.getStatusBarHeight(mContext) : 0);
        listView.getRefreshableView().setPadding(0,emptyViewOffset,0,getResourcesSafe().getDimensionPixelSize(com.ximalaya.ting.android.host.R.dimen.host_bottom_bar_height));
        listView.setFooterViewVisible(View.GONE);
        // With the footer hidden and the mode disabled, the list can neither be pulled to refresh
        // nor load more.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(Color.WHITE);
        // Both adapters start with empty lists; the boolean only decides whether rows show the
        // arrow icon.
        provinceAdapter = new RegionSelectFragment.RegionAdapter(getActivity(), new ArrayList<>(), false);
        cityAdapter = new RegionSelectFragment.RegionAdapter(getActivity(), new ArrayList<>(), true);
    }

    @Override
    protected void loadData() {
        new ProvinceLoadTask(this).myexec();
    }

    @Override
    public boolean onBackPressed() {
        // On the city level, back is consumed and the province list is reattached, but only if its
        // adapter still has list data.
        if (showingCities) {
            showingCities = false;
            if (provinceAdapter != null && provinceAdapter.getListData() != null) {
                listView.setAdapter(provinceAdapter);
            }
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Static target of the click closure; it receives the fragment explicitly instead of using
     * this.
     */
    static final void handleItemClick(RegionSelectFragment fragment, AdapterView parent, View view, int position, long id, JoinPoint joinPoint) {
        // The body runs only when OneClickHelper.getInstance().onClick(view) returns true.
        if (OneClickHelper.getInstance().onClick(view)) {
            if (fragment.provinces == null) {
                return;
            }
            // List positions count header rows. Example: with one header, position 1 maps to data
            // index 0.
            position -= fragment.listView.getRefreshableView().getHeaderViewsCount();
            if (!fragment.showingCities) {
                // A province tap is bounds-checked, stores the province and swaps the list to its
                // cities.
                if (fragment.provinces.getProvinces() != null && fragment.provinces.getProvinces().size() > position) {
                    fragment.selectedProvince = (Province) fragment.provinces.getProvinces().get(position);
                    fragment.cityAdapter.setListData(fragment.selectedProvince.getCities());
                    fragment.listView.setAdapter(fragment.cityAdapter);
                }
            } else if (fragment.selectedProvince != null && fragment.selectedProvince.getCities() != null && fragment.selectedProvince.getCities().size() > position) {
                City city = (City) fragment.selectedProvince.getCities().get(position);
                // For the '海外' province, country becomes '海外' and the city's own name becomes its
                // parent. Otherwise country is '中国' and the parent is the province name.
                // saveRegion depends on these fields.
                if ("海外".equals(fragment.selectedProvince.getProvince())) {
                    city.setCountry("海外");
                    city.setParent(city.getCity());
                } else {
                    city.setCountry("中国");
                    city.setParent(fragment.selectedProvince.getProvince());
                }
                fragment.saveRegion(city);
            }
            // Toggles after every click that got past the provinces check, whether or not an index
            // matched.
            fragment.showingCities = !fragment.showingCities;
        }

    }

    /**
     * Skips a null city. The text built here is later used for display; params carries the fields
     * the request sends.
     */
    private void saveRegion(City city) {
        if (city == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        StringBuilder regionBuilder = new StringBuilder();

        // Overseas example: parent "X" sends country=X with text "X". An empty parent or '其他'
        // falls back to country='海外'.
        if ("海外".equals(city.getCountry())) {
            if (TextUtils.isEmpty(city.getParent()) || "其他".equals(city.getParent())) {
                params.put("country", city.getCountry());
                regionBuilder.append(city.getCountry());
            } else {
                params.put("country", city.getParent());
                regionBuilder.append(city.getParent());
            }
        } else {
            // Domestic example: country '中国', province P, city C send all three keys with text "P
            // C". A city of '其他' is omitted, leaving "P " with a trailing space.
            if (!TextUtils.isEmpty(city.getCountry())) {
                params.put("country", city.getCountry());
            }
            if (!TextUtils.isEmpty(city.getParent())) {
                params.put("province", city.getParent());
                regionBuilder.append(city.getParent());
                regionBuilder.append(" ");
            }
            if (!TextUtils.isEmpty(city.getCity()) && !TextUtils.equals("其他", city.getCity())) {
                params.put("city", city.getCity());
                regionBuilder.append(city.getCity());
            }
        }

        // The callback receives this fragment and the built text for when the request returns.
        CommonRequestM.doModifyPersonalInfo(params, new RegionDataCallback(this, regionBuilder));
    }

    @Override
    protected void onNoContentButtonClick(View button) {

    }

    /**
     * Records the click join point with PluginAgent, then hands LambdaViewClickAspectJ an invoker
     * carrying the fragment, parent, view, position, id and that join point.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(pointcutStaticPart, this, this, new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
            PluginAgent.aspectOf().onItemLick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onItemClick(new RegionItemClickInvoker(new Object[]{this, parent, view, Conversions.intObject(position), Conversions.longObject(id), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes any throwable on unchanged, so this override needs no throws clause.
            throw rethrow(throwable);
        }
    }

    @Override
    protected String getPageLogicName() {
        return "编辑地区";
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    public void onMyResume() {
        tabIdInBugly = 38546;
        super.onMyResume();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * One adapter class serves both levels; cityMode only controls the arrow icon.
     */
    class RegionAdapter extends HolderAdapter {
        public boolean cityMode = false;

        public RegionAdapter(Context context, List list, boolean cityMode) {
            super(context, list);
            this.cityMode = cityMode;
        }

        @Override
        public void bindViewDatas(HolderAdapter.BaseViewHolder viewHolder, Object item, int position) {
            RegionSelectFragment.CityItemHolder holder = (RegionSelectFragment.CityItemHolder) viewHolder;

            // The first row hides its divider and every later row shows one.
            if (position == 0) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // Province rows show the arrow to signal a deeper level; city rows hide it.
            if (!cityMode) {
                holder.moreIcon.setVisibility(View.VISIBLE);
            } else {
                holder.moreIcon.setVisibility(View.GONE);
            }

            // The row text is the province name or the city name, depending on the item's type.
            if (item instanceof Province) {
                Province province = (Province) item;
                holder.cityText.setText(province.getProvince());
            } else if (item instanceof City) {
                City city = (City) item;
                holder.cityText.setText(city.getCity());
            }
        }

        /**
         * Left empty because taps are handled through the list view's OnItemClickListener.
         */
        @Override
        public void onClick(View view, Object item, int position, HolderAdapter.BaseViewHolder viewHolder) {

        }

        @Override
        public HolderAdapter.BaseViewHolder buildHolder(View convertView) {
            return new RegionSelectFragment.CityItemHolder(convertView);
        }

        @Override
        public int getConvertViewId() {
            return R.layout.main_item_city;
        }
    }

    /**
     * Looks up the row's text, tag, divider and arrow views once per inflated row.
     */
    class CityItemHolder extends HolderAdapter.BaseViewHolder {
        public final View itemView;
        private final TextView cityText;
        private final TextView tagText;
        private final View dividerView;
        private final ImageView moreIcon;

        public CityItemHolder(View view) {
            cityText = view.findViewById(R.id.main_tv_city);
            tagText = view.findViewById(R.id.main_tv_tag);
            dividerView = view.findViewById(R.id.main_divider1);
            moreIcon = view.findViewById(R.id.main_ic_more);
            this.itemView = view;
        }
    }
}
