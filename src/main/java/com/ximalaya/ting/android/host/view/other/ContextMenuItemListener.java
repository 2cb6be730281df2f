/*
 * Context-menu handler that passes the clicked item's title to the owning web view as an action,
 * then calls finishAction, and always consumes the click.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.MenuItem;

class ContextMenuItemListener
  implements MenuItem.OnMenuItemClickListener
{
  final LocalTemplateWebView owner;

  ContextMenuItemListener(LocalTemplateWebView paramLocalTemplateWebView)
  {
    this.owner = paramLocalTemplateWebView;
  }

  @Override
  public boolean onMenuItemClick(MenuItem paramMenuItem)
  {
    // The cast expects the title to be a String; any other CharSequence type throws
    // ClassCastException.
    this.owner.dispatchAction((String)paramMenuItem.getTitle());
    this.owner.finishAction();
    return true;
  }
}
