/*
 * Shows the signed-in user's own space page: a RecyclerView with a profile header on top and a
 * fixed list of menu rows for coins, diamonds, teen mode and settings. loadData builds the rows
 * and indexes them by title. It then asks the server for the teen mode state and for
 * MineSpaceFunctions; when the latter arrives, updateUi writes the profile into the header views
 * and the balances into the matching rows. Row taps are dispatched by title to other pages. The
 * teen mode page reports its result back through onFinishCallback. initUi has to run before
 * loadData, because the adapter and header views it creates are used there.
 */
package com.ximalaya.ting.android.main.space.main;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.pay.ui.RechargeDiamondSubFragment;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HeaderRecycleView;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.RecyclerItemClickListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentRouter;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.main.coin.fragment.tasklist.CoinTaskListFragment;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.mine_space.R;
import com.ximalaya.ting.android.main.space.data.SpaceDataManager;
import com.ximalaya.ting.android.main.space.mine.MineItem;
import com.ximalaya.ting.android.main.space.mine.MineItemAdapter;
import com.ximalaya.ting.android.main.space.mode.FunctionUserInfo;
import com.ximalaya.ting.android.main.space.mode.MineSpaceFunctions;
import com.ximalaya.ting.android.main.space.setting.TeenModeFragment;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.ArrayList;

import util.collection.CompactMap;

/**
 * Acts as the click listener for the header views, and as the finish callback that receives the
 * teen mode page's result.
 */
public class MineHomeSpaceFragment extends BaseFragment2 implements View.OnClickListener , IFragmentFinish {
    protected HeaderRecycleView recyclerView;
    protected MineItemAdapter adapter;
    protected ViewGroup headerView;
    protected ImageView avatarView;
    protected TextView nicknameView;
    protected TextView sexAgeView;
    protected TextView constellationView;
    protected ImageView arrowView;
    /**
     * The same list instance is handed to the adapter, so rows added or edited here appear after
     * notifyDataSetChanged.
     */
    protected ArrayList<MineItem> items = new ArrayList<>();
    /**
     * Rows are keyed by their title text, and updateBalances looks them up by the same literal
     * strings. If a title in loadData and a lookup string differ, get returns null and that
     * balance is silently not shown.
     */
    protected CompactMap<String, MineItem> itemMap = new CompactMap<>(4);
    /**
     * Filled from the server query in loadData and from the teen mode page's result. It is passed
     * to that page when it opens.
     */
    protected boolean teenModeOn;
    /**
     * Stays null until the first successful request, and both update methods return early while it
     * is null.
     */
    protected MineSpaceFunctions spaceFunctions;

    @Override
    public int getContainerLayoutId() {
        return R.layout.main_fra_mine_home_space;
    }

    @Override
    protected void initUi(Bundle bundle) {
        recyclerView = (HeaderRecycleView) findViewById(R.id.main_home_space_sv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created here because initHeaderView and loadData both rely on it.
        adapter = new MineItemAdapter(mActivity, items);
        recyclerView.setAdapter(adapter);
        initHeaderView();
        GradientDrawable gradientDrawable = DrawableBuilder.newBuilder()
                .startColor(Color.parseColor("#def5f8"))
                .endColor(Color.parseColor("#f4f4f4"))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .build();
        mContainerView.setBackground(gradientDrawable);
        // Only clicks carrying the adapter's own ViewHolder and a MineItem reach handleItemClick;
        // any other holder or payload is dropped.
        adapter.setRecyclerItemClickListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object holder, Object object, int position) {
                if (holder instanceof MineItemAdapter.ViewHolder && object instanceof MineItem) {
                    handleItemClick(itemView, (MineItemAdapter.ViewHolder) holder, (MineItem) object, position);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void loadData() {
        new MineItem();
        items.add(new MineItem().setType(5));
        // "1000" is only the initial text; updateBalances replaces it with the server's
        // coinBalance once data arrives.
        items.add(new MineItem().setType(0).setTitle("我的金币").setIcon(R.drawable.main_ic_item_coin).setValue("1000"));
        MineItem bean = new MineItem().setType(1).setTitle("我的喜钻").setIcon(R.drawable.main_ic_item_diamond);
        items.add(bean);
        items.add(new MineItem().setType(5));
        MineItem teenMode = new MineItem().setType(0).setTitle("青少年模式").setIcon(R.drawable.main_ic_item_teen_mode);
        items.add(teenMode);
        items.add(new MineItem().setType(1).setTitle("设置").setIcon(R.drawable.main_ic_item_setting));
        // The index is filled only after every row has been added, so the server callbacks below
        // can find the rows by title.
        for (MineItem item : items) {
            itemMap.put(item.title, item);
        }
        adapter.notifyDataSetChanged();
        // A null result or an error leaves teenModeOn at its current value, false on first load,
        // and onTeenModeChanged is not called.
        CommonMainRequest.queryTeenMode(new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean teenMode) {
                if (teenMode != null) {
                    teenModeOn = teenMode;
                    onTeenModeChanged();
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
        requestUserInfo();
    }

    /**
     * Runs from loadData and again on every resume, so the header and balances refresh when the
     * user returns from another page.
     */
    protected void requestUserInfo() {
        SpaceDataManager.requestMineSpaceFunctions(new IDataCallBack<MineSpaceFunctions>() {
            @Override
            public void onSuccess(@Nullable MineSpaceFunctions mineSpaceFunctions) {
                if (mineSpaceFunctions != null) {
                    spaceFunctions = mineSpaceFunctions;
                    updateUi();
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Both steps read spaceFunctions, which the request callback sets just before calling this.
     */
    public void updateUi() {
        updateUserInfo();
        updateBalances();
    }

    /**
     * Each row that is found triggers a full adapter refresh. For example, a beanBalance of 25
     * shows "25", while 0 or a negative value shows an empty string.
     */
    protected void updateBalances() {
        if (spaceFunctions == null) return;
        MineItem coinItem = itemMap.get("我的金币");
        if (coinItem != null) {
            coinItem.value = spaceFunctions.coinBalance;
            adapter.notifyDataSetChanged();
        }
        MineItem beanItem = itemMap.get("我的喜钻");
        if (beanItem != null) {
            if (spaceFunctions.beanBalance > 0) {
                beanItem.value = String.valueOf(spaceFunctions.beanBalance);
            } else {
                beanItem.value = "";
            }
            adapter.notifyDataSetChanged();
        }
    }

    protected void updateUserInfo() {
        if (spaceFunctions == null) return;
        FunctionUserInfo userInfo = spaceFunctions.userInfo;
        if (userInfo == null) return;
        // The tag remembers the last avatar URL sent to the image loader, so a repeated refresh
        // with the same URL skips reloading the image and avoids flicker.
        Object tag = avatarView.getTag(R.id.framework_view_holder_data);
        if (tag == null || !tag.equals(userInfo.avatar)) {
            DisplayUtil.obtainBuilder().setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(UserInfoMannage.getUid())).setTarget(avatarView).setUrl(userInfo.avatar).display();
            avatarView.setTag(R.id.framework_view_holder_data, userInfo.avatar);
        }
        nicknameView.setText(userInfo.nickname);
        // INVISIBLE rather than GONE keeps the constellation slot's space, so the header layout
        // does not shift when the value is missing.
        if (TextUtils.isEmpty(userInfo.constellation)) {
            constellationView.setVisibility(View.INVISIBLE);
        } else {
            constellationView.setVisibility(View.VISIBLE);
            // The rounded grey pill is built only the first time, then reused by later refreshes.
            if (constellationView.getBackground() == null) {
                GradientDrawable gradientDrawable1 = DrawableBuilder.newBuilder()
                        .cornerRadius((float) BaseUtil.dp2px(mActivity, 10))
                        .color(Color.parseColor("#c2c9D8"))
                        .build();
                constellationView.setBackground(gradientDrawable1);
            }
        }
        constellationView.setText(userInfo.constellation);
        sexAgeView.setText(String.valueOf(userInfo.age));
        GradientDrawable background;
        Drawable drawable;
        // Gender 1 gets a teal pill with the male icon, 2 a pink pill with the female icon, and
        // any other value a grey pill with no icon. The icon that is finally shown is the one set
        // by setCompoundDrawables further down.
        if (userInfo.gender == 1) {
            background = DrawableBuilder.newBuilder()
                    .cornerRadius((float) BaseUtil.dp2px(mActivity, 10))
                    .color(Color.parseColor("#00C6CE"))
                    .build();
            sexAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.host_ic_new_sex_male, 0, 0, 0);
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.host_ic_new_sex_male);
        } else if (userInfo.gender == 2) {
            background = DrawableBuilder.newBuilder()
                    .cornerRadius((float) BaseUtil.dp2px(mActivity, 10))
                    .color(Color.parseColor("#FF63a6"))
                    .build();
            drawable = ContextCompat.getDrawable(mActivity, R.drawable.host_ic_new_sex_female);
        } else {
            background = DrawableBuilder.newBuilder()
                    .cornerRadius((float) BaseUtil.dp2px(mActivity, 10))
                    .color(Color.parseColor("#e8e8e8"))
                    .build();
            sexAgeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            drawable = null;
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so each icon is sized
            // here to a 12dp square; without bounds it would not appear at a usable size.
            drawable.setBounds(new Rect(0, 0, BaseUtil.dp2px(mContext, 12), BaseUtil.dp2px(mContext, 12)));
        }
        sexAgeView.setCompoundDrawables(drawable, null, null, null);
        sexAgeView.setBackground(background);
        sexAgeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        requestUserInfo();
    }

    @Override
    public void onClick(View v) {
        // Every header view routes clicks here, but only the arrow opens the user's public space
        // page; taps on the other header views do nothing.
        if (v == arrowView) {
            FragmentRouter.startFragment(MainPageRegistry.getInstance().getMainPage().newOtherSpaceFragment(UserInfoMannage.getUid()));
        }
    }

    /**
     * Matches on the exact titles set in loadData, so renaming a row there needs the same change
     * here.
     */
    protected void handleItemClick(View v, MineItemAdapter.ViewHolder holder, MineItem item, int position) {
        if (item.title.equals("我的金币")) {
            startFragment(new CoinTaskListFragment());
        } else if (item.title.equals("我的喜钻")) {
            FragmentRouter.startFragment(RechargeDiamondSubFragment.newInstance(0.0));
        } else if (item.title.equals("青少年模式")) {
            // The page receives the current teen mode state and reports the new state back through
            // onFinishCallback on this fragment.
            BaseFragment2 fragment2 = TeenModeFragment.newInstance(teenModeOn);
            fragment2.setCallbackFinish(MineHomeSpaceFragment.this);
            FragmentRouter.startFragment(fragment2);
        } else if (item.title.equals("设置")) {
            FragmentRouter.startFragment(MainPageRegistry.getInstance().getMainPage().newSettingFragment());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Empty hook that runs after teenModeOn changes from either source; subclasses can override it
     * to react to the new state.
     */
    protected void onTeenModeChanged() {

    }

    @Override
    public void onFinishCallback(Class<?> fragmentClass, int resultCode, Object... obj) {
        // Only a result from TeenModeFragment carrying exactly one Boolean is applied; any other
        // payload shape is ignored.
        if (fragmentClass == TeenModeFragment.class) {
            if (obj != null && obj.length == 1 && obj[0] instanceof Boolean) {
                teenModeOn = (Boolean) obj[0];
                onTeenModeChanged();
            }
        }
    }

    protected void initHeaderView() {
        // The header is inflated without a parent and handed to the RecyclerView as a header view,
        // so it scrolls with the rows.
        headerView = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.main_fra_mine_home_space_header, null);
        recyclerView.addHeaderView(headerView);
        avatarView = headerView.findViewById(R.id.main_home_avatar);
        // A placeholder avatar chosen from the user id is shown until updateUserInfo loads the
        // real image, which uses the same placeholder.
        avatarView.setImageResource(LocalImageUtil.getRandomLargeAvatarByUid(UserInfoMannage.getUid()));
        nicknameView = headerView.findViewById(R.id.main_home_nickname);
        sexAgeView = headerView.findViewById(R.id.main_home_sex_age);
        constellationView = headerView.findViewById(R.id.main_home_constellation);
        arrowView = headerView.findViewById(R.id.main_home_arrow);
        avatarView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        sexAgeView.setOnClickListener(this);
        constellationView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
    }
}
