/*
 * Shows a title-less dialog holding a menu of six check and tip entries, with this fragment as the
 * click listener for every entry. onCreateDialog strips the title before onCreateView inflates the
 * menu and initUi wires the entries. onClick then picks the branch that matches the clicked
 * entry's id.
 */
package com.ximalaya.ting.android.xmpointtrace.view.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ximalaya.ting.android.xmpointtrace.R;

public class KSHOptDialogFragment extends DialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters declared on the layout's root element are
        // not applied.
        View inflate = inflater.inflate(R.layout.ksh_diallog_menu_ly, null);

        initUi(inflate);

        return inflate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested here on the fresh dialog, before any content view is attached, which a window
        // feature request requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void initUi(View inflate) {
        inflate.findViewById(R.id.check_ksh_bind_result).setOnClickListener(this);
        inflate.findViewById(R.id.check_ksh_page_bind_result).setOnClickListener(this);
        inflate.findViewById(R.id.check_ksh_same_view).setOnClickListener(this);
        inflate.findViewById(R.id.check_ksh_trace_result).setOnClickListener(this);
        inflate.findViewById(R.id.check_dm_trace_result).setOnClickListener(this);
        inflate.findViewById(R.id.ksh_dev_tips).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id compared here is one of the six registered in initUi; a click from any other
        // view matches no branch.
        int id = v.getId();
        if (id == R.id.check_ksh_bind_result) {

        } else if (id == R.id.check_ksh_page_bind_result) {

        } else if (id == R.id.check_ksh_same_view) {

        }  else if (id == R.id.check_ksh_trace_result) {

        } else if (id == R.id.check_dm_trace_result) {

        } else if (id == R.id.ksh_dev_tips) {

        }

    }
}
