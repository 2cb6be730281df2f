/*
 * Horizontally scrolling row of share destinations. showShareItems stores the params and listener,
 * then builds one icon-and-title item per share type inside a single horizontal LinearLayout,
 * giving each item a ShareViewClickListener with its type. onShareDestSelected writes the chosen
 * source into the stored params, broadcasts it locally and then notifies the listener.
 */
package com.ximalaya.ting.android.host.manager.share;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.shareservice.AbstractShareType;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;

/**
 * 封装的分享View
 */
public class ShareView extends HorizontalScrollView {

    private boolean showCorner;

    public void setShowCorner(boolean showCorner) {
        this.showCorner = showCorner;
    }

    public ShareView(Context context) {
        super(context);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ShareParams shareData;
    private ShareManager.OnShareDstTypeSelectListener dstTypeListener;

    /**
     * Call once per view: HorizontalScrollView accepts a single direct child, so a second call
     * that adds another layout throws IllegalStateException.
     */
    public void showShareItems(ArrayList<AbstractShareType> types, ShareParams shareParams, ShareManager.OnShareDstTypeSelectListener listener) {
        this.shareData = shareParams;
        this.dstTypeListener = listener;
        setHorizontalScrollBarEnabled(false);
        final LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < types.size(); i++) {
            final AbstractShareType type = types.get(i);
            // Inflated with a null root, so the XML root's layout attributes are not applied and
            // the LinearLayout gives the item default wrap-content params.
            View itemView = inflateShareItem(LayoutInflater.from(getContext()), R.layout.host_item_more_share, null);
            ImageView img = itemView.findViewById(R.id.host_iv_more_share);
            img.setImageResource(type.getIconResId());
            TextView title = itemView.findViewById(R.id.host_tv_more_share);
            title.setText(type.getTitle());
            layout.addView(itemView);
            // The listener holds this view and the item's own type, so each item carries its own
            // destination.
            itemView.setOnClickListener(new ShareViewClickListener(this, type));
            AutoTraceHelper.bindData(itemView, (Object) "");
        }
        addView(layout);
    }

    /**
     * 加载分享点击View
     */
    private View inflateShareItem(LayoutInflater inflater, int layoutId, ViewGroup root) {
        return inflater.inflate(layoutId, root);
    }

    /**
     * Requires showShareItems to have run first, since shareData is used without a null check.
     */
    final void onShareDestSelected(Context context, AbstractShareType shareType) {
        shareData.shareSource = shareType.getEnName();
        if (context != null) {
            // The broadcast carries the same shareSource string under key_share_dest_type. It is
            // skipped when context is null, but the listener is still notified.
            Intent intent = new Intent("com.ximalaya.android.ting.ACTION_SELECT_SHARE_DEST_TYPE");
            intent.putExtra("key_share_dest_type", shareData.shareSource);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        if (dstTypeListener != null) {
            dstTypeListener.onShareDstType(shareType);
        }
    }
}
