/*
 * Adapter for a user's dynamic list that has its own empty state. showEmpty replaces the data with
 * one EMPTY_TAG item, and getItemViewType maps that marker, a null or empty string, or an empty
 * list to TYPE_EMPTY. getView then builds the empty layout itself instead of using the base holder
 * path. That layout is inflated through LayoutInflaterAspect, using a join point made from the
 * static part created when the class loads.
 */
package com.ximalaya.ting.android.main.space.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.adapter.HolderAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.main.mine_space.R;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SpaceDynamicAdapter extends HolderAdapter<String> {

	/**
	 * Any item equal to this marker is drawn as the empty view, so real item text must never equal
	 * it.
	 */
	public static final String EMPTY_TAG = "null_empty";
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	public static final int TYPE_EMPTY = 0;
	public static final int TYPE_CONTENT = 1;

	private View emptyView;

	static {
		ajc$preClinit();
	}

	public SpaceDynamicAdapter(Context context, List<String> itemList) {
		super(context, itemList);
	}
	/**
	 * Clears first, so the list ends up holding exactly one item: the marker.
	 */
	public void showEmpty(){
		clear();
		List<String> list = new ArrayList<>();
		list.add(EMPTY_TAG);
		addListData(list);
	}
	public void onPageChanged(int currentItem) {
	}

	@Override
	public HolderAdapter.BaseViewHolder buildHolder(View convertView) {
		PlaceholderViewHolder holder = new PlaceholderViewHolder();
		return holder;
	}

	@Override
	public int getConvertViewId() {
		return R.layout.main_item_space_dynamic;
	}

	@Override
	public void bindViewDatas(HolderAdapter.BaseViewHolder holder, String object, int position) {

	}

	@Override
	public void onClick(View v, String model, int position, BaseViewHolder holder) {

	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// An empty or null list yields null, which counts as empty. For example, ["a"] at position
		// 0 gives TYPE_CONTENT, while [""] or [EMPTY_TAG] give TYPE_EMPTY.
		String t = listData != null && listData.size() > 0 ? listData.get(position) : null;
		if (!TextUtils.isEmpty(t) && !EMPTY_TAG.equals(t)) {
			return TYPE_CONTENT;
		} else {
			return TYPE_EMPTY;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == TYPE_EMPTY) {
			Object o = getEmptyView(position,convertView,parent);
			return (View)o;
		} else {
			return super.getView(position, convertView, parent);
		}
	}

	public View getEmptyView(int position, View convertView, ViewGroup parent) {
		try {
			String t = listData != null ? listData.get(position) : "";
			EmptyViewHolder viewHolder;
			// A recycled view keeps its holder in its tag; only a new view is inflated and tagged.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				int layoutId = R.layout.main_layout_mine_dynamic_empty;
				JoinPoint point = Factory.makeJP(ajc$tjp_0, this, inflater, Conversions.intObject(layoutId), null);
				LayoutInflaterAspect inflaterAspect = LayoutInflaterAspect.aspectOf();
				// The state order matches the parameters of inflateEmptyLayout: adapter, inflater,
				// boxed layout id, null root, join point.
				Object[] state = {this, inflater, Conversions.intObject(layoutId), null, point};
				// 空布局通过切面加载
				convertView = (View) inflaterAspect.aroundInflate(new DynamicAdapterClosure(state).linkClosureAndJoinPoint(4112));
				viewHolder = createEmptyHolder(convertView);
				convertView.setTag(viewHolder);
				bindEmptyData(viewHolder, t, position);
			} else {
				viewHolder = (EmptyViewHolder)convertView.getTag();
				bindEmptyData(viewHolder, t, position);
			}
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.noContentLayout.getLayoutParams();
			// Height is the screen height minus a 45dp bar and the status bar. For example, a
			// 2000px screen at density 3 with a 75px status bar gives 2000 - 135 - 75 = 1790px.
			layoutParams.height = BaseUtil.getScreenHeight(context) - BaseUtil.dp2px(context,45)-BaseUtil.getStatusBarHeight(context);
			return convertView;
		} catch (Throwable throwable) {
			throw rethrow$(throwable);
		}
	}

	/**
	 * Finds the four empty-layout views once per inflated view, so they can be reused later
	 * through its tag.
	 */
	public EmptyViewHolder createEmptyHolder(View convertView) {
		EmptyViewHolder holder = new EmptyViewHolder();
		holder.noContentLayout = (LinearLayout) convertView.findViewById(R.id.main_mine_no_content_layout);
		holder.emptyIcon = (ImageView)convertView.findViewById(R.id.main_mine_empty_iv);
		holder.createDynamicText = (TextView)convertView.findViewById(R.id.main_mine_create_dynamic);
		holder.emptyText = (TextView)convertView.findViewById(R.id.main_space_empty_tv);

		return holder;
	}
	public void bindEmptyData(EmptyViewHolder emptyHolder, final String model,int position) {

	}

	public static class EmptyViewHolder extends BaseViewHolder {
		LinearLayout noContentLayout;
		ImageView emptyIcon;
		TextView createDynamicText;
		TextView emptyText;
	}
	public static class PlaceholderViewHolder extends BaseViewHolder{

	}

	static final View inflateEmptyLayout(SpaceDynamicAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint point) {
		// With the null root passed here, the inflated view comes back unattached.
		return (View)inflater.inflate(resource, root);
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("SpaceDynamicAdapter.java", SpaceDynamicAdapter.class);
		ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate",  "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "",
				"android.view.View"), 77);
	}

	/**
	 * Casting to the type parameter lets a checked throwable leave the method unwrapped and
	 * undeclared. The return type only lets callers write throw rethrow$(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
