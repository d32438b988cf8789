package com.brarofen.logv3.toolkit.cardshow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.core.CardShowAdapter;
import app.core.CardShowListener;
import app.core.RecyclerAdapterProvider;
import app.core.RecyclerAdapterSource;
import app.core.RecyclerCardShowListener;
import app.core.RecyclerCardShowTracker;

/**
 * RecyclerView counterpart of CardShowListView: when card-show logging is on, its adapters report
 * attached and detached item views to the tracker, and a scroll re-checks the visible items.
 */
public class CardShowRecyclerView extends RecyclerView {

  private boolean needLogCardShow = false;
  private final RecyclerCardShowTracker cardShowTracker = new RecyclerCardShowTracker();
  private CardShowListener cardShowListener = new RecyclerCardShowListener(this);

  /**
   * Exposes the per-view tracker, which is created once and never replaced.
   */
  public static RecyclerCardShowTracker getCardShowTracker(CardShowRecyclerView recyclerView) {
    return recyclerView.cardShowTracker;
  }

  public CardShowRecyclerView(Context context) {
    super(context);
  }

  public CardShowRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CardShowRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    startLogging();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopLogging();
  }

  @Override
  public void onScrolled(int dx, int dy) {
    super.onScrolled(dx, dy);
    startLogging();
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

  public void setNeedLogCardShow(boolean needLogCardShow) {
    this.needLogCardShow = needLogCardShow;
    if (!needLogCardShow) {
      return;
    }
    attachListener(getAdapter());
    startLogging();
  }

  /**
   * Unwraps adapter providers recursively so every nested CardShowAdapter gets the listener; other
   * adapter types are ignored.
   */
  private void attachListener(Adapter adapter) {
    if (adapter == null) {
      return;
    }
    if (adapter instanceof RecyclerAdapterProvider) {
      for (Adapter childAdapter : ((RecyclerAdapterProvider) adapter).getAdapters()) {
        attachListener(childAdapter);
      }
    } else if (adapter instanceof RecyclerAdapterSource) {
      attachListener(((RecyclerAdapterSource) adapter).getAdapter());
    } else if (adapter instanceof CardShowAdapter) {
      ((CardShowAdapter) adapter).setCardShowEnabled(true);
      ((CardShowAdapter) adapter).setCardShowListener(cardShowListener);
    }
  }

  @Override
  public void setAdapter(Adapter adapter) {
    // Re-applying the flag hands the listener to the new adapter.
    super.setAdapter(adapter);
    setNeedLogCardShow(needLogCardShow);
  }
}
