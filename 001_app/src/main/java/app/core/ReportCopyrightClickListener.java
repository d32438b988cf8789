package app.core;

import android.view.View;

import com.brarofen.logv3.model.packages.ViewLogPackage;
import com.brarofen.ripple_framework.log.Logger;
import com.brarofen.roshan.R;

class ReportCopyrightClickListener extends ClickListener
{
  final CopyrightViewHolder host;

  ReportCopyrightClickListener(CopyrightViewHolder host)
  {
    this.host = host;
  }

  @Override
  public boolean shouldHandleClick(View view)
  {
    BrowserLauncher.openUrl(view.getContext(), this.host.adapter.activity.getString(R.string.wallpaper_today_copyright_url_report));
    logClickEvent(view, Logger.Module.SETTINGS, ViewLogPackage.Element.TEXT_LINK, ViewLogPackage.Action.OPEN_IN_BROWSER, "report_copyright", null);
    return true;
  }
}
