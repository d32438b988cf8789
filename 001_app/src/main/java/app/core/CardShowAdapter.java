/*
 * Base RecyclerView adapter that records each bind with the view inspector and, once enabled with
 * a listener set, forwards attach and detach of item views to that listener.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

public abstract class CardShowAdapter<VH extends RecyclerView.ViewHolder> extends
    RecyclerView.Adapter<VH> {

  /**
   * Starts false, so nothing is forwarded until setCardShowEnabled(true) is called.
   */
  private boolean enabled = false;
  private CardShowListener listener;

  public void setCardShowEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean setCardShowListener(CardShowListener listener) {
    this.listener = listener;
    return true;
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    // A subclass that overrides this without calling super skips the bind record.
    ViewInspector.getInstance().recordBind(holder.itemView, position);
  }

  @Override
  public void onViewDetachedFromWindow(VH holder) {
    super.onViewDetachedFromWindow(holder);
    if (enabled && listener != null) {
      listener.onViewDetached(holder.itemView);
    }
  }

  @Override
  public void onViewAttachedToWindow(VH holder) {
    super.onViewAttachedToWindow(holder);
    if (enabled && listener != null) {
      // The id comes from getItemId, so by default an item at position 4 is reported with id 4.
      listener.onViewAttached(holder.itemView, getItemId(holder.getPosition()));
    }
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
