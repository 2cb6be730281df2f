/*
 * Shows the user's favorite emotions in a grid whose first cell is an add button, and lets the
 * user add or delete favorites. The title-bar action calls toggleEditMode, which shows the edit
 * panel and switches the adapter into selection mode. In that mode the cells get
 * ToggleItemClickListener, the panel's delete button calls deleteSelected, and
 * SelectedCountObserver rewrites the count text after each adapter change. The add cell opens
 * ImageMultiPickFragment. Its result comes back through onFinishCallback, which filters out images
 * already stored as favorites and uploads the rest. UploadCallback then turns the returned URLs
 * into favorites. The adapter, count view and progress dialog are package-private so these helper
 * classes can reach them.
 */
package com.ximalaya.ting.android.host.fragment.emotion;

import android.database.DataSetObserver;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.host.data.model.emotion.EmotionM;
import com.ximalaya.ting.android.host.data.request.UploadPhotoTask;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.ImageMultiPickFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.emotion.EmotionManage;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.model.upload.UploadType;
import com.ximalaya.ting.android.host.util.view.TitleBar;
import com.ximalaya.ting.android.host.view.SquareImageView;
import com.ximalaya.ting.android.xmtrace.AutoTraceHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditCollectedEmotionFragment extends BaseFragment2 implements IFragmentFinish {

    /**
     * Key of the title-bar action, used both to add the action and to look up its view.
     */
    private static final String editModeKey = "edit_mode";
    private GridView gridView;
    private FrameLayout editPanel;
    EditEmotionAdapter adapter;
    TextView selectedCountView;
    private DataSetObserver adapterObserver;
    MyProgressDialog progressDialog;

    private TextView editButton;
    private TextView deleteView;
    /**
     * Mirrors adapter.editing; toggleEditMode flips this and pushes the new value to the adapter.
     */
    private boolean editMode = false;

    public EditCollectedEmotionFragment() {
        super(true, null);
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.host_fra_edit_collected_emotion;
    }

    @Override
    public int getTitleBarResourceId() {
        return R.id.host_title_bar;
    }

    @Override
    protected void initUi(Bundle bundle) {
        gridView = (GridView) findViewById(R.id.host_grid_collected_emotion);
        adapter = new EditEmotionAdapter();
        gridView.setAdapter(adapter);

        // A color of 0 is fully transparent, so pressed cells show no selector highlight.
        gridView.setSelector(new ColorDrawable(0));

        editPanel = (FrameLayout) findViewById(R.id.host_emotion_edit_panel);
        selectedCountView = (TextView) editPanel.findViewById(R.id.host_tv_num_selected);
        deleteView = (TextView) editPanel.findViewById(R.id.host_tv_delete);

        // The observer is created only once per view lifetime; onDestroyView nulls it, so a
        // rebuilt view gets a new one.
        if (adapterObserver == null) {
            adapterObserver = new SelectedCountObserver(this);
        }

        deleteView.setOnClickListener(new DeleteClickListener(this));
        AutoTraceHelper.bindData(deleteView, "");

        // Registered after selectedCountView is assigned, because the observer writes to that view
        // on every change.
        adapter.registerDataSetObserver(adapterObserver);

        setTitle("自定义表情");
    }

    @Override
    public void onDestroyView() {
        // Unregistering before dropping the reference stops the adapter from calling the observer
        // once its views are gone.
        if (adapterObserver != null && adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        adapterObserver = null;
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onFinishCallback(Class<?> cls, int code, Object... args) {
        // Only results from exactly ImageMultiPickFragment that carry at least one argument are
        // handled; any other callback is ignored.
        if (cls == null || ImageMultiPickFragment.class != cls || args == null || args.length <= 0) {
            return;
        }

        // Unchecked cast: a first argument that is not a List fails here with a
        // ClassCastException.
        List<ImgItem> selected = (List<ImgItem>) args[0];
        if (selected.isEmpty()) {
            return;
        }

        ArrayList<String> paths = new ArrayList<>();

        List<EmotionM.Emotion> favorites = EmotionManage.getInstance().getFavorites();

        // Local paths of images already uploaded as favorites; favorites without a path are left
        // out so they never match.
        Set<String> assetPaths = new HashSet<>();

        if(favorites != null){
            for(EmotionM.Emotion e: favorites){
                if(TextUtils.isEmpty(e.assetPath)){
                    continue;
                }
                assetPaths.add(e.assetPath);
            }
        }

        // For example, if the stored favorites hold path a.jpg and the picker returns a.jpg and
        // b.jpg, then only b.jpg is uploaded.
        for (ImgItem item : selected) {
            if(!assetPaths.contains(item.getPath())){
                paths.add(item.getPath());
            }
        }

        // If every picked image is already a favorite, a toast is shown and nothing is uploaded.
        if(paths.isEmpty()){
            CustomToast.showFailToast("表情已收藏");
            return;
        }

        // The dialog is built on first use and reused; UploadCallback dismisses it on every
        // result.
        if (progressDialog == null) {
            progressDialog = new MyProgressDialog(getActivity());
            progressDialog.setMessage("正在上传图片");
        }

        progressDialog.show();

        // The same paths list goes to UploadCallback, which uses it to look up each image's
        // returned URL.
        new UploadPhotoTask(new UploadCallback(this, paths)).myexec(paths, UploadType.TYPE_CHATROOM_IMG_MSG.name);
    }

    @Override
    protected String getPageLogicName() {
        return "EditCollectedEmotionPage";
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    @Override
    protected void setTitleBar(TitleBar bar) {
        TitleBar.ActionType editAction = new TitleBar.ActionType(editModeKey, 1, 0, 0, R.color.host_color_333333, TextView.class);
        bar.addAction(editAction, new EditModeClickListener(this));

        bar.update();

        editButton = (TextView) bar.getActionView(editModeKey);
        editButton.setText("编辑");
    }

    /**
     * Registering this fragment as the finish callback is what routes the picked images back into
     * onFinishCallback.
     */
    final void openImagePicker() {
        BaseFragment2 fragment = ImageMultiPickFragment.newInstance(1, 1, "添加");
        fragment.setCallbackFinish(this);
        this.startFragment(fragment);
    }

    /**
     * Each call flips the mode; setEditing clears the selection and notifies, so the observer
     * resets the count text to zero.
     */
    final void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            editButton.setText("取消");
            editPanel.setVisibility(View.VISIBLE);
        } else {
            editButton.setText("编辑");
            editPanel.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setEditing(editMode);
        }
    }

    /**
     * Binds the favorites list to the grid. Position 0 always renders as the add button, and other
     * positions show the emotion at that same index in the list.
     */
    class EditEmotionAdapter extends BaseAdapter {

        // lets the separate click listeners reach the fragment
        final EditCollectedEmotionFragment owner = EditCollectedEmotionFragment.this;
        private List<EmotionM.Emotion> emotions;
        /**
         * Grid positions picked in edit mode; ToggleItemClickListener adds and removes entries
         * directly.
         */
        Set<Integer> selectedPositions;
        /**
         * Read by AddEmotionClickListener, which ignores the add cell while this is true.
         */
        boolean editing = false;

        public EditEmotionAdapter() {
            // A null favorites list is replaced by an empty one, so getCount and get never see
            // null.
            emotions = EmotionManage.getInstance().getFavorites();
            if (emotions == null) {
                emotions = new ArrayList<>();
            }
            selectedPositions = new HashSet<>();
        }

        @Override
        public int getCount() {
            return emotions.size();
        }

        @Override
        public Object getItem(int position) {
            if (emotions != null && position < emotions.size() && position >= 0) {
                return emotions.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the position, so it does not follow an item that moves after a
            // delete.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View result;
            // A new cell is built only when there is no recycled view; a recycled one reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                FrameLayout container = new FrameLayout(mContext);
                result = container;

                ImageView iconView = new SquareImageView(mContext);
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The thin gray border is set only when a cell is first built, based on the
                // position at that moment.
                if (position != 0) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(BaseUtil.dp2px(mContext, 1), ContextCompat.getColor(mContext, R.color.host_color_e8e8e8));
                    iconView.setBackground(gradientDrawable);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                container.addView(iconView, params);

                ImageView selectedIcon = new ImageView(mContext);
                // The check mark is a 23dp square pinned to the top-right corner, with 3dp
                // margins.
                int body = BaseUtil.dp2px(mContext, 23);
                FrameLayout.LayoutParams topRightParams = new FrameLayout.LayoutParams(body, body);
                topRightParams.gravity = Gravity.TOP | Gravity.END;
                topRightParams.topMargin = BaseUtil.dp2px(mContext, 3);
                topRightParams.rightMargin = BaseUtil.dp2px(mContext, 3);
                container.addView(selectedIcon, topRightParams);

                container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                holder.container = container;
                holder.imageView = iconView;
                holder.checkView = selectedIcon;
                result.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                result = convertView;
            }

            // The add listener is set on every bind; in edit mode, non-zero positions replace it
            // with a toggle listener below.
            holder.imageView.setOnClickListener(new AddEmotionClickListener(this, position));
            AutoTraceHelper.bindData(holder.imageView, "");

            if (position == 0) {
                holder.imageView.setImageResource(R.drawable.host_btn_add_emotion);
            } else {
                // Safe to index, because getCount returns emotions.size() and the grid only asks
                // for positions below it.
                EmotionM.Emotion emotion = emotions.get(position);

                // the thumbnail is checked but the main image is always loaded
                TextUtils.isEmpty(emotion.thumb);
                ImageManager.from(mContext).displayImage(holder.imageView, emotion.main
                        , R.drawable.host_image_default_f3f4f5, false);
                if (!editing) {
                    holder.checkView.setVisibility(View.GONE);
                } else {
                    holder.checkView.setVisibility(View.VISIBLE);
                    holder.imageView.setOnClickListener(new ToggleItemClickListener(this, position));
                    AutoTraceHelper.bindData(holder.imageView, "");
                    // The check icon shows whether this position is in selectedPositions; a toggle
                    // calls notifyDataSetChanged, which redraws it.
                    if (selectedPositions.contains(position)) {
                        holder.checkView.setImageResource(R.drawable.host_btn_choice_emotion_p);
                    } else {
                        holder.checkView.setImageResource(R.drawable.host_btn_choice_emotion_n);
                    }
                }
            }
            return result;
        }

        class ViewHolder {
            ImageView checkView;
            ImageView imageView;
            FrameLayout container;
        }

        /**
         * Entering or leaving edit mode always starts with an empty selection.
         */
        public void setEditing(boolean editing) {
            this.editing = editing;
            selectedPositions.clear();
            notifyDataSetChanged();
        }

        /**
         * Collects the emotions at the selected positions and skips any index outside the list.
         * For example, with 5 emotions and selection {2, 7}, only index 2 is removed. The
         * collected emotions are removed from the manager and the local list, then the selection
         * is cleared. The notify makes the observer show a count of 0.
         */
        public void deleteSelected() {
            List<EmotionM.Emotion> needDelete = new ArrayList<>();
            for (Integer pos : selectedPositions) {
                if (pos == null || pos < 0 || pos >= emotions.size()) {
                    continue;
                }
                needDelete.add(emotions.get(pos));
            }
            EmotionManage.getInstance().removeFavorites(needDelete);
            emotions.removeAll(needDelete);
            selectedPositions.clear();
            notifyDataSetChanged();
        }

        public int getSelectedCount() {
            if (selectedPositions == null) {
                return 0;
            }
            return selectedPositions.size();
        }
    }
}
