/*
 * Lists MicUser entries with one layout per row. Each row shows only the user's avatar, loaded
 * through ImageManager with the default avatar drawable as fallback.
 */
package com.ximalaya.ting.android.sea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.MicUser;

import java.util.List;

public class MicUserItemAdapter extends HolderAdapter<MicUser> {

    public MicUserItemAdapter(Context context, List<MicUser> mDataList) {
        super(context, mDataList);
    }

    @Override
    public BaseViewHolder buildHolder(View v) {
        return new Holder(v);
    }

    @Override
    public int getConvertViewId() {
        return R.layout.sea_item_mic_user;
    }

    @Override
    public void bindViewDatas(BaseViewHolder holder, MicUser t, int position) {
        Holder temp = (Holder) holder;
        ImageManager.from(context).displayImage(temp.mImageView, t.avatar, R.drawable.host_default_avatar);
    }

    /**
     * Row taps arrive here but the body is empty, so selecting an avatar does nothing in this
     * adapter.
     */
    @Override
    public void onClick(View v, MicUser model, int position, BaseViewHolder holder) {
        
    }


    /**
     * Keeps the avatar ImageView found once per row view, so binding does not search the layout
     * again.
     */
    private static class Holder extends BaseViewHolder {
        
        ImageView mImageView;

        public Holder(View itemView) {
            mImageView = (ImageView) itemView.findViewById(R.id.sea_item_mic_user_avatar);
        }

    }

}
