/*
 * Manages the comment input bar that is placed inside a shared BaseKeyboardLayout, with text
 * entry, an emotion panel, one optional picture and a publish button. init must run first: it
 * inflates the bar, looks up its views, attaches listener objects and registers the bar and
 * emotion panel with the keyboard layout. showInput and hideInput switch the keyboard layout and a
 * dimming mask view together and report each change through ICommentLayoutListener.toggle. A
 * picture returned by the local photo picker through onFinishCallback is stored in selectedPic,
 * shown as a thumbnail and turned into JSON by buildPicJson.
 */
package com.ximalaya.ting.android.dynamic.view.content;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.stream.JsonWriter;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.view.item.PictureItem;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.SelectLocalPhotoFragment;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.model.image.ImgItem;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.SoftReference;
import java.util.List;

public class DynamicCommentLayout implements IFragmentFinish {
    private BaseKeyboardLayout keyboardLayout;
    private View maskView;
    private View inputView;
    EditText inputEdit;
    private ImageView emotionButton;
    private ImageView picButton;
    TextView publishView;
    ImageView inputPicView;
    private ImageView inputPicDelete;
    FrameLayout picContainer;
    ICommentLayoutListener listener;
    Activity activity;
    BaseFragment2 fragment;
    /**
     * Set by onFinishCallback from the first image the photo picker returns; buildPicJson reads
     * it.
     */
    PictureItem selectedPic;

    /**
     * Guarded by a null check, so calling it before init does nothing.
     */
    public void clearEmotionHandler() {
        if (keyboardLayout != null) {
            keyboardLayout.setEmotionHandler(null);
        }
    }

    public void dismissKeyboard() {
        if (keyboardLayout != null) {
            keyboardLayout.restoreKeyboard();
        }
    }

    /**
     * Only results from SelectLocalPhotoFragment are handled. The input bar is reopened before the
     * picture is applied, because choosing a photo leaves the comment screen. Empty or null result
     * arrays are ignored.
     */
    @Override
    public void onFinishCallback(Class<?> fragmentClass, int returnCode, Object... objects) {
        if (fragmentClass == SelectLocalPhotoFragment.class) {
            if (objects != null && objects.length > 0) {
                showInput();
                // The first result element is cast to List<ImgItem> without a check, so a result
                // of another type throws ClassCastException. Only the first image in the list is
                // used.
                List<ImgItem> imgItems = (List<ImgItem>) objects[0];
                if (imgItems != null && imgItems.size() != 0) {
                    ImgItem imgItem = imgItems.get(0);
                    if (imgItem != null) {
                        String path = imgItem.getPath();
                        selectedPic = new PictureItem(path, 0, activity, 0, 0,
                                new SoftReference<>(fragment));
                        setPicVisible(View.VISIBLE);
                        // The thumbnail is loaded from the local file path, with a placeholder
                        // shown while it loads.
                        DisplayUtil.obtainBuilder().setTarget(inputPicView)
                                .setPlaceholder(R.drawable.main_default_pic_placeholder)
                                .setUrl(path).display();

                        // Publish is enabled as soon as a picture is attached, even when the text
                        // field is empty.
                        publishView.setEnabled(true);
                    }
                }
            }
        }
    }

    // Serializes the selected picture as JSON; empty when no picture is selected.
    final String buildPicJson() {
        if (selectedPic == null) {
            return "";
        }
        // The output has the shape {"originUrl":...,"width":...,"height":...}. On IOException the
        // stack trace is printed and whatever text was already written is returned.
        StringWriter writer = new StringWriter();
        try {
            JsonWriter jsonWriter = new JsonWriter(writer);
            jsonWriter.beginObject();
            jsonWriter.name("originUrl").value(selectedPic.getContent());
            jsonWriter.name("width").value(selectedPic.resolveImageWidth());
            jsonWriter.name("height").value(selectedPic.getHeight());
            jsonWriter.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer.toString();
    }

    /**
     * Reverses showInput. It dereferences keyboardLayout and maskView without checks, so init must
     * have run first.
     */
    public void hideInput() {
        keyboardLayout.setVisibility(View.GONE);
        keyboardLayout.closeAllPanels();
        keyboardLayout.setInputLayoutVisible(false);
        maskView.setVisibility(View.GONE);
        if (listener != null) {
            listener.toggle(false);
        }
    }

    public boolean isKeyboardShowing() {
        return keyboardLayout != null && keyboardLayout.isInputLayoutShown();
    }

    /**
     * The EditText is focused before showSoftInput is called, because the input method only
     * attaches to a focused view. The mask becomes visible so that its click listener, set in
     * init, can catch taps outside the bar.
     */
    public void showInput() {
        keyboardLayout.setVisibility(View.VISIBLE);
        keyboardLayout.setInputLayoutVisible(true);
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEdit, 0);
        }
        maskView.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.toggle(true);
        }
    }

    public void setListener(ICommentLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before showInput, hideInput, setHintText, clearInput or setPicVisible, since
     * those use the fields assigned here without null checks. The activity is taken from the
     * fragment, so the fragment must already be attached.
     */
    public void init(BaseFragment2 fragment, BaseKeyboardLayout keyboardLayout, View maskView) {
        this.keyboardLayout = keyboardLayout;
        this.maskView = maskView;
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        inputView = View.inflate(activity, R.layout.dynamic_layout_comment_article, null);
        inputView.setClickable(true);
        inputEdit = inputView.findViewById(R.id.dynamic_et_input_comment);
        inputPicView = inputView.findViewById(R.id.dynamic_iv_input_pic);
        inputPicDelete = inputView.findViewById(R.id.dynamic_iv_input_pic_delete);
        inputPicDelete.setOnClickListener(new CommentClearClickListener(this));
        emotionButton = inputView.findViewById(R.id.dynamic_iv_emotion);
        picButton = inputView.findViewById(R.id.dynamic_iv_pic);
        publishView = inputView.findViewById(R.id.dynamic_tv_publish);
        picContainer = inputView.findViewById(R.id.dynamic_fl_input_pic);
        inputEdit.addTextChangedListener(new CommentTextWatcher(this));

        // Publish starts disabled until a picture is attached or the text watcher changes it.
        publishView.setEnabled(false);

        this.keyboardLayout.addInputView(inputView, false, this.inputEdit,
                new KeyboardStateListener(this));
        // The bar is registered but kept hidden until showInput is called.
        this.keyboardLayout.setInputLayoutVisible(false);
        this.keyboardLayout.addEmotionPanel(emotionButton,
                R.id.dynamic_keyboard_emoticon_view_id, R.drawable.dynamic_create_ic_add_emotion_normal,
                R.drawable.dynamic_create_ic_add_emotion_pressed);

        picButton.setOnClickListener(new GifSelectClickListener(this));
        publishView.setOnClickListener(new SendClickListener(this));
        this.maskView.setOnClickListener(new DynamicCommentClickListener(this));
    }

    /**
     * The argument is a View visibility constant.
     */
    void setPicVisible(int v) {
        picContainer.setVisibility(v);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inputEdit.getLayoutParams();
        // 8 is View.GONE. With no picture, the text field takes the full width (margin 0).
        // Otherwise it gets a 70dp right margin, for example 210px at density 3, so the text does
        // not run under the thumbnail.
        params.rightMargin = 8 == v ? 0 : BaseUtil.dp2px(activity, 70);
        inputEdit.setLayoutParams(params);
    }

    /**
     * Null or empty hints fall back to a fixed default hint.
     */
    public void setHintText(String hintText) {
        if (TextUtils.isEmpty(hintText)) {
            hintText = "优质评论将会被优先展示";
        }
        inputEdit.setHint(hintText);
    }

    /**
     * Clears only the text and closes the panels. The bar stays visible and selectedPic is not
     * touched.
     */
    public void clearInput() {
        inputEdit.getEditableText().clear();
        keyboardLayout.closeAllPanels();
    }

    /**
     * send carries the comment text together with a picture JSON string. toggle reports true from
     * showInput and false from hideInput.
     */
    public interface ICommentLayoutListener {
        void send(String content,String picJson);

        void toggle(boolean showInput);
    }
}
