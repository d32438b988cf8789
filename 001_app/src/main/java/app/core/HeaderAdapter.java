/*
 * Abstract BaseAdapter base that keeps a header view in a protected field for subclasses to use.
 */
package app.core;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class HeaderAdapter
        extends BaseAdapter {
    protected View headerView;

    public HeaderAdapter(View headerView) {
        this.headerView = headerView;
    }
}
