/*
 * Exposes the single RecyclerView adapter an object holds.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

public interface RecyclerAdapterSource {

  RecyclerView.Adapter getAdapter();

}
