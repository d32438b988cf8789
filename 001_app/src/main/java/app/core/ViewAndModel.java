/*
 * Holder pairing a view with its CellPosition; both references are final.
 */
package app.core;

import android.view.View;

public class ViewAndModel {

    public final View view;

    public final CellPosition model;

    public ViewAndModel(View view, CellPosition model) {
        this.view = view;
        this.model = model;
    }
}
