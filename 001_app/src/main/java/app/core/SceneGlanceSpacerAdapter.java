/*
 * Holder factory that supplies an empty, full-width FrameLayout spacer for the glance list. Its
 * height is the empty-header height that SceneGlanceFragment computes.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

public class SceneGlanceSpacerAdapter extends HeaderFooterAdapter.HolderFactory {

  final SceneGlanceFragment fragment;

  public SceneGlanceSpacerAdapter(SceneGlanceFragment glanceFragment, boolean z) {
    super(z);
    fragment = glanceFragment;
  }

  @Override
  public Presenter createHolder(ViewGroup parent) {
    FrameLayout layout = new FrameLayout(fragment.getActivity());
    // The height is read each time a holder is created, so a changed value only affects holders
    // made later.
    layout.setLayoutParams(new ViewGroup.LayoutParams(
        -1,
        SceneGlanceFragment.getEmptyHeaderHeight(fragment)
    ));
    return new Presenter(layout);
  }
}
