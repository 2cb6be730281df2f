/*
 * Lets the user pick a region from a two-level list, provinces first and then the cities of one
 * province. One list view switches between a province adapter and a city adapter, and
 * isCityListShowing records which one is showing. The Back key uses that flag to return to
 * provinces instead of closing the page. Picking a city fills in its country and parent fields,
 * and submitChanges sends them as a personal-info change with a readable address string.
 */
package com.ximalaya.ting.android.main.space.edit;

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
import com.ximalaya.ting.android.main.common.model.City;
import com.ximalaya.ting.android.main.common.model.LocalProvince;
import com.ximalaya.ting.android.main.common.model.LocalProvinceList;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionSelectFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
    private RegionAdapter provinceAdapter;
    private RegionAdapter cityAdapter;
    /**
     * Province list as loaded; while it is null, clicks are ignored and setDataForListView does
     * nothing.
     */
    LocalProvinceList mData;
    /**
     * The province whose cities are showing, kept so a later city click can read its name and city
     * list.
     */
    private LocalProvince province;
    private RefreshLoadMoreListView listView;
    boolean isCityListShowing = false;


    public RegionSelectFragment() {
        super(false, null);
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
        // The top padding is the title-bar height, plus the status-bar height when the status bar
        // colour can change, so the first row clears both. For example, with a 50px title bar and
        // a 24px status bar, the padding is 74px.
        int topPadding = getResourcesSafe().getDimensionPixelOffset(com.ximalaya.ting.android.host.R.dimen.host_title_bar_height);
        topPadding += StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR ? BaseUtil.getStatusBarHeight(mContext) : 0;
        listView.getRefreshableView().setPadding(0, topPadding,0, getResourcesSafe().getDimensionPixelSize(
                com.ximalaya.ting.android.host.R.dimen.host_bottom_bar_height));
        listView.setFooterViewVisible(View.GONE);
        // Pull-to-refresh and the load-more footer are turned off, so the list acts as a plain
        // static list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(Color.WHITE);

        // Both adapters start empty. The flag passed in decides whether a row shows the "more"
        // arrow.
        provinceAdapter = new RegionAdapter(getActivity(), new ArrayList<>(), false);
        cityAdapter = new RegionAdapter(getActivity(), new ArrayList<>(), true);
    }


    @Override
    protected void loadData() {
        new LocalProvinceLoadTask(this).myexec();
    }


    @Override
    public boolean onBackPressed() {
        // While cities are showing, Back is consumed and the province adapter is put back,
        // provided it holds data.
        if (isCityListShowing) {
            isCityListShowing = false;
            if (provinceAdapter != null && provinceAdapter.getListData() != null) {
                listView.setAdapter(provinceAdapter);
            }
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated fast taps on the same view are dropped by OneClickHelper.
        if (!OneClickHelper.getInstance().onClick(view)) {
            return;
        }

        if (mData == null) {
            return;
        }

        // List positions include header rows, so they are shifted to a data index. With one
        // header, position 3 maps to index 2.
        int truePos = position - listView.getRefreshableView().getHeaderViewsCount();

        if (isCityListShowing) {
            if (province != null && province.cities != null && province.cities.size() > truePos) {
                City city = province.cities.get(truePos);
                // For the overseas group, each entry is itself a country, so its own name becomes
                // the parent. A domestic city gets China as country and its province as parent.
                if ("海外".equals(province.provinceName)) {
                    city.setCountry("海外");
                    city.setParent(city.getCity());
                } else {
                    city.setCountry("中国");
                    city.setParent(province.provinceName);
                }

                submitChanges(city);
            }
        } else if (mData != null && mData.size() > truePos) {
            province = mData.get(truePos);
            // A province tap swaps in its cities; the province adapter keeps its data for the Back
            // key.
            cityAdapter.setListData(province.cities);
            listView.setAdapter(cityAdapter);
        }
        // The flag flips after every click that passes the checks above, whichever branch ran.
        isCityListShowing = !isCityListShowing;
    }


    final void setDataForListView() {
        if (mData == null) {
            return;
        }
        provinceAdapter.setListData(mData);
        listView.setAdapter(provinceAdapter);
    }


    private void submitChanges(City city) {
        if (city == null) {
            return;
        }

        // The params map holds the fields for the request, and the address builder holds the
        // display text.
        Map<String, String> param = new HashMap<>();
        StringBuilder address = new StringBuilder();
        // An overseas pick sends its named country, or the generic overseas value when that name
        // is empty or "其他".
        if ("海外".equals(city.getCountry())) {
            if (!TextUtils.isEmpty(city.getParent())
                    && !"其他".equals(city.getParent())) {
                param.put("country", city.getParent());
                address.append(city.getParent());
            } else {
                param.put("country", city.getCountry());
                address.append(city.getCountry());
            }
        } else {
            //普通的国家城市
            if (!TextUtils.isEmpty(city.getCountry())) {
                param.put("country", city.getCountry());
            }

            // A domestic pick gives "province city". For example, 浙江 with 杭州 gives "浙江 杭州". A city
            // named "其他" is left out, leaving "浙江 " with a trailing space.
            if (!TextUtils.isEmpty(city.getParent())) {
                param.put("province", city.getParent());
                address.append(city.getParent())
                        .append(" ");
            }

            if (!TextUtils.isEmpty(city.getCity()) && !TextUtils.equals("其他", city.getCity())) {
                param.put("city", city.getCity());
                address.append(city.getCity());
            }
        }

        // RegionSaveCallback receives the fragment and the built address to handle the server
        // reply.
        CommonRequestM.doModifyPersonalInfo(param, new RegionSaveCallback(this, address));
    }


    @Override
    public void onMyResume() {
        tabIdInBugly = 38546;
        super.onMyResume();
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
    protected void onNoContentButtonClick(View button) {

    }

    class RegionAdapter extends HolderAdapter {
        public boolean isCityMode = false;

        public RegionAdapter(Context context, List list, boolean isCityMode) {
            super(context, list);
            this.isCityMode = isCityMode;
        }


        @Override
        public void bindViewDatas(BaseViewHolder holder, Object object, int position) {
            RegionViewHolder rvh = (RegionViewHolder) holder;
            // The first row has no divider above it.
            if (position == 0) {
                rvh.dividerView.setVisibility(View.GONE);
            } else {
                rvh.dividerView.setVisibility(View.VISIBLE);
            }

            if (!isCityMode) {
                rvh.moreView.setVisibility(View.VISIBLE);
            } else {
                rvh.moreView.setVisibility(View.GONE);
            }


            // Rows can hold either model type; any other object leaves the text unchanged.
            if (object instanceof LocalProvince) {
                rvh.cityView.setText(((LocalProvince) object).provinceName);
            } else if (object instanceof City) {
                rvh.cityView.setText(((City) object).getCity());
            }
        }

        @Override
        public BaseViewHolder buildHolder(View contentView) {
            return new RegionViewHolder(contentView);
        }

        @Override
        public int getConvertViewId() {
            return R.layout.main_item_city;
        }

        @Override
        public void onClick(View v, Object info, int position, BaseViewHolder holder) {
        }
    }

    class RegionViewHolder extends HolderAdapter.BaseViewHolder {

        private final TextView cityView;
        private final TextView tagView;
        private final View dividerView;
        private final ImageView moreView;
        public final View itemView;

        public RegionViewHolder(View view) {
            cityView = (TextView) view.findViewById(R.id.main_tv_city);
            tagView = (TextView) view.findViewById(R.id.main_tv_tag);
            dividerView = view.findViewById(R.id.main_divider1);
            moreView = (ImageView) view.findViewById(R.id.main_ic_more);
            this.itemView = view;
        }
    }
}
