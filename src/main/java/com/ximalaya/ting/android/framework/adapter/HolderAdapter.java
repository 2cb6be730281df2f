/*
 * Base ListView adapter that inflates one layout per row, keeps a holder in the row view's tag and
 * binds each item through subclass hooks. Row inflation goes through LayoutInflaterAspect, and
 * clicks go through PluginAgent and LambdaViewClickAspectJ; each path uses a closure that ends in
 * performInflate or performOnClick. setClickListener stores position, data and holder as tags on a
 * child view so that performOnClick can read them back, call the subclass onClick and then any
 * item listener. updateSingleItem rebinds one visible row in place instead of refreshing the whole
 * list.
 */
package com.ximalaya.ting.android.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.fixtoast.ToastCompat;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.runtime.reflect.Factory;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/**
 * 基于效率的考虑，该类的子类还应注意使用 ViewHolder 的模式，
 * 一般情况下使用 HolderAdapter 仅作为 ListAdapter 使用
 */
public abstract class HolderAdapter<T> extends AbstractAdapter<T> implements View.OnClickListener {



	public  interface  OnItemClickListener<T>{
		void onItemClick(View clickView, BaseViewHolder holder, T data, int position);
	}



	/**
	 * Layout resource inflated for each new row; getView passes it to inflate with the parent as
	 * root and attachToRoot false.
	 */
	public  abstract int getConvertViewId();
	/**
	 * Called for new and recycled rows alike, so the holder may still show the values of the item
	 * it showed before.
	 */
	public  abstract void bindViewDatas(BaseViewHolder holder, T object, int position);
	/**
	 * Called once per inflated row; the returned holder becomes the row's tag and is read back for
	 * recycled rows and in updateViewItem.
	 */
	public  abstract BaseViewHolder buildHolder(View view);



	public static class BaseViewHolder {
	}

	// 切面织入用的连接点静态信息
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;

	/**
	 * Optional callback run after the subclass onClick for views wired through setClickListener;
	 * when null, only onClick runs.
	 */
	private OnItemClickListener<T> mOnItemClickListener;

	static {
		ajc$preClinit();
	}

	public HolderAdapter(Context context, List<T> listData){
		super(context,listData);
	}

	/**
	 * Runs once from the static initializer and builds the static join-point descriptions that
	 * getView and onClick reuse on every call.
	 */
	private static void ajc$preClinit() {
		Factory factory = new Factory("HolderAdapter.java", HolderAdapter.class);
		ajc$tjp_0 = factory.makeSJP("method-call",
				factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean",
						"resource:root:attachToRoot", "", "android.view.View"), 37);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.framework.adapter.HolderAdapter", "android.view.View",
						"view", "", "void"), 99);
	}

	/**
	 * Does the real inflate once the aspect proceeds; adapter and joinPoint are only carried
	 * along.
	 */
	static final View performInflate(HolderAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
			boolean attachToRoot, JoinPoint joinPoint) {
		return inflater.inflate(resource, root, attachToRoot);
	}

	static final void performOnClick(HolderAdapter adapter, View view, JoinPoint joinPoint) {
		// Only views wired through setClickListener carry these three tags; on any other view the
		// position tag is null and unboxing it throws NullPointerException.
		int pos = (int) view.getTag(R.id.framework_view_holder_position);
		Object data = view.getTag(R.id.framework_view_holder_data);
		BaseViewHolder holder = (BaseViewHolder) view.getTag(R.id.framework_view_holder);

		adapter.onClick(view,data,  pos,  holder);
		OnItemClickListener listener = adapter.mOnItemClickListener;
		if (listener != null) {
		    listener.onItemClick(view, holder,data, pos);
        }
	}

	/**
	 * ListView Item 初始化或实例化的时候调用
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			BaseViewHolder holder;
			// A new row is inflated through the aspect and given a fresh holder, while a recycled
			// row reuses the holder kept in its tag.
			if(convertView == null){
				LayoutInflater inflater = layoutInflater;
				int convertViewId = getConvertViewId();
				JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater,
						new Object[]{org.aspectj.runtime.internal.Conversions.intObject(convertViewId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false)});
				// inflate 经由 LayoutInflaterAspect 执行
				LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
				Object[] args = {this, inflater, org.aspectj.runtime.internal.Conversions.intObject(convertViewId), parent, org.aspectj.runtime.internal.Conversions.booleanObject(false), joinPoint};
				// The closure carries the inflate arguments, so the aspect's around advice can
				// proceed into performInflate.
				convertView = (View) aspect.aroundInflate(new HolderAdapter$AjcClosure1(args).linkClosureAndJoinPoint(4112));
				holder = buildHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder = (BaseViewHolder) convertView.getTag();
			}
			// A position at or past getCount leaves the row unbound; debug builds throw instead,
			// so a mismatch with listData shows up.
			if(position < getCount()) {
				bindViewDatas(holder, (T) getItem(position), position);
			}else{
				if(ConstantsOpenSdk.isDebug){
	                throw new RuntimeException(getClass().getName() + " error:" + "getView listData:"+listData+"position:"+position);
				}
			}
			return convertView;
		} catch (Throwable undeclared) {
			// rethrow$ passes any Throwable out unchanged, checked ones included, without wrapping
			// it.
			throw rethrow$(undeclared);
		}
	}

	@Override
	public void onClick(View view)  {
		try {
			// 点击经由埋点切面转发，实际处理在 performOnClick 中
			JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
			// PluginAgent is notified first; LambdaViewClickAspectJ then gets a closure whose run
			// calls performOnClick.
			PluginAgent.aspectOf().onClick(joinPoint);
			LambdaViewClickAspectJ clickAspect = LambdaViewClickAspectJ.aspectOf();
			Object[] args = {this, view, joinPoint};
			clickAspect.onClick(new HolderAdapter$AjcClosure3(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}



	/**
	 * 设置点击事件
	 */
	public void setClickListener(View clickView, T data,int position,BaseViewHolder holder){
		if(clickView == null){
			return;
		}
		clickView.setOnClickListener(this);
		// This adapter is the one shared listener for all wired views, so the framework-id tags
		// are what tell rows apart when performOnClick reads them back.
		clickView.setTag(R.id.framework_view_holder_position,new Integer(position));
		clickView.setTag(R.id.framework_view_holder_data, data);
		clickView.setTag(R.id.framework_view_holder,holder);
		AutoTraceHelper.bindData(clickView,data);
	}
	/**
	 * 通过 setClickListener 设置的 view 被点击时调用
	 */
	public abstract void onClick(View view, T data, int position, BaseViewHolder holder);

	public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }



	protected void showToast(String message){
		if(context!=null){
			ToastCompat.makeText(context,message,Toast.LENGTH_SHORT).show();
		}
	}

	public void updateSingleItem(ListView listView, T data) {
		int visibleFirstPosition = listView.getFirstVisiblePosition();
		int visibleLastPosition = listView.getLastVisiblePosition();
		int itemIndex = indexOf(data);
		if (itemIndex == -1) {
			XmLogger2.e("HolderAdapter", "没有找到数据，position == -1");
			return;
		}
		// Data indexes leave out header views while ListView positions count them, so the header
		// count is added before comparing. Example: 2 headers, itemIndex 5, visible range 4..10,
		// so 7 is in range and child 5 - 4 + 2 = 3 is rebound.
		if (itemIndex + listView.getHeaderViewsCount() >= visibleFirstPosition
				&& itemIndex + listView.getHeaderViewsCount() <= visibleLastPosition) {
			updateViewItem(listView.getChildAt(itemIndex - visibleFirstPosition + listView.getHeaderViewsCount()), itemIndex);
		}
	}


	public void updateViewItem(View itemView, int position) {
		// Bad input throws only in debug builds; in release builds the call does nothing.
		if (listData == null) {
			if (ConstantsOpenSdk.isDebug) {
				throw new NullPointerException("your listData is Null");
			}
			return;
		}
		if (itemView == null || position < 0 || position > listData.size() - 1) {
			if (ConstantsOpenSdk.isDebug) {
				throw new NullPointerException("itemView == null Or position error; "
						+ "position = " + position + " listData size = " + listData.size());
			}
			return;
		}
		// The row view is expected to come from getView, so its tag holds the holder.
		BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
		this.bindViewDatas(holder, listData.get(position), position);
	}

	/**
	 * T is inferred as RuntimeException at the call site, so checked exceptions escape without
	 * being declared; the method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
