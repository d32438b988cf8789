/*
 * AlphaTarget that reads opacity straight from a view and writes it through ViewUtil; prepare does
 * nothing, so no state is cached.
 */
package app.core;

import android.view.View;

public class ViewAlphaController implements AlphaTarget {

  private View view;

  public ViewAlphaController(View view) {
    this.view = view;

    prepare();
  }

  @Override
  public void prepare() {
  }

  @Override
  public float getAlpha() {
    return view.getAlpha();
  }

  @Override
  public void setAlpha(float alpha) {
    ViewUtil.setViewAlpha(view, alpha);
  }
}
