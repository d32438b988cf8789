package com.brarofen.logv3.toolkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list shown in a dropdown popup. It lives in the popup's own window, so the log tree grafts
 * its views under the popup's anchor (PopupLogTreeBuilder).
 */
public class DropDownListView extends ListView {

  public DropDownListView(Context context) {
    super(context);
  }

  public DropDownListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
