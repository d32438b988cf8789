/*
 * Wraps a label and a progress bar inflated from one layout; start hides the label, shows the bar
 * and blocks clicks, and reset restores both. Constructors given attributes also read the
 * styleable's text and enabled values.
 */
package com.brarofen.roshan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarofen.roshan.R;

public class ProgressButton extends RelativeLayout
{
  public TextView progressText;
  public ProgressBar progressBar;
  public boolean enabled = true;
  private String text;

  /**
   * This constructor reads no attributes, so the label keeps the layout's default text.
   */
  public ProgressButton(Context context)
  {
    super(context);
    init(context);
  }

  public ProgressButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public ProgressButton(Context context, AttributeSet attrs, int defaultStyle)
  {
    super(context, attrs, defaultStyle);
    initAttributes(context, attrs);
  }

  /**
   * Shows the bar in place of the label while work runs; the button takes no clicks until reset.
   */
  public void start()
  {
    setClickable(false);
    progressText.setVisibility(GONE);
    progressBar.setVisibility(VISIBLE);
  }

  /**
   * Undoes start; calling it without a prior start just makes the view clickable.
   */
  public void reset()
  {
    setClickable(true);
    progressText.setVisibility(VISIBLE);
    progressBar.setVisibility(GONE);
  }

  private void init(Context context)
  {
    LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    l.inflate(R.layout.keyguard_progress_btn, this);

    progressText = (TextView) findViewById(R.id.PBText);
    progressBar = (ProgressBar) findViewById(R.id.PBProgress);
    // The bar starts hidden so the label shows until start is called.
    progressBar.setVisibility(GONE);
  }

  private void initAttributes(Context context, AttributeSet attrs)
  {
    init(context);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressButton);
    // attribute 0: button text, attribute 1: enabled flag
    if (a.hasValue(0))
    {
      text = a.getString(0);
      // A missing or empty text attribute leaves the layout's default label.
      if (!TextUtils.isEmpty(text))
      {
        progressText.setText(text);
      }
    }
    if (a.hasValue(1))
    {
      enabled = a.getBoolean(1, true);
    }
    a.recycle();
  }
}
