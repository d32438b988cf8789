/*
 * Writes the app detail's tagline into the bound view through setText4; the view must be a
 * TextView for the cast.
 */
package app.core;

import android.widget.TextView;

import com.brarofen.ripple_framework.model.Model;

final class TaglineBinder extends FieldBinderPresenter {

  @Override
  protected void bind2(Model model) {
    TextView textView = (TextView) getView();
    this.setText4(textView, model.getAppDetail().tagline);
  }

}
