/*
 * Builds the loading footer row: it inflates rip_loading_view and binds its loading view to a
 * LoadingFooterCallback that starts and stops the spinner.
 */
package app.core;

import android.view.ViewGroup;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;

public class LoadingFooterFactory extends HeaderFooterAdapter.HolderFactory {
    final RecyclerViewAutoLoadingLayout layout;
    private Presenter holder;
    private ViewGroup container;

    public LoadingFooterFactory(RecyclerViewAutoLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public Presenter createHolder(ViewGroup parent) {
        // Only the newest holder is kept in the field, so recycleAll is called on the previous
        // holder before it is replaced.
        if (holder != null) {
            holder.recycleAll();
        }

        container = (ViewGroup) ViewInflater.inflate(parent, R.layout.rip_loading_view);

        holder = new Presenter(container)
                .add(R.id.loading, new LoadingFooterCallback(this));
        return holder;
    }

    @Override
    public void release() {
        super.release();
    }
}
