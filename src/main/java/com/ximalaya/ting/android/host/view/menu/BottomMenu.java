/*
 * A bottom sheet menu. It adds a close entry to the items, inflates them into a white vertical
 * LinearLayout, and shows the container in a LikeDialogView laid out at the bottom. Selecting any
 * item first dismisses the dialog. Only non-close items are then forwarded to the superclass
 * handler. BottomMenuAdapter draws the close item as a plain centered TextView and hands every
 * other row to MenuAdapter.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.util.LayoutUtil;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;

import java.util.List;

public class BottomMenu extends MenuView implements IBottomMenu {

    private LikeDialogView dialog;
    /**
     * Sentinel id that marks the close item, for both onItemSelect and the adapter's view type.
     */
    private static final int CLOSE_ID = 1000;

    @Override
    protected MenuAdapter createAdapter(Context context, List<MenuItem2> list) {
        return new BottomMenuAdapter(context, list);
    }

    @Override
    protected void buildItems() {
        // Added ahead of the superclass's items. Its id later makes a click only dismiss the menu.
        addMenuItem(new MenuItem2("关闭", CLOSE_ID, 1));
        super.buildItems();
    }

    @Override
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public LinearLayout getContainer() {
        return container;
    }

    @Override
    public void onItemSelect(int pos, MenuItem2 item) {
        dismiss();
        // The dialog is already dismissed at this point, so a close click ends here with nothing
        // forwarded.
        if (item.id != CLOSE_ID) {
            super.onItemSelect(pos, item);
        }
    }

    @Override
    public void show() {
        // Created on the first show and reused by later calls.
        if (dialog == null) {
            dialog = new LikeDialogView();
        }
        // A report item with an icon is added every time show runs.
        MenuItem2 item = new MenuItem2("举报", 0, 0, true);
        item.iconResId = R.drawable.host_reflect_widget_pause;
        addMenuItem(item);
        LinearLayout view = new LinearLayout(getTopActivity());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(LayoutUtil.getColor(R.color.host_white));
        super.inflate(view);
        // Full width, wrap-content height and bottom gravity, so the menu hugs the bottom edge.
        LikeDialogView.ContentLayoutParams lp = new LikeDialogView.ContentLayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dialog.setLayoutParams(lp);
        dialog.setContentView(container);
        dialog.show();
    }

    private static class BottomMenuAdapter extends MenuAdapter {

        private BottomMenuAdapter(Context context, List<MenuItem2> list) {
            super(context, list);
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is the close row and type 1 is everything else, matching getItemViewType.
            return 2;
        }

        @Override
        public int getConvertViewId() {
            return R.layout.host_item_bottom_menu;
        }

        @Override
        public int getItemViewType(int position) {
            List<MenuItem2> listData = getListData();
            MenuItem2 menuItem2 = CollectionUtils.getElementAt(listData, position);
            if (menuItem2 != null && menuItem2.id == CLOSE_ID) {
                return 0;
            }
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            List<MenuItem2> listData = getListData();
            MenuItem2 menuItem2 = CollectionUtils.getElementAt(listData, position);
            // Missing items and type 1 rows use MenuAdapter's rendering. Only the close row gets
            // the custom TextView, which is built fresh without reusing convertView.
            if (menuItem2 == null || getItemViewType(position) == 1) {
                return super.getView(position, convertView, parent);
            }
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(LayoutUtil.getColor(R.color.host_black));
            // 10 dp of padding above and below the centered title.
            int dp = BaseUtil.dp2px(context, 10);
            textView.setPadding(0, dp, 0, dp);
            textView.setText(menuItem2.title);
            textView.setLayoutParams(lp);
            return textView;
        }
    }

}
