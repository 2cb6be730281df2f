/*
 * Supplies the cells of one toolbar page's GridView from a list of MediaBean entries. Each new
 * cell is inflated through LayoutInflaterAspect's around advice, and MediaGridAdapterClosure calls
 * back into inflateItemView to do the real inflate. The cell's icon is then squared to itemSize,
 * and a ViewHolder is cached in the view tag so the cell can be reused. Binding sets the icon and
 * text, shows the red dot for type 3 according to a stored preference, and attaches a
 * MediaItemClickListener that forwards taps to the entry's listener.
 */
package com.ximalaya.ting.android.main.chat.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.mainchat.R;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MediaGridAdapter extends BaseAdapter {

    /**
     * Static description of the inflate call, built once in ajc$preClinit and combined with the
     * per-call arguments in getView.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    private Context context;
    private List<MediaBean> items;

    /**
     * Side length in pixels given to both the width and the height of each icon when a cell is
     * first inflated.
     */
    private int itemSize = 0;

    static {
        // Runs at class load, so ajc$tjp_0 is set before getView first builds a join point.
        ajc$preClinit();
    }

    /**
     * Caches the cell's child views so that recycled cells skip findViewById.
     */
    static class ViewHolder {

        public ImageView icon;
        public TextView text;

        public ImageView redDot;

        public ViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.media_item_image);
            text = (TextView) v.findViewById(R.id.media_item_text);
            redDot = (ImageView) v.findViewById(R.id.media_item_red_dot);
        }
    }

    public MediaGridAdapter(Context context, List<MediaBean> items, int itemSize) {
        this.context = context;
        this.items = items;
        this.itemSize = itemSize;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MediaGridAdapter.java", MediaGridAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 46);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MediaBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            // Only fresh cells are inflated and sized; a recycled convertView already carries its
            // ViewHolder in the tag.
            if (convertView == null) {
                LayoutInflater inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取布局管理器
                int layoutId = R.layout.chat_keyboard_media_item;
                JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, inflater,
                    new Object[]{Conversions.intObject(layoutId), parent, Conversions.booleanObject(false)});
                LayoutInflaterAspect aspect = LayoutInflaterAspect.aspectOf();
                Object[] state = {this, inflater, Conversions.intObject(layoutId), parent,
                    Conversions.booleanObject(false), joinPoint};
                // The aspect receives the closure and the join point; when it proceeds,
                // inflateItemView runs with attachToRoot false, so the cell comes back unattached
                // for the GridView to add.
                convertView = (View) aspect.aroundInflate(new MediaGridAdapterClosure(state).linkClosureAndJoinPoint(4112));
                holder = new ViewHolder(convertView);
                // The icon's parent must be a RelativeLayout or this cast throws; with itemSize
                // 120 the icon becomes 120x120.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.icon.getLayoutParams();
                params.height = params.width = itemSize;
                holder.icon.setLayoutParams(params);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MediaBean item = getItem(position);
            if (item != null) {
                holder.icon.setImageDrawable(ContextCompat.getDrawable(context, item.getIcon()));
                holder.text.setText(item.getText());
                // Only type 3 touches the red dot; the preference defaults to true, so the dot
                // shows until the key is stored as false.
                if (item.getType() == 3) {
                    if (SharedPreferencesUtil.getInstance(context).getBoolean("red_dot_group_gift", true)) {
                        holder.redDot.setVisibility(View.VISIBLE);
                    } else {
                        holder.redDot.setVisibility(View.GONE);
                    }
                }
                // A new listener on each bind ties the click to the entry and holder that this
                // cell currently shows.
                convertView.setOnClickListener(new MediaItemClickListener(this, item, holder));
                AutoTraceHelper.bindData(convertView, item);
            }

            return convertView;
        } catch (Throwable t) {
            // rethrowUnchecked throws by itself, so this outer throw only closes the return path
            // while the original throwable, checked or not, propagates unchanged.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Affects only cells inflated after the call, because sizing happens only on inflate.
     */
    public void setItemSize(int size) {
        itemSize = size;
    }

    /**
     * Does the actual inflate once the aspect proceeds, with the arguments unpacked by
     * MediaGridAdapterClosure.
     */
    static final View inflateItemView(MediaGridAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root,
                                      boolean attachToRoot, JoinPoint joinPoint) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    // 将切面抛出的受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
