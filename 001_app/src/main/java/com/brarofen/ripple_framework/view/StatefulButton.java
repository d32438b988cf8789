/*
 * A text button that lets several click listeners share one view. It keeps its own listener list
 * and, while that list is non-empty, registers one ButtonClickDispatcher built around itself as
 * the platform click listener. setOnClickListener swaps only the listener last passed to it, so
 * listeners from addOnClickListener stay registered. An XML lightStyle flag picks a light
 * background and green text.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.brarofen.ripple_framework.R;

import java.util.ArrayList;
import java.util.List;

import app.core.ButtonClickDispatcher;
import app.core.ListUtils;

public class StatefulButton extends CustomFontTextView {

  private OnClickListener clickListener;

  /**
   * Order of addition is kept, and a listener added twice is stored twice; removing it drops one
   * copy.
   */
  private List<OnClickListener> listeners = new ArrayList<View.OnClickListener>();
  private OnClickListener dispatchListener = new ButtonClickDispatcher(this);

  protected boolean lightStyle;

  public StatefulButton(Context context) {
    super(context);
    setBackgroundResource(R.drawable.jupiter_button_bg);
  }

  public StatefulButton(Context context, AttributeSet attrs) {
    super(context,attrs);
    readAttributes(context, attrs);
  }

  public StatefulButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
  }

  /**
   * A failed read falls back to false, and the TypedArray is recycled in every case. When
   * lightStyle is false, no background is set here.
   */
  private void readAttributes(Context context, AttributeSet attrs){
    TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.StatefulButton, 0, 0);
    try{
      lightStyle = attributes.getBoolean(R.styleable.StatefulButton_lightStyle, false);
    }catch(Exception e){
      lightStyle = false;
    }finally{
      attributes.recycle();
    }
    if(lightStyle){
      setBackgroundResource(R.drawable.jupiter_button_bg_light);
      setTextColor(getResources().getColor(R.color.green_primary));
    }

  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    // Removing first means calling this twice with the same listener leaves one copy. Passing null
    // clears the previous listener and adds nothing.
    removeOnClickListener(clickListener);
    addOnClickListener(l);
    clickListener = l;
  }

  public synchronized void addOnClickListener(final OnClickListener l) {
    if (l == null) {
      return;
    }
    // The dispatcher is registered once, when the first listener is added.
    if (ListUtils.isEmpty(listeners)) {
      super.setOnClickListener(dispatchListener);
    }
    listeners.add(l);
  }

  public synchronized void removeOnClickListener(final OnClickListener l) {
    if (l == null) {
      return;
    }
    listeners.remove(l);
    if (ListUtils.isEmpty(listeners)) {
      super.setOnClickListener(null);
    }
  }

  /**
   * Returns the backing list itself, not a copy.
   */
  public static List getListeners(StatefulButton button) {
    return button.listeners;
  }

  public boolean isLightStyle() {
    return lightStyle;
  }

}
