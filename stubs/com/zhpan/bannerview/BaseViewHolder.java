/* Stand-in for BannerViewPager (com.zhpan.bannerview; not served by Maven Central under the name the app uses): a working looping banner on ViewPager2, written from the app's calls, with the methods it uses. No indicator is drawn. */
package com.zhpan.bannerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
