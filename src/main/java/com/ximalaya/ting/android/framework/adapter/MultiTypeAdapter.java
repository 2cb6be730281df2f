/*
 * ListView adapter for rows of several kinds, with each kind tied to one layout. Subclasses
 * register each item type with addTypeAndItemLayoutId; getDataTypeByPosition then maps a position
 * to a type, which picks the layout to inflate, the holder factory and the binder. Types are
 * remapped to view-type indexes 0..n-1 in registration order for ListView. Inflation goes through
 * LayoutInflaterAspect, and clicks on views wired with setClickListener reach
 * IMultiTypeItemClickListener through the inherited click path.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import org.aspectj.runtime.reflect.Factory;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * 用于多item-type的情况
 * 约定：item-type与item-layout是1对1的关系,即：1个item-type对应1个item-layout
 *
 */
public abstract class MultiTypeAdapter<T> extends HolderAdapter<T> {

    public interface IMultiTypeItemClickListener<T> {
        void onItemClick(View itemView, int position, T itemData, BaseViewHolder itemViewHolder);
    }

    // 切面织入用的连接点静态信息
    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Item type to layout resource id.
     */
    private ArrayMap<Integer, Integer> mResources = new ArrayMap<>();
    /**
     * Item type to the view-type index reported to ListView.
     */
    private ArrayMap<Integer, Integer> mViewType = new ArrayMap<>();
    private IMultiTypeItemClickListener<T> mItemClickListener;
    private int mCurrentAddType;

    static {
        ajc$preClinit();
    }

    public MultiTypeAdapter(Context context, List<T> listData) {
        super(context, listData);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MultiTypeAdapter.java", MultiTypeAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
                        "resource:root:attachToRoot", "", "android.view.View"), 99);
    }

    static final View performInflate(MultiTypeAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
            boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    /**
     * @param type         Item-Type
     * @param itemLayoutId Item-Type对应的 Item-layout
     */
    protected void addTypeAndItemLayoutId(int type, int itemLayoutId) {
        // The index is the layout count before this insert, so types registered in turn get 0, 1,
        // 2; for example, types 10 then 20 map to 0 and 1. ListView reads getViewTypeCount when
        // the adapter is set, so registration comes before that.
        mViewType.put(type, mResources.size());
        mResources.put(type, itemLayoutId);
        if (ConstantsOpenSdk.isDebug) {
            // Both maps are keyed by the same type, and this check throws only in debug builds.
            if (mViewType.size() != mResources.size()) {
                throw new IllegalArgumentException("viewType count must equals to resource count !!");
            }
        }
    }

    public Context getContext() {
        return context;
    }


    /**
     * getView binds through bindDataByType instead; the inherited updateViewItem and
     * updateSingleItem still call this method, so they rebind nothing unless a subclass overrides
     * it.
     */
    @Override
    public void bindViewDatas(BaseViewHolder holder, T object, int position) {
        // do nothing
    }

    @Override
    public int getViewTypeCount() {
        return mResources.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = getDataTypeByPosition(position);
        // Every type returned by getDataTypeByPosition must be registered; an unknown type gets
        // null here, and unboxing it throws NullPointerException.
        return mViewType.get(type);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // The type picks both the layout and the holder; a recycled convertView fits because
            // ListView only reuses rows with the same getItemViewType.
            int dataType = getDataTypeByPosition(position);
            BaseViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater inflater = layoutInflater;
                int resId = getResIdByPosition(position);
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater,
                        new Object[]{org.aspectj.runtime.internal.Conversions.intObject(resId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
                // inflate 经由 LayoutInflaterAspect 执行
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] args = {this, inflater, org.aspectj.runtime.internal.Conversions.intObject(resId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false), joinPoint};
                convertView = (View) aspect.aroundInflate(new MultiTypeAdapter$AjcClosure1(args).linkClosureAndJoinPoint(4112));
                viewHolder = buildHolderByType(dataType, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (BaseViewHolder) convertView.getTag();
            }


            // Positions at or past getCount leave the row unbound, and debug builds throw.
            if (position < getCount()) {
                bindDataByType(viewHolder, dataType, (T) getItem(position), position);
            } else if (ConstantsOpenSdk.isDebug) {
                throw new RuntimeException(this.getClass().getName() + " error:" + "getView listData:" + listData + "position:" + position);
            }
            return convertView;
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Reached from performOnClick with the tags set by setClickListener; any HolderAdapter
     * OnItemClickListener runs after this.
     */
    @Override
    public void onClick(View clickView, T data, int position, BaseViewHolder holder) {
        if (null != mItemClickListener) {
            mItemClickListener.onItemClick(clickView, position, data, holder);
        }
    }


    /**
     * 返回该位置的数据，越界时返回 null
     */
    protected T getPositionData(int position) {
        // For example, with size 3, positions 0..2 return items, while -1 and 3 return null.
        if (listData != null && position >= 0 && position < listData.size()) {
            return listData.get(position);
        }
        return null;
    }

    protected abstract HolderAdapter.BaseViewHolder buildHolderByType(int dataType, View itemView);

    protected abstract void bindDataByType(BaseViewHolder holder, int type, T item, int position);

    /**
     * 返回该位置数据的 Item-Type
     *
     * @param position
     * @return DataType
     */
    protected abstract int getDataTypeByPosition(int position);

    private int getResIdByPosition(int position) {
        int type = getDataTypeByPosition(position);
        // Unboxing throws if the type was never registered.
        return mResources.get(type);
    }

    public void setItemClickListener(IMultiTypeItemClickListener<T> itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Layouts and holders come from the registered types, so this getView never calls
     * getConvertViewId or buildHolder.
     */
    @Override
    public int getConvertViewId() {
        return 0;
    }

    @Override
    public BaseViewHolder buildHolder(View view) {
        return null;
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked exceptions escape unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
