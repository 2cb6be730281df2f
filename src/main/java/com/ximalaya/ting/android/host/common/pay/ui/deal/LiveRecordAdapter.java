/*
 * Shows cash and diamond deal records in one list. Each item's class picks its view type, the type
 * picks the layout and holder registered in iniTypeAndHolderClazz, and onBindDataToViewHolder
 * sends the item to the matching bind method. Cash rows map a numeric status to a label and color.
 * Diamond rows show the status text they carry, colored by comparing it with the success label,
 * and add an optional comment line.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.pay.model.record.CashDealRecord;
import com.ximalaya.ting.android.host.common.pay.model.record.DealRecord;
import com.ximalaya.ting.android.host.common.pay.model.record.DiamondDealRecord;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;

import java.util.List;

public class LiveRecordAdapter
    extends MultiTypeRecyclerAdapter<DealRecord, LiveRecordAdapter.RecordHolder> {

  /**
   * These values are the keys under which layouts and holders are registered, so getItemViewType
   * and getDataType must return one of them.
   */
  private static final int TYPE_CASH = 0;
  private static final int TYPE_DIAMOND = 1;

  public LiveRecordAdapter(Context context, List<DealRecord> list) {
    super(context, list);
    mLayoutInflater = LayoutInflater.from(context);
  }

  @Override
  protected void onBindDataToViewHolder(RecordHolder holder, DealRecord item, int position,
      int type) {
    // The casts rely on the registrations below. TYPE_DIAMOND rows are built with
    // TypeRecordHolder, and only DiamondDealRecord items get that type.
    if (type == TYPE_CASH) {
      bindCashRecord(holder, (CashDealRecord) item, position);
    } else {
      bindDiamondRecord((TypeRecordHolder) holder, (DiamondDealRecord) item, position);
    }
  }

  @Override
  protected void onClick(View v, RecordHolder holder, int position, DealRecord item, int type) {

  }

  @Override
  public int getItemViewType(int position) {
    // Anything that is not a diamond record, including null, is treated as a cash row.
    DealRecord item = CollectionUtils.getElementAt(getDataList(), position);
    if (item instanceof CashDealRecord) {
      return TYPE_CASH;
    } else if (item instanceof DiamondDealRecord) {
      return TYPE_DIAMOND;
    }
    return TYPE_CASH;
  }

  @Override
  protected void iniTypeAndHolderClazz() {
    registerTypeAndHolderClazz(TYPE_CASH, R.layout.live_item_cash_deal_record,
        RecordHolder.class);
    registerTypeAndHolderClazz(TYPE_DIAMOND, R.layout.host_live_item_deal_record,
        TypeRecordHolder.class);
  }

  @Override
  protected int getDataType(int position, DealRecord item) {
    // Uses the same rule as getItemViewType, so the type used for binding matches the type the
    // holder was created for.
    if (item instanceof CashDealRecord) {
      return TYPE_CASH;
    } else if (item instanceof DiamondDealRecord) {
      return TYPE_DIAMOND;
    }
    return TYPE_CASH;
  }

  private void bindCashRecord(RecordHolder holder, CashDealRecord item, int position) {
    if (item != null) {
      holder.timeView.setText(item.buyTime);
      // The amount is shown as a spend with a minus sign in front: an amount of 30 shows as -30.
      holder.amountView.setText("-" + item.amount);
      holder.nameView.setText("" + item.description);
      // Status ids 1, 3 and 4 get their own labels in grey. Id 2 and any unknown id show the
      // success label in green.
      switch (item.statusId) {
        case 1://处理中
          holder.statusView.setText("处理中");
          holder.statusView.setTextColor(Color.parseColor("#999999"));
          break;
        case 2://成功
          holder.statusView.setText("成功");
          holder.statusView.setTextColor(
              ContextCompat.getColor(mContext, R.color.host_color_4cbd17));
          break;
        case 3://失败
          holder.statusView.setText("失败");
          holder.statusView.setTextColor(Color.parseColor("#999999"));
          break;
        case 4://退款中
          holder.statusView.setText("退款中");
          holder.statusView.setTextColor(Color.parseColor("#999999"));
          break;
        default:
          holder.statusView.setText("成功");
          holder.statusView.setTextColor(
              ContextCompat.getColor(mContext, R.color.host_color_4cbd17));
          break;
      }
    } else {
      // A null item blanks all four fields, so a recycled row shows no stale text.
      holder.timeView.setText("");
      holder.amountView.setText("");
      holder.nameView.setText("");
      holder.statusView.setText("");
    }
  }

  private void bindDiamondRecord(TypeRecordHolder holder, DiamondDealRecord item,
      int position) {
    if (item != null) {
      holder.timeView.setText(item.createTime);
      holder.amountView.setText(String.valueOf(item.amount));
      holder.nameView.setText("" + item.description);
      // Only an exact match with the success label is green. Every other status, null included, is
      // shown as given in grey.
      if ("成功".equals(item.status)) {
        holder.statusView.setText(item.status);
        holder.statusView.setTextColor(
            ContextCompat.getColor(mContext, R.color.host_color_4cbd17));
      } else {
        holder.statusView.setText(item.status);
        holder.statusView.setTextColor(Color.parseColor("#999999"));
      }
      // The comment line is hidden when the comment is null or empty and shown with its text
      // otherwise.
      if (TextUtils.isEmpty(item.comment)) {
        holder.typeView.setVisibility(View.GONE);
      } else {
        holder.typeView.setVisibility(View.VISIBLE);
        holder.typeView.setText(item.comment);
      }
    } else {
      holder.timeView.setText("");
      holder.amountView.setText("");
      holder.nameView.setText("");
      holder.statusView.setText("");
      holder.typeView.setText("");
    }
  }

  /**
   * Holds the four text views that both row layouts share, looked up by id.
   */
  public static class RecordHolder extends SimpleViewHolder {

    protected TextView nameView;
    protected TextView timeView;
    protected TextView statusView;
    protected TextView amountView;

    public RecordHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(R.id.live_record_name);
      timeView = itemView.findViewById(R.id.live_record_time);
      statusView = itemView.findViewById(R.id.live_record_status);
      amountView = itemView.findViewById(R.id.live_record_amount);
    }
  }

  /**
   * Adds the comment line, which only diamond rows use.
   */
  public static class TypeRecordHolder extends RecordHolder {

    private TextView typeView;

    public TypeRecordHolder(View itemView) {
      super(itemView);
      typeView = itemView.findViewById(R.id.live_record_type);
    }
  }
}
