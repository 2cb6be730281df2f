/*
 * Shows a small dialog with a title and one text field, and hands the typed text back through a
 * callback. newInstance stores the title in the arguments bundle. onCreate resolves it, with a
 * default for a missing or empty value, and onViewCreated puts it in the title view. OK reports
 * the field's text and Cancel reports null, so the caller must register the callback with
 * setResultCallback before either button is pressed.
 */
package com.ximalaya.ting.android.xmpointtrace.view.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.xmpointtrace.R;

public class InputSimpleContentDialog extends DialogFragment implements View.OnClickListener {
    String title;

    TextView titleTv;
    EditText editText;

    /**
     * Held only as a field, so a fragment that the system recreates starts with a null callback
     * until it is set again.
     */
    private OnResultCallback resultCallback;

    public static InputSimpleContentDialog newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title",title);
        InputSimpleContentDialog fragment = new InputSimpleContentDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance; that case and an empty title both fall back to the default text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String title = arguments.getString("title");
            if (TextUtils.isEmpty(title)) {
                this.title = "标题";
            } else {
                this.title = title;
            }
        } else {
            this.title = "标题";
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is dropped here, before the dialog receives its content view, because
        // a window feature cannot be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View inflate = inflater.inflate(R.layout.dialog_input_sm_for_test, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.main_btn_cancel_input).setOnClickListener(this);
        view.findViewById(R.id.main_btn_ok_input).setOnClickListener(this);
        editText = view.findViewById(R.id.main_et_value);
        titleTv = view.findViewById(R.id.main_tv_title);
        titleTv.setText(title);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_btn_cancel_input) {
            dismiss();
            if (resultCallback != null) {
                resultCallback.onResult(null);
            }
        } else if (id == R.id.main_btn_ok_input) {
            // An empty field yields an empty string, not null, so the callback can tell an empty
            // confirmation apart from a cancel.
            String s = editText.getText().toString();
            if (resultCallback != null) {
                resultCallback.onResult(s);
            }
            dismiss();
        }
    }

    public void setResultCallback(OnResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public interface OnResultCallback {
        void onResult(String result);
    }
}
