/*
 * Callbacks for an item view being attached, with its item id, or detached.
 */
package app.core;

import android.view.View;

public interface CardShowListener {
  void onViewAttached(View v, long id);

  void onViewDetached(View v);
}
