/*
 * Decoration page for medals, split into a horizontal row of worn medals and a three-column grid
 * of medals that can be worn. onModelLoaded sorts the loaded items into the two lists by their
 * selected flag and builds both adapters. Worn items can be reordered by long press and drag. The
 * edit button toggles both adapters into and out of edit mode, and leaving edit mode saves the
 * worn list in its current order through requestDecorateItems.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.adapter.MedalDecorateAdapter;
import com.ximalaya.ting.android.live.common.decorate.adapter.MedalDecorateWearAdapter;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MedalDecorateFragment extends BaseDecorateFragment implements View.OnClickListener {
    /**
     * Static join point for onClick, filled in by the static block.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private RecyclerView wearList;
    private RecyclerView canWearList;
    /**
     * The edit button's text doubles as the edit-mode state that handleClickAction reads.
     */
    TextView editButton;
    TextView waitTip1;
    TextView waitTip2;
    TextView waitTip3;
    /**
     * Both adapters stay null until onModelLoaded, so every use outside it checks for null.
     */
    MedalDecorateWearAdapter wearAdapter;
    MedalDecorateAdapter canWearAdapter;
    /**
     * These lists are handed to the adapters built in onModelLoaded, and the save step reads
     * wornBeans, so what the row shows is what gets saved.
     */
    List<AllDecorateModel.DressBasesBean> wornBeans = new ArrayList<>();
    List<AllDecorateModel.DressBasesBean> canWearBeans = new ArrayList<>();

    static {
        ajc$preClinit();
    }

    // Static join point describing onClick for the click tracing aspects
    private static void ajc$preClinit() {
        Factory factory = new Factory("MedalDecorateFragment.java", MedalDecorateFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.ximalaya.ting.android.live.common.decorate.fragment.MedalDecorateFragment",
                        "android.view.View", "view", "", "void"), 155);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.live_fra_decorate_medal;
    }

    @Override
    protected String getPageLogicName() {
        return null;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        editButton = (TextView) findViewById(R.id.live_tv_edit);
        waitTip1 = (TextView) findViewById(R.id.live_tv_wait_1);
        waitTip2 = (TextView) findViewById(R.id.live_tv_wait_2);
        waitTip3 = (TextView) findViewById(R.id.live_tv_wait_3);
        wearList = (RecyclerView) findViewById(R.id.live_wear_list);
        canWearList = (RecyclerView) findViewById(R.id.live_can_wear_list);
        // The fragment itself handles clicks on the edit button, the help icon and the wear label,
        // all routed through onClick to handleClickAction.
        editButton.setOnClickListener(this);
        findViewById(R.id.live_iv_wear_qa).setOnClickListener(this);
        findViewById(R.id.live_tv_wear).setOnClickListener(this);
        // Drag sorting is attached to wearList here, before any data loads, and stays on that view
        // whichever adapter is set later.
        setupDragSorting();
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(point);
            // PluginAgent sees the click first; the closure then reaches handleClickAction when
            // LambdaViewClickAspectJ proceeds.
            LambdaViewClickAspectJ.aspectOf().onClick(
                    new MedalFragmentClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void handleClickAction(MedalDecorateFragment fragment, View view, JoinPoint point) {
        int id = view.getId();
        // The wear label and the help icon open the same web page; the current time appended to
        // the path makes each address different.
        if (R.id.live_tv_wear == id || R.id.live_iv_wear_qa == id) {
            fragment.startFragment(NativeHybridFragment.newInstanceByUrl(UrlConstants.getInstanse().getMNetAddressHost()
                    + "marketing/activity2/2563/ts-" + System.currentTimeMillis(), true));
        } else if (R.id.live_tv_edit == id) {
            // If the button shows the first label, the page enters edit mode and the text becomes
            // the second label; any other text leaves edit mode, restores the first label and
            // saves.
            if ("\u7f16\u8f91".equals(fragment.editButton.getText().toString())) {
                fragment.editButton.setText("\u4fdd\u5b58");
                if (fragment.wearAdapter != null) {
                    fragment.wearAdapter.setEditable(true);
                }
                if (fragment.canWearAdapter != null) {
                    fragment.canWearAdapter.setEditMode(true);
                }
            } else {
                fragment.editButton.setText("\u7f16\u8f91");
                if (fragment.wearAdapter != null) {
                    fragment.wearAdapter.setEditable(false);
                }
                if (fragment.canWearAdapter != null) {
                    fragment.canWearAdapter.setEditMode(false);
                }
                // Saving happens only when leaving edit mode, after both adapters are set back to
                // non-editable.
                fragment.submitSelectedDecorates();
            }
        }
    }

    private void setupDragSorting() {
        ItemTouchHelper helper = new ItemTouchHelper(new MedalDragCallback(this));
        helper.attachToRecyclerView(wearList);
        wearList.addOnItemTouchListener(new MedalLongPressListener(this, wearList, helper));
    }

    private void submitSelectedDecorates() {
        // The button stays disabled when this method returns; nothing here turns it back on.
        editButton.setEnabled(false);
        // Ids are copied in list order, so a drag reorder changes the order sent. For example,
        // worn ids 7 and 3 dragged into 3 and 7 give {3, 7}.
        long[] selectedDecorateIds = new long[this.wornBeans.size()];
        for (int i = 0; i < this.wornBeans.size(); i++) {
            selectedDecorateIds[i] = this.wornBeans.get(i).id;
        }

        // Sends the whole worn set with true rather than toggling one item; an empty worn list
        // sends an empty array.
        requestDecorateItems(true, selectedDecorateIds, new MedalSaveCallback(this));
    }

    final void updateLoadState() {
        // Shows no-content only when both the worn and the wearable lists are empty.
        if (this.canWearBeans.size() > 0 || this.wornBeans.size() > 0) {
            onPageLoadingCompleted(LoadCompleteType.OK);
        } else {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
        }
    }

    @Override
    void onModelLoaded(@NonNull AllDecorateModel result) {
        // Each item goes into exactly one of the two lists, chosen by its selected flag.
        for (AllDecorateModel.DressBasesBean item : result.dressBases) {
            if (item.selected) {
                this.wornBeans.add(item);
            } else {
                this.canWearBeans.add(item);
            }
        }

        // Worn medals scroll in one horizontal row; wearable ones sit in a three-column grid.
        wearList.setLayoutManager(
                new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        wearAdapter = new MedalDecorateWearAdapter(mActivity, this.wornBeans);
        wearList.setAdapter(wearAdapter);
        // Taps in the worn row go to MedalUnequipListener, taps in the grid to MedalEquipListener.
        wearAdapter.setOnItemClickListener(new MedalUnequipListener(this));

        canWearAdapter = new MedalDecorateAdapter(mActivity, this.canWearBeans);
        canWearList.setLayoutManager(new GridLayoutManager(mContext, 3));
        canWearList.setAdapter(canWearAdapter);
        canWearAdapter.setOnItemClickListener(new MedalEquipListener(this));

        // Runs after the base callback has already reported OK, and picks OK or no-content from
        // the two list sizes.
        updateLoadState();
    }

    @Override
    void refreshContent() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
