/*
 * A ListView that, while card-show logging is switched on, finds every CardShowBaseAdapter behind
 * its adapter, enables it and gives it a listener bound to this view. It also installs a scrap
 * listener and drives its tracker. The tracker is started on attach and reset on detach. Setting a
 * new adapter repeats the wiring, so the flag and the adapter can be set in either order.
 */
package com.brarofen.logv3.toolkit.cardshow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import app.core.CardShowBaseAdapter;
import app.core.CardShowListener;
import app.core.ListAdapterProvider;
import app.core.ListCardShowListener;
import app.core.ListCardShowTracker;
import app.core.ListScrapListener;

public class CardShowListView extends ListView {

  private boolean needLogCardShow = false;
  private final ListCardShowTracker cardShowTracker = new ListCardShowTracker();
  /**
   * Built once per view and handed to each CardShowBaseAdapter that attachListener reaches.
   */
  private CardShowListener cardShowListener = new ListCardShowListener(this);

  /**
   * Static accessor for the per-view tracker, which the class keeps in a private final field.
   */
  public static ListCardShowTracker getCardShowTracker(CardShowListView cardShowListView) {
    return cardShowListView.cardShowTracker;
  }

  public CardShowListView(Context context) {
    super(context);
  }

  public CardShowListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CardShowListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Does nothing unless logging was switched on before the view was attached.
    startLogging();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Resets the tracker only while logging is on, mirroring the start on attach.
    stopLogging();
  }

  public void startLogging() {
    if (needLogCardShow) {
      cardShowTracker.onScrolled(this);
    }
  }

  public void stopLogging() {
    if (needLogCardShow) {
      cardShowTracker.reset();
    }
  }

  /**
   * Passing false only stores the flag: adapters enabled earlier and the recycler listener stay in
   * place. Passing true wires the current adapter, installs the scrap listener and starts the
   * tracker right away.
   */
  public void setNeedLogCardShow(boolean needLogCardShow) {
    this.needLogCardShow = needLogCardShow;
    if (this.needLogCardShow) {
      attachListener(getAdapter());
      setRecyclerListener(new ListScrapListener(this));
    } else {
      return;
    }
    startLogging();
  }

  /**
   * Recursive walk: a provider visits each child adapter and a wrapper visits its wrapped adapter.
   * For example, a header wrapper around a provider holding two CardShowBaseAdapters ends up
   * enabling both. Any other adapter type is ignored.
   */
  private void attachListener(Adapter adapter) {
    if (adapter == null) {
      return;
    }
    if (adapter instanceof ListAdapterProvider) {
      for (Adapter childAdapter : ((ListAdapterProvider) adapter).getAdapters()) {
        attachListener(childAdapter);
      }
    } else if (adapter instanceof WrapperListAdapter) {
      attachListener(((WrapperListAdapter) adapter).getWrappedAdapter());
    } else if (adapter instanceof CardShowBaseAdapter) {
      ((CardShowBaseAdapter)adapter).setCardShowEnabled(true);
      ((CardShowBaseAdapter)adapter).setCardShowListener(cardShowListener);
    }
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
    // Re-applies the stored flag so that a new adapter is wired when logging was already on.
    setNeedLogCardShow(needLogCardShow);
  }
}
