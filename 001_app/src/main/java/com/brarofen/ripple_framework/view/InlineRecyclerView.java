/*
 * A NirvanaRecyclerView with no added behaviour. CustomViewPager checks for this type and leaves
 * horizontal drags over it to the list instead of paging.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;

public class InlineRecyclerView extends NirvanaRecyclerView {

  public InlineRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public InlineRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InlineRecyclerView(Context context) {
    super(context);
  }

}
