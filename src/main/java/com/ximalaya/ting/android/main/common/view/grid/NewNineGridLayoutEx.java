/*
 * Lays out up to mMaxItem picture cells in a grid driven by an adapter, with its own sizing for a
 * single picture and a two-by-two arrangement for exactly four. resetLayout binds adapter views to
 * child views: it reuses existing children, inflates missing ones, hides extras with GONE, and
 * records a display rule per position that it passes to the adapter. onMeasure sends the
 * single-picture case to measureHaiFei, which sizes the lone child from the picture's aspect
 * ratio, and otherwise defers to the parent class. onLayout then places the visible children row
 * by row and stops at the first GONE child, which resetLayout keeps at the tail.
 */
package com.ximalaya.ting.android.main.common.view.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.main.common.model.dynamic.item.PictureNode;
import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * 九宫格图片容器
 */
public class NewNineGridLayoutEx extends NineGridLayoutEx {

    protected int singlePicMargin = BaseUtil.dp2px(getContext(), 0);  //单张图片margin
    /**
     * Parent's measured width, read in onMeasure only while this is zero or less and then kept; it
     * caps the single-picture width.
     */
    protected int maxWidth;
    /**
     * Upper bound for the single-picture height in the ratio-based branch of onMeasure.
     */
    protected int maxHeight = BaseUtil.dp2px(getContext(), 272); //最大的高度
    /**
     * Recomputed in onMeasure as the width of one grid column and used as the smallest
     * single-picture side.
     */
    protected int minHeight;
    /**
     * Display rule per adapter position, filled by resetLayout: 2 for a single picture, 1 for each
     * of two, 0 when there are three or more.
     */
    protected ArrayMap<Integer,Integer> mRules = new ArrayMap<Integer, Integer>();
    /**
     * Pixel bounds that measureHaiFei uses for the short and long sides of a single picture.
     */
    protected int mMax180 = BaseUtil.dp2px(getContext(),180);
    protected int mMax240 = BaseUtil.dp2px(getContext(),240);

    public NewNineGridLayoutEx(Context context) {
        super(context);

    }


    public NewNineGridLayoutEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNineGridLayoutEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BaseGridLayoutAdapter getAdapter() {
        return mAdapter;
    }


    protected int getDisplayRule(int position) {
        // Positions that resetLayout has not filled fall back to -1.
        Integer value = mRules.get(position);
        if (value != null) {
            return value.intValue();
        }
        return -1;
    }

    /**
     *  单张图片按宽高比单独测量
     * @param wMeasureSpec
     * @param hMeasureSpec
     * @return 只有一张图片时测量并返回true
     */
    public boolean measureHaiFei(int wMeasureSpec, int hMeasureSpec){
        // Only a single item is sized here; any other count returns false so onMeasure carries on.
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        if(count != 1){
            return false;
        }
        // Item 0 must be a PictureNode; the ratio below is width over height.
        PictureNode data = (PictureNode) mAdapter.getItem(0);
        // A zero height gives Infinity, and a zero width and height give NaN; either one fails
        // every range test and lands in the final else, giving a 240x180dp box.
        float ratio = data.width / (data.height * 1.0f);
        int maxW = 0, maxH = 0;

        View view = getChildAt(0);

        // Ratios up to 0.75 (portrait up to 3:4) all get a fixed box 180dp wide and 240dp tall.
        if(ratio <= 0.5){//竖条形 1:2
            maxW = mMax180;
            maxH = mMax240;
        } else if (ratio > 0.5f && ratio <= 0.75f ){//竖矩形2:3
            maxW = mMax180;
            maxH = mMax240;
        }else if (ratio > 0.75f && ratio <= 1.0f){// 3:4 正方形靠边
            maxW = mMax180;
            // Height follows the ratio, so 900x1000 gives a height of 180 / 0.9 = 200dp.
            maxH = (int) (maxW * (data.height * 1.0f / data.width));
        }else if(ratio == 1.0f){//正方体
            maxW = mMax180;
            maxH = maxW;
        }else if(ratio > 1.0f && ratio <= 140f / 105 ){//长宽比 3:4 ！= 宽高比 4:3
            maxH = mMax240;
            maxW = (int) (maxH * (data.width * 1.0f / data.height));
        }else if(ratio > 140f / 105 && ratio <= 2.0f){ //3:2
            maxW = mMax240;
            maxH = mMax180;
        }else{
            maxW = mMax240;
            maxH = mMax180;
        }
        // The child's layout params are set to the box as well as to the exact measure specs, so
        // the child and this layout both end up at maxW x maxH.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(maxW, maxH);
            view.setLayoutParams(lp);
        } else {
            lp.width = maxW;
            lp.height = maxH;
        }
        wMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(maxW), MeasureSpec.EXACTLY);
        hMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(maxH), MeasureSpec.EXACTLY);
        this.measureChild(view, wMeasureSpec, hMeasureSpec);
        // The layout takes exactly the child's size, whatever the incoming specs and padding.
        this.setMeasuredDimension(maxW,maxH);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attachment is passed to the adapter; the matching detach goes through
        // onDetachedFromWindowAfterViewItemRecycle, not onDetachedFromWindow.
        if (mAdapter != null) {
            mAdapter.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDetachedFromWindowAfterViewItemRecycle() {
        XmLogger2.log("xm_log", " onDetachedFromWindowAfterViewItemRecycle ");
        if (mAdapter != null) {
            //不能在View detach时回收不用的，因为复用View时，detach了，如果在onDetachedFromWindow回收了，
            //可能会导致按钮状态等的切换，而必须调用了UI set了之后，detachFromWindow看需要才进行回收资源
            mAdapter.onDetachedFromWindow();
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if(count <= 0){
            // An empty adapter hides the whole layout.
            this.setVisibility(View.GONE);
            return;
        }else if(count == 1){
            // A single picture is placed at the top-left at the size measureHaiFei gave it.
            View view = getChildAt(0);
            view.layout(singlePicMargin, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return;
        }
        // Children beyond mMaxItem are never placed.
        int childCount = Math.min(getChildCount(), mMaxItem);
        if (childCount <= 0) {
            return;
        }

        int row = 0, alH = 0;
        int col = getPaddingLeft();

        int realCount = 0;

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            // resetLayout hides surplus children at the tail, so the first GONE child ends the
            // visible run.
            if (view.getVisibility() == View.GONE) {
                break;
            }
            realCount++;
            int h = view.getMeasuredHeight();
            int w = view.getMeasuredWidth();
            // Cells go left to right from the left padding, starting at top 0; each row's height
            // comes from its last child.
            view.layout(col, row, col + w, row + h);
            alH = h;
            col += w + mHorizontalSpace;
            // After every mSpan cells the column resets and a new row starts below; with mSpan 3,
            // for example, the fourth child begins row two.
            if ((i + 1) % mSpan == 0) {
                col = getPaddingLeft();
                row += alH + mVerticalSpace;
            }
        }

        // Exactly four visible cells are laid out again as two rows of two, replacing the
        // positions from the loop above; each cell keeps its measured size.
        if(realCount == 4){
            int sub_row = 0;
            int sub_col = getPaddingLeft();
            int sub_alH = 0;
            for (int i = 0; i < 4; i++) {
                View view = getChildAt(i);

                int h = view.getMeasuredHeight();
                int w = view.getMeasuredWidth();
                view.layout(sub_col, sub_row, sub_col + w, sub_row + h);
                sub_alH = h;
                sub_col += w + mHorizontalSpace;
                if ((i + 1) % 2 == 0) {
                    sub_col = getPaddingLeft();
                    sub_row += sub_alH + mVerticalSpace;
                }
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        // With no items the parent class measures as usual.
        if(count <=0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if(maxWidth <= 0){
            // The parent must be a ViewGroup; its measured width is cached on the first non-empty
            // measure and is not refreshed afterwards.
            maxWidth = ((ViewGroup)getParent()).getMeasuredWidth();
        }
        // When there is a single item it is fully measured there, and the method stops.
        if(measureHaiFei(widthMeasureSpec,heightMeasureSpec)){
          return;
        }


        int w = MeasureSpec.getSize(widthMeasureSpec);

        if (count == 1){
            int parentSpecSize = MeasureSpec.getSize(widthMeasureSpec)
                    - getPaddingLeft() - getPaddingRight();
            // minHeight is one column width: a 330px width with two 15px gaps and mSpan 3 gives
            // (330 - 30) / 3 = 100px.
            minHeight = (parentSpecSize - mHorizontalSpace *(mSpan-1))/ mSpan;

            PictureNode data = (PictureNode) mAdapter.getItem(0);
            View view = getChildAt(0);

            int maxW = 0, maxH = 0;
            if (data.height >= minHeight) {//长图
                if (data.height > maxHeight){
                    maxW = (int) (data.width * maxHeight * 1.0f) / data.height;
                    if(maxW > maxWidth){
                        maxW = maxWidth;
                    }
                    if(maxW < minHeight){
                        maxW = minHeight;
                    }
                    maxH = maxHeight;
                } else {
                    if(data.width > w){//图片超出屏幕
                        maxW = w;
                        maxH = (int)(data.height * w * 1.0f / data.width);
                        if(maxH > maxHeight){
                            maxH = maxHeight;
                        } else if(maxH < minHeight){
                            maxH = minHeight;
                        }
                    }  else {
                        int scaledW;
                        if (data.height * 1.0f / data.width >= 3){//长微博
                            scaledW = maxHeight / 2;
                        } else {//普通长图
                            scaledW = (int) (data.width * maxHeight * 1.0f / data.height);
                        }
                        maxW = BaseUtil.getScreenWidth(getContext()) - singlePicMargin;
                        if(scaledW < maxW){
                            maxW = scaledW;
                        }
                        maxH = maxHeight;
                    }
                }
            } else {
                maxH = minHeight;
                maxW = (int) (data.width * maxH * 1.0f) / data.height;
                if( maxW < minHeight ){
                    maxW = minHeight;
                }
            }

            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(maxW, maxH);
                view.setLayoutParams(lp);
            } else {
                lp.width = maxW;
                lp.height = maxH;
            }
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(maxW), MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(maxH), MeasureSpec.EXACTLY);
            this.measureChild(view, widthMeasureSpec, heightMeasureSpec);
            this.setMeasuredDimension(maxW,maxH);
        }else{
            // Two or more items are measured by the parent class.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void resetLayout() {
        if (mAdapter == null) {
            return;
        }
        // startResetLayout and endResetLayout bracket all the rebinding below; the early return
        // above skips both.
        mAdapter.startResetLayout();
        int count = mAdapter.getCount();
        for(int i = 0; i < count;i++){
            // One picture gets rule 2, two pictures get rule 1 and three or more get rule 0, with
            // the same rule for each position.
            mRules.put(i,count < 3 ? (count == 1 ? 2 : 1) : 0);
        }
        // Only the first mMaxItem items get a child view.
        int realMax = Math.min(count, mMaxItem);
        int realItemCount = getChildCount();
        // Too few children: the existing ones are made visible and rebound, then getView, given a
        // null view, inflates the rest and they are appended.
        if (realItemCount < realMax)//itemView不够，扩充复用
        {
            for (int i = 0; i < realItemCount; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this, getDisplayRule(i));
            }
            int surplus = realMax - realItemCount;
            for (int i = 0; i < surplus; i++) {
                View view = mAdapter.getView(i + realItemCount, null, this, getDisplayRule(i + realItemCount));
                // addView already requests a layout, so no separate requestLayout is made in this
                // branch.
                addView(view);
                //不要调用requestLayout
            }
        } else if (realItemCount == realMax) {//界面上显示的itemView个数和所需要展示的一样，只做复用
            for (int i = 0; i < realItemCount; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this, getDisplayRule(i));
            }
            // Rebinding reused children adds no views, so a layout pass is requested explicitly.
            requestLayout();
        } else {//itemView过多，需要回收
            for (int i = 0; i < realMax; i++) {
                View view = getChildAt(i);
                view.setVisibility(View.VISIBLE);
                mAdapter.getView(i, view, this, getDisplayRule(i));
            }
            // Children past realMax are set GONE and passed to hideView, so onLayout stops at them
            // and the adapter can release their content.
            int surplus = realItemCount - realMax;
            for (int i = 0; i < surplus; i++) {
                View view = getChildAt(i + realMax);
                view.setVisibility(View.GONE);
                mAdapter.hideView(i + realMax, view, this);
            }
            requestLayout();
        }

        mAdapter.endResetLayout();
    }
}
