package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;

class CopyrightClickListener extends ClickListener
{
  final CopyrightViewHolder host;

  CopyrightClickListener(CopyrightViewHolder holder)
  {
    this.host = holder;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    // The URL resource is read through the footer adapter's activity, reached via the holder that
    // created this listener.
    BrowserLauncher.openUrl(view.getContext(), this.host.adapter.activity.getString(R.string.wallpaper_today_copyright_url));
    logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.TEXT_LINK, ViewLogPackage.Action.OPEN_IN_BROWSER, "coryright_statement", null);
    return true;
  }
}
