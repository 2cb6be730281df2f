/*
 * Action listener that shows a success toast and puts the given text on the system clipboard as a
 * plain-text clip.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.ximalaya.ting.android.framework.util.CustomToast;

class CopyActionListener
  implements LocalTemplateWebView.ActionSelectListener
{
  final LocalTemplateWebView owner;

  CopyActionListener(LocalTemplateWebView paramLocalTemplateWebView)
  {
    this.owner = paramLocalTemplateWebView;
  }

  @Override
  public void onClick(String paramString1, String paramString2)
  {
    // The toast appears before the clip is written. The first argument becomes the clip's label
    // and the second its text.
    CustomToast.showSuccessToast("已复制");
    ((ClipboardManager)this.owner.getContext().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(paramString1, paramString2));
  }
}
