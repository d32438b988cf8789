/*
 * Exposes the list of RecyclerView adapters an object holds.
 */
package app.core;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public interface RecyclerAdapterProvider {

  List<? extends RecyclerView.Adapter> getAdapters();

}
