/*
 * Adapts a list of SettingInfo entries to list-view rows, one row per entry, and reuses inflated
 * rows through a holder stored as the view tag. Each row shows the entry's name and a status line
 * chosen from its bound and expired flags. The divider is hidden on the last row. The adapter
 * keeps the caller's list reference rather than a copy, so getCount and getItem always read that
 * same list.
 */
package com.ximalaya.ting.android.account.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.account.R;

import java.util.List;

public class BindListAdapter extends BaseAdapter {
    
    private final LayoutInflater layoutInflater;
    private final List<SettingInfo> list;
    
    public BindListAdapter (Context context,List<SettingInfo> list){
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        
        // A new row is inflated and its child views are looked up once here; a recycled row reuses
        // the holder from its tag and skips the findViewById calls.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.main_item_bind_list, parent, false);
            holder.settingnameTextView=(TextView)convertView.findViewById(R.id.main_setting_name);
            holder.otherInfo=(TextView)convertView.findViewById(R.id.main_setting_otherinfo);
            holder.rigthImageView=(ImageView)convertView.findViewById(R.id.main_right);
            holder.border = convertView.findViewById(R.id.main_bindlist_divider);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        SettingInfo settingInfo=(SettingInfo)getItem(position);
        // A bound entry that is expired shows the expired string, and a bound entry otherwise
        // shows its textWake. Concatenating with an empty string turns a null textWake into the
        // text null. An unbound entry shows the go-bind prompt.
        if(settingInfo.isSetting()){
            if(settingInfo.isExpired()){
                holder.otherInfo.setText(R.string.main_bind_expire);
            }else {
                holder.otherInfo.setText(""+settingInfo.getTextWake());
            }
        }else {
            holder.otherInfo.setText(R.string.main_go_bind);
        }
        holder.settingnameTextView.setText(settingInfo.getNameWake());
        
        // Visibility is set on every call because a recycled row may have been the last row
        // earlier; e.g. with 3 entries, only position 2 hides the divider.
        if(position+1==list.size()){
            holder.border.setVisibility(View.GONE);
        }else {
            holder.border.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

    
    private static class ViewHolder {
        TextView settingnameTextView;
        TextView otherInfo;
        ImageView rigthImageView;
        View border;
    }

}
