package com.brarofen.nirvana.framework.ui.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The framework's RecyclerView type, which the list screens and their layouts name.
 */
public class NirvanaRecyclerView extends RecyclerView {

  public NirvanaRecyclerView(Context context) {
    super(context);
  }

  public NirvanaRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NirvanaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
}
