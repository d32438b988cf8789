package app.core;

import com.brarofen.roshan.R;

class CopyrightViewHolder extends ViewBinder
{
  final CopyrightFooterAdapter adapter;

  CopyrightViewHolder(CopyrightFooterAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * The bound object is ignored. Both links get fresh click listeners on every bind.
   */
  @Override
  protected void onBind(Object data)
  {
    getViewHelper().find(R.id.copyright).setOnClickListener(new CopyrightClickListener(this));
    getViewHelper().find(R.id.copyright_report).setOnClickListener(new ReportCopyrightClickListener(this));
  }
}
