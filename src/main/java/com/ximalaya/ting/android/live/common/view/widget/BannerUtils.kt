/*
 * Converts between the banner's virtual positions and real data indices, and picks a starting
 * virtual position far from both ends of the Int range.
 */
package com.ximalaya.ting.android.live.common.view.widget

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper

internal class BannerUtils {

    companion object PositionUtils{
        /**
         * 把虚拟position换算成真实position
         */
        fun wrapPosition(position:Int,pageSize:Int):Int {

            if (pageSize ==0) return 0
            // Example: position 7 with pageSize 3 gives 10 % 3 = 1.
            val realPosition = (position + pageSize) % pageSize
            LiveHelper.Logger2.log("BannerUtils","position: $position  +pageSize:$pageSize  真实position：$realPosition ")
            return realPosition
        }



        fun getMiddlePosition(baseCount:Int):Int{
            //取 int 范围中间附近 baseCount 的整数倍
            if (baseCount == 0)return 0
            val maxCount: Int = 1073741823
            // 1073741823 is half of Int.MAX_VALUE rounded down. With baseCount 5 the result is
            // 1073741820, which wrapPosition maps to index 0, so paging starts mid-range on the
            // first item.
            return maxCount - maxCount % baseCount
        }


    }

}
