/*
 * Binds each LogMessage to a row built from the live_item_common_log_pager layout. The row shows
 * the message text in the message's own colour, a formatted timestamp and the tag. buildHolder
 * looks up the three TextViews once per row view, and bindViewDatas fills them for each position.
 */
package com.ximalaya.ting.android.common.lib.logger.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ximalaya.ting.android.common.lib.logger.LogMessage;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.host.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LoggerPagerAdapter extends HolderAdapter<LogMessage> {
    private SimpleDateFormat dateFormat;

    public LoggerPagerAdapter(Context context, List<LogMessage> list) {
        super(context, list);
        // One formatter per adapter, reused for every row; it formats in the device's default time
        // zone and locale.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void bindViewDatas(BaseViewHolder baseLiveViewHolder, LogMessage commonLiveLogMessage, int position) {
        // The cast holds because buildHolder, the holder source, always returns a LogViewHolder.
        LogViewHolder holder = (LogViewHolder) baseLiveViewHolder;
        holder.contentView.setTextColor(commonLiveLogMessage.color);
        holder.contentView.setText(commonLiveLogMessage.message);
        holder.timeView.setText(formatTime(commonLiveLogMessage.timestamp));
        holder.tagView.setText(commonLiveLogMessage.tag);
    }

    @Override
    public BaseViewHolder buildHolder(View v) {
        LogViewHolder holder = new LogViewHolder();
        holder.contentView = v.findViewById(R.id.live_log_pager_content);
        holder.timeView = v.findViewById(R.id.live_log_pager_time);
        holder.tagView = v.findViewById(R.id.live_log_pager_tag);
        return holder;
    }

    @Override
    public void onClick(View v, LogMessage commonLiveLogMessage, int position, BaseViewHolder baseLiveViewHolder) {

    }

    @Override
    public int getConvertViewId() {
        return R.layout.live_item_common_log_pager;
    }

    private static class LogViewHolder extends BaseViewHolder {
        private TextView contentView;
        private TextView timeView;
        private TextView tagView;

    }

    private String formatTime(long time) {
        // A zero or negative timestamp counts as unset and shows an empty string. For example, 0
        // gives "", while a positive millisecond value gives text such as "yyyy-MM-dd HH:mm:ss".
        if (time <= 0) {
            return "";
        }
        return dateFormat.format(new Date(time));
    }
}
