/*
 * Holds a card-show enabled flag and listener for BaseAdapter subclasses; setting the listener
 * always returns true.
 */
package app.core;

import android.widget.BaseAdapter;

public abstract class CardShowBaseAdapter extends BaseAdapter {

  private boolean enabled = false;
  private CardShowListener listener;

  public void setCardShowEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean setCardShowListener(CardShowListener listener) {
    this.listener = listener;
    return true;
  }
}
