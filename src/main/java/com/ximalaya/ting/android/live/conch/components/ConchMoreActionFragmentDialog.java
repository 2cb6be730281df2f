/*
 * Subclass of the UGC more-actions dialog with no added members or overrides.
 */
package com.ximalaya.ting.android.live.conch.components;

import com.ximalaya.ting.android.live.conchugc.view.dialog.UGCMoreActionFragmentDialog;

public class ConchMoreActionFragmentDialog extends UGCMoreActionFragmentDialog {
}
