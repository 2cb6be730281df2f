/*
 * A dialog shown as a full-width sheet at the bottom of the window, listing items in a ListView
 * above a close control, with an optional title and divider line. The public constructors take
 * either a list of BaseDialogModel items, which initUI wraps in a BottomDialogAdapter, or a ready
 * adapter that is used as is. initUI inflates the layout, routes list item clicks and the close
 * click back to this class, and sets the window width, gravity, animation and
 * cancel-on-outside-touch. The class is abstract and does not implement onItemClick, so each
 * subclass must handle item selection.
 */
package com.ximalaya.ting.android.host.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.XmBaseDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.model.dialog.BaseDialogModel;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.List;

public abstract class BaseBottomDialog extends XmBaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Context mContext;
    private BaseAdapter mAdapter;
    private List<BaseDialogModel> mData;
    private ListView mListView;
    private View mCloseView;
    private View mContainerView;
    private LayoutInflater layoutInflater;
    private TextView title;
    @Nullable
    private View mBorder;
    @Nullable
    private View.OnClickListener mOnDismissClickListener;

    /**
     * Leaves both mData and mAdapter null, so initUI falls back to the default adapter built over
     * a null list.
     */
    private BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.host_share_dialog);
        mContext = context;
        layoutInflater =LayoutInflater.from(context);
        initUI(mContext);
    }

    public BaseBottomDialog(@NonNull Context context, List<BaseDialogModel> datas) {
        super(context, R.style.host_share_dialog);
        mContext = context;
        layoutInflater =LayoutInflater.from(context);
        mData = datas;
        initUI(mContext);
    }

    /**
     * When an adapter is passed, mData stays null and initUI skips building the default adapter.
     */
    public BaseBottomDialog(@NonNull Context context, BaseAdapter adapter) {
        super(context, R.style.host_share_dialog);
        mContext = context;
        layoutInflater =LayoutInflater.from(context);
        mAdapter = adapter;
        initUI(mContext);

    }
    /**
     * initUI calls this hook from the constructor before the adapter is set, so a subclass
     * override runs before that subclass's own fields are initialized.
     */
    public void setHeaderView(ListView list){

    }

    private void initUI(Context context) {
        setDialogId("baseBottomDialog");
        mContainerView = layoutInflater.inflate(R.layout.view_base_bottom_dialog, null);
        mListView = (ListView)mContainerView.findViewById(R.id.host_lv_content_base_dialog);
        mCloseView = mContainerView.findViewById(R.id.host_tv_edit_dialog);
        mBorder = mContainerView.findViewById(R.id.host_divider_line);
        setHeaderView(mListView);

        title=(TextView)mContainerView.findViewById(R.id.title);
        // mAdapter is null only when the dialog was built from a data list or with no data at all.
        if (mAdapter == null) {
            mAdapter = new BottomDialogAdapter(this, mContext, mData);
        }
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mCloseView.setOnClickListener(this);
        AutoTraceHelper.bindData(mCloseView, (Object) "");

        setContentView(mContainerView);
        Window window = getWindow();
        // The window attributes are set after setContentView: MATCH_PARENT width lets the sheet
        // span the screen, and bottom gravity pins it to the lower edge.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
        window.setWindowAnimations(com.ximalaya.ting.android.host.R.style.host_popup_window_from_bottom_animation);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // The guard lets dismiss be called more than once, for example by the close click and by
        // the caller, without reaching super on a dialog that is not showing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close view's id is handled; the dismiss listener runs before dismiss, so it
        // still sees the dialog as showing.
        if (R.id.host_tv_edit_dialog == v.getId()) {
            if (null != mOnDismissClickListener) {
                mOnDismissClickListener.onClick(v);
            }
            dismiss();
        }
    }

    public void hideBorder(boolean isHide) {
        // findViewById may have returned null for the divider, and in that case the call does
        // nothing.
        if (mBorder == null) {
            return;
        }
        if (isHide) {
            mBorder.setVisibility(View.GONE);
        } else {
            mBorder.setVisibility(View.VISIBLE);
        }
    }

    public void setOnDismissClickListener(@Nullable View.OnClickListener listener) {
        mOnDismissClickListener = listener;
    }

    public void setDialogTitle(String titleStr){
        // A null or empty title is ignored, so the title view keeps whatever visibility the layout
        // gave it; a given title is also set as the content description for accessibility.
        if (!TextUtils.isEmpty(titleStr)){
            if(title!=null){
                title.setText(titleStr);
                title.setContentDescription(titleStr);
                title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @deprecated 请使用 {@link com.ximalaya.ting.android.framework.util.CustomToast} 方式
     * @param msg String
     */
    @Deprecated
    protected void showToast(String msg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(msg)) {
            CustomToast.showToast(msg);
        }
    }
}
