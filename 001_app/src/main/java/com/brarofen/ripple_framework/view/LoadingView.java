/*
 * Shows an indeterminate material progress spinner as this image view's drawable. show and hide
 * pair the view's visibility with starting or stopping the animation.
 */
package com.brarofen.ripple_framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brarofen.ripple_framework.R;

import app.core.MaterialProgressDrawable;

public class LoadingView extends ImageView
{
  private MaterialProgressDrawable loadingDrawable;

  public LoadingView(Context context)
  {
    super(context);
    setupDrawable();
  }

  public LoadingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setupDrawable();
  }

  public LoadingView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setupDrawable();
  }

  private void setupDrawable()
  {
    // The drawable is given this view, which is the view it draws into.
    loadingDrawable = new MaterialProgressDrawable(getContext(), this);
    loadingDrawable.setBackgroundColor(getResources().getColor(R.color.transparent));
    loadingDrawable.setShowArrow(true);
    setImageDrawable(loadingDrawable);
    loadingDrawable.setAlpha(255);
  }

  public void show()
  {
    setVisibility(View.VISIBLE);
    startLoading();
  }

  public void hide()
  {
    // Visibility is set to GONE before the animation stops, so the spinner frees its layout space
    // as well.
    setVisibility(View.GONE);
    stopLoading();
  }

  public void startLoading()
  {
    // The running check keeps a repeated start call from restarting an animation already in
    // progress.
    if (!loadingDrawable.isRunning())
    {
      loadingDrawable.start();
    }
  }

  public void stopLoading()
  {
    loadingDrawable.stop();
  }
}
