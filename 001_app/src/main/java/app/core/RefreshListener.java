/*
 * Bridges SwipeRefreshLayout's pull gesture to the layout's refresh handler; when no handler is
 * set, the gesture does nothing here.
 */
package app.core;

import android.support.v4.widget.SwipeRefreshLayout;

import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;

public class RefreshListener
        implements SwipeRefreshLayout.OnRefreshListener {

    final RecyclerViewAutoLoadingLayout layout;

    public RefreshListener(RecyclerViewAutoLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        // The handler is looked up on every pull, so a handler set later still takes effect.
        if (RecyclerViewAutoLoadingLayout.getRefreshHandler(layout) != null) {
            RecyclerViewAutoLoadingLayout.getRefreshHandler(layout).onRefresh();
        }
    }
}
