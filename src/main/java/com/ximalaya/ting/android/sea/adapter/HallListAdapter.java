/*
 * Shows a list of HallMode rooms in a multi-type list whose row layout depends on how many user
 * pictures a room has. getDataTypeByPosition maps the picture count to one of four types, the
 * constructor ties each type to its layout, and buildHolderByType creates the matching holder.
 * bindDataByType then fills the avatars for that type before setting the shared title, online
 * count and click handling. Every holder derives from BaseHallHolder, which finds the title and
 * online-count views common to all four layouts.
 */
package com.ximalaya.ting.android.sea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.adapter.MultiTypeAdapter;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.model.HallMode;
import com.ximalaya.ting.android.sea.view.HallMicUserLayout;

import java.util.ArrayList;
import java.util.List;

public class HallListAdapter extends MultiTypeAdapter<HallMode> {
    
    /**
     * Each type constant equals the number of user pictures its row layout shows, except that
     * TYPE_ONE also covers rooms with no pictures or with more than four.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
            

    /**
     * Hands the room list to the base adapter and registers one item layout per type, so each type
     * value used below must have a layout registered here.
     */
    public HallListAdapter(Context context, List<HallMode> mMatchedGroupList) {
        super(context, mMatchedGroupList);
        addTypeAndItemLayoutId(TYPE_ONE, R.layout.sea_item_list_type1);
        addTypeAndItemLayoutId(TYPE_TWO, R.layout.sea_item_list_type2);
        addTypeAndItemLayoutId(TYPE_THREE, R.layout.sea_item_list_type3);
        addTypeAndItemLayoutId(TYPE_FOUR, R.layout.sea_item_list_type4);
    }

    @Override
    protected HolderAdapter.BaseViewHolder buildHolderByType(int type, View convertView) {
        switch (type) {
        case TYPE_TWO:
            return new TwoHolder(convertView);
        case TYPE_ONE:
            return new OneHolder(convertView);
        case TYPE_THREE:
            return new ThreeHolder(convertView);
        case TYPE_FOUR:
            return new FourHolder(convertView);
        // Unknown types fall back to the single-avatar holder, matching the fallback in
        // getDataTypeByPosition.
        default: 
            return new OneHolder(convertView);
        }
    }

    @Override
    protected int getDataTypeByPosition(int position) {
        HallMode mode = getPositionData(position);
        // A null row or a null picture list counts as zero pictures. Example: three pictures give
        // size 3 and TYPE_THREE, while zero or five pictures give TYPE_ONE.
        int size = (mode == null || mode.userPics == null) ? 0 : mode.userPics.size();
        int type = TYPE_ONE;
        switch (size) {
        case 2:
            type = TYPE_TWO;
            break;
        case 3:
            type = TYPE_THREE;
            break;
        case 4:
            type = TYPE_FOUR;
            break;
        case 1:
        default: 
            type = TYPE_ONE;
            break;
        }
        return type;
    }

    @Override
    protected void bindDataByType(HolderAdapter.BaseViewHolder holder, int type, HallMode t, int position) {
        switch (type) {
        case TYPE_TWO:
            // The fixed indexes rely on the type having been chosen from the exact picture count,
            // so a TYPE_TWO row holds exactly two pictures.
            TwoHolder holder2 = (TwoHolder) holder;
            ArrayList<String> pics = t.userPics;
            ImageManager.from(context).displayImage(holder2.avatar1, pics.get(0), R.drawable.sea_img_hall_mic_empty);
            ImageManager.from(context).displayImage(holder2.avatar2, pics.get(1), R.drawable.sea_img_hall_mic_empty);
            break;
        case TYPE_ONE:
            OneHolder holder3 = (OneHolder) holder;
            ArrayList<String> pics3 = t.userPics;
            // TYPE_ONE also receives rooms with no pictures, so an empty list gets an empty URL
            // with only the empty-mic drawable as fallback; with five or more pictures only the
            // first one is shown.
            if (pics3 != null && pics3.size() > 0) {
                ImageManager.from(context).displayImage(holder3.avatar, pics3.get(0), R.drawable.sea_img_hall_mic_empty);
            } else {
                ImageManager.from(context).displayImage(holder3.avatar, "", R.drawable.sea_img_hall_mic_empty);
            }
            break;
        case TYPE_THREE:
            ThreeHolder holder4 = (ThreeHolder) holder;
            ArrayList<String> pics4 = t.userPics;
            ImageManager.from(context).displayImage(holder4.avatar1, pics4.get(0), R.drawable.sea_img_hall_mic_empty);
            ImageManager.from(context).displayImage(holder4.avatar2, pics4.get(1), R.drawable.sea_img_hall_mic_empty);
            ImageManager.from(context).displayImage(holder4.avatar3, pics4.get(2), R.drawable.sea_img_hall_mic_empty);
            break;
        case TYPE_FOUR: {
            FourHolder holder5 = (FourHolder) holder;
            ArrayList<String> pics5 = t.userPics;
            // The four-picture row hands the whole list to HallMicUserLayout instead of binding
            // single image views.
            holder5.mGridView.setMicUsers(pics5);
        }
            break;
        default: 
            break;
        }
        // This cast holds because every holder built by buildHolderByType extends BaseHallHolder.
        BaseHallHolder baseHoler = (BaseHallHolder) holder;
        setClickListener(baseHoler.mView, t, position, holder);
        if (t.title != null) {
            baseHoler.mTitle.setText(t.title);
        } else {
            // A room without a title gets a fixed default label.
            baseHoler.mTitle.setText("交友直播");
        }
        // The online count is shown as the number followed by a fixed unit suffix.
        baseHoler.mOnlineCount.setText(t.onlineNum + " 人");
    }
    
    /**
     * Holds the row view plus the title and online-count text views present in every row layout;
     * the row view is the one passed to setClickListener.
     */
    private static class BaseHallHolder extends HolderAdapter.BaseViewHolder {
        
        View mView;
        TextView mOnlineCount;
        TextView mTitle;
        
        public BaseHallHolder(View itemView) {
            mView = itemView;
            mOnlineCount = itemView.findViewById(R.id.sea_hall_list_item_online);
            mTitle = itemView.findViewById(R.id.sea_hall_list_item_title);
        }
    }
    
    private static class OneHolder extends BaseHallHolder {
        
        ImageView avatar;
        
        public OneHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.sea_item_avatar1);
        }
        
    }
    
    private static class TwoHolder extends BaseHallHolder {
        
        ImageView avatar1;
        ImageView avatar2;
        
        public TwoHolder(View itemView) {
            super(itemView);
            avatar1 = itemView.findViewById(R.id.sea_item_avatar1);
            avatar2 = itemView.findViewById(R.id.sea_item_avatar2);
        }
        
    }
    
    private static class ThreeHolder extends BaseHallHolder {
        
        ImageView avatar1;
        ImageView avatar2;
        ImageView avatar3;
        

        public ThreeHolder(View itemView) {
            super(itemView);
            avatar1 = itemView.findViewById(R.id.sea_item_avatar1);
            avatar2 = itemView.findViewById(R.id.sea_item_avatar2);
            avatar3 = itemView.findViewById(R.id.sea_item_avatar3);
        }
        
    }
    
    private static class FourHolder extends BaseHallHolder {
        
        HallMicUserLayout mGridView;

        public FourHolder(View itemView) {
            super(itemView);
            mGridView = itemView.findViewById(R.id.sea_item_list_grid);
        }
        
    }

}
