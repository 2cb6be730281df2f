/*
 * Builds the bottom input dashboard and the background panel for the keyboard layout and attaches
 * the click and focus listeners defined alongside. createInputDashboard inflates the dashboard and
 * registers it and its emotion panel with the BaseKeyboardLayout. It also stores the picture and
 * link buttons in package fields that FocusColorListener later dims and enables.
 * createBackgroundPanel only inflates a panel and wires each of its four controls to one
 * IBackgroundPanelListener method; the caller decides where the view goes. bindFocusListener must
 * run after createInputDashboard, because the focus listener dereferences both stored buttons.
 */
package com.ximalaya.ting.android.dynamic.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;

public class KeyboardInitialUtil {
    private static final String TAG = "KeyboardInitialUtil";
    /**
     * Set by createInputDashboard and read by FocusColorListener; these stay null until the
     * dashboard is created.
     */
    ImageView addPicButton;
    ImageView addLinkButton;

    public View createInputDashboard(BaseKeyboardLayout mKeyboardLayout, BaseFragment2 fragment, IAddPicListener listener, ILinkPanelListener linkPanelListener) {
        View inputDashboard = View.inflate(fragment.getContext(), R.layout.dynamic_bottom_input_dashboard, null);
        mKeyboardLayout.addInputView(inputDashboard, false, null, null);
        addPicButton = (ImageView) inputDashboard.findViewById(R.id.dynamic_iv_add_pic_dashboard);

        addPicButton.setOnClickListener(new AddPicClickListener(this, listener));
        mKeyboardLayout.addEmotionPanel((ImageView) inputDashboard.findViewById(R.id.dynamic_iv_add_emotion_dashboard), R.id.dynamic_keyboard_emoticon_view_id, R.drawable.dynamic_create_ic_add_emotion_normal, R.drawable.dynamic_create_ic_add_emotion_pressed);
        mKeyboardLayout.setEmotionAnchor(inputDashboard);

        addLinkButton = (ImageView) inputDashboard.findViewById(R.id.dynamic_iv_add_link);
        addLinkButton.setOnClickListener(new AddLinkClickListener(this, linkPanelListener, fragment));
        return inputDashboard;
    }

    public interface ILinkPanelListener {
        void createLink(String link);

        void closeLinkPanel();
    }

    public interface IAddPicListener {
        void addPic();
    }

    public interface IBackgroundPanelListener {
        void selectBackgroundColor();

        void selectBackgroundPic();

        void selectGif();

        void resetBackground();
    }

    public void bindFocusListener(BaseKeyboardLayout mKeyboardLayout, EditText mEtInput) {
        // Each call installs a new listener, replacing any focus listener the EditText already
        // had.
        mEtInput.setOnFocusChangeListener(new FocusColorListener(this, mKeyboardLayout, mEtInput));
    }

    public View createBackgroundPanel(BaseKeyboardLayout mKeyboardLayout, Context context, IBackgroundPanelListener listener) {
        View v = View.inflate(context, R.layout.dynamic_view_background_panel, null);
        v.findViewById(R.id.dynamic_iv_add_bg_color).setOnClickListener(new BackgroundColorClickListener(this, listener));
        v.findViewById(R.id.dynamic_iv_add_bg_photo).setOnClickListener(new BackgroundPicClickListener(this, listener));
        v.findViewById(R.id.dynamic_iv_add_bg_gif).setOnClickListener(new BackgroundGifClickListener(this, listener));
        TextView reset = (TextView) v.findViewById(R.id.dynamic_tv_bg_default);
        // Reset is a TextView, unlike the image controls above, but its clicks go through the same
        // tracing and OneClickHelper path.
        reset.setOnClickListener(new ResetBackgroundClickListener(this, listener));
        return v;
    }
}
