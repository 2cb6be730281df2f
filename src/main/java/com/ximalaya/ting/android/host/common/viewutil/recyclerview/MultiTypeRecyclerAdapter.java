/*
 * Adapter base for lists whose items come in several layouts. Subclasses call
 * registerTypeAndHolderClazz once per data type, which fills two maps: view type to layout and
 * holder class, and data type to view type. getItemViewType asks the subclass for an item's data
 * type and maps it to its view type. onCreateViewHolder uses that view type to inflate the layout
 * through an AspectJ around advice, then builds the holder with newViewHolder. Binding and clicks
 * recompute the data type and pass it to the subclass's four-argument hooks.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;

public abstract class MultiTypeRecyclerAdapter<T, V extends SimpleViewHolder> extends HolderRecyclerAdapter<T, V> {
    /**
     * Static AspectJ description of the inflate call site, set once in the static block and read
     * by every onCreateViewHolder to build a join point.
     */
    private static JoinPoint.StaticPart inflateJoinPointPart = null;
    /**
     * Keyed by view type; null until the first registration.
     */
    protected ArrayMap<Integer, ViewTypeParams<V>> mMultiParams;
    protected IOnRecyclerMultiItemClickListener mRecyclerItemClickListener;
    /**
     * Keyed by data type, giving the view type that getItemViewType returns.
     */
    protected ArrayMap<Integer, Integer> mViewTypeByDataType;

    protected abstract int getDataType(int position, T itemData);

    protected abstract void onBindDataToViewHolder(V holder, T itemData, int position, int dataType);

    protected abstract void onClick(View itemView, V holder, int position, T itemData, int dataType);

    /**
     * Receives the same data type the subclass's onClick got, and is called only after that hook
     * has returned.
     */
    public interface IOnRecyclerMultiItemClickListener<T, V extends SimpleViewHolder> {
        void onItemClick(View itemView, V holder, T itemData, int position, int dataType);
    }

    /**
     * One registration: the layout and holder class for a view type, plus the data type it was
     * registered for.
     */
    private static class ViewTypeParams<V> {
        public int dataType;
        public Class<? extends V> holderClass;
        public int layoutId;
        public int viewType;
    }

    public MultiTypeRecyclerAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // mDataList comes from the parent class; when it is null, getDataType is called with null
        // item data.
        T itemData = null;
        List<T> list = this.mDataList;
        if (list != null) {
            itemData = list.get(position);
        }
        int dataType = getDataType(position, itemData);
        // A data type that was never registered, or a call before any registration, gives a null
        // lookup and so a NullPointerException on intValue.
        return this.mViewTypeByDataType.get(Integer.valueOf(dataType)).intValue();
    }

    @Override
    protected final void onBindDataToViewHolder(V holder, T itemData, int position) {
        // The data type is recomputed on every bind rather than cached, so it follows the item
        // currently at that position.
        onBindDataToViewHolder(holder, itemData, position, getDataType(position, itemData));
    }

    @Override
    protected final void onClick(View itemView, V holder, int position, T itemData) {
        // Computed once so the subclass hook and the listener see the same value.
        int dataType = getDataType(position, itemData);
        onClick(itemView, holder, position, itemData, dataType);
        IOnRecyclerMultiItemClickListener iOnRecyclerMultiItemClickListener = this.mRecyclerItemClickListener;
        if (iOnRecyclerMultiItemClickListener != null) {
            iOnRecyclerMultiItemClickListener.onItemClick(itemView, holder, itemData, position, dataType);
        }
    }

    // Each registered data type gets the next free view type, numbered in registration order.
    @Override
    public void registerTypeAndHolderClazz(int dataType, int layoutId, Class<? extends V> holderClass) {
        if (this.mMultiParams == null) {
            this.mMultiParams = new ArrayMap<>();
        }
        if (this.mViewTypeByDataType == null) {
            this.mViewTypeByDataType = new ArrayMap<>();
        }
        // Example: registering data type 7 and then 3 gives view types 0 and 1, so
        // mViewTypeByDataType holds 7→0 and 3→1. Registering 7 again adds view type 2 and points 7
        // at it, while the entry for view type 0 stays in mMultiParams.
        int size = this.mMultiParams.size();
        ViewTypeParams<V> viewTypeParams = new ViewTypeParams<>();
        viewTypeParams.dataType = dataType;
        viewTypeParams.viewType = size;
        viewTypeParams.holderClass = holderClass;
        viewTypeParams.layoutId = layoutId;
        this.mMultiParams.put(Integer.valueOf(size), viewTypeParams);
        this.mViewTypeByDataType.put(Integer.valueOf(dataType), Integer.valueOf(size));
    }

    public void setRecyclerMultiItemClickListener(IOnRecyclerMultiItemClickListener iOnRecyclerMultiItemClickListener) {
        this.mRecyclerItemClickListener = iOnRecyclerMultiItemClickListener;
    }

    @Override
    @NonNull
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // viewType is boxed to an Integer key, and it matches a key here as long as it came
            // from getItemViewType, whose values are the ones registration stored.
            ViewTypeParams<V> viewTypeParams = this.mMultiParams.get(viewType);
            LayoutInflater layoutInflater = getLayoutInflater();
            int layoutId = viewTypeParams.layoutId;
            // The inflate call is routed through the inflate aspect's around advice.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(inflateJoinPointPart, this, layoutInflater,
                    new Object[]{org.aspectj.runtime.internal.Conversions.intObject(layoutId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
            LayoutInflaterAspect inflateAspect = LayoutInflaterAspect.aspectOf();
            Object[] closureState = {this, layoutInflater, org.aspectj.runtime.internal.Conversions.intObject(layoutId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false), joinPoint};
            // The closure carries the adapter, inflater, layout id, parent, attachToRoot false and
            // the join point so the aspect can run the inflate; with attachToRoot false the view
            // comes back unattached for RecyclerView to add.
            View inflateLayout = (View) inflateAspect.aroundInflate(
                    new MultiTypeInflateClosure(closureState).linkClosureAndJoinPoint(4112));
            return (V) newViewHolder(inflateLayout, viewTypeParams.holderClass);
        } catch (Throwable throwable) {
            // Any failure from lookup, inflate or holder construction, including a null
            // ViewTypeParams for an unknown view type, propagates as it was thrown.
            throw rethrow(throwable);
        }
    }

    /**
     * Plain inflate with the three arguments the join point records.
     */
    static final View inflate_aroundBody0(MultiTypeRecyclerAdapter adapter, LayoutInflater layoutInflater, int resource,
            ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
        return layoutInflater.inflate(resource, root, attachToRoot);
    }

    static {
        // Has to run before any onCreateViewHolder, since makeJP reads inflateJoinPointPart.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MultiTypeRecyclerAdapter.java", MultiTypeRecyclerAdapter.class);
        // Describes a call to LayoutInflater.inflate(int, ViewGroup, boolean) with parameters
        // resource, root and attachToRoot, returning View.
        inflateJoinPointPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 57);
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is unchecked, so Java lets a checked throwable leave a method that
        // declares none; the RuntimeException return type is never produced.
        throw (T) throwable;
    }
}
