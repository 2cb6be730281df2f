/*
 * Confirmation dialog for one decoration item. It shows the cover and two descriptions, with one
 * button labelled for applying or removing the item. The window is centred, wraps its content and
 * cancels on an outside touch. setDressBean and setOperateListener must be called before show,
 * since onCreate reads both while building the views. The close icon dismisses the dialog through
 * DialogDismissClickListener.
 */
package com.ximalaya.ting.android.live.common.decorate.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

/**
 * 选择看到那个装扮的弹窗
 */
public class SelectDecorateDialog extends XmBaseDialog {

    /**
     * The activity passed in, used to load the cover image.
     */
    public Context context;

    private AllDecorateModel.DressBasesBean dressBean;

    private View.OnClickListener operateListener;

    /**
     * Button label when the item is not worn.
     */
    private static final String applyText = "立即装扮";

    /**
     * Button label when the item is worn.
     */
    private static final String cancelText = "取消装扮";

    public void setOperateListener(View.OnClickListener operateListener){
        this.operateListener = operateListener;
    }

    public SelectDecorateDialog(@NonNull Activity activity) {
        super(activity, R.style.LiveTransparentDialog);
        context = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_select_decorate);
        Window window = getWindow();
        // getWindow can be null; styling is then skipped, but the views are still bound.
        if(window != null) {
            window.setBackgroundDrawableResource(R.drawable.component_album_bg_trans);
            setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        LinearLayout layout = findViewById(R.id.live_ll_desc);
        // The description block shows only with a bean and at least one non-empty text, and each
        // empty text view is hidden on its own. For example, with typeDesc empty and itemDesc set,
        // the type row is hidden and the block stays visible.
        if(dressBean != null) {
            UIStateUtil.showViews(layout);
            ImageView coverView = findViewById(R.id.live_iv_cover);
            ImageManager.from(context).displayImage(coverView, dressBean.coverPath, 0);
            TextView typeDesc = findViewById(R.id.live_tv_type_desc);
            if(!TextUtils.isEmpty(dressBean.typeDesc)){
                typeDesc.setText(dressBean.typeDesc);
            }else {
                UIStateUtil.hideViews(new View[]{typeDesc});
            }
            TextView desc = findViewById(R.id.live_tv_item_desc);
            if(!TextUtils.isEmpty(dressBean.itemDesc)){
                desc.setText(dressBean.itemDesc);
            }else {
                UIStateUtil.hideViews(new View[]{desc});
            }
            if (TextUtils.isEmpty(dressBean.typeDesc) && TextUtils.isEmpty(dressBean.itemDesc)){
                UIStateUtil.hideViews(new View[]{layout});
            }
        }else {
            UIStateUtil.hideViews(new View[]{layout});
        }
        TextView operate = findViewById(R.id.live_tv_select_operate);
        // A null listener leaves the button without a click handler.
        operate.setOnClickListener(operateListener);

        // With no bean the button keeps the label from the layout.
        if (dressBean != null){
            operate.setText(dressBean.selected ? cancelText : applyText);
        }


        findViewById(R.id.live_iv_close).setOnClickListener(new DialogDismissClickListener(this));
    }

    /**
     * Call before the first show; onCreate runs once, so a later call does not update the views.
     */
    public void setDressBean(AllDecorateModel.DressBasesBean bean){
        this.dressBean  = bean;
    }
}
