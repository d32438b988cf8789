/*
 * An abstract card pairs a view with a runnable and a Type, and declares a listener interface for
 * flip callbacks. CardProvider builds its card with createCard() on the first getCard() and
 * returns that same instance afterwards.
 */
package com.brarofen.roshan.ui.widget.flipcard;

import android.view.View;

import app.FlipEvent;

public abstract class FlipCard {

  public static enum Type {
    Unlock, Operation
  };

  public FlipListener listener;

  public abstract View getView();

  public abstract Runnable getRunnable();

  public abstract Type getType();

  public interface FlipListener {
    public void onFlipStart();

    public void onFlipAction(Runnable runnable);

    public void onFlipEvent(FlipEvent event);
  }

  public abstract static class CardProvider {

    private FlipCard card;

    public abstract FlipCard createCard();

    public final FlipCard getCard() {
      if (card == null) {
        card = createCard();
      }
      return card;
    }
  }
}
