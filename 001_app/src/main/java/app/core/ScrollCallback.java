/*
 * Callback that is told when it is attached to an ObservableRecyclerView and receives that view.
 */
package app.core;

import com.brarofen.ripple_framework.view.ObservableRecyclerView;

public interface ScrollCallback {
    public void onAttach(ObservableRecyclerView recyclerView);
}
