/*
 * Handles activate taps on rows of an OtherDecorateAdapter list. onClick records a JoinPoint with
 * PluginAgent and hands an OtherDecorateSecondClickClosure to LambdaViewClickAspectJ, whose run
 * calls handleActivateClick. That method drops rapid repeats through OneClickHelper, looks up the
 * item at the holder's current position, and either asks the owner adapter to open the mall or
 * shows a fail toast. The listener keeps its holder and adapter for its whole life, so it acts on
 * whatever item the holder currently shows.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import android.view.View;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.live.common.decorate.model.AllDecorateModel;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OtherDecorateSecondClickListener implements View.OnClickListener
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
    OtherDecorateSecondClickListener(OtherDecorateAdapter.OtherDecorateViewHolder viewHolder, OtherDecorateAdapter owner)
    {
        this.viewHolder = viewHolder;
        this.owner = owner;
    }

    // 点击插桩
    private static JoinPoint.StaticPart clickPoint = null;
    /**
     * Runs after the null field initializer above, so the static part that initPointcut stores is
     * not overwritten.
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
        Factory factory = new Factory("OtherDecorateAdapter.java", OtherDecorateSecondClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.live.common.decorate.adapter.OtherDecorateAdapter$ViewHolder$2", "android.view.View", "view", "", "void"), 151);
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
            aspect.onClick(new OtherDecorateSecondClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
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
    static final void handleActivateClick(OtherDecorateSecondClickListener clickListener, View view, JoinPoint joinPoint)
    {
        // 快速点击控制
        if (!OneClickHelper.getInstance().onClick(view))
        {
            // A rapid repeat rejected by OneClickHelper ends here, before any item lookup.
            return;
        }

        // 装扮
        AllDecorateModel.DressBasesBean decorate = clickListener.owner.getItem(clickListener.viewHolder.getAdapterPosition());

        // 判断是否有效
        if (decorate != null)
        {
            // Example: productId 1001 opens the mall for this item, while 0 or -1 shows the fail
            // toast instead. A null item skips both.
            if (0 < decorate.productId)
            {
                // 如果商品 ID 大于 0, 有效
                clickListener.owner.openMall(decorate);
            }
            else
            {
                // 商品 ID 不大于 0, 无效
                CustomToast.showFailToast("活动获得或商城下架物品不可激活");
            }
        }
    }

    /**
     * 不声明地重新抛出异常
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // Rethrows unchanged without a throws clause; T resolves to RuntimeException at the call
        // site.
        throw (T) throwable;
    }

}
