/*
 * List adapter for decoration categories, with a selection highlight that also shapes the
 * neighbouring rows. getView inflates rows through LayoutInflaterAspect on first use and caches a
 * ViewHolder in the row's tag. It then picks a background from the row's place relative to
 * selectedPosition and shows a count badge. setSelectedPosition is the only way to move the
 * selection, and it redraws the list. The caller-supplied bottomView gets the bottom cap shape
 * when the last row is selected.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.decorate.model.DecorateCategory;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * description：分类适配器
 */

public class DecorateCategoryAdapter extends BaseAdapter {

    /**
     * The caller's list is kept as given, so changes to it show after the next
     * notifyDataSetChanged.
     */
    private List<DecorateCategory> categories;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first row is selected before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;
    private View bottomView;

    public DecorateCategoryAdapter(Context context, @NonNull List<DecorateCategory> categories,View bottomView) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.bottomView = bottomView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public DecorateCategory getItem(int i) {
        // An index past the end gives null instead of throwing.
        return categories != null && i < categories.size() ? categories.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; rows are told apart by position only.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            View v = view;
            ViewHolder holder;
            DecorateCategory category = getItem(i);
            // A new row is inflated with attachToRoot false, so the list attaches it itself.
            if (v == null) {
                LayoutInflater inflater = this.inflater;
                int resource = R.layout.live_item_decorate_category;
                // the inflate call is routed through the layout inflater aspect
                JoinPoint joinPoint = Factory.makeJP(inflateJoinPoint, this, inflater,
                        new Object[]{Conversions.intObject(resource), viewGroup, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, inflater, Conversions.intObject(resource), viewGroup, Conversions.booleanObject(false), joinPoint};
                v = (View) aspect.aroundInflate(new DecorateCategoryInflateClosure(state).linkClosureAndJoinPoint(4112));
                // The holder is stored in the tag, and recycled rows read it back in the else
                // branch.
                holder = new ViewHolder(v);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.categoryText.setText(category.name);
            // Rows around the selection get shapes. With selectedPosition 2, row 1 gets the top
            // cap, row 2 the selected shape, row 3 the bottom cap and the rest the plain shape.
            // With selectedPosition 0 no row gets a top cap.
            if (selectedPosition - 1 == i) {
                holder.categoryText.setBackgroundResource(R.drawable.live_shape_category_cover_top);
            } else if (selectedPosition == i) {
                holder.categoryText.setBackgroundResource(R.drawable.live_shape_category_cover_item_selected);
            } else if (selectedPosition + 1 == i) {
                holder.categoryText.setBackgroundResource(R.drawable.live_shape_category_cover_bottom);
            } else {
                holder.categoryText.setBackgroundResource(R.drawable.live_shape_category_cover_item);
            }
            // Checked on every getView. When the last row is selected (count 5, selected 4), no
            // row exists below it, so bottomView takes the bottom cap.
            if (getCount() - 1 == this.selectedPosition) {
                bottomView.setBackgroundResource(R.drawable.live_shape_category_cover_bottom);
            } else {
                bottomView.setBackgroundResource(R.drawable.live_shape_category_cover_item);
            }

            // A count from 1 to 99 shows the number. Above 99 (for example 150) the badge switches
            // to its selected state with empty text. A count of 0 or less hides the badge.
            if (category.count > 0) {
                holder.redPointText.setVisibility(View.VISIBLE);
                if (category.count > 99) {
                    holder.redPointText.setSelected(true);
                    holder.redPointText.setText("");
                } else {
                    holder.redPointText.setSelected(false);
                    holder.redPointText.setText(category.count + "");
                }
            } else {
                // INVISIBLE keeps the badge's space, so the row layout does not shift.
                holder.redPointText.setVisibility(View.INVISIBLE);
            }
            return v;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored, so selectedPosition always stays a valid row once
        // set.
        if (position < 0 || position >= getCount()) {
            return;
        }
        // Selecting the current row again skips the redraw.
        if (position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Finds the two text views once per inflated row, so recycled rows skip the lookups.
     */
    class ViewHolder {
        TextView categoryText;
        TextView redPointText;

        ViewHolder(View itemView) {
            categoryText = itemView.findViewById(R.id.live_tv_decorate_category);
            redPointText = itemView.findViewById(R.id.live_tv_red_point);
        }
    }

    /**
     * Performs the inflate recorded by inflateJoinPoint, with the same layout id, root and attach
     * flag.
     */
    static final View inflateCategoryView(DecorateCategoryAdapter __outer, LayoutInflater __outer2, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return __outer2.inflate(resource, root, attachToRoot);
    }

    // rethrows a checked throwable from the aspect call without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set by the static block below when the class loads.
     */
    private static JoinPoint.StaticPart inflateJoinPoint = null;
    private static void initJoinPoints() {
        Factory factory = new Factory("DecorateCategoryAdapter.java",DecorateCategoryAdapter.class);
        inflateJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1","inflate","android.view.LayoutInflater","int:android.view.ViewGroup:boolean","resource:root:attachToRoot","","android.view.View"),78);
    }

    static {
        initJoinPoints();
    }

}
