/*
 * List item that shows a shared web link as one text line, taken from the link node's title or,
 * when that title is empty, from its domain.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.HttpLinkNode;

public class HttpLinkContainer extends DynamicListItemContainer {

    private Context mContext;
    private TextView tvLinkTitle;

    public HttpLinkContainer(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_http_link;
    }

    @Override
    protected void initViews() {
        // Only the link title view is looked up here; updateViewByData is the one place that
        // writes to it.
        tvLinkTitle = findViewById(R.id.main_tv_dynamic_list_link);
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        // With no bound content or no link node the method returns early, and the title view keeps
        // whatever text it had.
        if (mDetailContent == null) return;
        HttpLinkNode httpLinkNodes = mDetailContent.mHttpLinkNodes;
        if (httpLinkNodes == null) return;
        // TextUtils.isEmpty treats null and an empty title alike, so both fall back to the domain.
        if(!TextUtils.isEmpty(httpLinkNodes.title)){
            tvLinkTitle.setText(httpLinkNodes.title);
        }else{
            tvLinkTitle.setText(httpLinkNodes.domain);
        }

    }


}
