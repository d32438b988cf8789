/*
 * Exposes the list of adapters an object holds.
 */
package app.core;

import android.widget.Adapter;

import java.util.List;

public interface ListAdapterProvider {

  List<Adapter> getAdapters();

}
