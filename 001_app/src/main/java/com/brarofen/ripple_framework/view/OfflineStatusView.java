/*
 * Frame container whose contents come from a layout resource, with a handle to its offline image.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brarofen.ripple_framework.R;

public class OfflineStatusView extends FrameLayout
{
  private ImageView offlineImage;

  public OfflineStatusView(Context context)
  {
    super(context);
    inflateContent(context, null);
  }

  public OfflineStatusView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    inflateContent(context, attrs);
  }

  private void inflateContent(Context context, AttributeSet attrs)
  {
    // Passing true for attachToRoot adds the inflated views as children of this frame.
    LayoutInflater.from(context).inflate(R.layout.rip_layout_offline_status_view, this, true);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();

    // The framework calls this method only when the view itself is inflated from XML, so a view
    // built in code leaves the field null.
    offlineImage = (ImageView) findViewById(R.id.offline_ready);
  }
}
