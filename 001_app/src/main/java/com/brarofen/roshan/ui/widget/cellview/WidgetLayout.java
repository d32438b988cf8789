package com.brarofen.roshan.ui.widget.cellview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a widget shows in when it is placed on a CellLayout: it holds the widget's view and
 * takes the long press that starts dragging it.
 */
public class WidgetLayout extends FrameLayout {

  public WidgetLayout(Context context) {
    super(context);
  }

  public WidgetLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
