/*
 * Popup that shows one backpack item's icon, name and description when the item is tapped in the
 * gift panel. The window has no title, is centered, is 275dp wide and as tall as its content, and
 * uses the bottom slide animation. Both the close icon and the close button dismiss it.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.lib.gift.panel.model.PackageInfo;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

/**
 * 背包礼物点击弹出详情
 */
public class PackageItemInfoDialog extends XmBaseDialog implements View.OnClickListener {

    private Activity activity;
    private PackageInfo.Item packageItem;

    /**
     * The item is read without null checks in bindViews, so it must not be null.
     */
    public PackageItemInfoDialog(@NonNull Activity context, @NonNull PackageInfo.Item item) {
        super(context);
        this.activity = context;
        this.packageItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the size and gravity come from the window attributes set
        // just below.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.live_dialog_package_item_info, null);
        setContentView(itemView);
        Window window = getWindow();
        if (window != null){
            window.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = BaseUtil.dp2px(activity,275);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        bindViews(itemView);
    }

    private void bindViews(View view) {
        ImageView iconView = view.findViewById(R.id.live_iv_item);
        TextView nameView = view.findViewById(R.id.live_tv_name);
        TextView descView = view.findViewById(R.id.live_tv_desc);

        descView.setText(packageItem.description);
        // Shows the default dark gift icon while the avatar loads or when it has none.
        ImageManager.from(activity).displayImage(iconView, packageItem.avatar, R.drawable.live_common_ic_gift_default_dark);
        nameView.setText(packageItem.name);

        View closeIconView = view.findViewById(R.id.live_iv_close);
        View closeButtonView = view.findViewById(R.id.live_btn_close);

        closeIconView.setOnClickListener(this);
        closeButtonView.setOnClickListener(this);
        // Both close views are registered with the auto-trace helper so their clicks are recorded.
        AutoTraceHelper.bindData(closeIconView, "default", "");
        AutoTraceHelper.bindData(closeButtonView, "default", "");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the two close views are wired to this listener, and either one dismisses the
        // dialog.
        if (R.id.live_iv_close == viewId || R.id.live_btn_close == viewId){
            dismiss();
        }
    }
}
