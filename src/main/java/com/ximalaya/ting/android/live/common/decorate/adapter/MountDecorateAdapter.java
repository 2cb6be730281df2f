/*
 * Binds a RecyclerView list of mount decorations, showing each cover, the name, a worn badge for
 * the selected item, and either a countdown or an expired state with an activate mask. Rows are
 * inflated through LayoutInflaterAspect.aroundInflate with a MountDecorateInflateClosure that
 * calls back into inflateItemView. Each bind copies productId into the holder, and bindStatus
 * reads it together with the holder's duration. countDownDurations lowers every tracked holder's
 * duration by one and rebinds its state. Row taps go through MountDecorateFirstClickListener to
 * the item listener, and taps on the activate mask go through MountDecorateSecondClickListener to
 * the mall or a toast.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.live.common.util.time.TimeFormatter;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.live.common.lib.utils.UIStateUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 坐骑装扮适配器
 */
public class MountDecorateAdapter extends BaseDecorateAdapter<MountDecorateAdapter.MountDecorateViewHolder>
{
    public MountDecorateAdapter(Activity activity, List<AllDecorateModel.DressBasesBean> dataList)
    {
        super(activity, dataList);
    }

    /**
     * 获取 item 数量
     */
    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so no rows are shown.
        return data != null ? data.size() : 0;
    }

    /**
     * 插桩闭包中执行的实际 inflate
     */
    static final View inflateItemView(MountDecorateAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint)
    {
        // Reached from MountDecorateInflateClosure.run, which unpacks the state array built in
        // onCreateViewHolder. attachToRoot arrives as false, so RecyclerView can attach the row
        // itself.
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    @NonNull
    public MountDecorateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Packs this, the inflater, the boxed layout id, the parent, a boxed false and the inflate
        // JoinPoint in that order, because MountDecorateInflateClosure reads them back by index 0
        // to 5. Any Throwable from the advice is rethrown unchanged.
        try
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            int layoutId = R.layout.live_item_decorate_mount_or_scan;
            JoinPoint joinPoint = Factory.makeJP(inflatePoint, this, inflater, new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
            LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
            Object[] state = {this, inflater, Conversions.intObject(layoutId), parent, Conversions.booleanObject(false), joinPoint};
            View view = (View) aspect.aroundInflate(new MountDecorateInflateClosure(state).linkClosureAndJoinPoint(4112));
            return new MountDecorateViewHolder(view);
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MountDecorateViewHolder viewHolder, int position)
    {
        // The base bind runs before the null check, so it happens even when the item at this
        // position is null.
        super.onBindViewHolder(viewHolder, position);

        // 坐骑装扮
        AllDecorateModel.DressBasesBean decorate = getItem(position);

        // 判断是否有效
        if (decorate == null)
        {
            // A null item leaves the recycled holder's views exactly as its previous bind set
            // them.
            return;
        }

        // 绑定封面
        ImageManager.from(activity).displayImage(viewHolder.coverView, decorate.coverPath, R.drawable.live_shape_translucent);

        // 名称
        viewHolder.nameView.setText(decorate.name);

        // 是否使用
        UIStateUtil.setVisibleOrGone(decorate.selected, new View[]{viewHolder.wearView});

        // 商品 ID
        viewHolder.productId = decorate.productId;

        // 绑定状态
        bindStatus(viewHolder);
    }

    /**
     * 持续时长减一并刷新状态
     */
    @Override
    public void countDownDurations()
    {
        // The loop below casts every entry of viewHolders to MountDecorateViewHolder, so that list
        // must hold nothing else or a ClassCastException is thrown.
        super.countDownDurations();

        // 倒数计时持续时长, 并绑定状态
        for (BaseDecorateViewHolder viewHolder : viewHolders)
        {
            // Example: a holder at duration 1 drops to 0 here, and bindStatus switches it to the
            // expired state. Later calls keep it expired, since any value not above 0 counts as
            // expired.
            viewHolder.duration--;
            bindStatus((MountDecorateViewHolder) viewHolder);
        }
    }

    /**
     * 绑定状态
     * @param decorate 坐骑装扮 View Holder
     */
    private void bindStatus(MountDecorateViewHolder decorate)
    {
        // 判断是否持续有效
        if (0 < decorate.duration)
        {
            // 计算倒计时时长, 格式化状态文本
            String stateText = TimeFormatter.formatDuration(decorate.duration);
            // Padding and gravity are reset here because a recycled holder may still carry the
            // zero padding and centering of an expired item it showed before.
            decorate.stateView.setText(stateText);
            decorate.stateView.setPadding(BaseUtil.dp2px(activity, 16), 0, 0, 0);
            decorate.stateView.setGravity(Gravity.CENTER_VERTICAL);

            // 显示有效期标识
            decorate.durationMarkView.setVisibility(View.VISIBLE);

            // 取消半透明遮罩
            decorate.activateCoverView.setVisibility(View.GONE);

            // Returning keeps the expired-state changes below from running; the activate text is
            // left untouched because its mask is hidden.
            return;
        }

        // 失效
        decorate.stateView.setText("失效");
        // Compound drawables are cleared and padding zeroed so the expired text sits centered with
        // no icon.
        decorate.stateView.setCompoundDrawables(null, null, null, null);
        decorate.stateView.setPadding(0, 0, 0, 0);
        decorate.stateView.setGravity(Gravity.CENTER);

        // 隐藏有效期标识
        decorate.durationMarkView.setVisibility(View.GONE);

        // 显示半透明遮罩
        decorate.activateCoverView.setVisibility(View.VISIBLE);

        // 判断商品 ID 是否有效
        if (0 < decorate.productId)
        {
            // Only a positive productId offers activation, the same cutoff
            // MountDecorateSecondClickListener uses to open the mall; 0 or a negative value gets
            // the not-activatable text.
            decorate.activateView.setText("激活");
        }
        else
        {
            decorate.activateView.setText("不可激活");
        }
    }

    /**
     * 不声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // Rethrows any Throwable unchanged without a throws clause; T resolves to RuntimeException
        // at the call site.
        throw (T) throwable;
    }

    /**
     * Must stay above the static block so the text-order null assignment runs before Factory()
     * sets the field.
     */
    private static JoinPoint.StaticPart inflatePoint = null;
    static
    {
        Factory();
    }

    /**
     * 创建执行点(for 插桩)
     */
    private static void Factory()
    {
        Factory factory = new Factory("MountDecorateAdapter.java", MountDecorateAdapter.class);
        inflatePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 43);
    }

    /**
     * 坐骑装扮 View Holder
     */
    public class MountDecorateViewHolder extends BaseDecorateViewHolder
    {
        /**
         * 封面 view
         */
        ImageView coverView;

        /**
         * 佩戴标识 view
         */
        TextView wearView;

        /**
         * 名称 view
         */
        TextView nameView;

        /**
         * 状态 view
         */
        TextView stateView;

        /**
         * 有效期标识 view
         */
        ImageView durationMarkView;

        /**
         * 激活 view
         */
        TextView activateView;

        /**
         * 激活遮罩 view
         */
        FrameLayout activateCoverView;

        /**
         * 商品 ID, 不大于 0 表示无效
         */
        long productId;

        /**
         * Looks up the row views once, then installs two listeners bound to this holder and the
         * adapter: one on the whole row and one on the activate mask.
         */
        public MountDecorateViewHolder(View itemView)
        {
            super(itemView);
            coverView = itemView.findViewById(R.id.live_iv_cover);
            wearView = itemView.findViewById(R.id.live_tv_wear);
            nameView = itemView.findViewById(R.id.live_tv_name);
            stateView = itemView.findViewById(R.id.live_tv_state);
            durationMarkView = itemView.findViewById(R.id.live_iv_duration_mark);
            activateView = itemView.findViewById(R.id.live_tv_activate);
            activateCoverView = itemView.findViewById(R.id.live_fl_activate_cover);

            // 点击监听
            itemView.setOnClickListener(new MountDecorateFirstClickListener(this, MountDecorateAdapter.this));

            // 激活点击
            itemView.findViewById(R.id.live_fl_activate_cover).setOnClickListener(new MountDecorateSecondClickListener(this, MountDecorateAdapter.this));
        }
    }
}
