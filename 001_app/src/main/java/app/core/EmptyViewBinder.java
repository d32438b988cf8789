/*
 * Fills the empty-state view of an auto-loading list with the framework's empty title and subtitle
 * strings.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.brarofen.ripple_framework.R;
import com.brarofen.ripple_framework.view.RecyclerViewAutoLoadingLayout;

public class EmptyViewBinder
        implements RecyclerViewAutoLoadingLayout.EmptyViewSetup {
    final RecyclerViewAutoLoadingLayout layout;

    public EmptyViewBinder(RecyclerViewAutoLoadingLayout layout) {
        this.layout = layout;
    }

    /**
     * The view must contain TextViews with ids title and sub_title; if either is missing,
     * findViewById returns null and setText throws.
     */
    @Override
    public void setupEmptyView(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(R.string.empty_title);
        ((TextView) view.findViewById(R.id.sub_title)).setText(R.string.empty_sub_title);
    }
}
