/*
 * Composes a post from up to 500 characters of text, up to nine pictures and an optional topic.
 * initUi wires the title bar, text box, topic chip and picture grid, then calls initRecycler and
 * initKeyboard. The grid is backed by selectedImages, which holds the picked photos plus one
 * trailing "add" placeholder. publish builds a PostDraft from the topic and text and hands it to a
 * LoadImageSizesTask with the photos. The ICreateDynamicView callbacks then update a shared
 * progress dialog and clear presenter.posting, while onFinishCallback takes results back from the
 * photo picker and the topic list.
 */
package com.ximalaya.ting.android.dynamic.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.adapter.OnStartDragListener;
import com.ximalaya.ting.android.dynamic.adapter.SwipeItemTouchCallback;
import com.ximalaya.ting.android.dynamic.adapter.create.CreateDynamicPicGridAdapter;
import com.ximalaya.ting.android.dynamic.adapter.create.SpaceItemDecoration;
import com.ximalaya.ting.android.dynamic.model.topic.DynamicTopicList;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.IKeyDispatch;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.permission.PermissionUtil;
import com.ximalaya.ting.android.host.util.view2.DrawableUtil;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CreateDynamicFragment2 extends BaseFragment2 implements View.OnClickListener, IFragmentFinish, CreateDynamicPresenter2.ICreateDynamicView, IKeyDispatch, OnStartDragListener {
    /**
     * Cap on picked photos; updateAddItem compares it against the list size, which also counts the
     * placeholder.
     */
    public static final int MAX_IMAGE_COUNT = 9;
    protected RecyclerView picRecyclerView;
    protected CreateDynamicPicGridAdapter photoAdapter;
    /**
     * Shared with photoAdapter as its backing list, so every change here must be followed by
     * photoAdapter.refreshPics to show up.
     */
    protected SelectedImageList selectedImages = new SelectedImageList();
    /**
     * The single placeholder instance; contains and remove on selectedImages match it by equality,
     * and the placeholder is never counted in getPhotos.
     */
    protected CreateDynamicPicGridAdapter.AddPicItem addItem = new CreateDynamicPicGridAdapter.AddPicItem();
    /**
     * Both backgrounds are built lazily on first use and compared by identity in setPublishEnabled
     * to skip redundant updates.
     */
    private Drawable enabledBackground;
    private Drawable disabledBackground;
    protected EditText contentEdit;
    protected TextView inputNumView;
    protected CreateDynamicPresenter2 presenter;
    private ItemTouchHelper itemTouchHelper;
    protected TextView publishView;
    private ViewGroup keyboardContentView;
    BaseKeyboardLayout keyboardLayout;
    /**
     * AspectJ join-point descriptors for the two progress-dialog show calls in publish and for
     * onClick, filled once by ajc$preClinit in the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CreateDynamicFragment2.java", CreateDynamicFragment2.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 394);
        ajc$tjp_1 = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.framework.view.dialog.MyProgressDialog", "", "", "", "void"), 402);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.CreateDynamicFragment2", "android.view.View", "v", "", "void"), 497);
    }

    /**
     * Selected pictures plus the trailing "add picture" placeholder; the picked photos alone are kept in {@link #photos}.
     */
    public static class SelectedImageList extends ArrayList<ImgItem> {
        public ArrayList<ImgItem> getPhotos() {
            return this.photos;
        }

        protected CreateDynamicPicGridAdapter.AddPicItem addPlaceholder;
        public ArrayList<ImgItem> photos = new ArrayList();

        /**
         * Photos also go into photos. A placeholder first removes any earlier one, so at most one
         * is kept and it moves to the end: [a, P] plus add(P) gives [a, P].
         */
        public boolean add(ImgItem item) {
            if (!(item instanceof CreateDynamicPicGridAdapter.AddPicItem)) {
                this.photos.add(item);
            } else {
                if (addPlaceholder != null) {
                    remove(addPlaceholder);
                }
                addPlaceholder = (CreateDynamicPicGridAdapter.AddPicItem) item;
            }
            return super.add(item);
        }

        /**
         * Skips placeholders and goes through add so photos stays in step. Returns false only for
         * null or empty input and true otherwise, even when every item was a placeholder;
         * duplicates are not filtered.
         */
        public boolean addAll(Collection<? extends ImgItem> items) {
            if (items == null || items.size() <= 0) {
                return false;
            }
            for (ImgItem item : items) {
                if (!(item instanceof CreateDynamicPicGridAdapter.AddPicItem)) {
                    add(item);
                }
            }
            return true;
        }

        /**
         * Resets the list, the placeholder reference and photos together so the three never
         * disagree.
         */
        public void clear() {
            super.clear();
            addPlaceholder = null;
            photos.clear();
        }

        @Override
        public boolean remove(@Nullable Object o) {
            // Removing the placeholder only drops the reference; any other object is also removed
            // from photos. The return value is the outer list's result.
            if (!(o instanceof CreateDynamicPicGridAdapter.AddPicItem)) {
                photos.remove(o);
            } else {
                addPlaceholder = null;
            }
            return super.remove(o);
        }
    }

    private MyProgressDialog progressDialog;

    /**
     * Reports true for Enter or Search key events and false otherwise, including for null. The
     * fragment is registered with MainActivity in onCreate and removed in onDestroyView.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_SEARCH);
    }

    /**
     * Comes from the launch arguments or the topic list; null means no topic, and then
     * onBackPressed does not count it as unsaved content.
     */
    protected DynamicTopicList.TopicMode topicMode;
    public static final String KEY_TOPIC_MODE = "key_topic_mode";
    protected TextView topicView;

    public static BaseFragment2 newInstance() {
        return new CreateDynamicFragment2();
    }

    public CreateDynamicFragment2() {
        super(false, null);
    }

    /**
     * 申请定位权限
     */
    protected void checkLocationPermission() {
        // Requests location permission only when coarse location is not yet granted; the outcome
        // goes to LocationPermissionListener.
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.requestLocationPermissions(new LocationPermissionListener(CreateDynamicFragment2.this));
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_create_dynamic2;
    }

    /**
     * Publishing is allowed when there is text or at least one photo. getPhotos leaves out the
     * placeholder, so empty text with only the add cell gives disabled, while empty text with one
     * photo gives enabled.
     */
    protected void updatePublishState() {
        if (TextUtils.isEmpty(contentEdit.getEditableText().toString())
                && selectedImages.getPhotos().size() <= 0) {
            setPublishEnabled(false);
        } else {
            setPublishEnabled(true);
        }
    }

    @Override
    public void finishFragment() {
        // Hides the soft keyboard before the fragment closes, for every path that calls
        // finishFragment.
        hideSoftInput2();
        super.finishFragment();
    }


    /**
     * Must run after contentEdit is assigned, because the keyboard layout binds to it.
     * inputNumView comes from the inflated bar, so it stays null until this runs. The input bar
     * starts hidden, and the emotion button toggles between emotion and keyboard icons.
     */
    protected void initKeyboard() {
        keyboardLayout = (BaseKeyboardLayout) findViewById(R.id.dynamic_keyboard);
        keyboardContentView = (ViewGroup) View.inflate(mActivity, R.layout.dynamic_layout_create_dynamic, null);
        keyboardContentView.setClickable(true);
        keyboardLayout.addInputView(keyboardContentView, true,
                contentEdit, new KeyboardStateListener(CreateDynamicFragment2.this));
        keyboardLayout.setInputLayoutVisible(false);
        inputNumView = keyboardContentView.findViewById(R.id.dynamic_iv_input_num);
        ImageView emotionButton = keyboardContentView.findViewById(R.id.dynamic_iv_emotion);
        keyboardLayout.addEmotionPanel(emotionButton, R.id.dynamic_keyboard_emoticon_view_id, R.drawable.host_ic_input_emotion, R.drawable.host_ic_input_keyboard);
        keyboardLayout.setEmotionAnchor(keyboardContentView);
        keyboardLayout.setOnChatKeyBoardListener(new FragmentKeyboardListener(CreateDynamicFragment2.this));
    }

    /**
     * The placeholder is added first so the grid shows an add cell even with no photos. The grid
     * has three columns with 10dp spacing, and dragging goes through itemTouchHelper, which
     * onStartDrag uses.
     */
    protected void initRecycler() {
        selectedImages.add(addItem);
        photoAdapter = new CreateDynamicPicGridAdapter(mActivity, selectedImages);
        final GridLayoutManager glm = new GridLayoutManager(mContext, 3);
        picRecyclerView.setLayoutManager(glm);
        picRecyclerView.addItemDecoration(new SpaceItemDecoration(3, BaseUtil.dp2px(mActivity, 10), false));
        picRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) picRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        picRecyclerView.setLayoutManager(glm);
        picRecyclerView.setAdapter(photoAdapter);
        ItemTouchHelper.Callback callback = new SwipeItemTouchCallback(photoAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(picRecyclerView);
        photoAdapter.setRecyclerMultiItemClickListener(new PhotoItemClickListener(CreateDynamicFragment2.this));
        photoAdapter.registerAdapterDataObserver(new AdapterDataChangeObserver(CreateDynamicFragment2.this));
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        ImageView backButton = (ImageView) findViewById(R.id.dynamic_back);
        backButton.setImageResource(R.drawable.host_ic_pop_fragment_close);
        backButton.setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.dynamic_title);
        titleView.setText("发布动态");
        publishView = (TextView) findViewById(R.id.dynamic_right);
        publishView.setOnClickListener(this);
        setPublishEnabled(false);
        picRecyclerView = (RecyclerView) findViewById(R.id.dynamic_create_pic_recycler_view);
        contentEdit = (EditText) findViewById(R.id.dynamic_create_content);
        contentEdit.setHint("此时此刻，想和大家分享什么...");
        contentEdit.setOnClickListener(new ShowInputClickListener(CreateDynamicFragment2.this));
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        contentEdit.addTextChangedListener(new WordCountWatcher(CreateDynamicFragment2.this));

        // ReadyHandler runs only after the fragment's enter animation has finished.
        doAfterAnimation(new ReadyHandler(CreateDynamicFragment2.this));
        topicView = (TextView) findViewById(R.id.dynamic_create_tv_topic);
        topicView.setOnClickListener(this);
        // A topic passed at launch is shown at once; onCreate has already read it from the
        // arguments.
        if (topicMode != null) {
            topicView.setText(topicMode.displayName);
        }
        TextView findMoreDynamic = (TextView) findViewById(R.id.dynamic_add_dynamic_title);
        findMoreDynamic.setBackground(
                DrawableBuilder.newShapeBuilder().cornerRadius((float) BaseUtil.dp2px(getContext(), 16))
                        .color(AppColors.withAlpha(AppColors.getViolet(), 0.1f))
                        .build());
        findMoreDynamic.setOnClickListener(this);
        initRecycler();
        initKeyboard();
    }


    /**
     * The OK button means keep editing and the cancel button means discard; each callback receives
     * the dialog so it can close it.
     */
    protected void showDiscardDialog() {
        DialogBuilder dialog = new DialogBuilder(mActivity);
        dialog.setOkBtn("继续编辑", new DialogConfirmCallback(CreateDynamicFragment2.this, dialog));
        dialog.setCancelBtn("放弃", new DialogExitCallback(CreateDynamicFragment2.this, dialog));
        dialog.setTitle("你要放弃发布吗?");
        dialog.showConfirm();
    }

    /**
     * presenter.posting blocks a second post. A repeat tap only re-shows the existing dialog, and
     * the flag is cleared in onPicUploadError, onDynamicPostError and onDynamicPostSuccess.
     */
    protected void publish() {
        if (presenter.posting) {
            if (progressDialog != null) {
                MyProgressDialog myProgressDialog = progressDialog;
                // The join point wraps show so that afterDialogShow runs even if show throws.
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, myProgressDialog);
                try {
                    myProgressDialog.show();
                } finally {
                    PluginAgent.aspectOf().afterDialogShow(makeJP);
                }
            }
            return;
        }
        // The flag is set and the dialog shown before any work starts, so a quick second tap takes
        // the branch above.
        presenter.posting = true;
        progressDialog = new MyProgressDialog(mActivity);
        progressDialog.setMessage("正在发布");
        progressDialog.setCanceledOnTouchOutside(false);
        MyProgressDialog myProgressDialog2 = progressDialog;
        JoinPoint makeJP2 = Factory.makeJP(ajc$tjp_1, this, myProgressDialog2);
        try {
            myProgressDialog2.show();
        } finally {
            PluginAgent.aspectOf().afterDialogShow(makeJP2);
        }
        // The topic may be null; the text is taken raw, with no trimming.
        CreateDynamicPresenter2.PostDraft draft = new CreateDynamicPresenter2.PostDraft();
        draft.setTopic(topicMode)
                .setText(contentEdit.getText().toString());
        // getPhotos leaves out the placeholder, so only real pictures reach the task; result
        // starts empty and is passed along with the draft.
        ArrayList<ImgItem> photos = selectedImages.getPhotos();
        ArrayList<ImgItem> result = new ArrayList<>();
        MyAsyncTask.execute(new LoadImageSizesTask(this, photos, result, draft));
    }

    protected void updateAddItem() {
        // The size includes the placeholder. With 9 photos plus the add cell (10 entries) the add
        // cell is removed. When a photo is deleted from 9 photos, leaving 8 entries, it comes
        // back. With exactly 9 entries and no add cell, nothing changes.
        if (selectedImages.size() >= MAX_IMAGE_COUNT + 1) {
            if (selectedImages.remove(addItem)) {
                photoAdapter.refreshPics();
            }
        } else if (selectedImages.size() < MAX_IMAGE_COUNT && !selectedImages.contains(addItem)) {
            selectedImages.add(addItem);
            photoAdapter.refreshPics();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Counts an entry beyond the first as a picture, treating one entry as the lone
        // placeholder. A topic also counts as unsaved content.
        boolean hasText = contentEdit.getEditableText() != null && !TextUtils.isEmpty(contentEdit.getEditableText().toString());
        boolean hasImage = selectedImages.size() > 1;
        boolean hasTopics = topicMode != null;
        // When shouldConfirmExit is false, or nothing was entered, the back press goes to the
        // default handling.
        if (shouldConfirmExit && (hasText || hasImage || hasTopics)) {
            showDiscardDialog();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * Cleared only after a successful post, so that exit no longer asks for confirmation.
     */
    protected boolean shouldConfirmExit = true;

    /**
     * The actual click handling, with the fragment passed in explicitly. OneClickHelper filters
     * repeat taps first. The topic chip and the add-dynamic title both open TopicListFragment with
     * the current topic; its answer comes back through onFinishCallback.
     */
    static final void handleClick(final CreateDynamicFragment2 ajc$this, View v, JoinPoint joinPoint) {
        if (OneClickHelper.getInstance().onClick(v)) {
            if (ajc$this.topicView == v || v.getId() == R.id.dynamic_add_dynamic_title) {
                BaseFragment2 topicList = TopicListFragment.newInstance(ajc$this.topicMode);
                topicList.setCallbackFinish(ajc$this);
                ajc$this.startFragment(topicList);
                ajc$this.hideSoftInput2();
            } else if (v.getId() == R.id.dynamic_back) {
                ajc$this.finishFragment();
            } else if (v == ajc$this.publishView) {
                ajc$this.publish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new FragmentViewClickAction(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (keyboardLayout != null) {
            keyboardLayout.reinitialize();
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments2();
        if (arguments != null) {
            topicMode = (DynamicTopicList.TopicMode) arguments.getSerializable(KEY_TOPIC_MODE);
        }
        presenter = new CreateDynamicPresenter2(CreateDynamicFragment2.this);
        ThreadUtil.postMainDelayed(new PostLoadRunnable(CreateDynamicFragment2.this), 500L);
        ((MainActivity) mActivity).addKeyDispatch(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyboardLayout != null) {
            keyboardLayout.setEmotionHandler(null);
            keyboardLayout.setPanelBtnClickInterceptor(null);
            keyboardLayout.setOnChatKeyBoardListener(null);
        }
        ((MainActivity) mActivity).removeKeyDispatch(this);
    }

    @Override
    public void onDynamicPostError(int msg, String error) {
        if (!canUpdateUi()) {
            return;
        }
        presenter.posting = false;
        CustomToast.showToast("发布失败:(" + msg + ")" + error);
        MyProgressDialog myProgressDialog = progressDialog;
        if (myProgressDialog != null) {
            myProgressDialog.dismissNoCheckIsShow();
        }
    }

    @Override
    public void onDynamicPostSuccess(DynamicItemContent content) {
        if (!canUpdateUi()) {
            return;
        }
        setFinishCallBackData(content);
        presenter.posting = false;
        if (progressDialog != null) {
            progressDialog.dismissNoCheckIsShow();
            shouldConfirmExit = false;
            finishFragment();
        }
    }

    @Override
    public void onFinishCallback(Class previousFragment, int requestCode, Object... data) {
        if (previousFragment == null) {
            return;
        }
        if (previousFragment == CreateDynamicPhotoSelectFragment.class && data != null && data.length > 0) {
            List<ImgItem> imgItems = (List<ImgItem>) data[0];
            if (imgItems == null || imgItems.size() == 0) {
                return;
            }
            selectedImages.remove(addItem);
            selectedImages.addAll(imgItems);
            selectedImages.add(addItem);
            photoAdapter.refreshPics();
        } else if (previousFragment == TopicListFragment.class) {
            if (data != null && data.length > 0 && data[0] instanceof DynamicTopicList.TopicMode) {
                topicMode = (DynamicTopicList.TopicMode) data[0];
                topicView.setText(topicMode.displayName);
            } else {
                topicMode = null;
                topicView.setText("");
            }

        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        if (keyboardLayout != null) {
            keyboardLayout.restoreKeyboard();
        }
    }

    @Override
    public void onPicUploadError(int msg, String error) {
        if (!canUpdateUi()) {
            return;
        }
        presenter.posting = false;
        CustomToast.showToast("发布失败:(" + msg + ")" + error);
        if (progressDialog != null) {
            progressDialog.dismissNoCheckIsShow();
        }
    }

    @Override
    public void onPicUploadProgress(int progress) {
        if (!canUpdateUi()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.setMessage("正在上传：" + progress + "%");
        }
    }

    @Override
    public void onPicUploadSuccess() {
        if (!canUpdateUi()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.setMessage("正在发布");
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    /**
     * Arguments are set only for a non-null topic; onCreate reads them back under KEY_TOPIC_MODE.
     */
    public static CreateDynamicFragment2 newInstanceWithTopic(DynamicTopicList.TopicMode topicMode) {
        CreateDynamicFragment2 createDynamicFragment2 = new CreateDynamicFragment2();
        if (topicMode != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_TOPIC_MODE, topicMode);
            createDynamicFragment2.setArguments2(bundle);
        }
        return createDynamicFragment2;
    }

    /**
     * Enabled uses a 20dp-radius main-colour pill with white text; disabled uses a 100dp-radius
     * light-grey shape with mid-grey text. It returns early, before setEnabled, when the
     * background already matches, because background and enabled state are only changed together
     * here.
     */
    protected void setPublishEnabled(boolean enabled) {
        if (enabled) {
            if (enabledBackground == null) {
                int radius = AutoSizeUtils.dp2px(mContext, 20);
                enabledBackground = DrawableUtil.createGradientDrawable(ContextCompat.getColor(mContext,
                        R.color.host_main_color_01), radius);
            }
            if (publishView.getBackground() == enabledBackground) {
                return;
            }
            publishView.setBackground(enabledBackground);
            publishView.setTextColor(Color.WHITE);
        } else {
            if (disabledBackground == null) {
                disabledBackground = DrawableBuilder.newShapeBuilder().cornerRadius((float) BaseUtil.dp2px(mContext, 100))
                        .color(Color.parseColor("#f1f1f1"))
                        .build();
            }
            if (publishView.getBackground() == disabledBackground) {
                return;
            }
            publishView.setBackground(disabledBackground);
            publishView.setTextColor(AppColors.MID_GREY);
        }
        publishView.setEnabled(enabled);
    }
}
