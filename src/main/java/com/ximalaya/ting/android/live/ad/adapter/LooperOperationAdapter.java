/*
 * Banner adapter that fills each operation slot with an ImageH5View, showing either an image with
 * a click listener or an H5 page. It holds the fragment weakly and skips binding while a live
 * fragment cannot update its UI. The position field, set from outside, is read at click time by
 * OperationItemClickListener and sent in the load-URL broadcast.
 */
package com.ximalaya.ting.android.live.ad.adapter;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.live.ad.data.OperationInfo;
import com.ximalaya.ting.android.live.ad.view.operation.ImageH5View;
import com.ximalaya.ting.android.live.common.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.lang.ref.WeakReference;

/**
 * 直播间运营位 适配器
 */
public class LooperOperationAdapter extends BaseBannerAdapter<OperationInfo.OperationItemInfo> {

    public static final String TAG = "c";
    private static final int ANIM_DURATION = 300;

    /**
     * Slot number from setPosition, default 0. It is package-private so the click listener can
     * read it directly.
     */
    int position;

    private WeakReference<BaseFragment> fragmentRef;

    private Context context;

    public LooperOperationAdapter(Context context, BaseFragment fragment) {
        super();
        this.context = context;
        this.fragmentRef = new WeakReference<>(fragment);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Falls back to the application context when none was given; the click listener uses the
     * result to get the LocalBroadcastManager.
     */
    final Context getContext() {
        if (context != null) {
            return context;
        } else {
            return BaseApplication.getMyApplicationContext();
        }
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.live_operation_item_layout;
    }

    @Override
    protected void bindData(final BaseViewHolder<OperationInfo.OperationItemInfo> holder, final OperationInfo.OperationItemInfo item, final int position, int type) {
        // A cleared reference gives null, and a null fragment still binds. Only a fragment that is
        // present but cannot update its UI stops the bind.
        BaseFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (fragment != null && !fragment.canUpdateUi()) {
            return;
        }
        ImageH5View view = holder.itemView.findViewById(R.id.live_item_banner);
        if (item.isImage()) {
            view.loadImage(item.getImageUrl(), item.getTargetUrl());
            // The listener keeps the holder, so the broadcast index is the holder's adapter
            // position at click time, not the position passed here.
            view.setImageClickListener(new OperationItemClickListener(this, item, holder), item);
        } else {
            view.loadH5(fragment, item.getLoadWebUrl());
            // Set after loadH5 has already read the URL, so the first bind of an item loads with
            // type=1 and every later bind with type=2.
            item.setShouldKeepSomeWebState(true);
        }
    }

}
