/*
 * Handles taps on a whole mount decoration row. onClick records a JoinPoint with PluginAgent and
 * hands a MountDecorateFirstClickClosure to LambdaViewClickAspectJ, whose run calls
 * handleItemClick. handleItemClick drops rapid repeats through OneClickHelper, then passes the
 * holder's current adapter position and its item to the owner adapter's onItemClickListener. The
 * holder and adapter are fixed at construction, so one listener serves its holder across every
 * rebind.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MountDecorateFirstClickListener implements View.OnClickListener
{
    /**
     * 坐骑装扮 View Holder
     */
    final MountDecorateAdapter.MountDecorateViewHolder viewHolder;

    /**
     * 持有的 adapter
     */
    final MountDecorateAdapter owner;

    /**
     * 创建点击监听
     */
    MountDecorateFirstClickListener(MountDecorateAdapter.MountDecorateViewHolder viewHolder, MountDecorateAdapter owner)
    {
        this.viewHolder = viewHolder;
        this.owner = owner;
    }

    // 点击插桩
    private static JoinPoint.StaticPart clickPoint = null;
    /**
     * Placed after the null field initializer, because static code runs in text order and a later
     * null assignment would overwrite the static part.
     */
    static
    {
        // 静态初始化
        initPointcut();
    }

    /**
     * 初始化插桩切点
     */
    private static void initPointcut()
    {
        Factory factory = new Factory("MountDecorateAdapter.java", MountDecorateFirstClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.decorate.adapter.MountDecorateAdapter$ViewHolder$1", "android.view.View", "view", "", "void"), 132);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view)
    {
        // Any Throwable from PluginAgent, the aspect or the handler is rethrown unchanged through
        // sneakyThrow.
        try
        {
            // 插桩统计
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            aspect.onClick(new MountDecorateFirstClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable throwable)
        {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 点击事件处理
     * @param clickListener 点击监听
     * @param view 点击 view
     * @param joinPoint 切点
     */
    static final void handleItemClick(MountDecorateFirstClickListener clickListener, View view, JoinPoint joinPoint)
    {
        // 快速点击控制
        if (!OneClickHelper.getInstance().onClick(view))
        {
            return;
        }

        // 点击位置
        int position = clickListener.viewHolder.getAdapterPosition();

        // 取坐骑装扮
        AllDecorateModel.DressBasesBean decorate = clickListener.owner.getItem(position);

        // 获得点击监听
        BaseDecorateFragment.OnItemClickListener listener = clickListener.owner.onItemClickListener;

        // 判断是否有效
        if (listener != null && decorate != null)
        {
            // The position read once above is passed along with the item, so the listener gets the
            // same index that was used for the lookup. A missing listener or a null item ends the
            // click silently.
            listener.onClick(position, decorate);
        }
    }

    /**
     * 不声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // Rethrows unchanged without a throws clause; T resolves to RuntimeException where it is
        // called.
        throw (T) throwable;
    }

}
