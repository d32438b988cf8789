/*
 * Supplies the hint row for ControlAdapter: a holder factory that inflates the hint layout, starts
 * with the given visibility, and is shown or hidden by the adapter.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.brarofen.roshan.R;

class HintSection extends HeaderFooterAdapter.HolderFactory {

  final ControlAdapter owner;

  HintSection(ControlAdapter owner, boolean initialVisible) {
    super(initialVisible);
    this.owner = owner;
  }

  @Override
  public Presenter createHolder(ViewGroup parent) {
    View itemView = ViewInflater.inflate(parent, R.layout.keyguard_control_hint_item);
    return new Presenter(itemView);
  }

}
