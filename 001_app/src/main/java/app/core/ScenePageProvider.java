package app.core;

import android.support.v4.app.Fragment;

import com.brarofen.ripple_framework.model.Model;

/**
 * The screen behind a pager of scene pages: it makes the fragment of a position, and gives a page
 * fragment the scene model it shows.
 */
public interface ScenePageProvider {

  Fragment createFragment(int position);

  /**
   * The model of the page, or null when its scene is gone.
   */
  Model fetchModel(Fragment fragment);
}
