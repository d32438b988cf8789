/*
 * Decides whether the auto-loading list should show its empty state, using the adapter's load
 * flags and the count of data rows in the RecyclerView's current adapter.
 */
package app.core;

import com.brarofen.nirvana.framework.ui.recycler.NirvanaRecyclerView;
import com.brarofen.ripple_framework.model.Model;
import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;

public class EmptyStateChecker
        implements RecyclerViewAutoLoadingLayout.EmptyStateCondition {

    final RecyclerViewAutoLoadingLayout layout;

    public EmptyStateChecker(RecyclerViewAutoLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean isEmpty(BaseModelAdapter<Model> baseModelAdapter, NirvanaRecyclerView recyclerView) {
        // Empty only once a load has finished, no load is in progress and there are zero data
        // rows; header and footer rows are left out through getDataCount. The cast throws if the
        // attached adapter is not a HeaderFooterAdapter.
        return baseModelAdapter != null
                && baseModelAdapter.isLoaded()
                && !baseModelAdapter.isLoading()
                && recyclerView.getAdapter() != null
                && ((HeaderFooterAdapter) recyclerView.getAdapter()).getDataCount() == 0;
    }
}
