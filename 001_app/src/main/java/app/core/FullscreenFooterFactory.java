/*
 * Creates the holder for a full-screen footer row: it inflates rip_footer_fullscreen and attaches
 * a binder that sets the row's height from the bound value.
 */
package app.core;

import android.view.ViewGroup;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;

public class FullscreenFooterFactory
        extends HeaderFooterAdapter.HolderFactory {
    final RecyclerViewAutoLoadingLayout layout;

    public FullscreenFooterFactory(RecyclerViewAutoLoadingLayout layout) {
        this.layout = layout;
    }

    @Override
    public Presenter createHolder(ViewGroup parent) {
        ViewGroup container = (ViewGroup) ViewInflater.inflate(parent, R.layout.rip_footer_fullscreen);
        // Each call inflates a fresh view and builds a new Presenter; nothing is cached between
        // calls.
        return new Presenter(container, null).add(new FullscreenFooterCallback(this));
    }
}
