/*
 * Bottom-anchored dialog that lists text menu items, with each row bound to a click listener that
 * carries its item. getLayout inflates the content view on first use and caches it, and it also
 * builds the list adapter over the caller's item list; onCreate then installs that view and
 * stretches the window to full width at the bottom. Both inflations go through
 * LayoutInflaterAspect, using the join point static parts built in the static initializer.
 * inflateDialogView and inflateItemView wrap the plain LayoutInflater calls.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ximalaya.commonaspectj.LayoutInflaterAspect;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.live.common.R;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BottomMenuByTextDialog extends XmBaseDialog {

    private ListView listView;
    /**
     * This is the list the caller passed in, and the adapter holds the same reference; a null list
     * gives an empty menu.
     */
    private List<MenuItem2> menuItems;
    private MenuAdapter adapter;
    protected View contentView;
    /**
     * Kept for item clicks; the adapter is not given this listener directly but a
     * SeatItemClickForwarder built from this dialog.
     */
    IOnOperationItemClickListener clickListener;

    public BottomMenuByTextDialog(@NonNull Context context, List<MenuItem2> menuItems, IOnOperationItemClickListener clickListener) {
        super(context, R.style.host_bottom_action_dialog);
        this.menuItems = menuItems;
        this.clickListener = clickListener;
    }

    protected View getLayout() {
        // The null check makes inflation and adapter setup happen once; later calls return the
        // cached view with the same adapter.
        if (contentView == null) {
            // The inflate call runs through LayoutInflaterAspect's around advice (CreateViewClosure).
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            JoinPoint joinPoint = Factory.makeJP(DIALOG_INFLATE_POINTCUT, this, layoutInflater, Conversions.intObject(R.layout.live_dialog_bottom_menu_by_text), null);
            Object[] state = {this, layoutInflater, Conversions.intObject(R.layout.live_dialog_bottom_menu_by_text), null, joinPoint};
            contentView = (View) LayoutInflaterAspect.aspectOf().inflate(new CreateViewClosure(state).linkClosureAndJoinPoint(4112));
            listView = contentView.findViewById(R.id.live_listview);
            View close = contentView.findViewById(R.id.live_close_btn);
            close.setOnClickListener(new DismissClickListener(this));
            // The adapter's inflater uses the application context, while the dialog view itself is
            // inflated with the dialog context.
            adapter = new MenuAdapter(getContext().getApplicationContext(), menuItems, new SeatItemClickForwarder(this));
            listView.setAdapter(adapter);
        }
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayout());

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the width is overridden; the height keeps whatever the window attributes
            // already hold.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);

            window.setAttributes(params);
            window.setWindowAnimations(R.style.host_popup_window_from_bottom_animation);
        }
    }

    static class MenuAdapter extends BaseAdapter {
        private Context context;
        private List<MenuItem2> items;
        private LayoutInflater inflater;
        IOnOperationItemClickListener listener;

        public MenuAdapter(Context context, List<MenuItem2> items, IOnOperationItemClickListener listener) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the list shows nothing instead of failing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemViewHolder holder;
            // A row is inflated only when ListView supplies no recycled view. A recycled view
            // carries the holder stored in its tag here, so the findViewById lookup runs once per
            // row view.
            if (convertView == null) {
                holder = new MenuItemViewHolder();
                // The inflate call runs through LayoutInflaterAspect's around advice (AdapterCreateViewClosure).
                JoinPoint joinPoint = Factory.makeJP(ITEM_INFLATE_POINTCUT, this, inflater, new Object[]{Conversions.intObject(R.layout.live_item_ent_bottom_menu_by_text), parent, Conversions.booleanObject(false)});
                Object[] state = {this, inflater, Conversions.intObject(R.layout.live_item_ent_bottom_menu_by_text), parent, Conversions.booleanObject(false), joinPoint};
                convertView = (View) LayoutInflaterAspect.aspectOf().inflate(new AdapterCreateViewClosure(state).linkClosureAndJoinPoint(4112));
                holder.itemView = convertView;
                holder.operateText = convertView.findViewById(R.id.live_tv_operate);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemViewHolder) convertView.getTag();
            }

            // A position past the list end throws in debug builds, with the data and position in
            // the message. In release builds the view is returned unchanged and keeps whatever
            // text it had.
            if (position < getCount()) {
                MenuItem2 item = items.get(position);
                // A null entry leaves the row with the text and listener from its previous use.
                if (item != null) {
                    holder.operateText.setText(item.text);
                    // A fresh listener on each bind ties the click to this position's item, since
                    // recycled rows are reused for other items.
                    holder.itemView.setOnClickListener(new OperationItemClickListener(MenuAdapter.this, item));
                }
            } else {
                if (ConstantsOpenSdk.isDebug) {
                    throw new RuntimeException(MenuAdapter.class.getName() + " error:getView listData:" + items + "position:" + position);
                }
            }
            return convertView;
        }

        static final View inflateItemView(MenuAdapter adapter, LayoutInflater inflater, int resource, ViewGroup root, boolean attachToRoot, JoinPoint joinPoint) {
            return inflater.inflate(resource, root, attachToRoot);
        }

        static class MenuItemViewHolder {

            public View itemView;
            public TextView operateText;
        }
    }

    public static class MenuItem2 {
        int id;
        private String text;

        public MenuItem2(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }

    public interface IOnOperationItemClickListener {
        void onSeatOperationItemClick(int id);
    }

    /**
     * Static join point parts for the two inflate call sites, one for inflate(int, ViewGroup) and
     * one for inflate(int, ViewGroup, boolean). They are built once in the static initializer and
     * reused for every JoinPoint made in getLayout and getView.
     */
    private static final JoinPoint.StaticPart DIALOG_INFLATE_POINTCUT;
    private static final JoinPoint.StaticPart ITEM_INFLATE_POINTCUT;

    static final View inflateDialogView(BottomMenuByTextDialog dialog, LayoutInflater inflater, int resource, ViewGroup root, JoinPoint joinPoint) {
        return inflater.inflate(resource, root);
    }

    static {
        // Each signature must match the inflate overload actually called: two arguments for the
        // dialog layout and three for the list rows.
        Factory factory = new Factory("BottomMenuByTextDialog.java", BottomMenuByTextDialog.class);
        DIALOG_INFLATE_POINTCUT = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup", "resource:root", "", "android.view.View"), 43);
        ITEM_INFLATE_POINTCUT = factory.makeSJP("method-call", factory.makeMethodSig("1", "inflate", "android.view.LayoutInflater", "int:android.view.ViewGroup:boolean", "resource:root:attachToRoot", "", "android.view.View"), 110);
    }

}
