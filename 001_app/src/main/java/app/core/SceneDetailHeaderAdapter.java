/*
 * Builds the scene detail header. It inflates scene_detail_header_layout without a parent, gives
 * it full width and wrapped height, and binds a SceneDetailIconBinder to its icon view so that
 * icon image loads can reach the fragment.
 */
package app.core;

import android.view.ViewGroup;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.fragment.SceneDetailFragment;

public class SceneDetailHeaderAdapter extends HeaderFooterAdapter.HolderFactory {

  final SceneDetailFragment fragment;

  public SceneDetailHeaderAdapter(SceneDetailFragment detailFragment, boolean z) {
    super(z);
    fragment = detailFragment;
  }

  @Override
  public Presenter createHolder(ViewGroup parent) {
    ViewGroup header = (ViewGroup) ViewInflater.inflateWithoutParent(
        fragment.getActivity(),
        R.layout.scene_detail_header_layout
    );
    // Layout params are set here because inflating without a parent leaves the root view with
    // none.
    header.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    return CardBinders.createBinder(header).add(R.id.icon, new SceneDetailIconBinder(this));
  }
}
