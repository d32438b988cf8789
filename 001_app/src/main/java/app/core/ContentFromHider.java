/*
 * Hides the content-from view on every bind, whatever the model holds; GONE also frees its layout
 * space.
 */
package app.core;

import android.view.View;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.model.Model;

final class ContentFromHider extends BasePresenter2 {

  @Override
  protected void bind2(Model model) {
    getViewHelper().find(R.id.content_from).setVisibility(View.GONE);
  }

}
