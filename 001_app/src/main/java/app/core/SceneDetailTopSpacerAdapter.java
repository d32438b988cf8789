/*
 * Holder factory that supplies an empty FrameLayout as a top spacer in the scene detail list. Its
 * height comes from the glance_detail_empty_header_height dimension.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarofen.roshan.R;
import com.brarofen.roshan.snaplock.fragment.SceneDetailFragment;

public class SceneDetailTopSpacerAdapter extends HeaderFooterAdapter.HolderFactory {

  final SceneDetailFragment fragment;

  public SceneDetailTopSpacerAdapter(SceneDetailFragment detailFragment, boolean z) {
    super(z);
    fragment = detailFragment;
  }

  @Override
  public Presenter createHolder(ViewGroup parent) {
    FrameLayout layout = new FrameLayout(fragment.getActivity());
    // A width of -1 is MATCH_PARENT. The height is the dimension resolved to pixels for the
    // current display density.
    layout.setLayoutParams(new ViewGroup.LayoutParams(
        -1,
        (fragment.getResources()).getDimensionPixelSize(R.dimen.glance_detail_empty_header_height)
    ));
    return new Presenter(layout);
  }
}
