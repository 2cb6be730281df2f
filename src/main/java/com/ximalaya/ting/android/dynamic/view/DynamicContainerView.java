/*
 * Builds a vertical stack of EditText fields mixed with item views (pictures and other DynamicItem
 * types) inside one inner contentLayout. Inserting an item splits the current EditText at its
 * cursor: the text before the cursor stays, the text after it moves into a new EditText below, and
 * the item lands between the two. A close button removes an item's FrameLayout wrapper and stores
 * its position, which mergeWithPrevious reads to join the two editors that then meet. textLength,
 * pictureCount and itemCount are package fields shared with the helper listeners and reported
 * through IContentChangeListener. getContent walks the children in order to export them.
 */
package com.ximalaya.ting.android.dynamic.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.main.common.model.AsyncItem;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.dynamic.view.item.PictureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本与 {@link DynamicItem} 混排的布局容器
 */
public class DynamicContainerView extends LinearLayout {

    private Context context;
    /**
     * One LayoutTransition shared by contentLayout; code that adds or removes views detaches it
     * first, so the change is not animated, and then reattaches it.
     */
    private LayoutTransition transition;
    /**
     * Child index of the last view removed by removeItemView; mergeWithPrevious treats the
     * children at index - 1 and index as the editors to join.
     */
    private int removedIndex;
    /**
     * Editor saved by rememberFocus and consumed by restoreFocus; null when nothing is pending.
     */
    private EditText savedEditText;

    /**
     * Holds every editor and item wrapper in content order; keyboard handling moves this inner
     * layout, not the outer view.
     */
    LinearLayout contentLayout;
    /**
     * The editor that insertItem splits and that onKeyboardChanged measures. It is set for each
     * new editor and on every focus gain. insertItem and onKeyboardChanged use it without a null
     * check, so addEditText must run first.
     */
    EditText currentEditText;

    int textLength = 0;

    /**
     * Count of inserted items whose type is exactly "picture"; raised in insertItem and lowered in
     * removeItemView.
     */
    int pictureCount = 0;

    /**
     * Count of inserted items of every type, updated at the same points as pictureCount.
     */
    int itemCount = 0;

    int maxTextLength = 5000;

    /**
     * keyboardTop and inputOffset keep the last values passed to onKeyboardChanged, so package
     * helpers can read them after the call.
     */
    int keyboardTop;

    int inputOffset;

    /**
     * One listener shared by every close button; it removes the button's parent wrapper.
     */
    private View.OnClickListener removeClickListener;

    private View.OnFocusChangeListener focusChangeListener;

    IViewListener viewListener;

    /**
     * A single filter instance installed on every editor. insertItem and mergeWithPrevious remove
     * it while they call setText and then reinstall it, so their own text changes do not pass
     * through it.
     */
    private InputFilter lengthFilter = new TextLengthFilter(this);

    /**
     * 监听view中数据变化的listener
     */
    IContentChangeListener contentChangeListener;

    public DynamicContainerView(Context context) {
        this(context, null);
    }

    public DynamicContainerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Makes contentLayout the only child added here, at full width, then installs the transition
     * and the shared listeners. No editor exists until addEditText is called.
     */
    public DynamicContainerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(params);
        addView(contentLayout);
        initLayoutTransition();
        removeClickListener = new RemoveClickListener(this);
        focusChangeListener = new ContainerFocusListener(this);
    }


    /**
     * Appends an editor at the end of contentLayout with the empty-state hint and a 16dp top
     * margin; createEditText also makes it the current editor. Unlike insertEditTextAt, it gets no
     * backspace key listener.
     */
    public void addEditText() {
        EditText editText = createEditText();
        editText.setHint("请输入正文");
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = BaseUtil.dp2px(context, 16f);
        editText.setLayoutParams(params);
        contentLayout.addView(editText);
    }

    /**
     * Inflates one editor and attaches the shared text watcher, length filter and focus listener.
     * It makes the new editor current at once, before the editor gains focus.
     */
    private EditText createEditText() {
        EditText editText = (EditText) View.inflate(context, R.layout.dynamic_create_edittext, null);
        editText.addTextChangedListener(new ContentTextWatcher(this));
        editText.setFilters(new InputFilter[]{lengthFilter});
        editText.setOnFocusChangeListener(focusChangeListener);
        currentEditText = editText;
        return editText;
    }


    /**
     * 获取插入view的最后一个EditText
     */
    public EditText findLastEditText() {
        if (contentLayout == null || contentLayout.getChildCount() == 0) {
            return null;
        }

        // The scan runs from the bottom, so the result is the editor nearest the end; it returns
        // null when no child is an EditText.
        for (int i = contentLayout.getChildCount() - 1; i >= 0; i--) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }

        return null;
    }


    /**
     * 插入item
     */
    public void insertItem(DynamicItem item, boolean animate) {
        //当前editText里的文字
        CharSequence editStr = currentEditText.getText().toString();
        int index = currentEditText.getSelectionStart();// 获取光标所在位置
        // A negative selection start means there is no cursor, so nothing is inserted and no
        // counters change.
        if (index < 0) {
            return;
        }

        //拿到当前editText的位置
        int currentEditTextIndex = contentLayout.indexOfChild(currentEditText);

        //更换现有editText
        currentEditText.setFilters(new InputFilter[0]);

        String str1 = TextUtils.substring(editStr, 0, index);
        // The filters were cleared just before this call, so the cut-down text is set without the
        // length filter.
        currentEditText.setText(SeaTextUtil.replaceEmojiWithImages(context, str1));
        // index equals the length of str1, so the cursor sits at the end of the text that stays.
        currentEditText.setSelection(index);
        currentEditText.setFilters(new InputFilter[]{lengthFilter});

        // Example: for "ab\ncd" with the cursor at 2, the upper editor keeps "ab", and str2 "\ncd"
        // loses its one leading newline, so the new editor shows "cd". Only a single leading
        // newline is removed.
        CharSequence str2 = TextUtils.substring(editStr, index, editStr.length());
        if (str2.toString().startsWith("\n")){
            str2 = TextUtils.substring(str2, 1, str2.length());
        }

        //在editText的下方插入一个新的editText,并把原先光标下方的文字塞到新插入的editText中
        EditText newEditText = insertEditTextAt(currentEditTextIndex + 1, str2);
        // After addItemView runs at the same index, the new editor moves down one slot, giving the
        // order upper editor, item, lower editor. The lower editor takes focus with its cursor at
        // the end of the moved text.
        newEditText.requestFocus();
        newEditText.setSelection(str2.length());

        //插入一个item
        addItemView(currentEditTextIndex + 1, item, animate);
        // The counters go up at once, even when addItemView delays the view by 200 ms, so the
        // listener and the hint see the new counts before the view appears.
        if (TextUtils.equals(item.getType(), "picture")) {
            pictureCount++;
        }
        itemCount++;
        if (contentChangeListener != null) {
            contentChangeListener.onContentChange(textLength, pictureCount, itemCount);
        }
        updateHint();
    }


    /**
     * 在index的位置插入一个editText
     */
    private EditText insertEditTextAt(int index, CharSequence str) {
        // createEditText makes className the current editor. Its BackspaceKeyListener keeps the
        // index it was inserted at. The transition is switched off around addView, so the split
        // happens without animation.
        EditText className = createEditText();

        className.setText(SeaTextUtil.replaceEmojiWithImages(context, str));
        //回退事件监听
        className.setOnKeyListener(new BackspaceKeyListener(this, className, index));

        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = BaseUtil.dp2px(context, 16f);
        className.setLayoutParams(params);

        contentLayout.setLayoutTransition(null);
        contentLayout.addView(className, index);
        contentLayout.setLayoutTransition(transition);

        return className;
    }


    /**
     * 添加item view
     */
    private void addItemView(int index, @NonNull final DynamicItem item, boolean animate) {
        View itemView = item.getItemView();
        // A picture item opens the image viewer on a one-element list holding the item's content
        // path.
        if (TextUtils.equals(item.getType(), "picture")) {
            String originPath = item.getContent();
            List<String> imageList = new ArrayList<>();
            imageList.add(originPath);
            itemView.setOnClickListener(new ImageViewerClickListener(this, imageList));
        }

        // Each item is wrapped in a FrameLayout tagged with the item; removeItemView and
        // ContentItem read that tag to get the item back.
        FrameLayout itemContainer = new FrameLayout(getContext());
        itemContainer.setTag(item);

        int margin = BaseUtil.dp2px(getContext(), 5f);

        // The item view's own FrameLayout params are reused when present. Their margins are then
        // overwritten: three times the 5dp pixel value on each side and 16dp on top.
        FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) itemView.getLayoutParams();
        if (itemParams == null) {
            itemParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        itemParams.leftMargin = margin * 3;
        itemParams.rightMargin = margin * 3;
        itemParams.topMargin = BaseUtil.dp2px(getContext(), 16f);

        itemContainer.addView(itemView, itemParams);

        // A removable item gets a 20dp close icon placed by the item's gravity, with a 10dp right
        // margin and an 11dp top margin. The icon's parent is the wrapper, which
        // RemoveClickListener removes.
        if (item.canRemoved()) {
            ImageView closeImageView = new ImageView(getContext());
            closeImageView.setImageResource(R.drawable.dynamic_ic_media_delete);

            final int closeSize = BaseUtil.dp2px(getContext(), 20);
            FrameLayout.LayoutParams closeViewParams = new FrameLayout.LayoutParams(closeSize, closeSize);
            closeViewParams.gravity = item.getCloseBtnGravity();
            closeViewParams.rightMargin = margin * 2;
            closeViewParams.topMargin = BaseUtil.dp2px(context, 11f);

            itemContainer.addView(closeImageView, closeViewParams);
            closeImageView.setOnClickListener(removeClickListener);
            closeImageView.setId(R.id.dynamic_id_ic_item_close);
        }

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.LEFT;
        itemContainer.setLayoutParams(params);

        // When animate is true, the wrapper is added now, with this outer view's transition
        // detached, and onInsertItem fires right after. Otherwise InsertItemRunnable receives the
        // wrapper, index and item to run after 200 ms.
        if (animate) {
            setLayoutTransition(null);
            contentLayout.addView(itemContainer, index);
            if (contentChangeListener != null) {
                contentChangeListener.onInsertItem(item);
            }
            setLayoutTransition(transition);
        } else {
            contentLayout.postDelayed(new InsertItemRunnable(this, itemContainer, index, item), 200);
        }

    }

    /**
     * 保存并拿到文本
     */
    @NonNull
    public Content getContent() {
        // Produces one ContentItem per child in screen order. Empty editors are included, with
        // type and content left null.
        Content content = new Content();
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            ContentItem contentItem = new ContentItem(child);
            content.items.add(contentItem);
        }
        return content;
    }


    /**
     * 保存当前Focus
     */
    public void rememberFocus() {
        savedEditText = currentEditText;
    }


    /**
     * Moves focus back to the editor saved by rememberFocus and copies currentEditText's selection
     * onto it. If the start is negative, or the end is at or past the saved editor's length (for
     * example 3..3 on text of length 3), it returns right after requestFocus and leaves
     * savedEditText set. Otherwise, or when the saved editor already has focus, the reference is
     * cleared.
     */
    public void restoreFocus() {
        if (savedEditText != null && !savedEditText.hasFocus()) {
            int selStart = 0;
            int selEnd = 0;
            if (currentEditText != null) {
                selStart = currentEditText.getSelectionStart();
                selEnd = currentEditText.getSelectionEnd();
            }

            savedEditText.requestFocus();
            if (selStart < 0 || selEnd >= savedEditText.getText().length()) {
                return;
            }
            savedEditText.setSelection(selStart, selEnd);
        }
        savedEditText = null;
    }


    /**
     * 重置translation属性
     */
    public void resetTranslation() {
        // Animates contentLayout's y back to 0, undoing the upward shifts made by
        // onKeyboardChanged.
        ViewCompat.animate(contentLayout).y(0).start();
    }


    void removeItemView(View itemView) {
        // Removal is ignored while the transition runs, so a second close tap during an animation
        // does nothing.
        if (transition.isRunning()) {
            return;
        }
        int index = contentLayout.indexOfChild(itemView);
        // The index is stored before the view is removed, so mergeWithPrevious can find the
        // editors that end up at index - 1 and index.
        removedIndex = index;
        contentLayout.removeView(itemView);

        // Counters and listener calls happen only for views tagged with a DynamicItem, which
        // addItemView gives every wrapper.
        Object tag = itemView.getTag();
        if (tag instanceof DynamicItem) {
            DynamicItem dynamicItem = (DynamicItem) tag;
            if (TextUtils.equals(dynamicItem.getType(), "picture")) {
                pictureCount--;
            }

            itemCount--;

            if (contentChangeListener != null) {
                contentChangeListener.onContentChange(textLength, pictureCount, itemCount);
                contentChangeListener.onRemoveItem(dynamicItem);
            }

            updateHint();
        }
    }


    final void updateHint() {
        // Only the first child can show the hint, and only when the text length, picture count and
        // item count are all zero. For example, removing the last item with no text present brings
        // the hint back.
        if (contentLayout == null || contentLayout.getChildCount() == 0) {
            return;
        }

        View view = contentLayout.getChildAt(0);

        if (view instanceof EditText) {
            EditText firstEditText = (EditText) view;
            if (textLength == 0 && pictureCount == 0 && itemCount == 0) {
                firstEditText.setHint("请输入正文");
            } else {
                firstEditText.setHint("");
            }
        }

    }

    /**
     * 删除多余的EditText
     */
    final void mergeWithPrevious() {
        // getChildAt returns null for an index out of range, so a removal at position 0 or at the
        // end fails the checks below and nothing is merged.
        View previousView = contentLayout.getChildAt(removedIndex - 1);
        View afterView = contentLayout.getChildAt(removedIndex);
        if (previousView == null || !(previousView instanceof EditText) || afterView == null || !(afterView instanceof EditText)) {
            return;
        }

        EditText previous = (EditText) previousView;
        EditText after = (EditText) afterView;

        CharSequence previousText = previous.getText();
        CharSequence afterText = after.getText();
        CharSequence newText = previousText;
        // Example: "ab" and "cd" become "ab\ncd". If the lower editor is empty, the upper text is
        // kept as it is and no blank line is added.
        if (afterText.length() > 0) {
            newText = TextUtils.concat(previousText, "\n", afterText);
        }
        // The lower editor is removed and its text set with both the transition and the filter
        // detached, so neither animates nor filters this step.
        contentLayout.setLayoutTransition(null);

        contentLayout.removeView(after);

        previous.setFilters(new InputFilter[0]);
        previous.setText(newText);
        // textLength is lowered by the length of the lower editor's text.
        textLength -= afterText.length();
        previous.setFilters(new InputFilter[]{lengthFilter});

        previous.requestFocus();
        // The cursor goes to the old end of the upper text, which is the join point.
        previous.setSelection(previousText.length(), previousText.length());
        contentLayout.setLayoutTransition(transition);

        if (contentChangeListener != null) {
            contentChangeListener.onContentChange(textLength, pictureCount, itemCount);
        }
        updateHint();
    }


    //处理layout尺寸动画效果
    private void initLayoutTransition() {
        // The transition runs for 300 ms, with a LayoutTransitionListener attached; removeItemView
        // checks isRunning on this same instance.
        LayoutTransition mTransition = new LayoutTransition();
        transition = mTransition;
        contentLayout.setLayoutTransition(mTransition);
        mTransition.addTransitionListener(new LayoutTransitionListener(this));
        mTransition.setDuration(300);
    }


    /**
     * 获取光标所在行底部的高度
     */
    int getCursorLineTop(EditText editText) {
        // Returns getLineTop(line + 1), which is the bottom edge of the cursor's line measured
        // from the editor's top. It returns 0 before the editor has a layout.
        Layout layout = editText.getLayout();
        if (layout == null) {
            return 0;
        }
        int line = layout.getLineForOffset(editText.getSelectionStart());
        int baseline = layout.getLineTop(line + 1);
        return baseline;
    }


    /**
     * A visibility of 0 resets contentLayout's y. Any other value shifts it up by a fixed 60dp
     * when the cursor line's bottom on screen plus inputOffset lies below keyboardTop. Example:
     * editor at screen y 1500, line bottom 80 and offset 100 give 1680, which is more than a
     * keyboardTop of 1600, so the layout moves up. translationYBy is relative, so each call that
     * meets the test moves it further.
     */
    public void onKeyboardChanged(int keyboardVisibility, int keyboardTop, int inputOffset) {
        this.keyboardTop = keyboardTop;
        this.inputOffset = inputOffset;

        int[] location = new int[2];
        currentEditText.getLocationOnScreen(location);

        if (keyboardVisibility == 0) {
            ViewCompat.animate(contentLayout).y(0).start();
        } else {
            if (location[1] + getCursorLineTop(currentEditText) + inputOffset > keyboardTop) {
                int keyboardHeight = BaseUtil.dp2px(context, 60);
                ViewCompat.animate(contentLayout).translationYBy(-keyboardHeight).start();
            }
        }
    }


    public int getContainerWidth() {
        // Subtracts 30dp, the same total as an item view's two side margins of three times 5dp
        // each.
        return getWidth() - BaseUtil.dp2px(getContext(), 30);
    }

    public void addItems(List<DynamicItem> dynamicItemList) {
        // A null list is ignored. Each item goes through insertItem with animate true, splitting
        // the editor made current by the previous insertion, so the items alternate with editors.
        if (dynamicItemList == null) {
            return;
        }
        for (DynamicItem item : dynamicItemList) {
            insertItem(item, true);
        }
    }


    public EditText getCurrentEditText() {
        return currentEditText;
    }

    public void setOnContentChangeListener(IContentChangeListener contentChangeListener) {
        this.contentChangeListener = contentChangeListener;
    }


    public void setViewListener(IViewListener viewListener) {
        this.viewListener = viewListener;
    }


    public void setTextColor2(int colorId) {
        // Applies the color resource to every editor and leaves item wrappers unchanged.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof EditText) {
                EditText editText = (EditText) child;
                editText.setTextColor(ContextCompat.getColor(context, colorId));
            }
        }
    }

    /**
     * 获取DynamicContainerView中内容的对外封装类, 使用ArrayList来保证顺序
     */
    public class Content {
        public List<ContentItem> items = new ArrayList<>();
    }


    /**
     * 容器中单个子View对应的内容
     */
    public class ContentItem {
        /**
         * type is "text" for a non-empty editor, or else the item's own type; width and height
         * stay -1 unless the item is a picture.
         */
        public String type;
        public String content;
        public int width = -1;
        public int height = -1;
        public AsyncItem asyncItem;

        public ContentItem(View child) {

            // Any TextView child is read as an EditText, and an empty one leaves every field at
            // its default. A FrameLayout without a DynamicItem tag throws
            // IllegalArgumentException.
            if (child instanceof TextView) {
                EditText editText = (EditText) child;
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    type = "text";
                    content = editText.getText().toString();
                }
            } else if (child instanceof FrameLayout) {
                Object tag = child.getTag();
                if (tag instanceof DynamicItem) {
                    DynamicItem dynamicItem = (DynamicItem) tag;
                    type = dynamicItem.getType();
                    content = dynamicItem.getContent();

                    if (TextUtils.equals(type, "picture")) {
                        // A picture item is cast to PictureItem to get its image size.
                        PictureItem pictureItem = (PictureItem) dynamicItem;
                        width = pictureItem.resolveImageWidth();
                        height = pictureItem.resolveImageHeight();
                    }

                    // An item that also implements AsyncItem is exposed through asyncItem.
                    if (tag instanceof AsyncItem){
                        asyncItem = (AsyncItem)tag;
                    }
                } else {
                    throw new IllegalArgumentException("not support view type");
                }
            }


        }
    }


    /**
     * getType is compared with the exact string "picture" to turn on picture handling, and for
     * pictures getContent is used as the image path.
     */
    public interface DynamicItem {
        /**
         * 获取item的类型
         */
        String getType();

        /**
         * 获取item显示的内容
         */
        String getContent();

        /**
         * 获取item的高度
         */
        int getHeight();

        /**
         * 获取item对应的view
         */
        View getItemView();

        /**
         * 该item是否需要显示关闭按钮
         */
        boolean canRemoved();

        /**
         * 获取关闭按钮gravity
         */
        int getCloseBtnGravity();
    }


    public interface IContentChangeListener {
        /**
         * Called after each insert, removal or merge with textLength, pictureCount and itemCount,
         * in that order.
         */
        void onContentChange(int commentLength, int picCount, int itemCount);

        void onRemoveItem(DynamicItem dynamicItem);

        void onInsertItem(DynamicItem dynamicItem);

        void onFocusChange();
    }

    public interface IViewListener {
        void onImageViewerShown();
    }
}
