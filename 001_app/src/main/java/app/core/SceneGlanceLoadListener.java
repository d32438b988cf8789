/*
 * Change listener for a header/footer holder factory that refreshes the glance fragment's header
 * state on every change.
 */
package app.core;

import com.brarofen.roshan.snaplock.fragment.SceneGlanceFragment;

public class SceneGlanceLoadListener implements HeaderFooterAdapter.HolderFactory.OnChangeListener {

  final SceneGlanceFragment fragment;

  public SceneGlanceLoadListener(SceneGlanceFragment glanceFragment) {
    super();
    fragment = glanceFragment;
  }

  @Override
  public void onChanged(HeaderFooterAdapter.HolderFactory factory) {
    SceneGlanceFragment.refreshHeaderState(fragment);
    // When the factory is not visible, header alpha is reset to fully opaque. A visible factory
    // leaves alpha as it is.
    if (factory.isVisible()) {
      return;
    }
    SceneGlanceFragment.setHeaderAlpha(fragment, 1f);
  }
}
