/*
 * Base adapter that inflates one registered layout for every item and builds its holder by
 * reflection, leaving binding and click handling to subclasses. The constructor calls
 * iniTypeAndHolderClazz, where a subclass is expected to call registerTypeAndHolderClazz with the
 * layout id and holder class that onCreateViewHolder then uses. On each bind, the item is looked
 * up and passed to onBindDataToViewHolder. The item view then gets this adapter as its click
 * listener, plus tags holding position, data and holder, which onClick reads back before calling
 * the subclass hook and then any registered listener. The data list is held by reference, so
 * appendList, insert, clear and removeItemAndNotify change the caller's own list.
 */
package com.ximalaya.ting.android.host.common.viewutil.recyclerview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * 能支持默认实现的viewholder
 */
public abstract class HolderRecyclerAdapter<T, V extends SimpleViewHolder> extends RecyclerView.Adapter<V>
        implements View.OnClickListener, View.OnLongClickListener {
    protected Class<? extends V> mClass;
    protected int mLayoutId;
    protected List<T> mDataList;
    public Context mContext;
    protected RecyclerView mRecyclerView;
    protected LayoutInflater mLayoutInflater;

    protected IOnRecyclerItemClickListener<T, V> mRecyclerItemClickListener;
    protected IOnRecyclerItemLongClickListener<T, V> mRecyclerItemLongClickListener;

    public HolderRecyclerAdapter(Context context, List<T> datas) {
        mDataList = datas;
        mContext = context;
        // Called from the constructor, so it runs before the subclass's field initializers and
        // constructor body, and can only rely on values available at that point.
        iniTypeAndHolderClazz();
    }

    public void setRecyclerItemClickListener(IOnRecyclerItemClickListener<T, V> recyclerItemClickListener) {
        mRecyclerItemClickListener = recyclerItemClickListener;
    }

    public void setRecyclerItemLongClickListener(IOnRecyclerItemLongClickListener<T, V> recyclerItemLongClickListener) {
        mRecyclerItemLongClickListener = recyclerItemLongClickListener;
    }

    protected abstract void iniTypeAndHolderClazz();

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = getLayoutInflater();
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(mLayoutId, parent, false);
        // viewType is not consulted: every item gets the same mLayoutId and mClass.
        V viewHolder = newViewHolder(view, mClass);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
        T data = null;
        // On an empty or null list, data stays null and the subclass is still called with it;
        // otherwise position must lie within the list.
        if (mDataList != null && mDataList.size() > 0) {
            data = mDataList.get(position);
        }
        onBindDataToViewHolder(holder, data, position);
        Log.e("HolderRecyclerAdapter", "onBindViewHolder" + data);
        // Only the click listener is wired here, so onLongClick fires only if the subclass calls
        // setOnLongClickListener while binding. The tags are written after onBindDataToViewHolder,
        // so they hold the values of this bind.
        setOnClickListener(holder.itemView, holder, position, data);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that setDataList can install a default layout manager.
        mRecyclerView = recyclerView;
    }

    public void appendList(List<T> dataList) {
        if (mDataList == null) {
            // A null list is replaced by the given list itself, so later changes made through this
            // adapter also change that list.
            mDataList = dataList;
            notifyDataSetChanged();
        } else {
            int size = mDataList.size();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mDataList != null) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public final void onClick(View v) {
        try {
            // A view without these tags fails the int unboxing or the casts, and the exception is
            // caught and logged instead of crashing. pos is the position from the last bind, not a
            // freshly computed adapter position.
            int pos = (int) v.getTag(R.id.framework_view_holder_position);
            Object data = v.getTag(R.id.framework_view_holder_data);
            V holder = (V) v.getTag(R.id.framework_view_holder);
            // The subclass hook runs first; if it throws, the registered listener is skipped.
            onClick(v, holder, pos, (T) data);
            if (mRecyclerItemClickListener != null) {
                mRecyclerItemClickListener.onItemClick(v, holder, (T) data, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                Log.e("HolderRecyclerAdapter", "注意注意注意注意了，HolderRecyclerAdapter " + e);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            int pos = (int) v.getTag(R.id.framework_view_holder_position);
            Object data = v.getTag(R.id.framework_view_holder_data);
            V holder = (V) v.getTag(R.id.framework_view_holder);
            onLongClick(v, holder, pos, (T) data);
            if (mRecyclerItemLongClickListener != null) {
                mRecyclerItemLongClickListener.onItemLongClick(v, holder, (T) data, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ConstantsOpenSdk.isDebug) {
                Log.e("HolderRecyclerAdapter", "注意注意注意注意了，HolderRecyclerAdapter " + e);
            }
        }
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * 长按对应的itemView的事件回调，默认不做处理
     */
    protected void onLongClick(View v, V holder, int pos, T data) {

    }

    public void insert(int pos, T data) {
        if (mDataList == null) {
            return;
        }
        // 如果插入位置超了，就让它到插入末尾
        pos = pos > mDataList.size() ? mDataList.size() : pos;
        mDataList.add(pos, data);
        notifyDataSetChanged();
    }

    public void insert(int pos, List<T> data) {
        if (mDataList == null) {
            return;
        }
        // 如果插入位置超了，就让它到插入末尾
        pos = pos > mDataList.size() ? mDataList.size() : pos;
        mDataList.addAll(pos, data);
        // Only the new range is announced, so rows after it are moved rather than rebound.
        notifyItemRangeInserted(pos, data.size());
    }

    public boolean removeItemAndNotify(T data) {
        boolean isRemove = false;
        if (mDataList != null && mDataList.size() > 0) {
            // List.remove drops the first element equal to data and reports whether one was found;
            // nothing is refreshed when none was.
            isRemove = mDataList.remove(data);
        }
        if (isRemove) {
            notifyDataSetChanged();
        }
        return isRemove;
    }

    public void registerTypeAndHolderClazz(int itemViewType, int layoutId, Class<? extends V> holderClazz) {
        // Sets what onCreateViewHolder uses for every item; a later call replaces the earlier
        // layout and class.
        mClass = holderClazz;
        mLayoutId = layoutId;
    }

    public void setDataList(List<T> datas) {
        mDataList = datas;
        // mRecyclerView is set only after the adapter is attached, so before that no default
        // manager is installed.
        if (mRecyclerView != null
                && mRecyclerView.getLayoutManager() == null) {// 如果没有设置layout,这里设置默认的。省得忘记
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
        }
        notifyDataSetChanged();
    }

    protected void setOnClickListener(View view, V holder, int position, T data) {
        if (view == null) {
            return;
        }
        // The tags are rewritten on each bind because a recycled view is bound again to other
        // positions and data.
        view.setOnClickListener(this);
        view.setTag(R.id.framework_view_holder_position, position);
        view.setTag(R.id.framework_view_holder_data, data);
        view.setTag(R.id.framework_view_holder, holder);
    }

    protected void setOnLongClickListener(View view, V holder, int position, T data) {
        if (view == null) {
            return;
        }
        view.setOnLongClickListener(this);
        view.setTag(R.id.framework_view_holder_position, position);
        view.setTag(R.id.framework_view_holder_data, data);
        view.setTag(R.id.framework_view_holder, holder);
    }

    /**
     * 点击对应的itemView的事件回调
     *
     * @param v   事件源View
     * @param pos adapter position
     */
    protected abstract void onClick(View v, V holder, int pos, T data);

    /**
     * bindview
     *
     * @param holder
     * @param data
     * @param pos    adapter position
     */
    protected abstract void onBindDataToViewHolder(V holder, T data, int pos);

    /**
     * 根据布局和自定义的holder类名创建新的holder，这个框架就可以放心的设置tag等
     *
     * @param itemView
     * @param holderClass
     * @return
     */
    protected V newViewHolder(View itemView, Class<? extends V> holderClass) {
        try {
            // getConstructor finds only a public constructor that takes exactly a View; a
            // non-static inner holder class has none, since its constructor also takes the outer
            // instance.
            Constructor<? extends V> constructor = holderClass.getConstructor(View.class);
            return constructor.newInstance(itemView);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any of the caught reflection failures is printed and yields null.
        return null;
    }

    protected LayoutInflater getLayoutInflater() {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        return mLayoutInflater;
    }

    /**
     * Called after the subclass onClick hook; here data comes before pos, unlike in onClick.
     */
    public interface IOnRecyclerItemClickListener<T, V> {
        void onItemClick(View view, V holder, T data, int pos);
    }

    public interface IOnRecyclerItemLongClickListener<T, V> {
        void onItemLongClick(View view, V holder, T data, int pos);
    }
}
