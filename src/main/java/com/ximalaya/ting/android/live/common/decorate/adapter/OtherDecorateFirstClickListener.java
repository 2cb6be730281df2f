/*
 * Handles taps on a whole row of an OtherDecorateAdapter list. onClick records a JoinPoint with
 * PluginAgent and hands an OtherDecorateFirstClickClosure to LambdaViewClickAspectJ, whose run
 * calls handleItemClick. handleItemClick applies no OneClickHelper check: every tap that arrives
 * looks up the item at the holder's current adapter position and forwards both to the owner
 * adapter's onItemClickListener. The holder and adapter are fixed when the listener is created.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherDecorateFirstClickListener implements View.OnClickListener
{
    /**
     * 装扮 View Holder
     */
    final OtherDecorateAdapter.OtherDecorateViewHolder viewHolder;

    /**
     * 持有的 adapter
     */
    final OtherDecorateAdapter owner;

    /**
     * 创建点击监听
     */
    OtherDecorateFirstClickListener(OtherDecorateAdapter.OtherDecorateViewHolder viewHolder, OtherDecorateAdapter owner)
    {
        this.viewHolder = viewHolder;
        this.owner = owner;
    }

    // 点击插桩
    private static JoinPoint.StaticPart clickPoint = null;
    /**
     * Runs after the null field initializer above, because static code runs in text order and the
     * static part would otherwise be reset to null.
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
        Factory factory = new Factory("OtherDecorateAdapter.java", OtherDecorateFirstClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.decorate.adapter.OtherDecorateAdapter$ViewHolder$1", "android.view.View", "view", "", "void"), 140);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view)
    {
        // Any Throwable from the tracing calls or the handler is rethrown unchanged through
        // sneakyThrow.
        try
        {
            // 插桩统计
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ aspect = LambdaViewClickAspectJ.aspectOf();
            aspect.onClick(new OtherDecorateFirstClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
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
    static final void handleItemClick(OtherDecorateFirstClickListener clickListener, View view, JoinPoint joinPoint)
    {
        // 点击位置
        int position = clickListener.viewHolder.getAdapterPosition();

        // 取装扮数据
        AllDecorateModel.DressBasesBean decorate = clickListener.owner.getItem(position);

        // 获得点击监听
        BaseDecorateFragment.OnItemClickListener listener = clickListener.owner.onItemClickListener;

        // 判断是否有效
        if (listener != null && decorate != null)
        {
            // The same position read once above goes to the listener with its item; a null item or
            // an unset listener ends the click without effect.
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
