/*
 * Shows a centered, fixed-size dialog with a list of toggle settings and an OK button that only
 * dismisses it. The list currently holds one check item, and it starts as the inverse of the
 * stored VoiceAuth refuseDisturb flag. onCreate reads that flag and initUi sets up the views.
 * loadData needs both of them first, because it uses refuseDisturb and mListView. When the box is
 * toggled, the adapter writes the new state into the item and calls the fragment's listener. The
 * listener sends a disturb request and, on success, writes the matching refuseDisturb value back
 * into the loaded VoiceAuth.
 */
package com.ximalaya.ting.android.sea.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.background.ViewBackgrounds;
import com.ximalaya.ting.android.host.data.auth.VoiceAuth;
import com.ximalaya.ting.android.host.fragment.other.BaseCustomDialogFragment;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingDialogFragment extends BaseCustomDialogFragment {
    /**
     * Holds the inverse of what the check item shows. It stays false when no VoiceAuth is stored,
     * so the box then starts checked.
     */
    private boolean refuseDisturb;
    private int mSelectPosition = 0;

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only once per fragment creation, so the dialog's initial state reflects the stored
        // value at that moment.
        VoiceAuth voiceAuth = UserStateManager.loadVoiceAuth();
        if (voiceAuth != null) {
            this.refuseDisturb = voiceAuth.refuseDisturb;
        }
    }

    @Override
    protected void initUi(View view, Bundle savedInstanceState) {
        // Gives the root view a solid white rounded background with radius 10.
        ViewBackgrounds.setSolidPillBackground(findViewById(R.id.sea_root), 0xFFFFFFFF, 10);
        mListView = (ListView) findViewById(R.id.sea_item_list);
        // Removes the separators between rows.
        mListView.setDivider(null);
        findViewById(R.id.sea_action_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public DialogParams getCustomLayoutParams() {
        DialogParams dialogParams = new DialogParams();
        dialogParams.animationsRes = R.anim.firework_dismiss_default_anim;
        dialogParams.styleRes = R.style.SeaTransparentDialog;
        dialogParams.gravity = Gravity.CENTER;
        // The 300 by 180 dp size is converted to pixels using the top activity's density.
        dialogParams.width = BaseUtil.dp2px(BaseApplication.getTopActivity(), 300);
        dialogParams.height = BaseUtil.dp2px(BaseApplication.getTopActivity(), 180);
        return dialogParams;
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_layout_setting_dialog;
    }

    private ListView mListView;
    private ArrayList<SettingItem> mSettingItems;

    @Override
    protected void loadData() {
        // The list is rebuilt on each call, so every load replaces the adapter and its items.
        mSettingItems = new ArrayList<>();
        // Type 0 is the value the check listener routes to disturb. For example, refuseDisturb
        // false gives checked true.
        mSettingItems.add(new SettingCheckItem("声音能被他人听到", 0, !refuseDisturb));
        SettingItemAdapter adapter = new SettingItemAdapter(mActivity, mSettingItems);
        mListView.setAdapter(adapter);
        // The adapter reads mCheckListener only when a box changes. Without a listener, the change
        // is not written back to the item either.
        adapter.setCheckListener(new CheckListener() {
            @Override
            public void onChecked(boolean checked, SettingItem settingItem) {
                // Only type 0 is handled, and the cast relies on type 0 items being
                // SettingCheckItem.
                if (settingItem.type == 0) {
                    disturb((SettingCheckItem) settingItem);
                }
            }
        });
    }

    private void disturb(final SettingCheckItem settingItem) {
        HashMap<String, String> params = new HashMap<>();
        // A checked box, meaning sound can be heard, is sent as flag "0". Unchecked is sent as
        // "1", matching refuseDisturb true.
        params.put("flag", settingItem.checked ? "0" : "1");
        SeaCommonRequest.disturb(params, new IDataCallBack<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean object) {
                // The returned Boolean is ignored, and nothing is updated when no VoiceAuth is
                // loaded. For example, unchecking stores refuseDisturb true.
                VoiceAuth voiceAuth = UserStateManager.loadVoiceAuth();
                if (voiceAuth == null) {
                    return;
                }
                voiceAuth.refuseDisturb = !settingItem.checked;
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    /**
     * Lets the adapter report checkbox changes back to the fragment, together with the item that
     * changed.
     */
    interface CheckListener {
        void onChecked(boolean isChecked, SettingItem settingItem);
    }

    /**
     * Plain list entry holding a title and a type code. The only code handled in this class is 0.
     */
    public static class SettingItem {
        public String title;
        public int type;

        public SettingItem(String title, int type) {
            this.title = title;
            this.type = type;
        }
    }

    /**
     * Adds the toggle state, which the adapter both shows and updates.
     */
    public static class SettingCheckItem extends SettingItem {
        public boolean checked;

        public SettingCheckItem(String title, int type, boolean checked) {
            super(title, type);
            this.checked = checked;
        }
    }

    /**
     * Binds each item's title and, for check items only, its checkbox state and change listener.
     */
    public class SettingItemAdapter extends HolderAdapter<SettingItem> {
        CheckListener mCheckListener;

        public SettingItemAdapter(Context context, List<SettingItem> list) {
            super(context, list);
        }

        /**
         * Finds the title and checkbox inside a row inflated from sea_item_partner_setting.
         */
        @Override
        public BaseViewHolder buildHolder(View convertView) {
            SettingItemHolder holder = new SettingItemHolder();
            holder.title = convertView.findViewById(R.id.sea_report_item_title);
            holder.mRadioButton = convertView.findViewById(R.id.sea_report_item_check);
            return holder;
        }

        @Override
        public int getConvertViewId() {
            return R.layout.sea_item_partner_setting;
        }

        @Override
        public void bindViewDatas(BaseViewHolder baseViewHolder, SettingItem report, int position) {
            SettingItemHolder holder = (SettingItemHolder) baseViewHolder;
            holder.title.setText(report.title);
            if (report instanceof SettingCheckItem) {
                holder.mRadioButton.setChecked(((SettingCheckItem) report).checked);
                // The listener is replaced on every bind, so a recycled row reports changes for
                // the item it now shows.
                holder.mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The item's checked flag is updated only when a listener is set, and then
                        // the listener receives the new state.
                        if (mCheckListener != null) {
                            ((SettingCheckItem) report).checked = isChecked;
                            mCheckListener.onChecked(isChecked, report);
                        }
                    }
                });
            }
        }

        public void setCheckListener(CheckListener checkListener) {
            this.mCheckListener = checkListener;
        }

        /**
         * Row clicks do nothing, so toggling goes only through the checkbox listener.
         */
        @Override
        public void onClick(View v, SettingItem report, int position, BaseViewHolder baseViewHolder) {

        }
    }

    /**
     * The checkbox field is a CheckBox despite its name.
     */
    private static class SettingItemHolder extends HolderAdapter.BaseViewHolder {
        TextView title;
        CheckBox mRadioButton;
    }

    /**
     * Shows the dialog as a child of the given fragment under the tag "sea_setting".
     */
    public static void show(BaseFragment fragment) {
        SettingDialogFragment dialogFragment = new SettingDialogFragment();
        dialogFragment.show(fragment.getChildFragmentManager(), "sea_setting");
    }
}
