/*
 * Scroll listener installed on an ObservableRecyclerView. On each scroll it records the scroll
 * offsets and the first visible child's adapter position and top into that view, then relays the
 * event to the view's registered scroll listeners. The values are stored before the relay, so
 * those listeners read current values.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brarofen.ripple_framework.view.ObservableRecyclerView;

import java.util.List;

public class ObservableScrollListener
        extends RecyclerView.OnScrollListener {
    final ObservableRecyclerView recyclerView;

    public ObservableScrollListener(ObservableRecyclerView observableRecyclerView) {
        this.recyclerView = observableRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Scroll state changes are relayed unchanged; nothing is recorded for them.
        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) ObservableRecyclerView.getScrollListeners(this.recyclerView)) {
            listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Offsets come from the observed view's compute methods rather than from summing dx and
        // dy.
        ObservableRecyclerView.setHorizontalScrollOffset(this.recyclerView, this.recyclerView.computeHorizontalScrollOffset());
        ObservableRecyclerView.setVerticalScrollOffset(this.recyclerView, this.recyclerView.computeVerticalScrollOffset());

        View firstVisibleChild = recyclerView.getChildAt(0);
        // With no children, position and top are both set to 0 instead of keeping stale values.
        if (firstVisibleChild != null) {
            ObservableRecyclerView.setFirstVisiblePosition(this.recyclerView, recyclerView.getChildAdapterPosition(firstVisibleChild));
            ObservableRecyclerView.setFirstVisibleTop(this.recyclerView, firstVisibleChild.getTop());
        } else {
            ObservableRecyclerView.setFirstVisiblePosition(this.recyclerView, 0);
            ObservableRecyclerView.setFirstVisibleTop(this.recyclerView, 0);
        }

        for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) ObservableRecyclerView.getScrollListeners(this.recyclerView)) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }
}
