/*
 * Binds one dynamic-feed item that shows a grid of pictures and a row of topic chips, on top of
 * DynamicListItemContainer. initViews finds the grid and the topic row in the layout named by
 * getContentViewLayoutId. Each updateViewByData call first lets the superclass bind, then sizes
 * and fills the grid from mDetailContent.mPictureNodes and rebuilds the topic chips from
 * mDetailContent.mTopics. createTopicTv makes each chip with its topic id as a Long tag and this
 * container as click listener, so onClick can tell chip clicks apart and pass the id and shown
 * name to mAdapterContractInterface.
 */
package com.ximalaya.ting.android.main.common.view.dynamic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.feed.imageviewer.manager.ImageItem;
import com.ximalaya.ting.android.feed.imageviewer.manager.ImageViewerManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;
import com.ximalaya.ting.android.main.common.model.dynamic.TopicModel;
import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.main.common.view.grid.GridNodeAdapterImpl;
import com.ximalaya.ting.android.main.common.view.grid.NewNineGridLayoutEx;
import com.ximalaya.ting.android.main.common.view.grid.NineGridLayoutAdapter;

import java.util.ArrayList;

public class NewPictureContainer extends DynamicListItemContainer {

    protected NewNineGridLayoutEx mNineGridLayout;
    protected LinearLayout mTopicLayout;

    public NewPictureContainer(Context context) {
        super(context);
    }

    public NewPictureContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        mNineGridLayout = (NewNineGridLayoutEx) findViewById(R.id.main_dynamic_list_multi_layout);
        // Starts with three columns and 4dp spacing; updateViewByData sets the column count again
        // for every bound item, so this is only the initial state.
        mNineGridLayout.updateParms(3, BaseUtil.dp2px(getContext(), 4.f),
                        BaseUtil.dp2px(getContext(), 4.f), 9);
        mTopicLayout = (LinearLayout) findViewById(R.id.main_dynamic_list_topics);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_pic;
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        if (mDetailContent != null && !ToolUtil.isEmptyCollects(mDetailContent.mPictureNodes)) {
            // 2张或4张图片时两列显示，其余三列
            if (mDetailContent.mPictureNodes.size() == 2 || mDetailContent.mPictureNodes.size() == 4) {
                // For example, 4 pictures get 2 columns, while 1, 3, 5 or 9 pictures keep 3
                // columns.
                mNineGridLayout.updateParms(2, BaseUtil.dp2px(getContext(), 4.f),
                        BaseUtil.dp2px(getContext(), 4.f), 9);
            } else {
                mNineGridLayout.updateParms(3, BaseUtil.dp2px(getContext(), 4.f),
                        BaseUtil.dp2px(getContext(), 4.f), 9);
            }
            mNineGridLayout.setVisibility(View.VISIBLE);
        } else {
            mNineGridLayout.setVisibility(View.GONE);
        }

        // A new adapter is built on every bind, even when the grid was just hidden, so no picture
        // state carries over from the item bound before.
        GridNodeAdapterImpl gridAdapter = GridNodeAdapterImpl.newGridAdapter(getContext(), mDetailContent.mPictureNodes);
        gridAdapter.setDataModel(mDetailContent);

        mNineGridLayout.setAdapter(gridAdapter);

        if (!ToolUtil.isEmptyCollects(mDetailContent.mPictureNodes)) {
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            // The index counts every node, including ones that are not PictureNode, so each key is
            // the node's position in mPictureNodes, not in imageItems; nodes [picture, other,
            // picture] give keys 0 and 2.
            int index = 0;
            for (IConchBaseListItem item: mDetailContent.mPictureNodes) {
                if (item instanceof PictureNode) {
                    PictureNode pictureNode = (PictureNode) item;
                    ImageItem imageItem = new ImageItem();
                    imageItem.setKey(index)
                            .setName(pictureNode.getThumbnailUrlOfRowContainOne())
                            .setUrl(pictureNode.originUrl);
                    imageItems.add(imageItem);
                }
                index++;
            }

            new ImageViewerManager().setItems(imageItems);
            gridAdapter.setNineGridItemClicListener(new NineGridLayoutAdapter.INineGridItemClickListener() {
                @Override
                public void onItemClick(int position, View view, Object data) {
                    // Returns early when OneClickHelper rejects the click, that is, when its
                    // onClick returns false.
                    if (!OneClickHelper.getInstance().onClick(view)) {
                        return;
                    }
                }
            });
            // The adapter only gets image items when there is at least one picture node.
            gridAdapter.setImageItems(imageItems);
        }

        if (mDetailContent.mTopics != null && !mDetailContent.mTopics.isEmpty()) {
            mTopicLayout.setVisibility(View.VISIBLE);

            // Existing chips are removed first, so binding the same container again does not add a
            // second set.
            mTopicLayout.removeAllViews();

            for (TopicModel topic : mDetailContent.mTopics) {
                mTopicLayout.addView(createTopicTv(topic.name, topic.id));
            }

        } else {
            mTopicLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Topic chips are recognised by their parent, and the Long tag check matches the long id
        // that createTopicTv boxes into the tag.
        if (v.getParent() == mTopicLayout) {
            if (mAdapterContractInterface != null && v.getTag() instanceof Long) {
                TextView view = (TextView) v;
                mAdapterContractInterface.onTopicClick((Long) v.getTag(), view.getText().toString());
            }
        } else {
            // All other clicks, including those on the grid's neighbours, fall back to the
            // superclass handling.
            super.onClick(v);
        }
    }

    /**
     * Builds one chip: a wrap-content, vertically centred TextView with a 5dp right margin, a
     * label background and a topic icon on its left.
     */
    private TextView createTopicTv(String text, long id) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        params.rightMargin = BaseUtil.dp2px(getContext(), 5);
        params.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(10);
        textView.setTextColor(getResources().getColor(R.color.main_212121));
        textView.setBackgroundResource(R.drawable.main_shape_dynamic_label);
        textView.setPadding(BaseUtil.dp2px(getContext(), 8),
                BaseUtil.dp2px(getContext(), 3),
                BaseUtil.dp2px(getContext(), 8),
                BaseUtil.dp2px(getContext(), 3));

        Drawable wStateToFollow = getContext().getResources().getDrawable(R.drawable.main_ic_topic);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here from the drawable's minimum width and intrinsic height.
        wStateToFollow.setBounds(0, 0, wStateToFollow.getMinimumWidth(),
                wStateToFollow.getIntrinsicHeight());
        textView.setCompoundDrawablePadding(BaseUtil.dp2px(getContext(), 4));
        textView.setCompoundDrawables(wStateToFollow, null, null, null);

        // Drops a single leading '#', so "#music" is shown as "music", while "##music" is shown as
        // "#music".
        textView.setText(text.startsWith("#") ? text.substring(1) : text);
        textView.setTag(id);
        // Routes the chip's clicks to onClick above, which reads the tag back as the topic id.
        textView.setOnClickListener(NewPictureContainer.this);

        return textView;
    }

    @Override
    public void onDynamicLike(ICommonDynamicData dynamic, long position, boolean isLike) {
        super.onDynamicLike(dynamic, position, isLike);
    }
}
